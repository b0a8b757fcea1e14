/*
 * Builds a title-less dialog with an optional HTML message and up to two buttons, sized in dp or
 * as a share of the screen. Callers chain Builder setters and then call create. create inflates
 * the layout, fills or hides each button, and wires clicks to the caller's listener with the
 * dialog and a BUTTON_POSITIVE or BUTTON_NEGATIVE code. Last, it sets the window's width and
 * height.
 */
package com.norvivex.cengme.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.util.DensityUtil;
import com.norvivex.cengme.R;

public class NoTitleDialog3 extends Dialog {

	public NoTitleDialog3(Context context) {
		super(context);
	}

	public NoTitleDialog3(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context;
		private String positiveButtonText;
		private String negativeButtonText;
		private String content;
		private onItemSelectedLisenner l;
		/**
		 * Dialog size in dp, where 0 means unset: create then falls back to 80% of the screen
		 * width and 200 dp of height.
		 */
		private float width = 0;
		private float height = 0;
		private String[] item;
		/**
		 * OnClickListener resolves to DialogInterface.OnClickListener, inherited through Dialog,
		 * so handlers receive the dialog and a button code.
		 */
		OnClickListener positiveButtonClickListener, negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setText(String message) {
			this.content = message;
			return this;
		}

		/**
		 * 设置Dialog宽度(单位dp)
		 * @param width dialog宽度
		 * @return
		 */
		public Builder setWidth(float width) {
			this.width = width;
			return this;
		}

		/**
		 * 设置Dialog高度(单位dp)
		 * @param height dialog高度
		 * @return
		 */
		public Builder setHeight(float height) {
			this.height = height;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 *
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
			// context.getText returns a CharSequence, so this cast holds only when the resource
			// yields a plain String.
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 *
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		@SuppressLint("InlinedApi")
		public NoTitleDialog3 create() {
			LayoutInflater inflater =
					(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final NoTitleDialog3 dialog = new NoTitleDialog3(context, R.style.MyDialog);
			View layout = inflater.inflate(R.layout.dialog3, null);
			// A button with text but no listener is shown yet does nothing when tapped. A button
			// without text is set to GONE and takes no space.
			if (positiveButtonText != null) {
				((Button) layout.findViewById(R.id.shared_notitle_ok_btn)).setText(positiveButtonText);
				if (positiveButtonClickListener != null) {
					Button btn = (Button) layout.findViewById(R.id.shared_notitle_ok_btn);
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// A click does not dismiss the dialog by itself. The listener gets the
							// dialog and must dismiss it if that is wanted.
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else { // 如果没有传入按钮,则隐藏按钮
				layout.findViewById(R.id.shared_notitle_ok_btn).setVisibility(View.GONE);
			}
			if (negativeButtonText != null) {
				((Button) layout.findViewById(R.id.shared_notitle_cancel_btn)).setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					Button btn = (Button) layout.findViewById(R.id.shared_notitle_cancel_btn);
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else { // 如果没有传入按钮,则隐藏按钮
				layout.findViewById(R.id.shared_notitle_cancel_btn).setVisibility(View.GONE);
			}
			// Content is parsed as HTML, so tags such as b render as formatting. Without content,
			// the layout's own text stays.
			if (content != null) {
				((TextView) layout.findViewById(R.id.shared_notitle_content_txtvw)).setText(Html.fromHtml(content));
			}
			dialog.setContentView(layout);
			// The layout was inflated with a null parent, so its root carries no size. The size is
			// set instead through the window's LayoutParams.
			Window dialogWindow = dialog.getWindow();
			WindowManager m = dialogWindow.getWindowManager();
			Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
			WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			if (width != 0) {
				// DensityUtil.dip2px converts dp to pixels for the screen density; for example,
				// 300 dp at density 2.0 is about 600 px.
				p.width = DensityUtil.dip2px(context, width); // 宽度
			} else {
				// A screen 1080 px wide gives a dialog 864 px wide.
				p.width = (int) (d.getWidth() * 0.8); // 宽度占屏幕80%
			}
			if (height != 0) {
				p.height = DensityUtil.dip2px(context, height);
			} else {
				// Without a set height, the window is fixed at 200 dp rather than sized to its
				// content.
				p.height = DensityUtil.dip2px(context, 200);
			}
			dialogWindow.setAttributes(p);
			return dialog;
		}

		public Builder setItems(String[] strings, Object onItemClick) {
			item = strings;

			return this;
		}
	}

	public interface onItemSelectedLisenner {
		void onItemSelected(int position);
	}
}
