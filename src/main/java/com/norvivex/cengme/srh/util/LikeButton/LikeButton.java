/*
 * Frame layout holding a drawn heart that switches between liked and unliked on each click,
 * because the layout is its own click listener. onClick flips isLiked and redraws the heart, which
 * reads the outer isLiked to choose pink or grey. It plays an overshoot pop only when turning
 * liked, then calls liked or unLiked on the listener. The state starts as unliked.
 */
package com.norvivex.cengme.srh.util.LikeButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

/**
 * 点赞按钮：点击在“已赞 / 未赞”之间切换，红心弹一下
 */
public class LikeButton extends FrameLayout implements View.OnClickListener {
	private static final int COLOR_LIKED = 0xFFFA819E;
	private static final int COLOR_UNLIKED = 0xFFBBBBBB;
	private HeartView heart;
	private boolean isLiked = false;
	private OnLikeListener likeListener;

	public LikeButton(Context context) {
		super(context);
		init();
	}

	public LikeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		heart = new HeartView(getContext());
		addView(heart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The whole frame is the tap target; calling setOnClickListener on it from outside would
		// replace this toggle.
		setOnClickListener(this);
	}

	public void setOnLikeListener(OnLikeListener likeListener) {
		this.likeListener = likeListener;
	}

	@Override
	public void onClick(View v) {
		isLiked = !isLiked;
		heart.invalidate();
		if (isLiked) {
			// The heart starts at 20% scale; an overshoot tension of 4 pushes it past full size
			// before it settles at 1.
			heart.setScaleX(0.2f);
			heart.setScaleY(0.2f);
			heart.animate().scaleX(1f).scaleY(1f).setDuration(300)
					.setInterpolator(new OvershootInterpolator(4f)).start();
		}
		if (likeListener != null) {
			if (isLiked) {
				likeListener.liked(this);
			} else {
				likeListener.unLiked(this);
			}
		}
	}

	/** 画一颗心 */
	private class HeartView extends View {
		private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private Path path = new Path();

		HeartView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The heart fills 80% of the shorter side and is centered. Example: a 100x60 view
			// gives size 48, l 26, t 6.
			float size = Math.min(getWidth(), getHeight()) * 0.8f;
			float l = (getWidth() - size) / 2;
			float t = (getHeight() - size) / 2;
			path.reset();
			// The path starts at the bottom tip, at center x and 95% down. Two mirrored cubic
			// curves meet at the dip 25% down.
			path.moveTo(l + size / 2, t + size * 0.95f);
			path.cubicTo(l - size * 0.35f, t + size * 0.45f, l + size * 0.15f, t - size * 0.15f, l + size / 2, t + size * 0.25f);
			path.cubicTo(l + size * 0.85f, t - size * 0.15f, l + size * 1.35f, t + size * 0.45f, l + size / 2, t + size * 0.95f);
			path.close();
			paint.setColor(isLiked ? COLOR_LIKED : COLOR_UNLIKED);
			canvas.drawPath(path, paint);
		}
	}
}
