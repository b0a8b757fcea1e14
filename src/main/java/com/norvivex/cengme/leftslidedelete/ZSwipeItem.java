/*
 * FrameLayout whose first child is a bottom layer and whose last child is a surface that
 * ViewDragHelper drags toward dragEdge, by at most the width or height of the bottom layer. Every
 * surface move goes through dispatchSwipeEvent, which turns the offset into Close, Middle or Open
 * and fires the start, update, open and close callbacks. On release, the surface settles open or
 * closed according to fling velocity, or else by whether it has passed half the distance. A tap
 * closes an open item or forwards an item click to the enclosing AdapterView. With fewer than two
 * children the item does not drag.
 */
package com.norvivex.cengme.leftslidedelete;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑条目：第一个子 View 是底层（如删除按钮），最后一个子 View 是表层（内容）。
 * 拖动表层露出底层；点表层时，打开状态下合上，否则当作列表条目点击。
 */
public class ZSwipeItem extends FrameLayout {

	/**
	 * Derived from the surface offset: zero is Close, at least the drag distance is Open, and
	 * anything between is Middle.
	 */
	private enum Status {
		Close, Middle, Open
	}

	private ViewDragHelper dragHelper;
	private GestureDetector gestureDetector;
	private DragEdge dragEdge = DragEdge.Right;
	private List<SwipeListener> swipeListeners = new ArrayList<SwipeListener>();
	/**
	 * The last settled state; dispatchSwipeEvent stores only Close or Open here, never Middle.
	 */
	private Status lastStatus = Status.Close;
	private boolean moving = false;// 已发出 onStartOpen/onStartClose，还没打开或合上
	private int touchSlop;
	/**
	 * Recorded on ACTION_DOWN in onInterceptTouchEvent and used by onTouchEvent to measure the
	 * drag direction.
	 */
	private float downX, downY;

	public ZSwipeItem(Context context) {
		super(context);
		init();
	}

