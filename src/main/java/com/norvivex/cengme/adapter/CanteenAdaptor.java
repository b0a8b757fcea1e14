/*
 * Lists canteens with an optional search filter. canteenList is the full list and data is the
 * visible subset that every adapter method reads. filter rebuilds data from the names that contain
 * the text and remembers that text. getView highlights the text in green and writes the canteen ID
 * into the tab view for the caller to read.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.entity.Canteens;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择食堂的列表，txv_tab 里放食堂 ID 供 ChooseCanteenActivity 读取
 */
public class CanteenAdaptor extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Canteens> canteenList;
	private List<Canteens> data;
	private String canteenSecTxt;

	public CanteenAdaptor(Context ctx, List<Canteens> canteenList) {
		mInflater = LayoutInflater.from(ctx);
		this.canteenList = canteenList;
		data = new ArrayList<Canteens>();
		// 加载失败时传进来的是 null
		if (canteenList != null) {
			data.addAll(canteenList);
		}
	}

	public void filter(String text) {
		// Empty text matches every name, since any string contains the empty string.
		canteenSecTxt = text;
		data.clear();
		if (canteenList != null) {
			for (Canteens canteen : canteenList) {
				if (canteen.getName().contains(text)) {
					data.add(canteen);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Canteens getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item id is 0, so rows are told apart by position or by the ID in the tab view.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.selectitem, null);
			holder = new ViewHolder();
			holder.tvTab = (TextView) convertView.findViewById(R.id.txv_tab);
			holder.rlytContent = (RelativeLayout) convertView.findViewById(R.id.rlyt_content);
			holder.tvItem = (TextView) convertView.findViewById(R.id.txv_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String name = data.get(position).getName();
		// Highlighting is skipped when the search text is null or empty.
		if (canteenSecTxt != null && !canteenSecTxt.equals("")) {
			// 高亮搜索的文字
			SpannableString msp = new SpannableString(name);
			// Every row in data contains the text, so indexOf finds it. For example, name 第一食堂
			// with text 一 is coloured from index 1 to 2.
			int start = name.indexOf(canteenSecTxt);
			msp.setSpan(new ForegroundColorSpan(Color.GREEN), start, start + canteenSecTxt.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tvItem.setText(msp);
		} else {
			holder.tvItem.setText(name);
		}
		holder.tvTab.setText(String.valueOf(data.get(position).getID()));
		return convertView;
	}

	public final class ViewHolder {
		public TextView tvTab;
		public TextView tvItem;
		public RelativeLayout rlytContent;
	}
}
