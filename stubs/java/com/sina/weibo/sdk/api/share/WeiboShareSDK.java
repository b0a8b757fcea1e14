// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.api.share.WeiboShareSDK: there is no Weibo client here.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.constant.WBConstants;

/** 微博分享入口：没有微博客户端，从不报告分享成功 */
public class WeiboShareSDK {

	/**
	 * Ignores context and appKey; the returned object never talks to a Weibo client and
	 * registerApp always returns false.
	 */
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new ShareAPI();
	}

	private static class ShareAPI implements IWeiboShareAPI {

		/** 没有微博客户端可注册 */
		@Override
		public boolean registerApp() {
			return false;
		}

		/** intent 带有结果码（WBConstants.Response.ERRCODE）就交出它；没有则是分享失败 */
		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			BaseResponse resp = new BaseResponse();
			if (intent != null && intent.hasExtra(WBConstants.Response.ERRCODE)) {
				resp.errCode = intent.getIntExtra(WBConstants.Response.ERRCODE, WBConstants.ErrorCode.ERR_FAIL);
				resp.errMsg = intent.getStringExtra(WBConstants.Response.ERRMSG);
			} else {
				resp.errCode = WBConstants.ErrorCode.ERR_FAIL;
				resp.errMsg = "no Weibo client in this build";
			}
			handler.onResponse(resp);
			return true;
		}
	}
}
