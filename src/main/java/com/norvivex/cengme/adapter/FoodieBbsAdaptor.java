/*
 * Lists invitation cards from a caller-supplied list of Foodie items. Each row shows an avatar,
 * name, sex badge, treat type label, message, deadline, address and counts. The list is held by
 * reference, so changes made by the caller show after notifyDataSetChanged. Avatars load through
 * Universal Image Loader with one shared set of display options.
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
import com.norvivex.cengme.utils.DateTime;

import java.util.List;

/**
 * 所在学校的邀请卡列表
 */
public class FoodieBbsAdaptor extends BaseAdapter {

	/**
	 * Indexed by the treat type code: 0 我请客, 1 我蹭吃, 2 求请客, 3 AA.
	 */
	private static final String[] TREAT_TYPES = { "我请客", "我蹭吃", "求请客", "AA" };

	private LayoutInflater mInflater;
	private List<Foodie> foodieList;
	private DisplayImageOptions options;

	public FoodieBbsAdaptor(Context ctx, List<Foodie> foodieList) {
		mInflater = LayoutInflater.from(ctx);
		this.foodieList = foodieList;
		// A stub face shows while an avatar loads. Loaded avatars are cached in memory and on
		// disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_face)
				.cacheInMemory()
				.cacheOnDisc().build();
	}

	@Override
	public int getCount() {
		// A null list counts as an empty list.
		return foodieList != null ? foodieList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return foodieList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_foodiebbsadaptor, null);
			holder = new ViewHolder();
			holder.head = (RoundImageView) convertView.findViewById(R.id.head);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.sex = (TextView) convertView.findViewById(R.id.sex);
			holder.treatType = (TextView) convertView.findViewById(R.id.treatType);
			holder.treatMessage = (TextView) convertView.findViewById(R.id.treatMessage);
			holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Foodie foodie = foodieList.get(position);
		// The avatar path from the item is appended to a fixed server prefix to form the full
		// image URL.
		ImageLoader.getInstance().displayImage("http://203.0.113.10:8001/" + foodie.getHeaderPicPath(), holder.head, options);
		holder.name.setText(foodie.getName());
		holder.sex.setText(foodie.getSex());
		// Only the exact string "男" picks the boys background. Any other value, null included,
		// gets the girls background.
		if ("男".equals(foodie.getSex())) {
			holder.sex.setBackgroundResource(R.drawable.sexboys);
		} else {
			holder.sex.setBackgroundResource(R.drawable.sexgirls);
		}
		// Codes outside 0 to 3 show an empty label instead of indexing past the array. For
		// example, 4 or -1 gives "".
		if (foodie.getTreatType() >= 0 && foodie.getTreatType() < TREAT_TYPES.length) {
			holder.treatType.setText(TREAT_TYPES[foodie.getTreatType()]);
		} else {
			holder.treatType.setText("");
		}
		holder.treatMessage.setText(foodie.getTreatMessage());
		holder.endTime.setText(DateTime.datetimes(foodie.getEndTime()));
		holder.address.setText(foodie.getAddress());
		// Both counts are joined into one line. For example, 3 sign-ups and 5 comments give
		// "已有3人报名  评论：5".
		holder.num.setText("已有" + foodie.getRegistrationNumWait() + "人报名  评论：" + foodie.getNowNum());
		return convertView;
	}

	public final class ViewHolder {
		public RoundImageView head;//头像
		public TextView name;//名字
		public TextView sex;//性别
		public TextView treatType;//进餐类型
		public TextView treatMessage;//帖子信息
		public TextView endTime;//报名截止日期
		public TextView address;//地址
		public TextView num;//报名、评论人数
	}
}
