/*
 * Shows a plain list of names taken from TheListOfUser items, one TextView per row. The list is
 * held by reference, so a caller that changes it must call notifyDataSetChanged. Recycled rows
 * keep their holder in the tag and only have their text reset.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.TheListOfUser;

import java.util.ArrayList;

/**
 * 列表页面的适配器
 */
public class TheListOfAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TheListOfUser> arr;

	public TheListOfAdapter(Context context, ArrayList<TheListOfUser> arr) {
		this.context = context;
		this.arr = arr;
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read directly.
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		return arr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_thelistofadapter, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(arr.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView name;//名称
	}
}
