/*
 * Turns the layout into a horizontal slide-to-unlock bar: the first child moves by translationX
 * while dragged, clamped between its layout position and the right padding edge. A release past
 * 90% of that distance sends the unlock message to the handler passed to setMainHandler. Every
 * release or cancel then animates the slider back to zero, and touches that start elsewhere are
 * left to the children.
 */
package com.norvivex.cengme.srh.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.norvivex.cengme.activity.DazhuanPang;

/**
 * 滑动解锁条：第一个子 View 是滑块，拖到最右边松手时
 * 向主 Handler 发 DazhuanPang.MSG_LOCK_SUCESS，滑块随后弹回
 */
public class SliderRelativeLayout extends RelativeLayout {
	private Handler mainHandler;
	private boolean dragging = false;
	private float downX;

	public SliderRelativeLayout(Context context) {
		super(context);
	}

	public SliderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMainHandler(Handler handler) {
		this.mainHandler = handler;
	}

	private View getSlider() {
		return getChildAt(0);
	}

	/** 滑块最多能移动的距离 */
	private int getMaxTranslation() {
		// Uses the untranslated right edge, so the limit stays fixed while dragging: width 500,
		// right padding 20 and slider right 100 give 380.
		return getWidth() - getPaddingRight() - getSlider().getRight();
	}

	/** 是否按在滑块上 */
	private boolean isOnSlider(MotionEvent ev) {
		View slider = getSlider();
		float x = ev.getX();
		float y = ev.getY();
		return slider != null && x >= slider.getLeft() + slider.getTranslationX()
				&& x <= slider.getRight() + slider.getTranslationX() && y >= slider.getTop() && y <= slider.getBottom();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Claims the gesture only when it starts on the slider, so this layout's onTouchEvent
		// receives it; other touches reach the children.
		return ev.getAction() == MotionEvent.ACTION_DOWN && isOnSlider(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		View slider = getSlider();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!isOnSlider(event)) {
				return false;
			}
			dragging = true;
			slider.animate().cancel();
			// Keeps the finger's offset from the current translation, so the slider does not jump
			// when grabbed part-way or during its return animation.
			downX = event.getX() - slider.getTranslationX();
			// Stops ancestors such as scroll containers from taking over the horizontal drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				float tx = Math.max(0, Math.min(event.getX() - downX, getMaxTranslation()));
				slider.setTranslationX(tx);
			}
			return dragging;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				// A cancel never unlocks; with a limit of 380 the slider must be at 342 px or more
				// on ACTION_UP.
				boolean unlocked = event.getAction() == MotionEvent.ACTION_UP
						&& slider.getTranslationX() >= getMaxTranslation() * 0.9f;
				if (unlocked && mainHandler != null) {
					mainHandler.sendEmptyMessage(DazhuanPang.MSG_LOCK_SUCESS);
				}
				slider.animate().translationX(0).setDuration(200).start();
			}
			return true;
		}
		return dragging;
	}
}
