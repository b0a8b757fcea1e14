/*
 * Draws ruled lines before the text. It draws one line per text line, and at least mNotesMinLines
 * lines, so a short note still looks like a full page.
 */
package com.norvivex.cengme.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 信纸样式的输入框：每行文字下面画一条横线
 */
public class NoteEditor extends EditText {
	/** 横线在文字基线下面多少像素 */
	public int lineDis = 0;

	private int mNotesMinLines;
	private Paint mLinePaint;

	public NoteEditor(Context context) {
		super(context);
		init();
	}

	public NoteEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mLinePaint = new Paint();
		mLinePaint.setColor(0xFFDDDDDD);
		// The stroke is one dp thick at the current density.
		mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	/** 至少显示多少行（横线） */
	public void setNotesMinLines(int lines) {
		mNotesMinLines = lines;
		setMinLines(lines);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Lines follow the first baseline in lineHeight steps; for example, baseline 40, line
		// height 50 and lineDis 6 put the lines at 46, 96 and 146.
		int count = Math.max(getLineCount(), mNotesMinLines);
		int lineHeight = getLineHeight();
		int baseline = getLineBounds(0, null);
		float left = getCompoundPaddingLeft();
		float right = getWidth() - getCompoundPaddingRight();
		for (int i = 0; i < count; i++) {
			float y = baseline + i * lineHeight + lineDis;
			canvas.drawLine(left, y, right, y, mLinePaint);
		}
		// super.onDraw runs last so the text is painted over the lines.
		super.onDraw(canvas);
	}
}
