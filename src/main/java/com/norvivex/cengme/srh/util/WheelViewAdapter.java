package com.norvivex.cengme.srh.util;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮Adapter接口
 */
public interface WheelViewAdapter {
    /**
     * 获取总的Item项
     */
    int getItemsCount();

    /**
     * 获取指定位置Item项的view对象
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取空项
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     *  Unregister an observer that has previously been registered with this
     *  adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
