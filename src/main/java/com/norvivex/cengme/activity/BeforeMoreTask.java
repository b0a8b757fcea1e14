/*
 * Shows the beforemoretask layout under a translucent status bar and looks up its ViewPager, which
 * gets no adapter here.
 */
package com.norvivex.cengme.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.norvivex.cengme.R;
import com.norvivex.cengme.cengmeapp.CengMeApplication;

public class BeforeMoreTask extends BaseActivity {
	ViewPager viewpager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.beforemoretask);
		viewpager = (ViewPager)findViewById(R.id.viewpager);
	}
}
