/*
 * Grid adapter that shows one polygon-shaped head image per path in the given list. Each image is
 * loaded through PicassoImageHead at 40 by 40 with a default head drawable, and cells are recycled
 * through a ViewHolder.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norvivex.cengme.R;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.util.List;

/**
 * 兼职详情里"已联系"的用户头像网格
 */
public class CengJobEatDetailsGridAdapter extends BaseAdapter {
	private Context context;
	private List<String> heads;//头像路径

	public CengJobEatDetailsGridAdapter(Context context, List<String> heads) {
		this.context = context;
		// The list is kept by reference, and its size is the cell count.
		this.heads = heads;
	}

	@Override
	public int getCount() {
		return heads.size();
	}

	@Override
	public Object getItem(int position) {
		return heads.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cengjobeatdetailsgridadapter, parent, false);
			holder.head = (PolygonImageView) convertView.findViewById(R.id.head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind starts a new load into the possibly recycled view.
		PicassoImageHead.PicassoImage(context, heads.get(position), 40, 40, R.drawable.cengme_touxiang).into(holder.head);
		return convertView;
	}

	class ViewHolder {
		PolygonImageView head;
	}
}
