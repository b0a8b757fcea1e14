/*
 * The constructor performs the share, so creating an instance is the whole call and the object
 * keeps no state. QQ and QZONE build a bundle for the shared Tencent client held by
 * CengMeApplication. SINA opens WBShareActivity, and every other value, including both WEIXIN
 * constants and unknown numbers, opens the system chooser with plain text.
 */
package com.norvivex.cengme.utils.Share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.norvivex.cengme.activity.WBShareActivity;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 分享: new 出来即执行
 * QQ / QQ空间 走腾讯 SDK, 新浪交给 WBShareActivity, 微信 (没有微信 SDK) 用系统分享
 */
public class AllShare {

	public static final int WEIXIN = 1;
	public static final int WEIXIN_CIRCLE = 2;
	public static final int SINA = 3;
	public static final int QZONE = 4;
	public static final int QQ = 5;

	/**
	 * @param title 标题
	 * @param text 摘要
	 * @param imageUrl 图片地址
	 * @param targetUrl 点开的链接
	 * @param appName 来源名称
	 * @param platform 上面的常量之一
	 */
	public AllShare(Activity activity, String title, String text, String imageUrl, String targetUrl,
			String appName, int platform) {
		switch (platform) {
		case QQ: {
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("summary", text);
			params.putString("targetUrl", targetUrl);
			params.putString("imageUrl", imageUrl);
			params.putString("appName", appName);
			CengMeApplication.mTencent.shareToQQ(activity, params, listener(activity));
			break;
		}
		case QZONE: {
			Bundle params = new Bundle();
			ArrayList<String> images = new ArrayList<String>();
			// Qzone takes a list of image addresses under imageUrl, so the single address is
			// wrapped; QQ takes a plain string under the same key.
			images.add(imageUrl);
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("summary", text);
			params.putString("targetUrl", targetUrl);
			params.putStringArrayList("imageUrl", images);
			CengMeApplication.mTencent.shareToQzone(activity, params, listener(activity));
			break;
		}
		case SINA:
			// None of the share arguments are passed; WBShareActivity gets no title, text or link
			// from here.
			activity.startActivity(new Intent(activity, WBShareActivity.class));
			break;
		default: {
			// 微信好友 / 朋友圈
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			// Text and link are joined by one space, so a null text or targetUrl appears as the
			// word null.
			intent.putExtra(Intent.EXTRA_TEXT, text + " " + targetUrl);
			// The chooser lists every app that accepts plain text and uses the share title as its
			// heading.
			activity.startActivity(Intent.createChooser(intent, title));
			break;
		}
		}
	}

	/** 界面自己实现了 IUiListener 就用它, 否则只提示结果 */
	private IUiListener listener(final Activity activity) {
		// An activity that implements IUiListener receives the SDK results itself, and no toast is
		// shown.
		if (activity instanceof IUiListener) {
			return (IUiListener) activity;
		}
		return new IUiListener() {
			@Override
			public void onComplete(Object response) {
				Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(UiError e) {
				Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
				Toast.makeText(activity, "取消分享", Toast.LENGTH_SHORT).show();
			}
		};
	}
}
