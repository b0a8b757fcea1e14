package com.norvivex.cengme.utils.GeTui;

import android.content.Context;

/**
 * 个推初始化. 个推 SDK 不在本工程里, 没有推送服务可启动;
 * 客户端 ID 由 PushCengMeReceiver 收到后放在 PushCengMeReceiver.cid
 */
public class InintGuiTui {

	public static void InintGT(Context context) {
	}
}
