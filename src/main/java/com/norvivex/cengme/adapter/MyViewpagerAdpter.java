/*
 * Adds nothing to MeetViewPagerAdpter and passes the fragment manager, fragments and titles
 * straight to it.
 */
package com.norvivex.cengme.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 个人主页的 viewpager 适配器，与 MeetViewPagerAdpter 相同
 */
public class MyViewpagerAdpter extends MeetViewPagerAdpter {

	public MyViewpagerAdpter(FragmentManager fm, ArrayList<Fragment> fragmentList, ArrayList<String> titleList) {
		super(fm, fragmentList, titleList);
	}
}
