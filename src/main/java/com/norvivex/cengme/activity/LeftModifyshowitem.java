/*
 * Shows a list of pictures one at a time in a single image view, paged by horizontal swipes.
 * onCreate reads picture paths from the "picmuch" extra and loads every bitmap on a background
 * thread. It then hands the finished list to arr on the UI thread and shows the picture at nowX.
 * The swipe callbacks move nowX within the list's bounds and redraw.
 */
package com.norvivex.cengme.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvivex.cengme.R;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.srh.util.GestureListener;
import com.norvivex.cengme.utils.CenMeSharedStore;

import java.util.ArrayList;

public class LeftModifyshowitem extends Activity {

	private CengMeUser user;
	private ImageView btn_toggle_menu;
	private ImageView imagx;
	private TextView delect;
	private int nowX = 0;
	/**
	 * Empty until loading finishes, so a swipe before then fails both bounds checks and changes
	 * nothing.
	 */
	private ArrayList<Bitmap> arr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_showimage);
		Bundle extras = getIntent().getExtras();
		ArrayList<String> xx = extras.getStringArrayList("picmuch");
		user = (CengMeUser) CenMeSharedStore.getObject(this,
				"cengmeetuserinfo");
		btn_toggle_menu = (ImageView) findViewById(R.id.btn_toggle_menu);
		btn_toggle_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		imagx = (ImageView) findViewById(R.id.imagx);
		imagx.setLongClickable(true);
		imagx.setOnTouchListener(new MyGestureListener(this));
		delect = (TextView) findViewById(R.id.delect);
		delect.setVisibility(View.GONE);
		arr = new ArrayList<Bitmap>();
		// 图片在后台线程下载，下完再交给界面
		new Thread(new Runnable() {
			public void run() {
				// Filled privately and published with one assignment on the UI thread, so the
				// swipe handlers never see a half-filled list.
				final ArrayList<Bitmap> loaded = new ArrayList<Bitmap>();
				for (int j = 0; j < xx.size(); j++) {
					Bitmap btm2 = ImageLoader.getInstance().loadImageSync(
							"http://203.0.113.10:8001/" + xx.get(j));
					loaded.add(btm2);
				}
				runOnUiThread(new Runnable() {
					public void run() {
						arr = loaded;
						imagx.setImageBitmap(arr.get(nowX));
					}
				});
			}
		}).start();

	}

	// 自定义手势
	private class MyGestureListener extends GestureListener {
		public MyGestureListener(Context context) {
			super(context);
		}

		@Override
		public boolean left() {
			// Advances only when a later picture exists; with 3 pictures, nowX 1 passes (1 <= 1)
			// and becomes 2, while 2 stops.
			if (nowX <= arr.size() - 2) {
				nowX++;
				imagx.setImageBitmap(arr.get(nowX));
				Log.i("iii", nowX + "");
				Log.i("iii", "size" + arr.size());
			}
			return super.left();
		}

		@Override
		public boolean right() {
			// Steps back only when not already on the first picture.
			if (nowX >= 1) {

				nowX--;
				imagx.setImageBitmap(arr.get(nowX));
				Log.i("iii", nowX + "");
				Log.i("iii", "size" + arr.size());
			}
			return super.right();
		}
	}
}
