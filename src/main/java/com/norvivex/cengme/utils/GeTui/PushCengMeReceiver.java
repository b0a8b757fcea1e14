/*
 * Stores the client id in the static cid field when a broadcast's extras carry the client-id
 * action code. Broadcasts without extras, or with any other action, leave cid unchanged. cid stays
 * null until the first matching broadcast and lives only as long as the process.
 */
package com.norvivex.cengme.utils.GeTui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 个推的广播接收者: 记下个推分配的客户端 ID (注册时上传)
 */
public class PushCengMeReceiver extends BroadcastReceiver {

	// 个推广播里 action 的取值: 拿到 clientid
	private static final int GET_CLIENTID = 10002;

	public static String cid;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null && bundle.getInt("action") == GET_CLIENTID) {
			cid = bundle.getString("clientid");
		}
	}
}
