/*
 * A DialogFragment whose dialog holds only a centered ProgressBar on a transparent, untitled
 * window. Touching outside does not close it.
 */
package com.norvivex.cengme.alldialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中的对话框（只有一个转圈）
 * 用法：new LoadingView().show(getSupportFragmentManager(), ""); 完成后 dismiss()
 */
public class LoadingView extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		// Window features must be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		FrameLayout layout = new FrameLayout(getActivity());
		ProgressBar progressBar = new ProgressBar(getActivity());
		layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		dialog.setContentView(layout);
		// A transparent window background leaves only the spinner visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
