/*
 * Shows one entry of a CardDataItem list at a time on a single card view built in code, which the
 * user can drag freely with ViewDragHelper. A release that is far or fast enough lets the card fly
 * off sideways, while short drags settle back. When the fly-off settles, the card is reset to its
 * resting place, mShowing advances and the next entry is shown. The CardSwitchListener hears each
 * shown card, each vanish with its direction, and each click.
 */
package com.norvivex.cengme.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvivex.cengme.entity.CardDataItem;

import java.util.List;

/**
 * 情书王的卡片：左右拖走当前卡片后显示下一张，点击卡片回调 onItemClick
 */
public class CardSlidePanel extends FrameLayout {

	public interface CardSwitchListener {
		/** 显示第 index 张卡片 */
		void onShow(int index);

		/** 第 index 张卡片被拖走，type 为 VANISH_TYPE_LEFT / VANISH_TYPE_RIGHT */
		void onCardVanish(int index, int type);

		void onItemClick(View cardView, int index);
	}

	public static final int VANISH_TYPE_LEFT = 0;
	public static final int VANISH_TYPE_RIGHT = 1;

	private ViewDragHelper mDragHelper;
	private CardSwitchListener mCardSwitchListener;
	private List<CardDataItem> mDataList;
	private int mShowing = 0; // 当前显示的数据下标

	private LinearLayout mCardView;
	private ImageView mImage;
	private TextView mName;
	private TextView mInfo;
	private TextView mMotto;
	/**
	 * The card's resting position, taken from the last layout; drags and vanishes are undone
	 * relative to it.
	 */
	private int mCardLeft;
	private int mCardTop;
	/**
	 * Set from a fly-off release until the drag helper goes idle; it blocks recapturing the card
	 * in between.
	 */
	private boolean mVanishing = false;
	private int mVanishType;

	public CardSlidePanel(Context context) {
		super(context);
		init(context);
	}

	public CardSlidePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 卡片：头像 + 名字 + 性别年龄地址 + 签名
		mImage = new ImageView(context);
		mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mImage.setMinimumHeight(dp(160));
		mName = new TextView(context);
		mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mName.setTypeface(Typeface.DEFAULT_BOLD);
		mName.setTextColor(0xFF333333);
		mName.setPadding(dp(12), dp(8), dp(12), 0);
		mInfo = new TextView(context);
		mInfo.setTextColor(0xFF666666);
		mInfo.setPadding(dp(12), dp(4), dp(12), 0);
		mMotto = new TextView(context);
		mMotto.setTextColor(0xFF999999);
		mMotto.setSingleLine(true);
		mMotto.setPadding(dp(12), dp(4), dp(12), dp(10));