	public ZSwipeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		dragHelper = ViewDragHelper.create(this, dragCallback);
		gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// A tap on a closed item acts as a list item click; on an open or half-open item
				// it only closes it.
				if (lastStatus == Status.Close) {
					performAdapterViewItemClick();
				} else {
					close();
				}
				return true;
			}
		});
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void setDragEdge(DragEdge dragEdge) {
		this.dragEdge = dragEdge;
		// Relayout moves the bottom layer to the new edge.
		requestLayout();
	}

	public void addSwipeListener(SwipeListener listener) {
		swipeListeners.add(listener);
	}

	/** 平滑合上 */
	public void close() {
		close(true);
	}

	/**
	 * Package-level path that BaseSwipeAdapter uses on reuse; the non-smooth branch moves the
	 * surface directly, with no drag callback, so it calls dispatchSwipeEvent itself.
	 */
	void close(boolean smooth) {
		View surface = getSurfaceView();
		if (surface == null) {
			return;
		}
		if (smooth) {
			slideTo(surface, getPaddingLeft(), getPaddingTop());
		} else if (getSurfaceOffset() != 0) {
			// Only reached with a nonzero offset, so an item that is already closed fires no
			// events; any settle in progress is aborted first.
			dragHelper.abort();
			surface.offsetLeftAndRight(getPaddingLeft() - surface.getLeft());
			surface.offsetTopAndBottom(getPaddingTop() - surface.getTop());
			dispatchSwipeEvent();
			invalidate();
		}
	}

	private void open() {
		View surface = getSurfaceView();
		// The target is the padding origin shifted by the drag distance toward the side where the
		// bottom layer sits: Right with a 160 px bottom layer and 0 padding gives left = -160.
		int d = getDragDistance();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		switch (dragEdge) {
		case Left:
			left += d;
			break;
		case Right:
			left -= d;
			break;
		case Top:
			top += d;
			break;
		case Bottom:
			top -= d;
			break;
		}
		slideTo(surface, left, top);
	}

	private void slideTo(View surface, int left, int top) {
		// smoothSlideViewTo returns true while movement remains, and the frames are then driven by
		// computeScroll.
		if (dragHelper.smoothSlideViewTo(surface, left, top)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private View getBottomView() {
		// Both layers need at least two children; with one child neither exists, and
		// getDragDistance returns 0.
		return getChildCount() < 2 ? null : getChildAt(0);
	}

	private View getSurfaceView() {
		return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
	}

	private boolean isHorizontal() {
		return dragEdge == DragEdge.Left || dragEdge == DragEdge.Right;
	}

	/** 能拖动的距离 = 底层的宽（上下拖动时为高） */
	private int getDragDistance() {
		View bottom = getBottomView();
		if (bottom == null) {
			return 0;
		}
		return isHorizontal() ? bottom.getMeasuredWidth() : bottom.getMeasuredHeight();
	}

	/** 表层离合上位置的偏移 */
	private int getSurfaceOffset() {
		View surface = getSurfaceView();
		// Signed: the offset is negative for the Right and Bottom edges, hence the abs in
		// getOpenStatus.
		return isHorizontal() ? surface.getLeft() - getPaddingLeft() : surface.getTop() - getPaddingTop();
	}

	private Status getOpenStatus() {
		int offset = Math.abs(getSurfaceOffset());
		if (offset == 0) {
			return Status.Close;
		}
		// With a drag distance of 160, offset 0 is Close, 80 is Middle and 160 is Open.
		return offset >= getDragDistance() ? Status.Open : Status.Middle;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		View surface = getSurfaceView();
		// super.onLayout puts the surface back at the origin, so the offset is saved here and
		// reapplied afterwards, which keeps an open item open across layouts.
		int dx = 0, dy = 0;
		if (surface != null) {
			// 重新布局时保持表层当前的拖动位置
			dx = surface.getLeft() - getPaddingLeft();
			dy = surface.getTop() - getPaddingTop();
		}
		super.onLayout(changed, left, top, right, bottom);
		View bottomView = getBottomView();
		// This return also covers a null surface, since both views need two children.
		if (bottomView == null) {
			return;
		}
		int w = bottomView.getMeasuredWidth();
		int h = bottomView.getMeasuredHeight();
		int l = getPaddingLeft();
		int t = getPaddingTop();
		if (dragEdge == DragEdge.Right) {
			// The bottom layer is pinned to the edge being revealed; for Right, its right side
			// meets the right padding.
			l = getMeasuredWidth() - getPaddingRight() - w;
		} else if (dragEdge == DragEdge.Bottom) {
			t = getMeasuredHeight() - getPaddingBottom() - h;
		}
		bottomView.layout(l, t, l + w, t + h);
		surface.offsetLeftAndRight(dx);
		surface.offsetTopAndBottom(dy);
	}

	private void dispatchSwipeEvent() {
		Status status = getOpenStatus();
		// The start callback fires once per movement, when the surface leaves a settled state;
		// lastStatus decides whether it is a start-open or a start-close.
		if (status == Status.Middle && !moving) {
			moving = true;
			for (SwipeListener l : swipeListeners) {
				if (lastStatus == Status.Close) {
					l.onStartOpen(this);
				} else {
					l.onStartClose(this);
				}
			}
		}
		View surface = getSurfaceView();
		for (SwipeListener l : swipeListeners) {
			// onUpdate fires on every position change, with the signed offset from the padding
			// origin.
			l.onUpdate(this, surface.getLeft() - getPaddingLeft(), surface.getTop() - getPaddingTop());
		}
		if (status != Status.Middle) {
			moving = false;
			// Open or close fires only on a real state change, so a drag that returns to the same
			// settled state sends just the start and the updates.
			if (status != lastStatus) {
				lastStatus = status;
				for (SwipeListener l : swipeListeners) {
					if (status == Status.Open) {
						l.onOpen(this);
					} else {
						l.onClose(this);
					}
				}
			}
		}
	}

	private void performAdapterViewItemClick() {
		ViewParent parent = getParent();
		View child = this;
		// Walks up to the nearest AdapterView, remembering the ancestor just below it as the row
		// view passed to performItemClick.
		while (parent != null && !(parent instanceof AdapterView)) {
			if (parent instanceof View) {
				child = (View) parent;
			}
			parent = parent.getParent();
		}
		if (parent != null) {
			AdapterView<?> adapterView = (AdapterView<?>) parent;
			// INVALID_POSITION means the item is not attached as a row, and then no click is sent.
			int position = adapterView.getPositionForView(this);
			if (position != AdapterView.INVALID_POSITION) {
				adapterView.performItemClick(child, position, adapterView.getItemIdAtPosition(position));
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		}
		// ViewDragHelper decides whether to intercept; downX and downY are kept for onTouchEvent.
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getSurfaceView() == null) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// 沿拖动方向滑动时不让列表拦截
			float dx = Math.abs(event.getX() - downX);
			float dy = Math.abs(event.getY() - downY);
			boolean along = isHorizontal() ? dx > touchSlop && dx > dy : dy > touchSlop && dy > dx;
			if (along) {
				// Once the move passes touch slop and runs mostly along the drag axis, the parent
				// stops intercepting, so a scrolling list does not take over the swipe.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		gestureDetector.onTouchEvent(event);
		dragHelper.processTouchEvent(event);
		// Consumes every event, so the gesture detector and the drag helper see the full stream,
		// including the ACTION_UP that completes a tap.
		return true;
	}

	@Override
	public void computeScroll() {
		// Advances the settle started by slideTo one frame at a time until it ends.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// Only the surface can be dragged; the bottom layer stays in place.
			return child == getSurfaceView();
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return isHorizontal() ? getDragDistance() : 0;
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			return isHorizontal() ? 0 : getDragDistance();
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			int l = getPaddingLeft();
			if (dragEdge == DragEdge.Left) {
				// Clamped to [padding, padding + distance] for Left and to [padding - distance,
				// padding] for Right; the Top and Bottom edges keep it at the horizontal padding.
				return Math.max(l, Math.min(left, l + getDragDistance()));
			} else if (dragEdge == DragEdge.Right) {
				return Math.max(l - getDragDistance(), Math.min(left, l));
			}
			return l;
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			int t = getPaddingTop();
			if (dragEdge == DragEdge.Top) {
				// The same clamping on the vertical axis, for the Top and Bottom edges.
				return Math.max(t, Math.min(top, t + getDragDistance()));
			} else if (dragEdge == DragEdge.Bottom) {
				return Math.max(t - getDragDistance(), Math.min(top, t));
			}
			return t;
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			dispatchSwipeEvent();
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			for (SwipeListener l : swipeListeners) {
				l.onHandRelease(ZSwipeItem.this, xvel, yvel);
			}
			// 速度够快按方向决定，否则过半打开
			float vel = isHorizontal() ? xvel : yvel;
			// Velocity is flipped for Right and Bottom, so a positive value always means a move
			// toward open.
			if (dragEdge == DragEdge.Right || dragEdge == DragEdge.Bottom) {
				vel = -vel;
			}
			boolean open;
			if (vel > dragHelper.getMinVelocity()) {
				open = true;
			} else if (vel < -dragHelper.getMinVelocity()) {
				open = false;
			} else {
				// On a slow release with a distance of 160, the item opens only past an offset of
				// 80.
				open = Math.abs(getSurfaceOffset()) > getDragDistance() / 2;
			}
			if (open) {
				open();
			} else {
				close();
			}
		}
	};
}
