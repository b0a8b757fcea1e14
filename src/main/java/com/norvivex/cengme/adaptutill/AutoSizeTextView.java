/*
 * Adds no behaviour to TextView. Both constructors only forward, and the AttributeSet one is what
 * layout inflation calls.
 */
package com.norvivex.cengme.adaptutill;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 布局里通用的文字控件
 */
public class AutoSizeTextView extends TextView {

	public AutoSizeTextView(Context context) {
		super(context);
	}

	public AutoSizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