		mCardView = new LinearLayout(context);
		mCardView.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(6));
		bg.setStroke(1, 0xFFDDDDDD);
		mCardView.setBackgroundDrawable(bg);
		mCardView.setPadding(1, 1, 1, 1);
		// The image takes whatever height the texts leave, with a 160 dp minimum.
		mCardView.addView(mImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		mCardView.addView(mName);
		mCardView.addView(mInfo);
		mCardView.addView(mMotto);
		mCardView.setVisibility(View.INVISIBLE);
		mCardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCardSwitchListener != null) {
					// Reports the index being shown at click time.
					mCardSwitchListener.onItemClick(v, mShowing);
				}
			}
		});
		FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		cardParams.setMargins(dp(20), dp(10), dp(20), dp(10));
		addView(mCardView, cardParams);

		mDragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
	}

	/**
	 * 填充数据并显示当前卡片
	 * @param type 0：在原数据后追加，继续显示当前位置；其它：数据已重新加载，从第一张开始
	 */
	public void fillData(List<CardDataItem> dataList, int type) {
		mDataList = dataList;
		// Type 0 keeps mShowing, so data appended after the last card resumes at the first unseen
		// entry.
		if (type != 0) {
			mShowing = 0;
		}
		showCard();
	}

	public void setCardSwitchListener(CardSwitchListener listener) {
		mCardSwitchListener = listener;
	}

	private void showCard() {
		// Past the end or without data, the card stays hidden and nothing is reported.
		if (mDataList == null || mShowing >= mDataList.size()) {
			mCardView.setVisibility(View.INVISIBLE);
			return;
		}
		CardDataItem item = mDataList.get(mShowing);
		PicassoImageHead.PicassoImage(getContext(), item.imagePath).into(mImage);
		mName.setText(item.userName);
		StringBuilder info = new StringBuilder();
		// Joins the non-null parts with two spaces; values a, null, b give "a  b" once trim drops
		// the trailing spaces.
		for (String s : new String[] { item.sex, item.userage, item.useradress }) {
			if (s != null) {
				info.append(s).append("  ");
			}
		}
		mInfo.setText(info.toString().trim());
		mMotto.setText(item.motto);
		mCardView.setVisibility(View.VISIBLE);
		if (mCardSwitchListener != null) {
			mCardSwitchListener.onShow(mShowing);
		}
	}

	/** 卡片飞出去以后：放回原位，通知调用方，显示下一张 */
	private void onCardVanished() {
		mCardView.setVisibility(View.INVISIBLE);
		// The drag moved the view by offsets, so it is shifted back by its difference from the
		// saved position.
		mCardView.offsetLeftAndRight(mCardLeft - mCardView.getLeft());
		mCardView.offsetTopAndBottom(mCardTop - mCardView.getTop());
		ViewCompat.setRotation(mCardView, 0);
		// The listener gets the index of the card that left, before the next one is shown.
		int index = mShowing;
		mShowing++;
		if (mCardSwitchListener != null) {
			mCardSwitchListener.onCardVanish(index, mVanishType);
		}
		showCard();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Records the position FrameLayout assigns, used as the return and reset point.
		mCardLeft = mCardView.getLeft();
		mCardTop = mCardView.getTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mDragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mDragHelper.processTouchEvent(event);
		// Always consumes the event, so the helper sees the full gesture.
		return true;
	}

	@Override
	public void computeScroll() {
		// Advances a settle each frame until it completes.
		if (mDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private class DragCallback extends ViewDragHelper.Callback {
		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// Only the visible card, and never while it is flying off.
			return child == mCardView && child.getVisibility() == View.VISIBLE && !mVanishing;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			return left;
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			return top;
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			// A nonzero range lets the helper capture drags that start on the clickable card.
			return getWidth();
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			return getHeight();
		}

		/**
		 * Tilts 0.05 degrees per pixel of horizontal travel: 100 px to the right gives 5 degrees
		 * clockwise.
		 */
		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			// 拖动时稍微倾斜
			ViewCompat.setRotation(changedView, (left - mCardLeft) * 0.05f);
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			int dx = releasedChild.getLeft() - mCardLeft;
			// Thresholds are a quarter of the panel width or a horizontal speed above 1000 dp per
			// second; in a 400 px panel, 101 px of travel is enough.
			if (Math.abs(dx) > getWidth() / 4 || Math.abs(xvel) > dp(1000)) {
				// 拖得够远或甩得够快：飞出去
				mVanishType = (dx != 0 ? dx > 0 : xvel > 0) ? VANISH_TYPE_RIGHT : VANISH_TYPE_LEFT;
				// The final left places the card just past the right edge or wholly left of zero,
				// at its current height.
				int finalLeft = mVanishType == VANISH_TYPE_RIGHT ? getWidth() : -releasedChild.getWidth();
				mVanishing = true;
				mDragHelper.settleCapturedViewAt(finalLeft, releasedChild.getTop());
			} else {
				mDragHelper.settleCapturedViewAt(mCardLeft, mCardTop);
			}
			ViewCompat.postInvalidateOnAnimation(CardSlidePanel.this);
		}

		@Override
		public void onViewDragStateChanged(int state) {
			// Only the idle state after a fly-off switches cards; a settle back leaves mShowing
			// unchanged.
			if (state == ViewDragHelper.STATE_IDLE && mVanishing) {
				mVanishing = false;
				onCardVanished();
			}
		}
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
