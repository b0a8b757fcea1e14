/*
 * Activity that shows only the playplay layout, set after BaseActivity's onCreate has run.
 */
package com.norvivex.cengme.srh.util;

import android.os.Bundle;

import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.BaseActivity;

public class Playplay extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playplay);
	}
}
