/*
 * Red packet dialog whose heading, body, button text and background type are set through setters
 * before it is shown, because onCreate copies them into the views once. The button forwards clicks
 * to the openClickk callback.
 */
package com.norvivex.cengme.alldialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvivex.cengme.R;

public class OpenRedPacketDialog extends Dialog implements View.OnClickListener {
	TextView text1, text2, btn;
	private String title;
	private int type;
	openClickk mopenClickk;
	private String title2, title3;
	RelativeLayout layout;

	public OpenRedPacketDialog(Context context, openClickk c) {
		super(context);
		this.mopenClickk = c;
	}

	public OpenRedPacketDialog(Context context, int theme, openClickk c) {
		super(context, theme);
		this.mopenClickk = c;
	}

	public void setBiaoTi(String content) {
		title = content;
	}

	public void setContent(String content) {
		title2 = content;
		// content must be non-null, since Log.d rejects a null message.
		Log.d("我是传入红包中的值", title2);
	}

	public void setBtnContent(String content) {
		title3 = content;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reddialog);

		layout = (RelativeLayout) findViewById(R.id.dialogbackground);

		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		btn = (TextView) findViewById(R.id.btn);
		btn.setOnClickListener(this);
		text1.setText(title);
		text2.setText(title2);
		btn.setText(title3);
		// Types 0 and 2 share one opened-packet background, 1 uses the other, and any other value
		// keeps the layout's own background.
		switch (type) {
		case 0:
			layout.setBackgroundResource(R.drawable.redpag_open1);
			break;
		case 1:
			layout.setBackgroundResource(R.drawable.redpag_open2);
			break;
		case 2:
			layout.setBackgroundResource(R.drawable.redpag_open1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		mopenClickk.openclickkk(v);
	}

	public interface openClickk {
		void openclickkk(View v);
	}

}
