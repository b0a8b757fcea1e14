/*
 * Shows the password-submit layout under a translucent status bar and adds no behaviour of its own
 * beyond that.
 */
package com.norvivex.cengme.activity;

import android.os.Bundle;

import com.norvivex.cengme.R;
import com.norvivex.cengme.cengmeapp.CengMeApplication;

public class PasswordSubmit extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);// 透明状态栏
		setContentView(R.layout.passwordsubmit);
	}

}
