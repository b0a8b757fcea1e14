// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.constant.WBConstants: share result codes.
package com.sina.weibo.sdk.constant;

public class WBConstants {

	public static class ErrorCode {
		public static final int ERR_OK = 0;
		public static final int ERR_CANCEL = 1;
		public static final int ERR_FAIL = 2;
	}

	/** 分享结果在 intent 里的键 */
	public static class Response {
		public static final String ERRCODE = "_weibo_resp_errcode";
		public static final String ERRMSG = "_weibo_resp_errstr";
	}
}
