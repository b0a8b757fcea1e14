/*
 * Lays out up to nine images as equal squares, three per row. setImagesData stores the capped list
 * and row count, and setAdapter supplies how views are made and filled. Whichever of the two is
 * called second triggers bindImages, which matches the number of child views to the data.
 * onMeasure derives the square side from the width, and onLayout places each child by its row and
 * column.
 */
package com.norvivex.cengme.utils.ScratchableLatex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格图片：每行 3 张，最多 9 张
 */
public class NineGridImageView<T> extends ViewGroup {
	private static final int MAX_SIZE = 9;
	private static final int COLUMN_COUNT = 3;

	/**
	 * Gap is 4 dp, set the same way in both constructors.
	 */
	private int mGap; // 图片间距
	private int mRowCount;
	private int mGridSize; // 每张图片的边长
	private List<T> mImgDataList;
	private NineGridImageViewAdapter<T> mAdapter;

	public NineGridImageView(Context context) {
		super(context);
		mGap = (int) (4 * getResources().getDisplayMetrics().density);
	}

	public NineGridImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGap = (int) (4 * getResources().getDisplayMetrics().density);
	}

	public void setAdapter(NineGridImageViewAdapter<T> adapter) {
		mAdapter = adapter;
		if (mImgDataList != null) {
			bindImages();
		}
	}

	public void setImagesData(List<T> lists) {
		// A null or empty list only hides the view; earlier data and child views are kept.
		if (lists == null || lists.isEmpty()) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		if (lists.size() > MAX_SIZE) {
			// The stored list is the caller's own list or a subList view of it, not a copy, so
			// later changes to the caller's list show through.
			lists = lists.subList(0, MAX_SIZE);
		}
		mImgDataList = lists;
		// Ceiling division: 4 images give (4 + 2) / 3 = 2 rows, and 9 give 3.
		mRowCount = (lists.size() + COLUMN_COUNT - 1) / COLUMN_COUNT;
		if (mAdapter != null) {
			bindImages();
		}
	}

	/** 图片控件数量与数据一致，并显示图片 */
	private void bindImages() {
		int size = mImgDataList.size();
		// Extra views from a longer earlier list are removed from the end, so the views at lower
		// indexes are reused.
		if (getChildCount() > size) {
			removeViews(size, getChildCount() - size);
		}
		while (getChildCount() < size) {
			// index is fixed per view, so each click reports its own position. The list is read
			// from the field at click time, so it reflects later data.
			final int index = getChildCount();
			ImageView imageView = mAdapter.generateImageView(getContext());
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mAdapter.onItemImageClick(getContext(), index, mImgDataList);
				}
			});
			addView(imageView);
		}
		for (int i = 0; i < size; i++) {
			mAdapter.onDisplayImage(getContext(), (ImageView) getChildAt(i), mImgDataList.get(i));
		}
		// The row count may have changed, so a new measure and layout pass is requested.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		int totalWidth = width - getPaddingLeft() - getPaddingRight();
		if (mImgDataList != null && mImgDataList.size() > 0) {
			// For example, with a 600 px width, no padding and a 12 px gap, each square is (600 -
			// 24) / 3 = 192 px, and two rows need 192 * 2 + 12 = 396 px of height.
			mGridSize = (totalWidth - mGap * (COLUMN_COUNT - 1)) / COLUMN_COUNT;
			height = mGridSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
		}
		// Children are measured as exact squares. Until data has been set, mGridSize is 0 and the
		// height stays 0.
		int childSpec = MeasureSpec.makeMeasureSpec(mGridSize, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childSpec, childSpec);
		}
		// The width always takes the full spec size, even when there is only one image.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			int row = i / COLUMN_COUNT;
			int column = i % COLUMN_COUNT;
			// Children are placed in row-major order; with 192 px squares and 12 px gaps, child 4
			// (row 1, column 1) starts at (204, 204) plus padding.
			int left = (mGridSize + mGap) * column + getPaddingLeft();
			int top = (mGridSize + mGap) * row + getPaddingTop();
			getChildAt(i).layout(left, top, left + mGridSize, top + mGridSize);
		}
	}
}
