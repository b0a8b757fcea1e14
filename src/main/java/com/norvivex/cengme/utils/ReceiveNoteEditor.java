/*
 * Removing the key listener in both constructors stops keyboard editing but keeps NoteEditor's
 * ruled lines.
 */
package com.norvivex.cengme.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 收到的情书：信纸样式，只读
 */
public class ReceiveNoteEditor extends NoteEditor {

	public ReceiveNoteEditor(Context context) {
		super(context);
		setKeyListener(null);
	}

	public ReceiveNoteEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		setKeyListener(null);
	}
}
