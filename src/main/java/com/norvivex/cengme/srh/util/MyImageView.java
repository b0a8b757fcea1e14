/*
 * ImageView subclass with no added behavior; both constructors pass straight through, so it can be
 * inflated from XML with attributes.
 */
package com.norvivex.cengme.srh.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 轮播图 MyViewPager 每页里的图片
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
