// Stand-in for the Tencent QQ open SDK's com.tencent.tauth.IUiListener (the real SDK is not served by any registry).
package com.tencent.tauth;

/** QQ 分享/登录结果的回调 */
public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
