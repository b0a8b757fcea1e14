/*
 * Turns a ListView into one with a pull-down header that triggers a refresh and a footer that
 * triggers loading more. onTouchEvent grows the header's height by the drag distance divided by
 * OFFSET_RADIO while the first row is at the top. Releasing above mHeaderViewHeight calls
 * startRefresh, and resetHeaderHeight then animates the height through mScroller, which
 * computeScroll applies frame by frame. Loading more starts on a footer click or when scrolling
 * stops at the last row, gated by the enable, visibility, no-more and busy flags. The caller must
 * call stopRefresh or stopLoadMore once its listener work ends, or further triggers stay blocked.
 */
package com.norvivex.cengme.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView
 * 头部下拉超过头部高度松手刷新；滑到底部或点击底部加载更多
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;

	private static final int SCROLL_DURATION = 400;
	/**
	 * Drag distance is divided by this, so a 90 px finger move grows the header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f; // 下拉阻尼

	/**
	 * -1 means there is no last touch position yet; onTouchEvent seeds it from whatever event
	 * comes first and clears it on release.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private IXListViewListener mListViewListener;

	// 头部
	private LinearLayout mHeaderContainer; // 高度随下拉变化
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * 60dp: the height past which a release starts a refresh, and the height the header rests at
	 * while refreshing.
	 */
	private int mHeaderViewHeight;
	private int mHeaderState = STATE_NORMAL;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部
	private LinearLayout mFooterView;
	private LinearLayout mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	private boolean mIsFooterReady = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mIsvisible = true; // 底部是否显示
	private boolean mNomore = false; // 没有更多数据

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);
		mHeaderViewHeight = dp(60);

		// 头部：提示文字 + 上次更新时间
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderTime = new TextView(context);
		mHeaderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mHeaderTime.setText("上次更新时间：刚刚");
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.addView(mHeaderHint);
		texts.addView(mHeaderTime);
		LinearLayout headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		headerContent.addView(mHeaderProgress);
		LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textsParams.leftMargin = dp(10);
		headerContent.addView(texts, textsParams);
		mHeaderContainer = new LinearLayout(context);
		// Bottom gravity keeps the 60dp content against the container's lower edge, so a shorter
		// container shows only the bottom of the hint.
		mHeaderContainer.setGravity(Gravity.BOTTOM);
		mHeaderContainer.addView(headerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, mHeaderViewHeight));
		LinearLayout headerView = new LinearLayout(context);
		// Height 0 hides the header at first; this layout-params height is the value
		// getVisiableHeight and setVisiableHeight read and write.
		headerView.addView(mHeaderContainer, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);

		// 底部：查看更多 / 正在加载... / 没有更多了
		mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint = new TextView(context);
		mFooterHint.setText("查看更多");
		mFooterContent = new LinearLayout(context);
		mFooterContent.setGravity(Gravity.CENTER);
		mFooterContent.addView(mFooterProgress);
		LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		hintParams.leftMargin = dp(10);
		mFooterContent.addView(mFooterHint, hintParams);
		mFooterView = new LinearLayout(context);
		mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// mEnablePullLoad starts false, so this leaves the footer content hidden until
		// setPullLoadEnable(true).
		updateFooter();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部在 setAdapter 前加入一次
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			// Disabling also drops an unfinished load so the footer stops showing its spinner.
			mPullLoading = false;
		}
		updateFooter();
	}

	/** 是否显示底部 */
	public void setIsvisible(boolean isvisible) {
		mIsvisible = isvisible;
		updateFooter();
	}

	/** 没有更多数据时底部显示“没有更多了”，不再加载 */
	public void setNomore(boolean nomore) {
		mNomore = nomore;
		updateFooter();
	}

	public void stopRefresh() {
		// Does nothing unless a refresh is running; mPullRefreshing is cleared first so
		// resetHeaderHeight animates the header down to 0 rather than to its rest height.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			updateFooter();
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("上次更新时间：" + time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header follows the finger only at the top of the list, and only if it is already
			// open or the finger moves down; an upward drag on an open header shrinks it.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// With a 60dp threshold, releasing at 70dp starts a refresh and resetHeaderHeight
			// springs the header back to 60dp; releasing at 40dp just collapses it.
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing
						&& getVisiableHeight() > mHeaderViewHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame applies its current height and asks for another
		// pass.
		if (mScroller.computeScrollOffset()) {
			setVisiableHeight(mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到底部时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void startRefresh() {
		mPullRefreshing = true;
		// A refresh clears the no-more flag so the footer offers loading again.
		mNomore = false;
		updateFooter();
		setHeaderState(STATE_REFRESHING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Refused while disabled, hidden, already loading, out of data or refreshing, so
		// onLoadMore is not called again before stopLoadMore.
		if (!mEnablePullLoad || !mIsvisible || mPullLoading || mNomore || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		updateFooter();
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		// The delta may be negative; setVisiableHeight clamps the result at 0.
		setVisiableHeight((int) delta + getVisiableHeight());
		if (!mPullRefreshing) {
			setHeaderState(getVisiableHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		setSelection(0);
	}

	/** 松手或刷新结束后头部回弹：刷新中停在头部高度，否则收起 */
	private void resetHeaderHeight() {
		int height = getVisiableHeight();
		if (height == 0) {
			return;
		}
		// While refreshing, a header at or below its rest height is left alone; only an
		// over-pulled one shrinks back.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
		// Animates by the difference, e.g. from 150 px to a 120 px rest height is dy -30 over 400
		// ms.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void setHeaderState(int state) {
		if (state == mHeaderState) {
			return;
		}
		mHeaderState = state;
		mHeaderProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		if (state == STATE_READY) {
			mHeaderHint.setText("松开刷新数据");
		} else if (state == STATE_REFRESHING) {
			mHeaderHint.setText("正在加载...");
		} else {
			mHeaderHint.setText("下拉刷新");
		}
	}

	private void updateFooter() {
		// The hint prefers the loading text, then the no-more text, then the default.
		mFooterContent.setVisibility(mEnablePullLoad && mIsvisible ? View.VISIBLE : View.GONE);
		mFooterProgress.setVisibility(mPullLoading ? View.VISIBLE : View.GONE);
		if (mPullLoading) {
			mFooterHint.setText("正在加载...");
		} else if (mNomore) {
			mFooterHint.setText("没有更多了");
		} else {
			mFooterHint.setText("查看更多");
		}
	}

	private int getVisiableHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setVisiableHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}

	/**
	 * Truncates toward zero; at density 2.0, dp(60) is 120 px.
	 */
	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
