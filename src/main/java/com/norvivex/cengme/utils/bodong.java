/*
 * Draws WAVE_COUNT circles that spread from the view's centre to half its shorter side while
 * fading, redrawing itself about every 16 ms once start() is called; before that onDraw draws
 * nothing.
 */
package com.norvivex.cengme.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * 波动效果：从中心不断向外扩散、渐渐变淡的圆
 */
public class bodong extends View {
	private static final int WAVE_COUNT = 3; // 同时存在的波纹数
	private static final long DURATION = 2000; // 一个波纹扩散的时间
	private static final int COLOR = 0xFFFFC107;

	private Paint mPaint;
	private long mStartTime;
	private boolean mRunning = false;

	public bodong(Context context) {
		super(context);
		init();
	}

	public bodong(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(COLOR);
	}

	public void start() {
		mRunning = true;
		mStartTime = AnimationUtils.currentAnimationTimeMillis();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!mRunning) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
		long time = AnimationUtils.currentAnimationTimeMillis() - mStartTime;
		for (int i = 0; i < WAVE_COUNT; i++) {
			// Waves are offset by a third of DURATION, so at time 0 the fractions are 0, 1/3 and
			// 2/3; the fraction sets the radius as a share of maxRadius and alpha falls from 160
			// to 0.
			float fraction = ((time + i * DURATION / WAVE_COUNT) % DURATION) / (float) DURATION;
			mPaint.setAlpha((int) (160 * (1 - fraction)));
			canvas.drawCircle(cx, cy, maxRadius * fraction, mPaint);
		}
		postInvalidateDelayed(16);
	}
}
