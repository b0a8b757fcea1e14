package com.norvivex.cengme.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;

/**
 * 环信 SDK 的帮助类 (单例, 由 Application 创建并初始化)
 */
public abstract class HXSDKHelper {

	private static HXSDKHelper me;

	protected Context appContext;

	public HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	/**
	 * 在 Application.onCreate 里调用
	 */
	public void onInit(Context context) {
		appContext = context.getApplicationContext();
	}

	/**
	 * 退出聊天账号; 聊天服务没有要注销的会话, 直接回调成功
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
