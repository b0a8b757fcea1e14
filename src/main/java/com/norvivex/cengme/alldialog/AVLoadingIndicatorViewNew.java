/*
 * Draws a looping spinner of eight white dots on a circle. The dot at the current step is fully
 * opaque and largest, and the dots behind it fade and shrink. Each onDraw advances the step and
 * schedules the next frame 100 ms later while the view is visible.
 */
package com.norvivex.cengme.alldialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的转圈动画：一圈 8 个小球依次变淡
 */
public class AVLoadingIndicatorViewNew extends View {
	private static final int COUNT = 8;
	private static final int FRAME = 100;// 每帧毫秒
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int step = 0;

	public AVLoadingIndicatorViewNew(Context context) {
		super(context);
		init();
	}

	public AVLoadingIndicatorViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setColor(0xFFFFFFFF);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Prefers a 40 dp square, then lets resolveSize apply the parent's limits.
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = Math.min(cx, cy);
		// Each dot's radius is a fifth of the half-size. Centers sit r - ball from the middle so
		// the dots stay inside the view.
		float ball = r / 5;
		for (int i = 0; i < COUNT; i++) {
			double angle = 2 * Math.PI * i / COUNT;
			// 越靠近当前位置的球越亮越大
			int age = (step - i + COUNT) % COUNT;
			float f = 1f - age / (float) COUNT;
			paint.setAlpha((int) (255 * f));
			canvas.drawCircle(cx + (float) Math.cos(angle) * (r - ball), cy + (float) Math.sin(angle) * (r - ball),
					ball * (0.5f + 0.5f * f), paint);
		}
		// While the view is not visible no new frame is queued, so the animation pauses until
		// something redraws the view.
		if (getVisibility() == VISIBLE) {
			step = (step + 1) % COUNT;
			postInvalidateDelayed(FRAME);
		}
	}
}
