/*
 * Maps progress through a cubic centred at half, so movement is fast at both ends and stalls at
 * 0.5.
 */
package com.norvivex.cengme.contextlayout.lib;

import android.view.animation.Interpolator;

/**
 * 
 * 卡顿
 * 
 */
public class HesitateInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float input) {
		// Example: input 0.25 gives t = -0.5 and output 0.4375.
		float t = 2 * input - 1;
		return .5f * ((t * t * t) + 1);
	}

}
