/*
 * Adds nothing to TextView; both constructors pass straight to the parent, so it behaves like a
 * plain TextView in code and in XML.
 */
package com.norvivex.cengme.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示说明文字的 TextView
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
