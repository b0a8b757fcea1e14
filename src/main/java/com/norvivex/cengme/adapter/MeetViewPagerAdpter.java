/*
 * Feeds a ViewPager with fragments from one caller list and tab titles from a parallel list at the
 * same positions. The page count comes from the fragment list alone, so titleList needs an entry
 * for every fragment position.
 */
package com.norvivex.cengme.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 带标签标题的 viewpager 适配器（TabLayout 联动）
 */
public class MeetViewPagerAdpter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragmentList;
	private ArrayList<String> titleList;

	public MeetViewPagerAdpter(FragmentManager fm, ArrayList<Fragment> fragmentList, ArrayList<String> titleList) {
		super(fm);
		this.fragmentList = fragmentList;
		this.titleList = titleList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titleList.get(position);
	}
}
