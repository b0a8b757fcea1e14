/*
 * A TextView that counts down a span of days, hours, minutes and seconds once per second and shows
 * it with green, 16dp digits. setTimes loads the four starting values. Each run() call first takes
 * one second off through ComputeTime, then renders what is left. Once the count has gone below
 * zero, it shows a fixed green message instead. run() reposts itself on the view every 1000 ms, so
 * it must be started once by posting or calling it, and nothing in this class stops that loop.
 */
package com.norvivex.cengme.srh.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norvivex.cengme.R;

/**
 * 自定义倒计时TextView
 *
 */
public class TextTimer extends TextView implements Runnable
{
	/**
	 * Unlike the two constructors below, this one does not create mPaint, so it stays null for
	 * views built this way.
	 */
	public TextTimer(Context context)
	{
		super(context);
	}

	public TextTimer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mPaint=new Paint();
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.TimeTextView);
		array.recycle();
	}

	public TextTimer(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mPaint=new Paint();
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.TimeTextView);
		array.recycle();
	}

	/**
	 * With in-range starting values, ComputeTime keeps seconds and minutes in 0..59 and hours in
	 * 0..23 by borrowing, so only mday can end up negative, and that marks the end of the
	 * countdown.
	 */
	private long mday, mhour, mmin, msecond;// 天，小时，分钟，秒
	private boolean run = false; // 是否启动了
	/**
	 * Holds the array exactly as passed to setTimes; the countdown only changes the four fields,
	 * so getTimes returns the starting values rather than the time left.
	 */
	private long [] times;
	Paint mPaint;
public long[] getTimes() {
	return times;
}

/**
 * Expects at least four entries in the order day, hour, minute, second; a shorter array throws
 * ArrayIndexOutOfBoundsException and a null one throws NullPointerException. Calling it while the
 * loop runs restarts the count from the next tick.
 */
public void setTimes(long[] times) {
	this.times = times;
	this.mday=times[0];
	this.mhour=times[1];
	this.mmin=times[2];
	this.msecond=times[3];
}

/**
 * Takes one second off with borrowing. Example: 1,0,0,0 gives seconds -1 so 59, minutes -1 so 59,
 * hours -1 so 23, days 0, which is 0天23小时59分59秒. From 0,0,0,0 the same chain leaves mday at -1,
 * which run() treats as finished.
 */
