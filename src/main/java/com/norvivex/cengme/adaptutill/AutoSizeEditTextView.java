/*
 * Adds no behaviour to EditText. Both constructors only forward, and the AttributeSet one is what
 * layout inflation calls.
 */
package com.norvivex.cengme.adaptutill;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 布局里通用的输入框
 */
public class AutoSizeEditTextView extends EditText {

	public AutoSizeEditTextView(Context context) {
		super(context);
	}

	public AutoSizeEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
