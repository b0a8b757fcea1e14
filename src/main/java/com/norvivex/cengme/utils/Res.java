/*
 * Looks up ids by name and type in the app's own package through the application instance, so no
 * activity context is needed. getIdentifier returns 0 for an unknown name, and getString then
 * fails on that id.
 */
package com.norvivex.cengme.utils;

import android.content.Context;

import com.norvivex.cengme.cengmeapp.CengMeApplication;

/**
 * 选图插件: 按名字取资源
 */
public class Res {

	private static int getId(String name, String type) {
		Context context = CengMeApplication.getInstance();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutID(String name) {
		return getId(name, "layout");
	}

	public static int getWidgetID(String name) {
		return getId(name, "id");
	}

	public static String getString(String name) {
		return CengMeApplication.getInstance().getString(getId(name, "string"));
	}
}
