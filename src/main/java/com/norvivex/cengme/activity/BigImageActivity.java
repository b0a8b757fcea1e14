/*
 * Shows a swipeable gallery of the images passed in the intent extra arr. onCreate builds one
 * ImageView per GetImgEntity and starts a Picasso load of the upload path plus the entity's url,
 * with a default placeholder. The inner adapter then serves these prebuilt views by position. The
 * page-change callbacks are registered but left empty.
 */
package com.norvivex.cengme.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.GetImgEntity;

import java.util.ArrayList;
import java.util.List;

public class BigImageActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private ViewPager viewpager;
	private List<ImageView> imageViewList;
	private ArrayList<GetImgEntity> arrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.activity_bigimageview);
		AutoSizeTextView textView = (AutoSizeTextView) findViewById(R.id.title_name);
		textView.setText("查看");
		viewpager = (ViewPager) findViewById(R.id.viewpage);
		viewpager.setOnPageChangeListener(this);
		arrayList = (ArrayList<GetImgEntity>) getIntent().getSerializableExtra(
				"arr");
		imageViewList = new ArrayList<ImageView>();
		// All views are created up front, one per entity, so the number of live views equals the
		// list length.
		for (GetImgEntity imgEntity : arrayList) {
			ImageView imageView = new ImageView(this);
			Picasso.with(this).load("http://www.appserver.example:8004/UploadFiles/" + imgEntity.getUrl())
					.placeholder(R.drawable.hp_img_defult).into(imageView);
			imageViewList.add(imageView);
		}
		ViewPagerAdapter adapter = new ViewPagerAdapter();
		viewpager.setAdapter(adapter);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	/**
	 * Hands out the views built in onCreate instead of creating them for each page.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself as the page key, so comparing by identity
			// matches it.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view only from the container; it stays in the list and is added again if
			// the page comes back.
			container.removeView(imageViewList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(imageViewList.get(position));
			return imageViewList.get(position);
		}

	}
}
