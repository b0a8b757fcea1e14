/*
 * Two-button confirm dialog that back presses and outside touches cannot cancel. The title and
 * confirm text are set through setters before showing, because onCreate reads them once. The
 * confirm button always calls Clickk, and the cancel button either closes the dialog itself or
 * calls QuxiaoClickk, depending on the constructor used.
 */
package com.norvivex.cengme.alldialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvivex.cengme.R;

public class PayPhoneDialog extends Dialog implements View.OnClickListener {
	TextView quxiao, boda, text;
	Clickk c;
	QuxiaoClickk cc;
	Context context;
	int type;
	/**
	 * True only for the constructors without a QuxiaoClickk, where cancel dismisses the dialog
	 * directly.
	 */
	boolean istwo = true;
	private String title;
	private String title2;
	int id;

	public PayPhoneDialog(Context context, int theme, Clickk c) {
		super(context, theme);
		this.context = context;
		this.c = c;
	}

	public PayPhoneDialog(Context context, Clickk c) {
		super(context);
		this.c = c;
	}

	public PayPhoneDialog(Context context, Clickk c, QuxiaoClickk cc) {
		super(context);
		this.c = c;
		this.cc = cc;
		this.istwo = false;
	}

	/**
	 * Only this constructor sets type, and a type of 1 hides the cancel button.
	 */
	public PayPhoneDialog(Context context, Clickk c, QuxiaoClickk cc, int type) {
		super(context);
		this.c = c;
		this.cc = cc;
		this.istwo = false;
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * For a String argument this overload is chosen over Dialog's setTitle, so it only stores the
	 * text for the title view instead of setting the window title.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payphonedialog);
		setCancelable(false);
		// Type 1 hides cancel and its divider and attaches no listener, leaving the confirm button
		// as the only way out.
		if (type == 1) {
			quxiao = (TextView) findViewById(R.id.quxiao);
			View v = findViewById(R.id.line);
			v.setVisibility(View.GONE);
			quxiao.setVisibility(View.GONE);
		} else {
			quxiao = (TextView) findViewById(R.id.quxiao);
			quxiao.setOnClickListener(this);

		}
		boda = (TextView) findViewById(R.id.boda);
		boda.setOnClickListener(this);
		text = (TextView) findViewById(R.id.title);
		text.setText(title);
		// title2 is the confirm button's label.
		boda.setText(title2);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.quxiao) {
			if (istwo) {
				dismiss();
			} else {
				cc.quxiaoClickk(v);
			}

		} else if (v.getId() == R.id.boda) {
			c.clickkk(v);
		}

	}

	public interface Clickk {
		void clickkk(View v);
	}

	public interface QuxiaoClickk {
		void quxiaoClickk(View v);
	}

}
