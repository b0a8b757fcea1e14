/*
 * Lists tutorial entries by title, filling the single text1 view of each row from
 * TheNewSchoolData.getTitle. The caller's list is used by reference. Row views are recycled
 * through a holder stored in the view's tag.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.entity.TheNewSchoolData;

import java.util.ArrayList;

/**
 * 新手学堂的条目列表，点击后由 TheNewSchool 读 text1 作为标题
 */
public class TheNewSchoolAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TheNewSchoolData> arr;

	public TheNewSchoolAdapter(Context context, ArrayList<TheNewSchoolData> arr) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_thenewschooladapter, parent, false);
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text1.setText(arr.get(position).getTitle());
		return convertView;
	}

	class ViewHolder {
		TextView text1;//标题
	}
}
