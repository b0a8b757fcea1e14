/*
 * A toast is shown immediately on the main thread. From any other thread the same call is posted
 * to a handler bound to the main looper.
 */
package com.norvivex.cengme.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 吐司工具 (子线程里调用也会回到主线程显示)
 */
public class ToastUtils {

	private static Handler handler = new Handler(Looper.getMainLooper());

	public static void showToast(final Context context, final String msg, final int duration) {
		// Comparing loopers identifies the main thread; posted toasts appear later, in queue
		// order.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, duration).show();
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, duration).show();
				}
			});
		}
	}

	/** 短吐司 */
	public static void showToastX(Context context, String msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}
}
