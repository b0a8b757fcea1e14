/*
 * Shows a titled screen whose list holds five hard-coded entries with only names set, displayed
 * through TheListOfAdapter in the order they are added.
 */
package com.norvivex.cengme.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.TheListOfAdapter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;

import java.util.ArrayList;

public class TheListOfActivity extends BaseActivity {

	private ArrayList<TheListOfUser> arr;
	private ListView listview;
	private TheListOfAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.thelistof);
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.activity_title_all);
		AutoSizeTextView title = (AutoSizeTextView) layout.findViewById(R.id.title_name);
		title.setText("列表");
		
		// Each entry reuses the variable ld but is a new object, so the five adds give five
		// distinct rows.
		arr = new ArrayList<TheListOfUser>();
		TheListOfUser ld = new TheListOfUser();
		ld.setName("大明");
		arr.add(ld);
		
		 ld = new TheListOfUser();
		ld.setName("阿斯顿");
		arr.add(ld);
		 ld = new TheListOfUser();
		ld.setName("213");
		arr.add(ld);
		 ld = new TheListOfUser();
		ld.setName("的方式");
		arr.add(ld);
		 ld = new TheListOfUser();
		ld.setName("事实上");
		arr.add(ld);
		
		listview = (ListView) findViewById(R.id.listview);
		adapter = new TheListOfAdapter(this,arr);
		listview.setAdapter(adapter);
	}
}
