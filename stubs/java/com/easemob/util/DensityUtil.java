// Stand-in for the Easemob (环信) chat SDK's com.easemob.util.DensityUtil: dp to px conversion.
package com.easemob.util;

import android.content.Context;

public class DensityUtil {

	/** dp 转 px */
	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
