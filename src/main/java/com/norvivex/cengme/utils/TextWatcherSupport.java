/*
 * All three TextWatcher callbacks do nothing, so a subclass overrides only what it needs. The
 * class has no abstract methods but must still be subclassed.
 */
package com.norvivex.cengme.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 空实现, 按需重写
 */
public abstract class TextWatcherSupport implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
