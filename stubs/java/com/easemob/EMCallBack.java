// Stand-in for the Easemob (环信) chat SDK's com.easemob.EMCallBack (the real SDK is not served by any registry).
package com.easemob;

/** 异步操作的回调 */
public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
