/*
 * Scrolling picker that draws a window of adapter items and keeps currentItem in the middle row.
 * Dragging feeds pixel deltas to doScroll, which shifts scrollingOffset and moves currentItem once
 * the offset passes half a row. A fling hands off to a Scroller driven by the posted scrollTask,
 * which keeps calling doScroll and ends with justify to bring the offset back to zero. Views are
 * built by buildItems into a private vertical LinearLayout that onDraw translates and draws.
 * Listeners hear item changes, scroll start and end, and taps on off-centre rows.
 */
package com.norvivex.cengme.srh.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件（android-wheel）：条目由 WheelViewAdapter 提供，
 * 中间一行是当前项，可拖动、惯性滚动，停下时对齐到最近的一项
 */
public class WheelView extends View {
	private static final int DEF_VISIBLE_ITEMS = 5;
	private static final int SCROLL_DURATION = 400;
	private static final int[] SHADOWS_COLORS = new int[] { 0xEEF5F5F5, 0x00F5F5F5 };

	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private int itemHeight = 0;
	private boolean isCyclic = false;
	private WheelViewAdapter viewAdapter;

	// 正在显示的条目，从 firstItem 开始共 visibleItems + 2 项
	private LinearLayout itemsLayout;
	private int firstItem;
	/**
	 * Forces buildItems to recreate the views even when firstItem is unchanged.
	 */
	private boolean itemsDirty = true;

	private int scrollingOffset;// 当前项偏离中间的像素
	private boolean isScrollingPerformed;
	/**
	 * True while the Scroller is running a justify rather than a fling; scrollTask uses it to
	 * decide what comes next.
	 */
	private boolean justifying;
	private Scroller scroller;
	/**
	 * Last Scroller y seen by scrollTask; it is reset to 0 before each new scroll because both
	 * kinds start at 0.
	 */
	private int lastScrollY;
	private GestureDetector gestureDetector;
	/**
	 * Touch y already turned into scrolling; only whole pixels are consumed, so fractions carry
	 * over to the next move.
	 */
	private float lastTouchedY;

	private Paint linePaint = new Paint();
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
	private List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

	/**
	 * Any adapter change drops the cached views and row height and requests a new layout.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidateWheel();
		}

		@Override
		public void onInvalidated() {
			invalidateWheel();
		}
	};

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				justifying = false;
				// The y range is effectively unbounded; the negated velocity is undone by the sign
				// flip in scrollTask, so the content follows the finger's direction.
				scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				startScrolling();
				post(scrollTask);
				return true;
			}
		});
		linePaint.setColor(0xFFCCCCCC);
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
	}

	/**
	 * Moves the observer registration to the new adapter; currentItem is kept as it is.
	 */
	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		invalidateWheel();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidateWheel();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidateWheel();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		// Non-cyclic wheels ignore out-of-range indexes; cyclic ones wrap them, e.g. -1 with 12
		// items becomes 11.
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// A programmatic change drops any partial scroll; doScroll saves the offset before
			// calling this and restores it afterwards.
			scrollingOffset = 0;
			itemsDirty = true;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	private void invalidateWheel() {
		itemsDirty = true;
		// Zero means unknown; getItemHeight re-reads it from the first rebuilt child.
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	/** 按当前项重新生成要显示的条目 */
	private void buildItems() {
		// The window starts one row above the visible half, so a partly scrolled row is present at
		// each edge: with 5 visible and current 10, rows 7 to 13 are built.
		int first = currentItem - visibleItems / 2 - 1;
		if (!itemsDirty && first == firstItem && itemsLayout != null) {
			return;
		}
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		}
		itemsLayout.removeAllViews();
		firstItem = first;
		itemsDirty = false;
		if (viewAdapter == null) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		for (int i = first; i < first + visibleItems + 2; i++) {
			View view;
			// Cyclic wheels wrap the index, e.g. -2 of 12 becomes 10; out-of-range rows of a
			// non-cyclic wheel get the adapter's empty item to keep the spacing.
			if (count > 0 && (isCyclic || (i >= 0 && i < count))) {
				view = viewAdapter.getItem((i % count + count) % count, null, itemsLayout);
			} else {
				view = viewAdapter.getEmptyItem(null, itemsLayout);
			}
			if (view != null) {
				itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	private int getItemHeight() {
		if (itemHeight == 0 && itemsLayout != null && itemsLayout.getChildCount() > 0) {
			itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
		}
		// Before any child is measured, falls back to an even share of the view height, at least 1
		// so that doScroll and the tap handling never divide by zero.
		return itemHeight != 0 ? itemHeight : Math.max(1, getHeight() / visibleItems);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		buildItems();
		// Height is left unspecified so each row takes its natural height; the wheel is then
		// exactly visibleItems rows tall.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = Math.max(itemsLayout.getMeasuredWidth(), getSuggestedMinimumWidth());
		int height = getItemHeight() * visibleItems;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		buildItems();
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
		int h = getItemHeight();

		// 让 currentItem 落在中间一行
		canvas.save();
		// Puts the middle of the current row at the view centre: with 60 px rows in a 300 px view
		// and current three rows after firstItem, top is 180 - 120 = 60, so that row spans 120 to
		// 180.
		int top = (currentItem - firstItem) * h + (h - getHeight()) / 2;
		canvas.translate(0, -top + scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();

		// 中间一行上下的分隔线和上下的渐隐
		int center = getHeight() / 2;
		canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, linePaint);
		canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, linePaint);
		int shadowHeight = (int) (h * 1.5);
		topShadow.setBounds(0, 0, getWidth(), shadowHeight);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			scroller.forceFinished(true);
			removeCallbacks(scrollTask);
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Only the integer part is applied; lastTouchedY advances by the same amount, so the
			// fraction is kept.
			int distance = (int) (event.getY() - lastTouchedY);
			if (distance != 0) {
				startScrolling();
				doScroll(distance);
				lastTouchedY += distance;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!isScrollingPerformed) {
				// 点击了某一项
				int d = (int) event.getY() - getHeight() / 2;
				int h = getItemHeight();
				// Rounds the distance from the centre to the nearest row: with 60 px rows, a tap
				// 100 px below the centre gives 130 / 60 = 2 rows down; the centre row reports
				// nothing.
				int items = (d > 0 ? d + h / 2 : d - h / 2) / h;
				int index = currentItem + items;
				if (items != 0 && (isCyclic || (index >= 0 && index < viewAdapter.getItemsCount()))) {
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onItemClicked(this, index);
					}
				}
			}
			break;
		}
		int action = event.getAction();
		// After a fling, settling is left to scrollTask; otherwise every release or cancel snaps
		// to the nearest row.
		if (!gestureDetector.onTouchEvent(event) && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			justify();
		}
		return true;
	}

