// Stand-in for the Tencent QQ open SDK's com.tencent.tauth.Tencent: there is no QQ here, so no share is ever done.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** QQ 开放平台入口：没有 QQ 客户端，分享一律报错，不会回调 onComplete */
public class Tencent {

	private static final int ERROR_NO_QQ = -6;

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/** 分享到 QQ 好友：没有 QQ 客户端，回调 onError */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		if (listener != null) {
			listener.onError(new UiError(ERROR_NO_QQ, "QQ不可用", "no QQ client in this build (appId " + appId + ")"));
		}
	}

	/** 分享到 QQ 空间：没有 QQ 客户端，回调 onError */
	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		if (listener != null) {
			listener.onError(new UiError(ERROR_NO_QQ, "QQ不可用", "no QQ client in this build (appId " + appId + ")"));
		}
	}

	/** 本类从不启动 QQ 的界面，所以没有属于它的返回结果 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** 同上：没有属于 QQ 的返回结果，不回调 listener */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}
}
