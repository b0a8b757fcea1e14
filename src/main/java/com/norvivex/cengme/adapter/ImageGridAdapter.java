/*
 * Backs a grid of chosen images. An ImageInfo flagged isAddButton is drawn as a plus icon instead
 * of a file. setList swaps in the caller's list. deleteItem removes one entry and re-adds a single
 * add cell when none remains and the grid is below max. Other entries are loaded from their local
 * file path with Picasso, center-cropped to 200 by 200.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.entity.ImageInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 发帖时已选图片的九宫格，最后一格可以是"添加"按钮 (isAddButton)
 */
public class ImageGridAdapter extends BaseAdapter {
	private Context context;
	private int max;//最多可选张数
	/**
	 * Starts empty so the grid can draw before setList is called.
	 */
	private ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();

	public ImageGridAdapter(Context context, int max) {
		this.context = context;
		this.max = max;
	}

	public void setList(ArrayList<ImageInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * 删除一张图片，不满 max 张时补上"添加"按钮
	 */
	public void deleteItem(int position) {
		list.remove(position);
		// Checks the whole list for an add cell, so a second one is never appended.
		boolean hasAdd = false;
		for (ImageInfo info : list) {
			if (info.isAddButton()) {
				hasAdd = true;
			}
		}
		// For example, with max 9 and 9 images and no add cell, deleting one leaves 8 images. The
		// add cell is then appended and the count is 9 again.
		if (!hasAdd && list.size() < max) {
			ImageInfo item = new ImageInfo();
			item.setAddButton(true);
			list.add(item);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_imagegridadapter, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageInfo info = list.get(position);
		if (info.isAddButton()) {
			// Cancels any pending file load for this reused ImageView, so a late load cannot
			// overwrite the plus icon.
			Picasso.with(context).cancelRequest(holder.image);
			holder.image.setImageResource(android.R.drawable.ic_input_add);
		} else {
			Picasso.with(context).load(new File(info.getSource_image()))
					.resize(200, 200).centerCrop()
					.placeholder(R.drawable.default_image)
					.into(holder.image);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView image;
	}
}
