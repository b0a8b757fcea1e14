/*
 * Shows a loading dialog with an animated GIF and a label whose trailing dots cycle once per
 * second. onCreate builds the view and a Runnable that reposts itself on a Handler. onStart
 * restarts that one-second cycle and onStop removes it, so the label only animates while the
 * dialog is started.
 */
package com.norvivex.cengme.srh.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvivex.cengme.R;

public class MyDialogX extends Dialog{
	 private ImageView img;
	private TextView texttest;
	private String str;
	private Handler handler;
	private Runnable runnable;

	public MyDialogX(Context context) {
	        super(context);
	    }

	 public MyDialogX(Context context,int theme) {
	        super(context, theme);
	    }

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.my_dialog);
	        img=(ImageView) findViewById(R.id.img);
	        // asGif makes Glide play the drawable as an animation rather than show a still first
	        // frame.
	        Glide.with(getContext()).load(R.drawable.xxxx4).asGif().into(img);
	        texttest=(TextView) findViewById(R.id.texttest);
	        str="蜂狂加载中";
	        texttest.setText(str);
	        handler = new Handler();
	        runnable = new Runnable() {
	            @Override
	            public void run() {
	                // handler自带方法实现定时器
	                switch (str.length()) {
					// Lengths 5 to 8 are the base label plus zero to three dots. Each tick adds a
					// dot, and length 8 wraps back to the base, giving 5, 6, 7, 8, 5 and so on;
					// any other length leaves str unchanged.
					case 5:
						str="蜂狂加载中.";
						break;
					case 6:
						str="蜂狂加载中..";
						break;
					case 7:
						str="蜂狂加载中...";
						break;
					case 8:
						str="蜂狂加载中";
						break;
					default:
						break;
					}
	                texttest.setText(str);
	                // Reposting from inside run keeps the tick going every second until
	                // removeCallbacks drops it.
	                handler.postDelayed(this, 1000);
	            }
	        };
	        handler.postDelayed(runnable, 1000);// 打开定时器，执行操作
	    }

	    @Override
	    protected void onStart() {
	        super.onStart();
	        // onCreate has already posted the runnable before onStart runs, so removing it first
	        // keeps a single pending copy instead of two ticks per second.
	        handler.removeCallbacks(runnable);
	        handler.postDelayed(runnable, 1000);
	    }

	    @Override
	    protected void onStop() {
	        super.onStop();
	        handler.removeCallbacks(runnable);
	    }

}
