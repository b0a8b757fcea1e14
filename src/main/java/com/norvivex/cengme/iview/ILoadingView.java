/*
 * Loading-state callbacks: started, failed with a message, and finished.
 */
package com.norvivex.cengme.iview;

public interface ILoadingView {
	public void onLoading();

	public void onLoadFail(String msg);

	public void onLoaded();
}
