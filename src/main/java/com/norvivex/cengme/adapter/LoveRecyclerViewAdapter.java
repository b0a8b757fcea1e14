/*
 * Shows a list of users with the first user as a separate header view and the rest as rows of a
 * BaseRecyclerAdapter. The constructor splits the list, inithead builds and registers the header,
 * and onCreate and onBind build and fill each row. Header and rows alike show the head picture and
 * the received-letter count. Clicking either picture opens PersonalActivity with the user's phone,
 * id and isqingshuwang set to 1.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.PersonalActivity;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.srh.util.ClickImageView;
import com.norvivex.cengme.utils.BaseRecyclerAdapter;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.StringTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一个用户显示为头部，其余用户作为列表项
 */
public class LoveRecyclerViewAdapter extends BaseRecyclerAdapter<CengMeUser> {

	private LayoutInflater mInflater;
	private Context context;
	@SuppressWarnings("deprecation")
	public LoveRecyclerViewAdapter(Context context, List<CengMeUser> cengmeuserlist) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		Log.d("aaa", "头"+cengmeuserlist.size());
		// With users A, B and C, A becomes the header and B and C become rows; an empty list sets
		// no header and adds no rows.
		if(cengmeuserlist.size()>0){
			inithead(cengmeuserlist.get(0));
		}
		List<CengMeUser> cengmeuserlist2=new ArrayList<CengMeUser>();
		cengmeuserlist2.clear();
		for (int i = 0; i < cengmeuserlist.size(); i++) {
			if(i>0){
				cengmeuserlist2.add(cengmeuserlist.get(i));
			}
		}
		addDatas(cengmeuserlist2);
	}
	private void inithead(final CengMeUser data)  {
		// Inflated without a parent because it is attached through setHeaderView rather than by a
		// RecyclerView layout pass.
		View view = LayoutInflater.from(context).inflate(R.layout.loverecycleviewitemhead, null);
		ClickImageView head = (ClickImageView) view.findViewById(R.id.loveking);
		PicassoImageHead.PicassoImage(context,StringTransform.Transform(data.getHeadPicPath()),
				R.drawable.img_default_part_time).into(head);
		RelativeLayout mRelativeLayout = (RelativeLayout) view.findViewById(R.id.buju);
		// An alpha of 150 out of 255 leaves the header's background partly transparent, the same
		// as on each row in onCreate.
		mRelativeLayout.getBackground().setAlpha(150);
		TextView letternum = (TextView) view.findViewById(R.id.letternum);
		letternum.setText("收到情书：" + data.getLoveletteeNum()); 
		head.setClickListener(new ClickImageView.ClickListener() {
			@Override
			public void onClick() {
				Intent intent = new Intent(context,PersonalActivity.class);
				intent.putExtra("phone", data.getGuestPhone());
				// id is converted to a String by appending an empty string, while isqingshuwang
				// goes in as an int extra.
				intent.putExtra("id", data.getID()+ "");
				intent.putExtra("isqingshuwang", 1);
				context.startActivity(intent);
			}
		});
		setHeaderView(view);
	}
	@Override
	public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.loverecycleviewitem, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.mRelativeLayout.getBackground().setAlpha(150);
		return viewHolder;
	}

	@Override
	public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition,
			final CengMeUser data) {
		// Only holders created by onCreate are filled here; the header view built once in inithead
		// is not rebound.
		if (viewHolder instanceof ViewHolder) {
			 // The picture is resized to 270 by 250 with hp_img_defult as the placeholder.
			 PicassoImageHead.PicassoImage(context,StringTransform.Transform(data.getHeadPicPath())
					 ,270,250,R.drawable.hp_img_defult).into(((ViewHolder) viewHolder).mImg);
			((ViewHolder) viewHolder).mTxt.setText("收到情书：" + data.getLoveletteeNum());
			((ViewHolder) viewHolder).mImg.setClickListener(new ClickImageView.ClickListener() {
				@Override
				public void onClick() {
					Intent intent = new Intent(context,PersonalActivity.class);
					intent.putExtra("phone", data.getGuestPhone());
					intent.putExtra("id", data.getID()+ "");
					intent.putExtra("isqingshuwang", 1);
					context.startActivity(intent);
				}
			});
		}
	}

	/**
	 * Holds the row's views, found once in onCreate, so onBind does not search the layout again.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		private RelativeLayout rl_recycle;
		public ClickImageView mImg; // 图片
		public TextView mTxt;
		public RelativeLayout mRelativeLayout; //修改半透明度

		public ViewHolder(View itemview) {
			super(itemview);
			rl_recycle = (RelativeLayout) itemview.findViewById(R.id.rl_recycle);
			mImg = (ClickImageView) itemview.findViewById(R.id.loveking);
			mTxt = (TextView) itemview.findViewById(R.id.letternum);
			mRelativeLayout=(RelativeLayout) itemview.findViewById(R.id.buju);
		}
	}

	/**
	 * Sizes the layout to a square 27.36% of the screen width, rounded: a 1080-pixel-wide screen
	 * gives 295.488 + 0.5, truncated to 295 for both width and height.
	 */
	@SuppressWarnings("deprecation")
	private void measure(RelativeLayout rl) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int height = windowManager.getDefaultDisplay().getHeight();
		int width = windowManager.getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams linearParams = rl
				.getLayoutParams();
		linearParams.width = (int) (width * 0.2736f + 0.5f);
		linearParams.height = (int) (width * 0.2736f + 0.5f);
		rl.setLayoutParams(linearParams);
	}

}
