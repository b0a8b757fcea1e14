/*
 * Builds a row of three equal-width WheelView columns in code and hands it to WheelMain. It then
 * seeds the wheels with today's year, month and day. getTime reads the chosen date through
 * WheelMain, which exists only after onCreate has run when the dialog is shown.
 */
package com.norvivex.cengme.alldialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.norvivex.cengme.srh.util.WheelMain;
import com.norvivex.cengme.srh.util.WheelView;

import java.util.Calendar;

/**
 * 发布蜜会时选择日期的对话框（年、月、日滚轮），关闭后用 getTime() 取日期
 */
public class ReleasePostTimeDialog extends Dialog {
	private WheelMain wheelMain;

	public ReleasePostTimeDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(0xFFFFFFFF);
		for (int i = 0; i < 3; i++) {
			// Weight 1 with zero width gives each of the three wheels a third of the row.
			layout.addView(new WheelView(getContext()), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		setContentView(layout);
		wheelMain = new WheelMain(layout);
		// WheelMain is given the screen height in pixels before the picker is initialised.
		wheelMain.screenheight = getContext().getResources().getDisplayMetrics().heightPixels;
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based and is passed on unchanged.
		wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
	}

	/** 选中的日期 yyyy-MM-dd */
	public String getTime() {
		return wheelMain.getTime();
	}
}
