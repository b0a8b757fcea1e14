/*
 * Base for the app's screens; it gives layouts an onClick back handler that finishes the current
 * activity.
 */
package com.norvivex.cengme.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 所有界面的基类
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * 标题栏返回按钮 (android:onClick="back")
	 */
	public void back(View v) {
		finish();
	}
}
