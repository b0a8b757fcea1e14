package com.norvivex.cengme.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局常量
 */
public class GlobalConstant {

	// 打开过的界面, 退出登录时一起关闭
	public static List<Activity> mList = new ArrayList<Activity>();
}
