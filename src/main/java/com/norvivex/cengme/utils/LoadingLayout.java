/*
 * A frame that owns three full-size panels for loading, error and empty states, created hidden in
 * the constructor before any XML children are inflated. Every public show method goes through
 * show(), which makes at most one panel visible. All other children are treated as content and
 * shown or hidden together. Both panel buttons call one shared retry wrapper, so a single
 * setOnRetryClickListener call serves both.
 */
package com.norvivex.cengme.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中 / 内容 / 错误 / 空 四种状态的布局
 * XML 里包在里面的子 View 是内容；没有包内容时（和列表并列摆放），显示内容就是把自己隐藏
 */
public class LoadingLayout extends FrameLayout {
	private LinearLayout mLoadingView;
	private LinearLayout mErrorView;
	private LinearLayout mEmptyView;
	private Button mEmptyButton;
	private View.OnClickListener mRetryListener;

	public LoadingLayout(Context context) {
		super(context);
		init(context);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The wrapper reads mRetryListener at click time, so a listener set later still takes
		// effect, and with none set the buttons do nothing.
		View.OnClickListener retry = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRetryListener != null) {
					mRetryListener.onClick(v);
				}
			}
		};
		// 加载中
		mLoadingView = newStateView(context, "正在加载...");
		// Index 0 puts the spinner above the loading text.
		mLoadingView.addView(new ProgressBar(context), 0);
		// 加载失败
		mErrorView = newStateView(context, "加载失败，请检查网络");
		Button errorButton = new Button(context);
		errorButton.setText("重新加载");
		errorButton.setOnClickListener(retry);
		mErrorView.addView(errorButton);
		// 没有数据
		mEmptyView = newStateView(context, "暂无数据");
		mEmptyButton = new Button(context);
		mEmptyButton.setText("刷新");
		mEmptyButton.setOnClickListener(retry);
		mEmptyView.addView(mEmptyButton);

		addView(mLoadingView);
		addView(mErrorView);
		addView(mEmptyView);
	}

	private LinearLayout newStateView(Context context, String text) {
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setGravity(Gravity.CENTER);
		view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Panels start hidden, so until a show method runs only content children appear.
		view.setVisibility(View.GONE);
		// 盖在列表上时要遮住下面的内容、挡住点击
		TypedValue background = new TypedValue();
		// The panel takes the theme's colorBackground, so it is opaque and matches the screen
		// behind it.
		context.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
		view.setBackgroundColor(background.data);
		view.setClickable(true);
		TextView textView = new TextView(context);
		textView.setText(text);
		// 10 dp is converted by hand; for example, density 3.0 gives 30 pixels of padding above
		// and below the text.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		textView.setPadding(0, pad, 0, pad);
		view.addView(textView);
		return view;
	}

	public void showLoading() {
		show(mLoadingView);
	}

	public void showContent() {
		show(null);
	}

	public void showError() {
		show(mErrorView);
	}

	public void showEmpty() {
		show(mEmptyView);
	}

	/** 重新加载（错误页和空页的按钮） */
	public void setOnRetryClickListener(View.OnClickListener listener) {
		mRetryListener = listener;
	}

	/** 空页不显示按钮 */
	public void noEmptyBtn() {
		// This hides only the empty panel's button; the error panel keeps its retry button.
		mEmptyButton.setVisibility(View.GONE);
	}

	/**
	 * Any child that is not one of the three panels counts as content. Content is visible only
	 * when state is null and hidden whenever a panel is shown.
	 */
	private void show(View state) {
		boolean hasContent = false;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == mLoadingView || child == mErrorView || child == mEmptyView) {
				child.setVisibility(child == state ? View.VISIBLE : View.GONE);
			} else {
				hasContent = true;
				child.setVisibility(state == null ? View.VISIBLE : View.GONE);
			}
		}
		// The layout itself becomes GONE only for showContent() with no content children. Any
		// panel request, or the presence of content, makes it VISIBLE again.
		setVisibility(state == null && !hasContent ? View.GONE : View.VISIBLE);
	}
}
