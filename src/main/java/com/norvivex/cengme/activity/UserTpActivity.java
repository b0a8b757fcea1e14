/*
 * Shows a title and body text passed in the starting Intent extras "title" and "textinfo", and
 * closes on a tap of the back area. Page start and end and session resume and pause are reported
 * to the analytics agent.
 */
package com.norvivex.cengme.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.norvivex.cengme.R;
import com.norvivex.cengme.utils.MyTextView;

/**
 * @ 描述：用户体验
 */

public class UserTpActivity extends Activity implements View.OnClickListener {

	
	private LinearLayout forget_back_about_new;//返回按钮
	private TextView shitantitle;//标题
	private MyTextView textabout;//内容
	private Context mContext;
	/**
	 * the Name of the page
	 */
	private final String mPageName = "UserTpActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutme_next);
		mContext = this;
	
		forget_back_about_new=(LinearLayout) findViewById(R.id.forget_back_about_new);
		forget_back_about_new.setOnClickListener(this);

		shitantitle=(TextView) findViewById(R.id.shitantitle);//标题
		textabout=(MyTextView) findViewById(R.id.textabout);//内容
		
		// getExtras is dereferenced directly, so the starting Intent must carry extras.
		String textInfo=getIntent().getExtras().getString("textinfo");//获取传递过来的内容
		String title=getIntent().getExtras().getString("title");//获取传递过来的标题
		
		textabout.setText(textInfo);//设置内容
		shitantitle.setText(title);//设置标题
	}
	
	@Override
	public void onClick(View v) {
		
		System.out.println("[[[[[[[[[[[[[[[[[");
		finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		/**
		 * the Name of the page
		 */
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		/**
		 * the Name of the page
		 */
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}
	
	
	
}
