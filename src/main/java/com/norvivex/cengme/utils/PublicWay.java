/*
 * Mutable statics: any screen can change num or the activity list, and every reader sees the
 * change at once.
 */
package com.norvivex.cengme.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图插件: 打开的选图页面和最多可选张数
 */
public class PublicWay {
	public static List<Activity> activityList = new ArrayList<Activity>();
	public static int num = 9;
}
