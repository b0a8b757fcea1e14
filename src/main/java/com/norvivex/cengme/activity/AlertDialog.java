/*
 * Shows a dialog-styled screen with the msg extra as its text; ok returns RESULT_OK, while back
 * finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.norvivex.cengme.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvivex.cengme.R;

/**
 * 对话框样式的提示界面：显示 msg，确定 RESULT_OK，取消（back）RESULT_CANCELED
 */
public class AlertDialog extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alertdialog);
		((TextView) findViewById(R.id.alertdialog_msg)).setText(getIntent().getStringExtra("msg"));
	}

	public void ok(View v) {
		setResult(RESULT_OK);
		finish();
	}
}
