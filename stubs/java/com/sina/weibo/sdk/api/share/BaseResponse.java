// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.api.share.BaseResponse: the result of a Weibo share.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

	/** WBConstants.ErrorCode 之一 */
	public int errCode;
	public String errMsg;
}
