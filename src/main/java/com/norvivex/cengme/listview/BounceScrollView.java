/*
 * Lets the first child be dragged past either end of a horizontal scroll and slides it back on
 * release. While the scroll position is at an edge, each move shifts the child's layout by half
 * the finger movement. normal remembers where the child was before the first shift, so the release
 * can restore it.
 */
package com.norvivex.cengme.listview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动到两头时还能再拉一段，松手后弹回
 */
public class BounceScrollView extends HorizontalScrollView {
	private View inner;// 里面的内容
	private float lastX;
	private Rect normal = new Rect();// 内容原来的位置

	public BounceScrollView(Context context) {
		super(context);
	}

	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			inner = getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The down event may be taken by a child, so its x is recorded here as well.
			lastX = ev.getX();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (inner != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				float x = ev.getX();
				// Positive when the finger moves left; x going from 300 to 280 gives 20 and shifts
				// the child 10 pixels left.
				int deltaX = (int) (lastX - x);
				lastX = x;
				if (isNeedMove()) {
					if (normal.isEmpty()) {
						normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
					}
					// 拉出的距离是手指移动的一半
					inner.layout(inner.getLeft() - deltaX / 2, inner.getTop(), inner.getRight() - deltaX / 2, inner.getBottom());
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!normal.isEmpty()) {
					bounceBack();
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/** 内容回到原位 */
	private void bounceBack() {
		// Animates from the dragged offset back to zero while the layout is restored at once;
		// clearing normal lets the next drag save a fresh place.
		TranslateAnimation animation = new TranslateAnimation(inner.getLeft() - normal.left, 0, 0, 0);
		animation.setDuration(200);
		inner.startAnimation(animation);
		inner.layout(normal.left, normal.top, normal.right, normal.bottom);
		normal.setEmpty();
	}

	/** 滚到了最左或最右 */
	private boolean isNeedMove() {
		// For content 1000 wide in a view 400 wide, the edges are scrollX 0 and scrollX 600 or
		// more.
		int offset = inner.getMeasuredWidth() - getWidth();
		int scrollX = getScrollX();
		return scrollX <= 0 || scrollX >= offset;
	}
}
