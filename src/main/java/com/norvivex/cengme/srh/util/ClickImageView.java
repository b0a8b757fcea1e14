/*
 * Image view that shrinks to 95% on touch down and animates back on up or cancel. On up it calls
 * its ClickListener only if the finger was lifted inside the view's bounds. onTouchEvent never
 * calls super and always returns true, so the whole gesture is consumed and ImageView's own click
 * handling does not run.
 */
package com.norvivex.cengme.srh.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 按下时缩小、松开时恢复并回调点击的图片
 */
public class ClickImageView extends ImageView {
	private static final float SCALE = 0.95f;
	private ClickListener clickListener;

	public interface ClickListener {
		void onClick();
	}

	public ClickImageView(Context context) {
		super(context);
	}

	public ClickImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			animate().scaleX(SCALE).scaleY(SCALE).setDuration(100).start();
			break;
		case MotionEvent.ACTION_UP:
			animate().scaleX(1f).scaleY(1f).setDuration(100).start();
			float x = event.getX();
			float y = event.getY();
			// Coordinates are relative to the view: on a 200x100 view, lifting at x=210 restores
			// the size but fires no click.
			if (x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight() && clickListener != null) {
				clickListener.onClick();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			animate().scaleX(1f).scaleY(1f).setDuration(100).start();
			break;
		}
		// Returning true for ACTION_DOWN is what brings the later move and up events to this view.
		return true;
	}
}
