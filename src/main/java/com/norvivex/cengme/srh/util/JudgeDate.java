/*
 * Returns true only when a non-lenient SimpleDateFormat with the given pattern parses the string;
 * a null or unparsable date returns false.
 */
package com.norvivex.cengme.srh.util;

import java.text.SimpleDateFormat;

/**
 * 判断字符串是否是给定格式的日期
 */
public class JudgeDate {

	public static boolean isDate(String date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// Strict mode rejects out-of-range fields, such as day 30 of February, instead of rolling
		// them over.
		sdf.setLenient(false);
		try {
			// parse only needs a match at the start, so text after the date is not checked.
			sdf.parse(date);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