private void ComputeTime()
	{
		msecond--;
		if (msecond < 0)
		{
			mmin--;
			msecond = 59;
			if (mmin < 0)
			{
				mmin = 59;
				mhour--;
				if (mhour < 0)
				{
					// 小时不足，借一天
					mhour = 23;
					// mday has no lower bound and is never raised again, so once it is below zero
					// the end branch in run() is taken on every later tick.
					mday--;
				}
			}
		}
	}

	/**
	 * True once run() has executed, unless setRun(false) was called after the last tick.
	 */
	public boolean isRun()
	{
		return run;
	}

	/**
	 * Only changes the flag; the next run() sets it to true again.
	 */
	public void setRun(boolean run)
	{
		this.run = run;
	}

	/**
	 * Each call uses up one second before rendering, so setTimes of 0,0,0,5 first shows 0天0小时0分4秒.
	 * The closing postDelayed(this, 1000) runs in every branch, so ticking continues after the end
	 * message. Starting it a second time adds another chain, and the count then drops two seconds
	 * per second.
	 */
	public void run()
	{
		run = true; // 表示已经开始
		ComputeTime();
		// Remaining time is shown only while all four fields are non-negative; otherwise the else
		// branch shows the end message.
		if (mday >= 0 && mhour >= 0 && mmin >= 0 && msecond >= 0) {

			// 按小时、分、秒的位数决定高亮区间
			if((mhour >= 10 && mmin >= 10 && msecond >= 10)){

				// The eight branches cover every mix of single- and double-digit hour, minute and
				// second, and each shifts the span offsets to fit. The offsets count on the day
				// printing as one character. For 3天12小时34分56秒 the digits sit at 0, 2-3, 6-7 and
				// 9-10, so the end-exclusive ranges are 0-1, 2-4, 6-8 and 9-11.
				String strTime = mday+"天"+mhour+"小时"+mmin+"分"+msecond+"秒";
				SpannableString spanText = new SpannableString(strTime);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),2,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),6,8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),9,11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// With dip set to true these digits are drawn at 16dp, while the unit characters
				// keep the view's own text size and color.
				spanText.setSpan(new AbsoluteSizeSpan(16, true),0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),2,4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),6,8,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),9,11,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				setText(spanText);

			}else if((mhour >= 10 && mmin >= 10 && msecond < 10)){
				// A seconds value below 10 takes one character, so the last range shrinks to 9-10,
				// as in 3天12小时34分5秒.
				String strTime = mday+"天"+mhour+"小时"+mmin+"分"+msecond+"秒";
				SpannableString spanText = new SpannableString(strTime);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),2,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),6,8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),9,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),2,4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),6,8,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),9,10,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				setText(spanText);


			}else if((mhour < 10 && mmin >= 10 && msecond < 10)){
				// A one-digit hour moves everything after it left by one: 3天2小时34分5秒 puts minutes
				// at 5-6 and seconds at 8.
				String strTime = mday+"天"+mhour+"小时"+mmin+"分"+msecond+"秒";
				SpannableString spanText = new SpannableString(strTime);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),2,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),5,7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),8,9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),2,3,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),5,7,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),8,9,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				setText(spanText);

			}else if((mhour >= 10 && mmin < 10 && msecond < 10)){
				// For 3天12小时4分5秒, minutes sit at 6 and seconds at 8, giving ranges 6-7 and 8-9.
				String strTime = mday+"天"+mhour+"小时"+mmin+"分"+msecond+"秒";
				SpannableString spanText = new SpannableString(strTime);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),2,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),6,7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),8,9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),2,4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),6,7,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),8,9,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				setText(spanText);

			}else if((mhour >= 10 && mmin < 10 && msecond >= 10)){
				// For 3天12小时4分56秒, minutes sit at 6 and seconds at 8-9, giving ranges 6-7 and
				// 8-10.
				String strTime = mday+"天"+mhour+"小时"+mmin+"分"+msecond+"秒";
				SpannableString spanText = new SpannableString(strTime);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),2,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),6,7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),8,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),2,4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),6,7,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),8,10,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				setText(spanText);

			}else if((mhour < 10 && mmin < 10 && msecond < 10)){
				// For 3天2小时4分5秒, every field is one digit, at 0, 2, 5 and 7.
				String strTime = mday+"天"+mhour+"小时"+mmin+"分"+msecond+"秒";
				SpannableString spanText = new SpannableString(strTime);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),2,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),5,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),7,8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),2,3,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),5,6,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),7,8,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				setText(spanText);

			}else if((mhour < 10 && mmin < 10 && msecond >= 10)){
				String strTime = mday+"天"+mhour+"小时"+mmin+"分"+msecond+"秒";
				SpannableString spanText = new SpannableString(strTime);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),2,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),5,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),7,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),2,3,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),5,6,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),7,10,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				setText(spanText);

			}else if((mhour < 10 && mmin >= 10 && msecond >= 10)){
				// For 3天2小时34分56秒, minutes sit at 5-6 and seconds at 8-9, giving ranges 5-7 and
				// 8-10.
				String strTime = mday+"天"+mhour+"小时"+mmin+"分"+msecond+"秒";
				SpannableString spanText = new SpannableString(strTime);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),2,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),5,7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.GREEN),8,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),2,3,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),5,7,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(16, true),8,10,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				setText(spanText);

			}

		}else{
			// Reached on the tick after 0天0小时0分0秒 and on every tick after it; the whole message
			// gets the same green, 16dp styling as the digits.
			String strTime = "活动已经开始~";
			SpannableString spanText = new SpannableString(strTime);
			spanText.setSpan(new ForegroundColorSpan(Color.GREEN),0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanText.setSpan(new AbsoluteSizeSpan(16, true),0,spanText.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			setText(spanText);
		}
		// 1000ms 递归一次
		postDelayed(this, 1000);
	}
}
