/*
 * Builds a rounded dialog entirely in code: a coloured header image, bold title, centred message
 * and two equal-width buttons stacked vertically, four fifths of the screen wide. The setters
 * change the views made in the constructor and return this for chaining; setTitle instead
 * overrides Dialog's own method so the text lands in the custom title view. show() can add a
 * scale-and-fade entrance.
 */
package com.norvivex.cengme.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 彩色头部的提示框：头部图片、标题、内容、两个按钮
 * 按钮只回调监听，关闭由调用方 dismiss()
 */
public class ColorDialog extends Dialog {

	/**
	 * The dialog itself is passed in, so a callback can dismiss it without keeping its own
	 * reference.
	 */
	public interface OnPositiveListener {
		void onClick(ColorDialog dialog);
	}

	public interface OnNegativeListener {
		void onClick(ColorDialog dialog);
	}

	/**
	 * ARGB value; the leading FF makes the header fully opaque.
	 */
	private static final int HEADER_COLOR = 0xFFFF7A8C;

	private LinearLayout mDialogView;
	private ImageView mContentImage;
	private TextView mTitleText;
	private TextView mContentText;
	private Button mPositiveBtn;
	private Button mNegativeBtn;
	/**
	 * This is false by default, so show() animates only if setAnimationEnable(true) was called
	 * before it.
	 */
	private boolean mAnimationEnable;
	private OnPositiveListener mPositiveListener;
	private OnNegativeListener mNegativeListener;

	public ColorDialog(Context context) {
		super(context);
		// This must run before setContentView at the end of the constructor, because a window
		// feature cannot be requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the rounded white card's corners show instead of
		// the default dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The 6 dp radius is shared by the header's top corners and the whole card.
		float radius = dp(6);

		// 头部图片
		mContentImage = new ImageView(context);
		mContentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mContentImage.setPadding(0, dp(20), 0, dp(20));
		GradientDrawable headerBg = new GradientDrawable();
		headerBg.setColor(HEADER_COLOR);
		// Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left. Only the
		// top corners are rounded, so the header's bottom edge meets the title squarely.
		headerBg.setCornerRadii(new float[] { radius, radius, radius, radius, 0, 0, 0, 0 });
		mContentImage.setBackgroundDrawable(headerBg);

		mTitleText = new TextView(context);
		mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitleText.setTypeface(Typeface.DEFAULT_BOLD);
		mTitleText.setTextColor(0xFF333333);
		mTitleText.setGravity(Gravity.CENTER);
		mTitleText.setPadding(dp(16), dp(16), dp(16), dp(6));

		mContentText = new TextView(context);
		mContentText.setTextColor(0xFF666666);
		mContentText.setGravity(Gravity.CENTER);
		mContentText.setPadding(dp(16), 0, dp(16), dp(16));

		mPositiveBtn = new Button(context);
		mPositiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A button with no listener does nothing when clicked, not even dismiss.
				if (mPositiveListener != null) {
					mPositiveListener.onClick(ColorDialog.this);
				}
			}
		});
		mNegativeBtn = new Button(context);
		mNegativeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mNegativeListener != null) {
					mNegativeListener.onClick(ColorDialog.this);
				}
			}
		});
		LinearLayout buttons = new LinearLayout(context);
		buttons.setPadding(dp(8), 0, dp(8), dp(8));
		// Width 0 with weight 1 on both buttons splits the row evenly, whatever the label lengths.
		buttons.addView(mPositiveBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(mNegativeBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		mDialogView = new LinearLayout(context);
		mDialogView.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(radius);
		mDialogView.setBackgroundDrawable(bg);
		mDialogView.addView(mContentImage, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mDialogView.addView(mTitleText);
		mDialogView.addView(mContentText);
		mDialogView.addView(buttons);

		// Integer math truncates; for example, a 1080-pixel-wide display gives 1080 * 4 / 5 = 864
		// pixels.
		int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
		setContentView(mDialogView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The window title bar is removed in the constructor, so the title is shown in the custom text
	 * view instead.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitleText.setText(title);
	}

	public ColorDialog setContentText(CharSequence text) {
		mContentText.setText(text);
		return this;
	}

	public ColorDialog setContentImage(Drawable drawable) {
		mContentImage.setImageDrawable(drawable);
		return this;
	}

	/** 弹出时是否有缩放动画 */
	public ColorDialog setAnimationEnable(boolean enable) {
		mAnimationEnable = enable;
		return this;
	}

	/**
	 * The label and the listener are set together; a null listener leaves the button visible but
	 * inert.
	 */
	public ColorDialog setPositiveListener(CharSequence text, OnPositiveListener l) {
		mPositiveBtn.setText(text);
		mPositiveListener = l;
		return this;
	}

	public ColorDialog setNegativeListener(CharSequence text, OnNegativeListener l) {
		mNegativeBtn.setText(text);
		mNegativeListener = l;
		return this;
	}

	@Override
	public void show() {
		// The animation starts after super.show(), so the view is already attached to the window.
		super.show();
		if (mAnimationEnable) {
			AnimationSet in = new AnimationSet(true);
			// The card grows from 60% to full size around its own centre while fading in. Both
			// effects last 300 ms because the set applies its duration to each child.
			in.addAnimation(new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
			in.addAnimation(new AlphaAnimation(0f, 1f));
			in.setDuration(300);
			mDialogView.startAnimation(in);
		}
	}

	/**
	 * Converts dp to pixels with the display density and truncates; for example, 6 dp at density
	 * 3.0 gives 18 pixels.
	 */
	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getContext().getResources().getDisplayMetrics());
	}
}
