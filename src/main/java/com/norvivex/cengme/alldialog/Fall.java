/*
 * Entry effect that shrinks the view from double size to normal while fading it in over one and a
 * half times the shared duration.
 */
package com.norvivex.cengme.alldialog;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Fall extends BaseEffects{
	@Override
	protected void setupAnimation(View view) {
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "scaleX", 2f, 1.5f, 1f).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "scaleY", 2f, 1.5f, 1f).setDuration(mDuration),
				ObjectAnimator.ofFloat(view,"alpha", 0f,1).setDuration(mDuration*3/2));
	}
}
