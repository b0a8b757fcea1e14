/*
 * Adapter for a comment list of Foodie items that shows each commenter's head, name and text.
 * Heads are loaded through Universal Image Loader with memory and disk caching and a default face
 * stub. Each head URL is a fixed server address joined with the item's relative head path.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvivex.cengme.R;
import com.norvivex.cengme.entity.Foodie;
import com.norvivex.cengme.srh.util.RoundImageView;

import java.util.List;

/**
 * 邀请卡详情页的评论列表
 */
public class CommentAdaptor extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Foodie> comList;
	private DisplayImageOptions options;

	public CommentAdaptor(Context ctx, List<Foodie> comList) {
		mInflater = LayoutInflater.from(ctx);
		this.comList = comList;
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_face)
				.cacheInMemory()
				.cacheOnDisc().build();
	}

	@Override
	public int getCount() {
		// A null list shows no rows instead of failing.
		return comList != null ? comList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_commentadaptor, null);
			holder = new ViewHolder();
			holder.head = (RoundImageView) convertView.findViewById(R.id.head);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.comment = (TextView) convertView.findViewById(R.id.comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Foodie com = comList.get(position);
		holder.name.setText(com.getName());
		holder.comment.setText(com.getTreatCommentMessage());
		// Head paths are relative: a path of a/b.jpg loads from the server root followed by
		// a/b.jpg.
		ImageLoader.getInstance().displayImage("http://203.0.113.1:8001/" + com.getHeaderPicPath(), holder.head, options);
		return convertView;
	}

	public final class ViewHolder {
		public RoundImageView head;//评论人头像
		public TextView name;//评论人名字
		public TextView comment;//评论内容
	}
}
