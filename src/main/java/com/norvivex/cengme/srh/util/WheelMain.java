/*
 * Wires three WheelViews into a year-month-day picker. The constructor finds the wheels in the
 * given view tree, and initDateTimePicker then sizes the text, installs numeric adapters and the
 * first selection. It also hooks year and month changes to updateDays, which rebuilds the day
 * wheel for the month's length. getTime reads the three current items back as a date string.
 */
package com.norvivex.cengme.srh.util;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年、月、日三个滚轮组成的日期选择
 * view 里依次放三个 WheelView：年、月、日
 */
public class WheelMain {
	private static final int START_YEAR = 1990;
	private static final int END_YEAR = 2100;
	/**
	 * Must be set before initDateTimePicker to take effect; otherwise 18sp is used.
	 */
	public int screenheight;// 屏幕高度，用来定字号
	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private int textSize;// px

	public WheelMain(View view) {
		this.view = view;
		List<WheelView> wheels = new ArrayList<WheelView>();
		// Depth-first search; the first three wheels found, in child order, become year, month and
		// day, and with fewer than three get throws IndexOutOfBoundsException.
		findWheels(view, wheels);
		wv_year = wheels.get(0);
		wv_month = wheels.get(1);
		wv_day = wheels.get(2);
	}

	private static void findWheels(View v, List<WheelView> wheels) {
		if (v instanceof WheelView) {
			wheels.add((WheelView) v);
		} else if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				findWheels(group.getChildAt(i), wheels);
			}
		}
	}

	/** month 从 0 开始（同 Calendar） */
	public void initDateTimePicker(int year, int month, int day) {
		Context context = view.getContext();
		if (screenheight > 0) {
			// Divides first: a 1920 px screen gives 19 * 3 = 57 px.
			textSize = screenheight / 100 * 3;
		} else {
			textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
		}

		wv_year.setViewAdapter(new NumericAdapter(context, START_YEAR, END_YEAR, "年"));
		// A year outside 1990..2100 gives an out-of-range index, which the non-cyclic wheel
		// ignores, keeping its current item.
		wv_year.setCurrentItem(year - START_YEAR);

		wv_month.setViewAdapter(new NumericAdapter(context, 1, 12, "月"));
		wv_month.setCyclic(true);
		wv_month.setCurrentItem(month);

		wv_day.setCyclic(true);
		// Must come before setCurrentItem on the day wheel, which does nothing while that wheel
		// has no adapter.
		updateDays();
		wv_day.setCurrentItem(day - 1);

		// 年、月变了，重新算当月天数
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		// Added after the first selection, so the setCurrentItem calls above do not trigger
		// updateDays.
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener);
	}

	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// The month item is 0-based like Calendar; year item 30 with month item 1 gives February
		// 2020 and a maximum of 29.
		calendar.set(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem(), 1);
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int current = wv_day.getCurrentItem();
		wv_day.setViewAdapter(new NumericAdapter(view.getContext(), 1, maxDay, "日"));
		// Swapping the adapter keeps the day index; only a day past the new month's end is pulled
		// back, e.g. index 30 becomes 28 for a 29-day month.
		if (current > maxDay - 1) {
			wv_day.setCurrentItem(maxDay - 1);
		}
	}

	/** 选中的日期，格式 yyyy-MM-dd */
	public String getTime() {
		// Items are 0-based, so year item 30, month 1 and day 28 print 2020-02-29.
		return String.format("%d-%02d-%02d", wv_year.getCurrentItem() + START_YEAR,
				wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
	}

	/** 从 min 到 max 的数字，后面带单位 */
	private class NumericAdapter implements WheelViewAdapter {
		private Context context;
		private int min;
		private int max;
		private String label;
		private DataSetObservable observable = new DataSetObservable();

		NumericAdapter(Context context, int min, int max, String label) {
			this.context = context;
			this.min = min;
			this.max = max;
			this.label = label;
		}

		@Override
		public int getItemsCount() {
			return max - min + 1;
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			TextView text = newText(convertView);
			text.setText(String.format("%02d", min + index) + label);
			return text;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			TextView text = newText(convertView);
			text.setText("");
			return text;
		}

		private TextView newText(View convertView) {
			TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			text.setTextColor(0xFF333333);
			text.setGravity(Gravity.CENTER);
			// Padding of half the text size above and below sets the row height that WheelView
			// reads from its first item.
			text.setPadding(0, textSize / 2, 0, textSize / 2);
			text.setSingleLine();
			return text;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			observable.registerObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observable.unregisterObserver(observer);
		}
	}
}
