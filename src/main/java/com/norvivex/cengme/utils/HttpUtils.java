/*
 * Forwards the empty-body and form POST overloads to CengmeetHttpUtils without changes, so they
 * return the same strings, including VISITERROR.
 */
package com.norvivex.cengme.utils;

import java.util.Map;

/**
 * 同 CengmeetHttpUtils (老代码用的名字)
 */
public class HttpUtils {

	public static String sendPostMessage(String path, String encode) {
		return CengmeetHttpUtils.sendPostMessage(path, encode);
	}

	public static String sendPostMessage(String path, Map<String, Object> params, String encode) {
		return CengmeetHttpUtils.sendPostMessage(path, params, encode);
	}
}
