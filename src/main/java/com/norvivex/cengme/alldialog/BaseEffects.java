/*
 * Base for dialog entrance animations. start lets the subclass fill the shared AnimatorSet in
 * setupAnimation and then starts it. mDuration defaults to 700 ms, and setDuration changes it for
 * animations built after the call.
 */
package com.norvivex.cengme.alldialog;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * 对话框弹出动画的基类，子类在 setupAnimation 里往 AnimatorSet 放动画
 */
public abstract class BaseEffects {
	private static final int DURATION = 700;

	protected long mDuration = DURATION;

	private AnimatorSet mAnimatorSet = new AnimatorSet();

	protected abstract void setupAnimation(View view);

	public void start(View view) {
		// The set must be filled before start, or it would start with nothing in it.
		setupAnimation(view);
		mAnimatorSet.start();
	}

	public AnimatorSet getAnimatorSet() {
		return mAnimatorSet;
	}

	public void setDuration(long duration) {
		mDuration = duration;
	}
}
