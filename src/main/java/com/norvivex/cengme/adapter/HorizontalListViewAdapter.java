/*
 * Shows category titles for a horizontal strip. The row whose position equals the static
 * MoreTask.select_item is drawn in Systemcolors and every other row in dark gray. To move the
 * highlight, a caller changes select_item and then calls notifyDataSetChanged so the visible rows
 * repaint.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.MoreTask;
import com.norvivex.cengme.entity.MoreTaskUser;

import java.util.List;

/**
 * 更多任务顶部横向的分类标签，选中的一项 (MoreTask.select_item) 高亮
 */
public class HorizontalListViewAdapter extends BaseAdapter {
	private Context context;
	private List<MoreTaskUser> typelist;

	public HorizontalListViewAdapter(Context context, List<MoreTaskUser> typelist) {
		this.context = context;
		this.typelist = typelist;
	}

	@Override
	public int getCount() {
		return typelist.size();
	}

	@Override
	public Object getItem(int position) {
		return typelist.get(position);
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
			// Passing the parent with false applies the parent's layout params without attaching
			// the view, since the list attaches it itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_horizontallistviewadapter, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(typelist.get(position).getTitle());
		// Both branches set a colour, so a recycled row never keeps the highlight of the position
		// it showed before.
		if (position == MoreTask.select_item) {
			holder.title.setTextColor(context.getResources().getColor(R.color.Systemcolors));
		} else {
			holder.title.setTextColor(context.getResources().getColor(R.color.darkgray));
		}
		return convertView;
	}

	class ViewHolder {
		TextView title;//分类名
	}
}
