/*
 * Lists users, each row showing the guest's name and avatar plus a button that opens ChatActivity
 * for that guest. Rows are recycled through a Holder kept in each view's tag.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.ChatActivity;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.srh.util.RoundImageView;

import java.util.List;

public class ReportAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Guest entries backing the rows; a null list gives an empty list view.
	 */
	private List<CengMeUser> Totast;
	private Context ctx;

	public ReportAdapter(Context ctx, List<CengMeUser> totast) {
		this.ctx = ctx;
		mInflater = LayoutInflater.from(ctx);
		Totast = totast;
	}

	@Override
	public int getCount() {
		return Totast != null ? Totast.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId both return the position itself, not the user object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Holder holder;
		// A new row is inflated only when no recycled view is offered; otherwise its stored Holder
		// is reused.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.baoming_yoyo, null);
			holder = new Holder();
			holder.sliding_sy_touxiang = (RoundImageView) convertView
					.findViewById(R.id.sliding_sy_touxiang);
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			holder.chather = (Button) convertView.findViewById(R.id.chather);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.text1.setText(Totast.get(position).getGuestName());

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_face)// 图片在加载时显示的图片
				.cacheInMemory().cacheOnDisc()// 本地缓存
				.build();

		// The avatar path is appended to the server base; the default face is shown while loading,
		// and images are cached in memory and on disk.
		ImageLoader.getInstance().displayImage("http://203.0.113.1:8001/"+Totast.get(position).getHeadPicPath(),
				holder.sliding_sy_touxiang, options);
		// The listener is replaced on every bind with the final position, so a recycled row opens
		// chat for the guest it currently shows, passing the guest's phone as userId.
		holder.chather.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ctx.startActivity(new Intent(ctx, ChatActivity.class)
				.putExtra("userId", Totast.get(position).getGuestPhone()));
			}
		});
		
		return convertView;
	}

	public class Holder {
		private RoundImageView sliding_sy_touxiang;
		private TextView text1;
		private Button chather;

	}

}
