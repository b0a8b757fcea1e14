/*
 * Builds a horizontal row of TextView tabs from a list of titles, colors the tab of the current
 * page and draws an underline beneath it. setViewPager registers a page-change listener. Its
 * onPageScrolled feeds the page and offset into scroll(), which stores them, redraws, and scrolls
 * the outer BounceScrollView so the underline is centered. Its onPageSelected recolors the tabs.
 * getLine blends the current tab's edges toward the next tab's, and dispatchDraw paints that span
 * after the children. Tab clicks change the page only after setViewPager has bound a ViewPager.
 */
package com.norvivex.cengme.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * ViewPager 的标签栏：每个标题一个子 View，当前标签变色并画下划线，
 * 翻页时下划线跟着移动，外层 BounceScrollView 滚动让当前标签居中
 */
public class ViewPagerIndicator extends LinearLayout {
	private static final int COLOR_NORMAL = 0xFF656565;
	private static final int COLOR_HIGHLIGHT = 0xFF24B455;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int lineHeight;// 下划线高度
	private ViewPager viewPager;
	private BounceScrollView scrollView;
	private int position = 0;// 当前页
	private float positionOffset = 0;// 翻页进度

	public ViewPagerIndicator(Context context) {
		super(context);
		init();
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		// ViewGroups are flagged as not drawing by default; this clears the flag for a layout that
		// paints its own underline.
		setWillNotDraw(false);
		// The underline is 2dp thick, converted to pixels for the screen density.
		lineHeight = dp(2);
		paint.setColor(COLOR_HIGHLIGHT);
	}

	private int dp(int value) {
		// applyDimension returns a float and the cast truncates it: 2dp at density 1.5 gives 3px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/** 设置标题，每个标题生成一个标签 */
	public void setTabItemTitles(List<String> titles) {
		// Old tabs are dropped first, so a second call replaces the row instead of appending to
		// it.
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			// A final copy of the loop index lets each click listener switch to its own page.
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(titles.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(dp(16), 0, dp(16), 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (viewPager != null) {
						viewPager.setCurrentItem(index);
					}
				}
			});
			// The full-height, wrap-width tabs give getLine its left and right edges.
			addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// If no ViewPager is bound yet, the first tab is highlighted.
		highLight(viewPager == null ? 0 : viewPager.getCurrentItem());
	}

	/** 绑定 ViewPager 和外层的滚动条，并显示第 pos 页 */
	public void setViewPager(ViewPager viewPager, BounceScrollView scrollView, int pos) {
		this.viewPager = viewPager;
		this.scrollView = scrollView;
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				scroll(position, positionOffset);
			}

			@Override
			public void onPageSelected(int position) {
				highLight(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		viewPager.setCurrentItem(pos);
		// Storing pos here lets the underline be drawn under that tab before any scroll callback
		// arrives.
		position = pos;
		highLight(pos);
	}

	private void highLight(int pos) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(i == pos ? COLOR_HIGHLIGHT : COLOR_NORMAL);
			}
		}
	}

	/** 跟着翻页移动下划线，并让当前标签在滚动条里居中 */
	private void scroll(int position, float offset) {
		this.position = position;
		this.positionOffset = offset;
		// Requests a redraw so dispatchDraw paints the underline at the new offset.
		invalidate();
		float[] line = getLine();
		if (scrollView != null && line != null) {
			// Example: the underline spans 100..200, so the center is 150; in a 300px scroll view
			// this gives scrollTo(0).
			int center = (int) ((line[0] + line[1]) / 2);
			scrollView.scrollTo(center - scrollView.getWidth() / 2, 0);
		}
	}

	/** 下划线的左右位置，没有标签时为 null */
	private float[] getLine() {
		// getChildAt returns null for an index with no child, so there is no underline when there
		// are no tabs.
		View tab = getChildAt(position);
		if (tab == null) {
			return null;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = getChildAt(position + 1);
		// Example: tab 0 spans 0..100, tab 1 spans 100..260, and the offset is 0.5, so the line
		// spans 50..180.
		if (next != null && positionOffset > 0) {
			left += (next.getLeft() - left) * positionOffset;
			right += (next.getRight() - right) * positionOffset;
		}
		return new float[] { left, right };
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float[] line = getLine();
		if (line != null) {
			// The bar covers the bottom lineHeight pixels of the layout, drawn over the tabs.
			canvas.drawRect(line[0], getHeight() - lineHeight, line[1], getHeight(), paint);
		}
	}
}
