/*
 * Adapter that can put one header view at position 0, ahead of the data list, shifting data
 * positions by one. getItemViewType marks the header, onCreateViewHolder wraps it in a plain
 * holder, and onBindViewHolder skips it and passes subclasses the data index. Under a
 * GridLayoutManager the header spans the full row.
 */
package com.norvivex.cengme.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加一个头部 View 的 RecyclerView 适配器，子类只管数据项
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_NORMAL = 1;

	private List<T> mDatas = new ArrayList<T>();
	private View mHeaderView;

	public void setHeaderView(View headerView) {
		mHeaderView = headerView;
		// The header becomes adapter position 0, so it is announced as an insertion there.
		notifyItemInserted(0);
	}

	public void addDatas(List<T> datas) {
		// Appends to the held list and refreshes every row.
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		if (mHeaderView != null && position == 0) {
			return TYPE_HEADER;
		}
		return TYPE_NORMAL;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (mHeaderView != null && viewType == TYPE_HEADER) {
			return new Holder(mHeaderView);
		}
		return onCreate(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (getItemViewType(position) == TYPE_HEADER) {
			return;
		}
		// With a header and three items, positions 1 to 3 map to data indexes 0 to 2.
		int pos = mHeaderView == null ? position : position - 1;
		onBind(viewHolder, pos, mDatas.get(pos));
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// 网格布局时头部占满一行
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		// Only takes effect if the layout manager is set before the adapter is attached.
		if (manager instanceof GridLayoutManager) {
			final GridLayoutManager gridManager = (GridLayoutManager) manager;
			gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return getItemViewType(position) == TYPE_HEADER ? gridManager.getSpanCount() : 1;
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
	}

	public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

	public abstract void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, T data);

	private static class Holder extends RecyclerView.ViewHolder {
		public Holder(View itemView) {
			super(itemView);
		}
	}
}
