/*
 * Receives the outcome of a Weibo share. The launch intent and each later intent go to the shared
 * Weibo API, which calls onResponse; onResponse shows a toast for success, cancel or failure and
 * then closes the activity.
 */
package com.norvivex.cengme.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.norvivex.cengme.cengmeapp.CengMeApplication;

public class WBShareActivity extends Activity implements IWeiboHandler.Response{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores the API in the application's static field, which onNewIntent reuses, so onCreate
		// must run before any new intent arrives.
		CengMeApplication.mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		CengMeApplication.mWeiboShareAPI.registerApp();
		CengMeApplication.mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CengMeApplication.mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		switch (baseResp.errCode) {
			case WBConstants.ErrorCode.ERR_OK:
				Toast.makeText(this, "分享成功" , Toast.LENGTH_SHORT).show();
				break;
			case WBConstants.ErrorCode.ERR_CANCEL:
				Toast.makeText(this, "分享取消" , Toast.LENGTH_SHORT).show();
				break;
			case WBConstants.ErrorCode.ERR_FAIL:
				Toast.makeText(this, "分享失败" , Toast.LENGTH_SHORT).show();
				break;
		}
		// Finishes for every code, including codes that show no toast.
		finish();
	}
}
