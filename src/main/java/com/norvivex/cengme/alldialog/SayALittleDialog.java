/*
 * Shows a tip in a rounded, translucent black box, with the dialog window placed on screen just
 * below an anchor icon. Tapping the tip or tapping outside closes it.
 */
package com.norvivex.cengme.alldialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 发帖页的小提示，显示在提示图标的下方，点一下关闭
 */
public class SayALittleDialog extends Dialog {
	private ImageView anchor;// 提示图标

	public SayALittleDialog(Context context, int theme, ImageView anchor) {
		super(context, theme);
		this.anchor = anchor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Padding and corner radius are in dp and converted with the density. At density 2 the
		// padding is 24 px and the radius 12 px.
		float density = getContext().getResources().getDisplayMetrics().density;
		TextView tip = new TextView(getContext());
		int padding = (int) (12 * density);
		tip.setPadding(padding, padding, padding, padding);
		tip.setTextColor(Color.WHITE);
		tip.setTextSize(14);
		tip.setText("分享校园里的新鲜事吧！\n点击相机图标可以添加图片，请文明发言哦~");
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(6 * density);
		tip.setBackgroundDrawable(bg);
		tip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(tip);
		setCanceledOnTouchOutside(true);

		// 放在图标下方
		int[] location = new int[2];
		// Uses the anchor's on-screen position and height, so the anchor must already be laid out
		// when the dialog is created.
		anchor.getLocationOnScreen(location);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// With TOP and LEFT gravity, x and y become offsets from the screen's top-left corner, not
		// from its center.
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = location[0];
		params.y = location[1] + anchor.getHeight();
		window.setAttributes(params);
	}
}
