/*
 * Adapter base for swipe-to-reveal rows that keeps at most one ZSwipeItem open. New rows get one
 * shared listener, and when an item starts opening, the one that was open before is closed.
 * Subclasses supply the row view, the id of its ZSwipeItem and the data binding.
 */
package com.norvivex.cengme.leftslidedelete;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 侧滑删除列表的适配器：子类给出条目布局、ZSwipeItem 的 id 和数据填充，
 * 同一时间只打开一个条目（Mode.Single）
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {
	private ZSwipeItem openItem;// 当前打开的条目

	/** 条目布局里 ZSwipeItem 的 id */
	public abstract int getSwipeLayoutResourceId(int position);

	/** 新建条目布局 */
	public abstract View generateView(int position, ViewGroup parent);

	/** 填充数据 */
	public abstract void fillValues(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = generateView(position, parent);
			ZSwipeItem item = (ZSwipeItem) view.findViewById(getSwipeLayoutResourceId(position));
			if (item != null) {
				// The listener is added only when the view is first created; adding it again on
				// reuse would register it twice on the same item.
				item.addSwipeListener(singleListener);
			}
		} else {
			// 复用的条目先合上
			ZSwipeItem item = (ZSwipeItem) view.findViewById(getSwipeLayoutResourceId(position));
			if (item != null) {
				// Reused rows snap closed without animation, so a recycled open row does not
				// appear open for another position.
				item.close(false);
			}
		}
		fillValues(position, view);
		return view;
	}

	private SwipeListener singleListener = new SimpleSwipeListener() {
		@Override
		public void onStartOpen(ZSwipeItem layout) {
			if (openItem != null && openItem != layout) {
				openItem.close();
			}
			// Tracks the item that opened most recently; onClose clears it only when that same
			// item closes.
			openItem = layout;
		}

		@Override
		public void onClose(ZSwipeItem layout) {
			if (openItem == layout) {
				openItem = null;
			}
		}
	};
}
