/*
 * Pages through the shared selection list Bimp.tempSelectBitmapPhoto and lets the user remove the
 * current image. The pager adapter reads that list directly, so a removal followed by
 * notifyDataSetChanged redraws the pages. The activity registers itself in PublicWay.activityList.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.utils.Bimp;
import com.norvivex.cengme.utils.PublicWay;

/**
 * 选图插件：预览已选的图片，可删除
 */
public class GalleryActivityPhoto extends BaseActivity {

	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.galleryactivityphoto);
		PublicWay.activityList.add(this);
		pager = (ViewPager) findViewById(R.id.galleryactivityphoto_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return Bimp.tempSelectBitmapPhoto.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager rebuild all pages after notifyDataSetChanged, so
				// pages shift after a deletion instead of keeping old bitmaps.
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(container.getContext());
				imageView.setImageBitmap(Bimp.tempSelectBitmapPhoto.get(position).getBitmap());
				container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	// 删除当前这张，并通知 ShowAllPhotoPhoto 刷新
	public void delete(View v) {
		if (Bimp.tempSelectBitmapPhoto.isEmpty()) {
			return;
		}
		// Removes the image at the pager's current index. With three images and index 1 showing,
		// the image that was at index 2 moves into index 1.
		Bimp.tempSelectBitmapPhoto.remove(pager.getCurrentItem());
		sendBroadcast(new Intent("data.broadcast.action"));
		// Closes once the last image is removed, since there is nothing left to page through.
		if (Bimp.tempSelectBitmapPhoto.isEmpty()) {
			finish();
		} else {
			pager.getAdapter().notifyDataSetChanged();
		}
	}
}