	/** 滚动 delta 像素（向下为正） */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		int h = getItemHeight();
		// count is the number of whole rows passed, and a remainder beyond half a row moves one
		// row further: with 60 px rows and an offset of 100, count becomes 2, currentItem drops by
		// 2 and the offset ends at -20.
		int count = scrollingOffset / h;
		int pos = currentItem - count;
		int itemsCount = viewAdapter.getItemsCount();
		int fixPos = scrollingOffset % h;
		if (Math.abs(fixPos) <= h / 2) {
			fixPos = 0;
		}
		if (isCyclic && itemsCount > 0) {
			if (fixPos > 0) {
				pos--;
				count++;
			} else if (fixPos < 0) {
				pos++;
				count--;
			}
			pos = (pos % itemsCount + itemsCount) % itemsCount;
		} else {
			// At either end the row is pinned and count is set so the leftover offset shows the
			// overshoot, which the clamp below limits to one row.
			if (pos < 0) {
				count = currentItem;
				pos = 0;
			} else if (pos >= itemsCount) {
				count = currentItem - itemsCount + 1;
				pos = itemsCount - 1;
			} else if (pos > 0 && fixPos > 0) {
				pos--;
				count++;
			} else if (pos < itemsCount - 1 && fixPos < 0) {
				pos++;
				count--;
			}
		}
		// Saved because setCurrentItem zeroes scrollingOffset.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		scrollingOffset = offset - count * h;
		if (!isCyclic) {
			// 两头最多拉出一项
			scrollingOffset = Math.max(-h, Math.min(scrollingOffset, h));
		}
		invalidate();
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/** 滚回到最近一项的正中 */
	private void justify() {
		removeCallbacks(scrollTask);
		if (Math.abs(scrollingOffset) > 0) {
			justifying = true;
			lastScrollY = 0;
			// Scrolls from 0 to the current offset; scrollTask applies the negated steps, bringing
			// the offset back to 0 over 400 ms.
			scroller.startScroll(0, 0, 0, scrollingOffset, SCROLL_DURATION);
			post(scrollTask);
		} else {
			finishScrolling();
		}
	}

	private void finishScrolling() {
		justifying = false;
		scrollingOffset = 0;
		invalidate();
		// Finished is reported only if a matching start was reported.
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	private Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			if (!isCyclic && !justifying && Math.abs(scrollingOffset) >= getItemHeight()) {
				// 不循环时甩到头就停
				scroller.forceFinished(true);
			}
			// Reposts itself until the Scroller ends; a finished fling is followed by justify, and
			// a finished justify by finishScrolling.
			if (!scroller.isFinished()) {
				post(this);
			} else if (justifying) {
				finishScrolling();
			} else {
				justify();
			}
		}
	};
}
