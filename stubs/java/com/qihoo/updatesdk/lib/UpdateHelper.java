// Stand-in for the Qihoo 360 update SDK's com.qihoo.updatesdk.lib.UpdateHelper: no update service, so no update is found.
package com.qihoo.updatesdk.lib;

import android.util.Log;

/** 360 自动更新：没有更新服务，检查不到新版本 */
public class UpdateHelper {

	private static final UpdateHelper instance = new UpdateHelper();

	public static UpdateHelper getInstance() {
		return instance;
	}

	/** 手动检查新版本：没有可用的更新 */
	public void manualUpdate(String packageName) {
		Log.i("UpdateHelper", "no update service in this build, no update for " + packageName);
	}
}
