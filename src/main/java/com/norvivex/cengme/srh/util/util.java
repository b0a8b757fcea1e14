/*
 * Maps each character to a lowercase initial by working out its GB2312 row-and-position number and
 * finding the SEC_POS_VALUE range that holds it; characters that do not encode to two GB2312
 * bytes, or that fall outside the table, pass through unchanged.
 */
package com.norvivex.cengme.srh.util;

/**
 * 汉字转拼音首字母 (按 GB2312 一级汉字的区位码划分)
 */
public class util {

	private static final int[] SEC_POS_VALUE = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
			3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	private static final char[] FIRST_LETTER = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
			'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };

	/**
	 * 取每个汉字的拼音首字母, 非汉字原样保留, 如 "北京" -> "bj"
	 */
	public static String getPinYinHeadChar(String str) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			sb.append(getFirstLetter(str.charAt(i)));
		}
		return sb.toString();
	}

	private static char getFirstLetter(char ch) {
		byte[] bytes;
		try {
			bytes = String.valueOf(ch).getBytes("GB2312");
		} catch (Exception e) {
			return ch;
		}
		if (bytes.length < 2) {
			return ch;
		}
		// Bytes 0xB0 0xA1 give (176 - 160) * 100 + (161 - 160) = 1601, the first bound, so the
		// result is 'a'.
		int value = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
		for (int i = 0; i < FIRST_LETTER.length; i++) {
			// The 24 bounds form 23 half-open ranges, one per letter; no range yields i, u or v.
			if (value >= SEC_POS_VALUE[i] && value < SEC_POS_VALUE[i + 1]) {
				return FIRST_LETTER[i];
			}
		}
		return ch;
	}
}
