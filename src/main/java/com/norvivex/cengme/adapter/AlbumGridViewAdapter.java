/*
 * Grid adapter over a list of image items that marks the items also found in the selected list.
 * Each cell's toggle stores its position as a tag and gets a listener. That listener reports the
 * position, the checked state and the cell's check-mark button to one outside OnItemClickListener.
 * The adapter never changes either list, so the listener must update selectedDataList for the mark
 * to survive a redraw.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.norvivex.cengme.R;
import com.norvivex.cengme.utils.ImageItem;

import java.util.ArrayList;

/**
 * 相册里所有图片的网格，每格一个 ToggleButton 用来选中，选中时显示 chooseBt (对勾)
 */
public class AlbumGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ImageItem> dataList;
	private ArrayList<ImageItem> selectedDataList;
	private OnItemClickListener mOnItemClickListener;

	public AlbumGridViewAdapter(Context c, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList) {
		mContext = c;
		this.dataList = dataList;
		// Both lists are kept by reference, so the caller's changes appear after
		// notifyDataSetChanged.
		this.selectedDataList = selectedDataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_albumgridviewadapter, parent, false);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
			viewHolder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
			viewHolder.choosetoggle = (Button) convertView.findViewById(R.id.choosedbt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ImageItem item = dataList.get(position);
		viewHolder.imageView.setImageBitmap(item.getBitmap());
		// The position is tagged again on each bind because recycled cells move to new positions.
		viewHolder.toggleButton.setTag(position);
		// A new listener on each bind ties it to this cell's check-mark button.
		viewHolder.toggleButton.setOnClickListener(new ToggleClickListener(viewHolder.choosetoggle));
		// The toggle and check mark are set on every bind so a recycled cell does not keep the
		// previous item's state; contains relies on ImageItem equality.
		if (selectedDataList.contains(item)) {
			viewHolder.toggleButton.setChecked(true);
			viewHolder.choosetoggle.setVisibility(View.VISIBLE);
		} else {
			viewHolder.toggleButton.setChecked(false);
			viewHolder.choosetoggle.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		ToggleButton toggleButton;
		Button choosetoggle;
	}

	private class ToggleClickListener implements View.OnClickListener {
		Button chooseBt;

		ToggleClickListener(Button choosebt) {
			chooseBt = choosebt;
		}

		@Override
		public void onClick(View view) {
			ToggleButton toggleButton = (ToggleButton) view;
			int position = (Integer) toggleButton.getTag();
			// With no listener registered, a tap only flips the toggle and leaves the mark and the
			// lists unchanged.
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(toggleButton, position, toggleButton.isChecked(), chooseBt);
			}
		}
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	public interface OnItemClickListener {
		void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
	}
}
