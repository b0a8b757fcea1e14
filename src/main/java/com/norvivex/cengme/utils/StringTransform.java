/*
 * Keeps what follows the last slash of the trimmed path: " a/b/c.jpg" gives c.jpg, and null gives
 * an empty string.
 */
package com.norvivex.cengme.utils;

/**
 * 服务器给的图片路径 -> 文件名 (拼在 .../UploadFiles/ 后面)
 */
public class StringTransform {

	public static String Transform(String path) {
		if (path == null) {
			return "";
		}
		path = path.trim();
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
