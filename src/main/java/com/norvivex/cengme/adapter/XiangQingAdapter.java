/*
 * Serves ViewPager pages straight from a caller-supplied fragment list, with position i giving the
 * i-th fragment and no page titles.
 */
package com.norvivex.cengme.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 详情页 viewpager 的适配器
 */
public class XiangQingAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public XiangQingAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
