/*
 * Builds a dialog entirely in code: a dimmed translucent window holding a full-screen frame, with
 * a panel centered in it. The panel stacks a title, a divider, a message, a custom content frame
 * and a row of two buttons. The title, message and buttons start hidden; each with* call reveals
 * and fills one part and returns the builder for chaining. Every time the dialog is shown, the
 * chosen effect, or Fall when none is set, animates the panel.
 */
package com.norvivex.cengme.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvivex.cengme.alldialog.BaseEffects;

/**
 * 带弹出动画的对话框（链式设置标题、内容、按钮、动画）
 */
public class NiftyDialogBuilder extends Dialog {
	/**
	 * Shared dialog returned by getInstance; it is kept across calls, so texts, visibility and
	 * listeners set earlier stay until they are changed.
	 */
	public static NiftyDialogBuilder instance;

	private final Context mHostContext; // 创建对话框时传入的 Context

	private Effectstype mType;
	/**
	 * -1 keeps the effect's own duration; other values are used by magnitude, so -300 and 300 both
	 * mean 300.
	 */
	private int mDuration = -1;
	/**
	 * Read by the full-screen frame's click handler; taps outside the panel close the dialog only
	 * while this is true.
	 */
	private boolean mCancelable = true;

	private LinearLayout mDialogView; // 对话框主体，动画作用在它上面
	private TextView mTitle;
	private View mDivider;
	private TextView mMessage;
	private FrameLayout mCustomView;
	private Button mButton1;
	private Button mButton2;

	public NiftyDialogBuilder(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mHostContext = context;
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		mTitle = new TextView(context);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setPadding(dp(16), dp(14), dp(16), dp(10));
		mTitle.setVisibility(View.GONE);
		mDivider = new View(context);
		mDivider.setBackgroundColor(0x11000000);
		mMessage = new TextView(context);
		mMessage.setTextColor(Color.WHITE);
		mMessage.setPadding(dp(16), dp(14), dp(16), dp(14));
		mMessage.setVisibility(View.GONE);
		mCustomView = new FrameLayout(context);
		mButton1 = new Button(context);
		mButton1.setVisibility(View.GONE);
		mButton2 = new Button(context);
		mButton2.setVisibility(View.GONE);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setPadding(dp(8), 0, dp(8), dp(8));
		// Both buttons get weight 1 on width 0, so they split the row equally; when one is hidden,
		// the other takes the whole row.
		buttons.addView(mButton1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(mButton2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		mDialogView = new LinearLayout(context);
		mDialogView.setOrientation(LinearLayout.VERTICAL);
		mDialogView.setClickable(true); // 点在对话框上不关闭
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xFFE74C3C);
		bg.setCornerRadius(dp(4));
		mDialogView.setBackgroundDrawable(bg);
		mDialogView.addView(mTitle);
		mDialogView.addView(mDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));
		mDialogView.addView(mMessage);
		mDialogView.addView(mCustomView);
		mDialogView.addView(buttons);

		// 全屏的底，点击对话框外面关闭
		FrameLayout root = new FrameLayout(context);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCancelable) {
					dismiss();
				}
			}
		});
		FrameLayout.LayoutParams dialogParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// The panel spans the screen minus 30 dp on each side and is centered vertically.
		dialogParams.leftMargin = dp(30);
		dialogParams.rightMargin = dp(30);
		root.addView(mDialogView, dialogParams);
		setContentView(root);

		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				BaseEffects animator = (mType != null ? mType : Effectstype.Fall).getAnimator();
				if (mDuration != -1) {
					animator.setDuration(Math.abs(mDuration));
				}
				animator.start(mDialogView);
			}
		});
	}

	public static NiftyDialogBuilder getInstance(Context context) {
		// A new dialog is made only on first use or when a different context object is passed; the
		// same context gets the same dialog back.
		if (instance == null || instance.mHostContext != context) {
			instance = new NiftyDialogBuilder(context);
		}
		return instance;
	}

	public NiftyDialogBuilder withTitle(CharSequence title) {
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(title);
		return this;
	}

	/**
	 * Color.parseColor throws IllegalArgumentException for a string that is neither a hex color
	 * such as #RRGGBB nor a known color name; the same holds for the other color setters.
	 */
	public NiftyDialogBuilder withTitleColor(String colorString) {
		mTitle.setTextColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder withDividerColor(String colorString) {
		mDivider.setBackgroundColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder withMessage(CharSequence msg) {
		mMessage.setVisibility(View.VISIBLE);
		mMessage.setText(msg);
		return this;
	}

	public NiftyDialogBuilder withMessageColor(String colorString) {
		mMessage.setTextColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder withDuration(int duration) {
		mDuration = duration;
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype type) {
		mType = type;
		return this;
	}

	public NiftyDialogBuilder withButton1Text(CharSequence text) {
		mButton1.setVisibility(View.VISIBLE);
		mButton1.setText(text);
		return this;
	}

	public NiftyDialogBuilder withButton2Text(CharSequence text) {
		mButton2.setVisibility(View.VISIBLE);
		mButton2.setText(text);
		return this;
	}

	public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
		mButton1.setOnClickListener(click);
		return this;
	}

	public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
		mButton2.setOnClickListener(click);
		return this;
	}

	/**
	 * Clears any earlier custom content first, so only the latest layout shows; it is inflated
	 * with the given context rather than the dialog's.
	 */
	public NiftyDialogBuilder setCustomView(int resId, Context context) {
		mCustomView.removeAllViews();
		mCustomView.addView(View.inflate(context, resId, null));
		return this;
	}

	public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
		mCancelable = cancelable;
		// Keeps both settings in step: the full-screen frame reads mCancelable, and the Dialog
		// uses its own setting for touches outside its window.
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	/**
	 * Converts density-independent pixels for the current screen and truncates to a whole number;
	 * 16 dp is 32 px at density 2.
	 */
	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getContext().getResources().getDisplayMetrics());
	}
}
