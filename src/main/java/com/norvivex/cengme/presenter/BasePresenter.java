/*
 * Shared base for presenters that hold their view weakly, with helpers to release that view, test
 * whether it can still be reached, and cancel an AsyncTask with interruption allowed.
 */
package com.norvivex.cengme.presenter;

import android.os.AsyncTask;

import com.norvivex.cengme.iview.IActivityView;
import com.norvivex.cengme.iview.ILoadingView;
import com.norvivex.cengme.utils.ObjectUtil;

import java.lang.ref.WeakReference;

public abstract class BasePresenter implements IActivityView {
    /**
     * Set from the runtime class, so a subclass gets its own name, e.g. "WoneyWillPresent".
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Calls onLoaded on the view before clearing, so any loading state ends before the reference
     * is dropped; does nothing when the ObjectUtil checks fail.
     */
    protected void clearRefrence(WeakReference<? extends ILoadingView> reference){
        if(ObjectUtil.checkObject(reference) && ObjectUtil.checkReference(reference)){
            reference.get().onLoaded();
            reference.clear();
        }
    }
    protected boolean checkRefrence(WeakReference reference){
        return ObjectUtil.checkObject(reference.get());
    }
    protected void stopTask(AsyncTask task){
        if(ObjectUtil.checkObject(task)){
            task.cancel(true);
        }
    }
}
