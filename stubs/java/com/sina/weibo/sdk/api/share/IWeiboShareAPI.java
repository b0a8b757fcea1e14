// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.api.share.IWeiboShareAPI (implemented in WeiboShareSDK).
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

	boolean registerApp();

	/** 把 intent 里带回的分享结果交给 handler */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
