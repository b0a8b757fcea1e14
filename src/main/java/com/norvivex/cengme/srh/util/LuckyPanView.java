/*
 * Draws a wheel of colored, labeled sectors and spins it on the UI thread with mSpin, which adds
 * mSpeed degrees to mStartAngle every 30 ms. luckyStart sets a constant speed of 50. luckyEnd
 * posts a calculation that lowers the speed so that, falling by 1 each frame, the wheel stops with
 * the chosen sector under the top. onDraw paints every sector from mStartAngle. isStart and
 * isShouldEnd expose the spin state to callers.
 */
package com.norvivex.cengme.srh.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 幸运大转盘：luckyStart(index) 开始匀速转，luckyEnd() 后减速，
 * 最后停在第 index 格（指针在正上方）
 */
public class LuckyPanView extends View {
	private static final int FRAME = 30;// 每帧毫秒
	private String[] mStrs = new String[] { "10金币", "20金币", "50金币", "谢谢参与", "100金币", "5金币" };
	private int[] mColors = new int[] { 0xFFFFC300, 0xFFF17E01, 0xFFFFC300, 0xFFF17E01, 0xFFFFC300, 0xFFF17E01 };
	/**
	 * Taken from the labels, so mColors needs at least as many entries.
	 */
	private int mItemCount = mStrs.length;

	private Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRange = new RectF();
	private Path mPath = new Path();

	/**
	 * Volatile so isStart and isShouldEnd can be read from other threads.
	 */
	private volatile float mSpeed = 0;// 每帧转过的角度
	private float mStartAngle = 0;
	private int mLuckyIndex;
	private volatile boolean isShouldEnd = false;
	private boolean isSlowingDown = false;

	public LuckyPanView(Context context) {
		super(context);
		init();
	}

	public LuckyPanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mTextPaint.setColor(0xFFFFFFFF);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 正方形
		int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
		setMeasuredDimension(size, size);
	}

	/** 开始转，最后停在第 luckyIndex 格 */
	public void luckyStart(int luckyIndex) {
		mLuckyIndex = luckyIndex;
		mSpeed = 50;
		isShouldEnd = false;
		isSlowingDown = false;
		// Removing before posting means repeated calls never run two spin loops at once.
		removeCallbacks(mSpin);
		post(mSpin);
	}

	/** 开始减速（可在任意线程调用） */
	public void luckyEnd() {
		isShouldEnd = true;
		// The calculation is posted so it runs on the UI thread with the same mStartAngle and
		// mSpeed that mSpin uses.
		post(new Runnable() {
			@Override
			public void run() {
				// 算出让指针停在中奖格中间附近的减速初速度：每帧减 1，共转 v(v+1)/2 度
				float angle = 360f / mItemCount;
				// Canvas angles go clockwise from 3 o'clock, so 270 is the top. When mStartAngle
				// equals from, sector mLuckyIndex ends exactly at 270. Example: 6 sectors, index 2
				// gives 60 and 90.
				float from = 270 - (mLuckyIndex + 1) * angle;
				// Adding 0.2 to 0.8 of a sector puts the top between 20% and 80% into the chosen
				// sector, away from its borders.
				float target = from + angle * (0.2f + 0.6f * (float) Math.random());
				// Forward distance to the target in 0..360; Java's % keeps the sign, hence the
				// +360 and the second %.
				float delta = ((target - mStartAngle) % 360 + 360) % 360;
				// Degrees the current speed would cover while slowing by 1 per frame; speed 50
				// gives 1275.
				float wanted = mSpeed * (mSpeed + 1) / 2;
				// Adds whole turns so the distance is closest to wanted, then solves v(v+1)/2 =
				// distance for the new speed. Example: delta 100 and wanted 1275 give 3 turns, a
				// distance of 1180 and v of about 48.08.
				int turns = Math.max(0, Math.round((wanted - delta) / 360));
				float distance = delta + turns * 360;
				mSpeed = (float) (Math.sqrt(1 + 8 * distance) - 1) / 2;
				isSlowingDown = true;
			}
		});
	}

	public boolean isStart() {
		return mSpeed != 0;
	}

	public boolean isShouldEnd() {
		return isShouldEnd;
	}

	private Runnable mSpin = new Runnable() {
		@Override
		public void run() {
			// The angle advances before the speed drops, which the v(v+1)/2 sum relies on.
			mStartAngle = (mStartAngle + mSpeed) % 360;
			if (isSlowingDown) {
				mSpeed -= 1;
				if (mSpeed <= 0) {
					mSpeed = 0;
					isSlowingDown = false;
					// Stopping clears both flags, so the wheel is ready for the next luckyStart.
					isShouldEnd = false;
				}
			}
			invalidate();
			// The loop reschedules only while speed is positive, so a speed of 0 ends it.
			if (mSpeed > 0) {
				postDelayed(this, FRAME);
			}
		}
	};

	@Override
	protected void onDraw(Canvas canvas) {
		int padding = getPaddingLeft();
		// radius is the side minus twice the left padding and is used as the width of mRange.
		int radius = Math.min(getWidth(), getHeight()) - padding * 2;
		mRange.set(padding, padding, padding + radius, padding + radius);
		float sweep = 360f / mItemCount;
		float angle = mStartAngle;
		for (int i = 0; i < mItemCount; i++) {
			mArcPaint.setColor(mColors[i]);
			// useCenter true fills each sector as a pie wedge rather than an arc band.
			canvas.drawArc(mRange, angle, sweep, true, mArcPaint);
			// 文字沿弧线居中
			mPath.reset();
			mPath.addArc(mRange, angle, sweep);
			float textWidth = mTextPaint.measureText(mStrs[i]);
			// Half of one sector's arc length (π·radius/mItemCount) minus half the text width
			// centers the label. Example: radius 600, 6 sectors and 80px text give about 117.
			float hOffset = (float) (radius * Math.PI / mItemCount / 2 - textWidth / 2);
			// Shifts the text off the rim by one twelfth of radius, toward the center.
			float vOffset = radius / 2 / 6;
			canvas.drawTextOnPath(mStrs[i], mPath, hOffset, vOffset, mTextPaint);
			angle += sweep;
		}
	}
}
