/*
 * Shows the static meetmyfoodlayout screen on creation, leaving all other behaviour to
 * BaseActivity.
 */
package com.norvivex.cengme.activity;

import android.os.Bundle;

import com.norvivex.cengme.R;

/**
 *  遇见我的美食
 */
public class MeetMyFoodActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meetmyfoodlayout);
	}
}
