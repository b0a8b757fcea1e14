/*
 * Base class that passes touches to a GestureDetector and turns horizontal flings into calls to
 * left() or right(). Subclasses override these, and both return false by default. onTouch returns
 * false, so the view still handles every event itself.
 */
package com.norvivex.cengme.srh.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 左右滑动手势：向左滑调用 left()，向右滑调用 right()
 * 用法：view.setLongClickable(true); view.setOnTouchListener(new 子类(context));
 */
public abstract class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
	private static final int DISTANCE = 100;// 最小滑动距离
	private static final int VELOCITY = 200;// 最小滑动速度
	private GestureDetector gestureDetector;

	public GestureListener(Context context) {
		gestureDetector = new GestureDetector(context, this);
	}

	/** 向左滑 */
	public boolean left() {
		return false;
	}

	/** 向右滑 */
	public boolean right() {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float dx = e2.getX() - e1.getX();
		// A fling needs more than 200 px/s horizontal speed and more than 100px of travel. For
		// example, dx of -150 at -800 px/s calls left(), while dx of -80 does nothing.
		if (Math.abs(velocityX) > VELOCITY) {
			if (dx < -DISTANCE) {
				return left();
			} else if (dx > DISTANCE) {
				return right();
			}
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// The event is not consumed, so the view's own touch handling still runs.
		return false;
	}
}
