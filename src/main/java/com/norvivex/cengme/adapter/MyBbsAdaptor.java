/*
 * Adapts a list of Foodie posts for a list view, reusing rows through a ViewHolder stored as each
 * row's tag. Each row shows the comment count, the formatted end time, the message cut to ten
 * characters and a registration count. Every row gets the same avatar, loaded from the one
 * headpath given to the constructor. setmyList swaps the backing list.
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

public class MyBbsAdaptor extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<Foodie> myList;
	
	/**
	 * One picture path shared by all rows; it is appended to a fixed server base address when each
	 * row is bound.
	 */
	private String headpath;
	

	public List<Foodie> getmyList() {
		return myList;
	}

	public void setmyList(List<Foodie> myList) {
		this.myList=myList;
	}

	public MyBbsAdaptor(Context ctx, List<Foodie> myList,String headpath2) {
		mInflater = LayoutInflater.from(ctx);
		this.myList=myList;
		this.headpath=headpath2;
	}

	@Override
	public int getCount() {
		return myList != null ? myList.size():0;
	}

	/**
	 * Item lookup is not used here: every position maps to a null item and an ID of 0.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are inflated only when no recycled view is given; otherwise the holder is read back
		// from the tag.
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.sy_invatation_list_itemnew, null);
			holder = new ViewHolder();
			holder.plx = (TextView) convertView.findViewById(R.id.plx);
			holder.dateTv = (TextView) convertView.findViewById(R.id.dateTv);
			holder.treatMessageTv = (TextView) convertView.findViewById(R.id.treatMessageTv);
			holder.NowNum = (TextView) convertView.findViewById(R.id.numcount);
			holder.touxiangxxx=(RoundImageView) convertView.findViewById(R.id.touxiangxxx);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder) convertView.getTag();
		}
		holder.plx.setText("评论："+myList.get(position).getNowNum());
		// Built for every row; because caching is on in memory and on disk, rows with the same
		// avatar address are usually served from cache.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.default_face)
		.cacheInMemory()
		.cacheOnDisc().build();
		ImageLoader.getInstance().displayImage("http://203.0.113.7:8001/"+headpath, holder.touxiangxxx,options);
		// The end time is turned into a string by concatenation before DateTime.datetimes formats
		// it.
		holder.dateTv.setText(DateTime.datetimes(""+myList.get(position).getEndTime()));
		holder.treatMessageTv.setText(myList.get(position).getTreatMessage().toString());
		// Length is measured after trimming: a 15-character message shows its first 10 characters
		// plus "...", and a message of exactly 10 is shown whole.
		if (myList.get(position).getTreatMessage().toString().trim().length()>10) {
			holder.treatMessageTv.setText(myList.get(position).getTreatMessage().toString().trim().subSequence(0, 10)+"...");
		}else {
			holder.treatMessageTv.setText(myList.get(position).getTreatMessage().toString().trim());
		}
		// A wait count equal to the literal string "null" is shown as zero sign-ups.
		if (myList.get(position).getRegistrationNumWait().equals("null")) {
			holder.NowNum.setText("已有"+"0"+"人报名");
		}else {
			holder.NowNum.setText("已有"+myList.get(position).getRegistrationNumWait()+"人报名");
		}
		return convertView;
	}

	public final class ViewHolder{
		public TextView dateTv;
		public TextView treatMessageTv;
		public TextView NowNum;
		public RoundImageView touxiangxxx;
		public TextView plx;
	}
}
