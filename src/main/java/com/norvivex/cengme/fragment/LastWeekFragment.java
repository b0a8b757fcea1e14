/*
 * Shows, in a ViewPager, only those discount entries from the constructor's list whose name ends
 * in "1". Each onCreateView inflates the layout, rebuilds the filtered list from scratch and hands
 * it to a new adapter built with the value 1 and the flag true. The pager is also published
 * through a static field so other code can reach it.
 */
package com.norvivex.cengme.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.NewVolumediscountsAdaptor;
import com.norvivex.cengme.entity.Volumediscounts;

import java.util.ArrayList;
import java.util.List;

public class LastWeekFragment extends Fragment{
	/**
	 * Static, so every onCreateView overwrites it and it holds whichever pager was created last.
	 */
	public static ViewPager sy_viewpager;
	private NewVolumediscountsAdaptor newVolumediscountsAdaptor;
	private List<Volumediscounts> Toatl = new ArrayList<Volumediscounts>();
	private List<Volumediscounts> merchantsList = null;
	public LastWeekFragment() {
		this.merchantsList = new ArrayList<Volumediscounts>();
	}
	public LastWeekFragment(List<Volumediscounts> merchantsList) {
		this.merchantsList = merchantsList;
	}
	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View my_fragment=inflater.inflate(R.layout.activity_new_ceng_product_hui, null);
		sy_viewpager=(ViewPager) my_fragment.findViewById(R.id.viewpager);
		// Cleared first so a recreated view does not add the same entries a second time.
		Toatl.clear();
		if (merchantsList != null)
		for (Volumediscounts volumediscounts : merchantsList) {
			// Only the last character is compared, so a name must have at least one character;
			// "Pack1" and "Pack11" match, "Pack12" does not.
			if (volumediscounts.getName().substring(volumediscounts.getName().length()-1, 
					volumediscounts.getName().length()).equals("1")) {
				Toatl.add(volumediscounts);
			}
		}
		newVolumediscountsAdaptor=new NewVolumediscountsAdaptor(getActivity(),Toatl,1,true);
		sy_viewpager.setAdapter(newVolumediscountsAdaptor);
		return my_fragment;
	}
}
