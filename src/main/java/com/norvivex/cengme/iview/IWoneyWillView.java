/*
 * Adds failure, success and send-success string callbacks to the loading callbacks.
 */
package com.norvivex.cengme.iview;

public interface IWoneyWillView extends ILoadingView {
	public void OnFail(String msg);

	public void OnSucceed(String data);
	public void OnSendSucceed(String result);

}
