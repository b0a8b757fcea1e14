/*
 * The three public methods differ only in the output pattern they pass to format(). A null input
 * throws inside the try and comes back as null.
 */
package com.norvivex.cengme.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把服务器的时间 (如 "Sep 6, 2016 3:20:58 AM") 转成显示用的格式, 解析不了时原样返回
 */
public class DateTime {

	/** 2016-09-06 03:20 */
	public static String datetimes(String str) {
		return format(str, "yyyy-MM-dd HH:mm");
	}

	/** 2016年09月06日 03:20 */
	public static String datetimess(String str) {
		return format(str, "yyyy年MM月dd日 HH:mm");
	}

	/** 2016-09-06 03:20:58 */
	public static String datetimed(String str) {
		return format(str, "yyyy-MM-dd HH:mm:ss");
	}

	private static String format(String str, String pattern) {
		try {
			// A new formatter is made per call, so no SimpleDateFormat instance is shared between
			// threads. Locale.US lets "Sep" and "AM" parse on devices set to other languages.
			Date date = new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US).parse(str);
			return new SimpleDateFormat(pattern).format(date);
		} catch (Exception e) {
			return str;
		}
	}
}
