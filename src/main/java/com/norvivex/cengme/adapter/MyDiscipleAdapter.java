/*
 * Lists disciple users, each row showing an avatar, name, phone number and gold amount. The
 * caller's list is used by reference. Row views are recycled through a holder kept in the tag, so
 * each call only rebinds the four views.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.entity.MyDiscipleUser;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.util.ArrayList;

/**
 * 我的徒弟列表：头像、名字、手机号、金币
 */
public class MyDiscipleAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MyDiscipleUser> arr;

	public MyDiscipleAdapter(Context context, ArrayList<MyDiscipleUser> arr) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mydiscipleadapter, parent, false);
			holder.head = (PolygonImageView) convertView.findViewById(R.id.head);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.gold = (TextView) convertView.findViewById(R.id.gold);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyDiscipleUser user = arr.get(position);
		// Loads the avatar at 50 by 50, with cengme_touxiang as the default image.
		PicassoImageHead.PicassoImage(context, user.getHeadPicPath(), 50, 50, R.drawable.cengme_touxiang).into(holder.head);
		holder.name.setText(user.getName());
		holder.phone.setText(user.getGuestPhone());
		// The amount is followed by 金币. For example, 120 gives "120金币".
		holder.gold.setText(user.getGoldNum() + "金币");
		return convertView;
	}

	class ViewHolder {
		PolygonImageView head;//头像
		TextView name;//名字
		TextView phone;//手机号
		TextView gold;//金币数
	}
}
