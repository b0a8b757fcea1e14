// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent: records nothing and sends nothing.
package com.umeng.analytics;

import android.content.Context;

/** 友盟统计：这里不做统计 */
public class MobclickAgent {

	/**
	 * Umeng's own onResume starts recording a usage session for the analytics service; in this
	 * stub it does nothing.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}
}
