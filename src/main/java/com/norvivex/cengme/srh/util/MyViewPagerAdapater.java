/*
 * PagerAdapter over a list of prebuilt views. Each page's view is its own key object:
 * instantiateItem adds the view at that position to the container and returns it, and destroyItem
 * removes it again. The list is kept by reference, so a caller that changes it must call
 * notifyDataSetChanged.
 */
package com.norvivex.cengme.srh.util;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 轮播图的适配器，每页是一个 View
 */
public class MyViewPagerAdapater extends PagerAdapter {
	private ArrayList<View> views;

	public MyViewPagerAdapater(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
