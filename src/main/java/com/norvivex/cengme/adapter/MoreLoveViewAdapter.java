/*
 * A RecyclerView adapter that shows one tile per CengMeUser: the user's head picture, loaded at
 * 200 by 200 with a fallback drawable, and a label with the number of letters received. Tapping
 * the picture starts PersonalActivity with the user's phone, the id as a string, and the flag
 * isqingshuwang set to 1. Every holder comes from one item layout, and its background is made
 * partly transparent when the holder is created.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.StringTransform;

import java.util.List;

public class MoreLoveViewAdapter extends RecyclerView.Adapter<MoreLoveViewAdapter.ViewHolder>{
    
	private LayoutInflater mInflater;
	private Context context;
    private List<CengMeUser> cengmeuserlist;


	public MoreLoveViewAdapter(Context context, List<CengMeUser> cengmeuserlist) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.cengmeuserlist = cengmeuserlist;
	}
	
	@Override
	public int getItemCount() {
		return cengmeuserlist.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = mInflater.inflate(R.layout.loverecycleviewitem, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(v);
		 // Alpha 150 of 255 leaves the background about 59% opaque; it is set once per created
		 // holder, so recycled holders keep it.
		 viewHolder.mRelativeLayout.getBackground().setAlpha(150);    //0~255透明度值
		return viewHolder;
	}

	/**
	 * Makes the layout a square whose side is 27.36% of the screen width, rounded to the nearest
	 * pixel: a 1080-pixel-wide screen gives (int)(295.488 + 0.5) = 295.
	 */
	private void measure(RelativeLayout rl) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        android.view.ViewGroup.LayoutParams relayoutParams = rl.getLayoutParams();
        relayoutParams.width = (int) (width*0.2736f+0.5f);
        relayoutParams.height =(int) (width*0.2736f+0.5f);

        rl.setLayoutParams(relayoutParams);
    }

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		 
		PicassoImageHead.PicassoImage(context,StringTransform.Transform(cengmeuserlist.get(position).getHeadPicPath()),
				 200, 200,R.drawable.cengme_touxiang1).into(viewHolder.mImg);
		 viewHolder.mTxt.setText("收到情书："+cengmeuserlist.get(position).getLoveletteeNum());

		 viewHolder.mImg.setClickListener(new ClickImageView.ClickListener() {
			@Override
			public void onClick() {
				// The list is read when the click happens, at the position captured when the row
				// was bound.
				Intent intent = new Intent(context,PersonalActivity.class);
				intent.putExtra("phone", cengmeuserlist.get(position).getGuestPhone());
				// Concatenating with an empty string makes the id extra a String whatever type
				// getID returns.
				intent.putExtra("id",""+cengmeuserlist.get(position).getID());
				intent.putExtra("isqingshuwang",1);
				context.startActivity(intent);
			}
		});
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

        public ClickImageView mImg;
		public TextView mTxt;
		private RelativeLayout rl_recycle;
		public RelativeLayout mRelativeLayout;
		/**
		 * Each child is found once here, when RecyclerView creates the holder, and reused on every
		 * later bind.
		 */
		public ViewHolder(View itemview) {
			super(itemview);	
			rl_recycle = (RelativeLayout) itemview.findViewById(R.id.rl_recycle);
			mImg =(ClickImageView) itemview.findViewById(R.id.loveking);
			mTxt =(TextView) itemview.findViewById(R.id.letternum);
			mRelativeLayout = (RelativeLayout)itemview.findViewById(R.id.buju);	
		}
	}
}
