/*
 * Full-screen, zoomable pager over a post's images, built from the uri, uri2 and index extras. The
 * parsed list feeds a PagerAdapter that loads each page with Picasso into a PhotoView, and the
 * pager opens at index.
 */
package com.norvivex.cengme.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.norvivex.cengme.R;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.utils.PicassoImageHead;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看帖子大图：uri 点中的图，uri2 帖子的全部图片，index 点中的位置
 */
public class ShowImageView extends BaseActivity {

	private List<String> pics = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.showimageview);
		String uri = getIntent().getStringExtra("uri");
		String uri2 = getIntent().getStringExtra("uri2");
		int index = getIntent().getIntExtra("index", 0);
		// 与列表的拆法一致：一张时就是路径本身，多张时逗号分隔且第一段不是图片
		if (uri2 == null || uri2.length() == 0) {
			pics.add(uri);
			index = 0;
		} else if (!uri2.contains(",")) {
			pics.add(uri2);
		} else {
			String[] piconly = uri2.split(",");
			for (int i = 1; i < piconly.length; i++) {
				pics.add(piconly[i]);
			}
		}
		ViewPager pager = (ViewPager) findViewById(R.id.showimageview_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pics.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				PhotoView photoView = new PhotoView(container.getContext());
				PicassoImageHead.PicassoImage(container.getContext(), pics.get(position), R.drawable.hp_img_defult).into(photoView);
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return photoView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Opens on the page of the image that was tapped.
		pager.setCurrentItem(index);
	}
}
