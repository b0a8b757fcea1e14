/*
 * Fills task_item rows of a RecyclerView from Data entries: an image, two titles, two groups of
 * three content texts and a clickable text_id. onBindViewHolder first makes all six content views
 * visible, then hides each group whose three texts are all empty strings. Clicks on text_id are
 * passed, with the row position, to the OnItemClickListener given through setOnItemClickListener.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.entity.Data;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RecyclerViewHolder> {
	private List<Data> mDatas;// 装载数据的列表
	private Context mContext;// 上下文
	/**
	 * Created once from the constructor's context and reused for every row.
	 */
	private LayoutInflater inflater;

	public RecyclerAdapter(Context context, List<Data> datas) {
		mContext = context;
		mDatas = datas;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Receives text_id clicks; it stays null until setOnItemClickListener is called.
	 */
	private OnItemClickListener mOnItemClickListener;// 点击事件

	// Item中的展示模板的创建它里面保存的布局视图有RecyclerViewHolder持有，以便于复用
	@Override
	public RecyclerViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		// 连接每个Item的布局，这个布局可以在xml中创建
		View view = inflater.inflate(R.layout.task_item,
				parent, false);
		// The holder's constructor looks up every child view once.
		RecyclerViewHolder holder = new RecyclerViewHolder(view);

		return holder;
	}

	// 将数据绑定到Item的视图上
	@Override
	public void onBindViewHolder(final RecyclerViewHolder holder,
			final int position) {
		// The image field holds a drawable resource id as text; Integer.valueOf parses it, so a
		// non-numeric value throws NumberFormatException.
		holder.imageView.setBackgroundResource(Integer.valueOf(mDatas.get(position)
				.getItem_image()));
		holder.title_text.setText(mDatas.get(position).getTitle_text());
		holder.title2_text.setText(mDatas.get(position)
				.getTitle2_text());
		// Visibility is reset first because a recycled holder may still have groups hidden by an
		// earlier item.
		holder.front_content_text.setVisibility(View.VISIBLE);
		holder.content_text.setVisibility(View.VISIBLE);
		holder.back_content_text.setVisibility(View.VISIBLE);
		holder.front2_content_text.setVisibility(View.VISIBLE);
		holder.content2_text.setVisibility(View.VISIBLE);
		holder.back2_content_text.setVisibility(View.VISIBLE);
		// The checks use "".equals, so only the empty string counts as empty and a null text
		// counts as content. Here all six are empty, so both groups are hidden.
		if ("".equals(mDatas.get(position).getFront_content_text())
				&& "".equals(mDatas.get(position).getContent_text())
				&& "".equals(mDatas.get(position).getBack_content_text())
				&& "".equals(mDatas.get(position).getFront2_content_text())
				&& "".equals(mDatas.get(position).getContent2_text())
				&& "".equals(mDatas.get(position).getBack2_content_text())) {
			holder.front_content_text.setVisibility(View.GONE);
			holder.content_text.setVisibility(View.GONE);
			holder.back_content_text.setVisibility(View.GONE);
			holder.front2_content_text.setVisibility(View.GONE);
			holder.content2_text.setVisibility(View.GONE);
			holder.back2_content_text.setVisibility(View.GONE);
		} else if ("".equals(mDatas.get(position).getFront_content_text())
				&& "".equals(mDatas.get(position).getContent_text())
				&& "".equals(mDatas.get(position).getBack_content_text())) {
			// The first group is empty and the second has text, so only the second group is shown.
			holder.front_content_text.setVisibility(View.GONE);
			holder.content_text.setVisibility(View.GONE);
			holder.back_content_text.setVisibility(View.GONE);
			holder.front2_content_text.setText(mDatas.get(position)
					.getFront2_content_text());
			holder.content2_text.setText(mDatas.get(position)
					.getContent2_text());
			holder.back2_content_text.setText(mDatas.get(position)
					.getBack2_content_text());
		} else if ("".equals(mDatas.get(position).getFront2_content_text())
				&& "".equals(mDatas.get(position).getContent2_text())
				&& "".equals(mDatas.get(position).getBack2_content_text())) {
			// The second group is empty and the first has text, so only the first group is shown.
			holder.front_content_text.setText(mDatas.get(position)
					.getFront_content_text());
			holder.content_text.setText(mDatas.get(position)
					.getContent_text());
			holder.back_content_text.setText(mDatas.get(position)
					.getBack_content_text());
			holder.front2_content_text.setVisibility(View.GONE);
			holder.content2_text.setVisibility(View.GONE);
			holder.back2_content_text.setVisibility(View.GONE);
		} else {
			// Both groups have some text, so all six views are filled; an empty text inside a
			// shown group is set as blank rather than hidden.
			holder.front_content_text.setText(mDatas.get(position)
					.getFront_content_text());
			holder.content_text.setText(mDatas.get(position)
					.getContent_text());
			holder.back_content_text.setText(mDatas.get(position)
					.getBack_content_text());
			holder.front2_content_text.setText(mDatas.get(position)
					.getFront2_content_text());
			holder.content2_text.setText(mDatas.get(position)
					.getContent2_text());
			holder.back2_content_text.setText(mDatas.get(position)
					.getBack2_content_text());
		}

		holder.text_id.setText(mDatas.get(position).getText_id());

		// text_id的点击事件回调
		holder.text_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The position is captured at bind time; a fresh listener is set on every bind, so
				// the value matches the item bound last.
				mOnItemClickListener.onClick(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		// Follows the size of the list passed to the constructor, which is kept by reference.
		return mDatas.size();// 定制条目的长度
	}

	public void setOnItemClickListener(OnItemClickListener li) {
		mOnItemClickListener = li;
	}

	/**
	 * This adapter calls only onClick; onLongClick has no caller here.
	 */
	public interface OnItemClickListener {
		void onClick(int position);

		void onLongClick(int position);
	}

	// 创建RecyclerViewHolder，在RecyclerViewHolder中找到ID
	class RecyclerViewHolder extends RecyclerView.ViewHolder {
		TextView title_text;
		TextView title2_text;
		TextView front_content_text;
		TextView content_text;
		TextView back_content_text;
		TextView text_id;
		ImageView imageView;
		TextView front2_content_text;
		TextView content2_text;
		TextView back2_content_text;

		/**
		 * Resolves the task_item child views by id so binding never repeats the lookups.
		 */
		public RecyclerViewHolder(View view) {
			super(view);
			title_text = (TextView) view
					.findViewById(R.id.title_text);
			title2_text = (TextView) view
					.findViewById(R.id.title2_text);
			front_content_text = (TextView) view
					.findViewById(R.id.front_content_text);
			content_text = (TextView) view
					.findViewById(R.id.content_text);
			back_content_text = (TextView) view
					.findViewById(R.id.back_content_text);
			text_id = (TextView) view
					.findViewById(R.id.text_id);
			imageView = (ImageView) view
					.findViewById(R.id.item_image);
			front2_content_text = (TextView) view
					.findViewById(R.id.front2_content_text);
			content2_text = (TextView) view
					.findViewById(R.id.content2_text);
			back2_content_text = (TextView) view
					.findViewById(R.id.back2_content_text);
		}
	}
}
