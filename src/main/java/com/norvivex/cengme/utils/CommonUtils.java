/*
 * The network check is true only when an active network exists and reports itself available. The
 * message helper delegates to ToastUtils, so any thread may call it.
 */
package com.norvivex.cengme.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtils {

	/**
	 * 检测网络是否可用
	 */
	public static boolean isNetWorkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	public static void showShortMsg(Context context, String msg) {
		ToastUtils.showToastX(context, msg);
	}
}
