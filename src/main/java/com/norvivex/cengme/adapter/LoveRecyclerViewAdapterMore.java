/*
 * Shows a header grid followed by rows. The header is a nested RecyclerView with a two-column
 * GridLayoutManager driven by a LoveRecyclerViewAdapter, and this adapter's own rows come from
 * morelist2. Because the nested adapter turns the first user of its list into its own header, the
 * first entry of cengmeuserlist appears above the grid and the rest fill it. Outer rows mirror
 * LoveRecyclerViewAdapter's rows but load pictures at 200 by 200.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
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
import com.norvivex.cengme.utils.BaseRecyclerAdapter;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.StringTransform;

import java.util.List;

/**
 * 更多展现：头部为双列网格，其后为更多用户列表
 */
public class LoveRecyclerViewAdapterMore extends
		BaseRecyclerAdapter<CengMeUser> {

	private LayoutInflater mInflater;
	private Context context;
	List<CengMeUser> cengmeuserlist, morelist2;

	@SuppressWarnings("deprecation")
	public LoveRecyclerViewAdapterMore(Context context,
			List<CengMeUser> cengmeuserlist, List<CengMeUser> morelist2) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		// cengmeuserlist goes only to the nested header adapter; morelist2 alone becomes this
		// adapter's row data.
		inithead(cengmeuserlist);
		addDatas(morelist2);

	}

	private void inithead(List<CengMeUser> cengmeuserlist) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.more_love_rectcleview, null);
		RecyclerView moreRecyclerView = (RecyclerView) view
				.findViewById(R.id.id__more_recyclerview);
		moreRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
		// A fresh LoveRecyclerViewAdapter is created each time this header is built, so its header
		// and rows reflect cengmeuserlist as passed at construction.
		LoveRecyclerViewAdapter adapter = new LoveRecyclerViewAdapter(context,
				cengmeuserlist);
		moreRecyclerView.setAdapter(adapter);
		setHeaderView(view);
	}

	@Override
	public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
		View view = mInflater
				.inflate(R.layout.loverecycleviewitem, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		// An alpha of 150 out of 255 leaves each row's background partly transparent.
		viewHolder.mRelativeLayout.getBackground().setAlpha(150);
		return viewHolder;
	}

	@Override
	public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition,
			final CengMeUser data) {
		// Only holders from onCreate are filled; the nested-grid header is not rebound here.
		if (viewHolder instanceof ViewHolder) {
			PicassoImageHead.PicassoImage(context,
					StringTransform.Transform(data.getHeadPicPath()), 200, 200,
					R.drawable.hp_img_defult).into(
					((ViewHolder) viewHolder).mImg);
			((ViewHolder) viewHolder).mTxt.setText("收到情书："
					+ data.getLoveletteeNum());
			((ViewHolder) viewHolder).mImg
					.setClickListener(new ClickImageView.ClickListener() {
						@Override
						public void onClick() {
							Intent intent = new Intent(context,
									PersonalActivity.class);
							intent.putExtra("phone", data.getGuestPhone());
							// These are the same extras LoveRecyclerViewAdapter sends, so
							// PersonalActivity receives identical keys from either list.
							intent.putExtra("id", data.getID() + "");
							intent.putExtra("isqingshuwang", 1);
							context.startActivity(intent);
						}
					});
		}
	}

	/**
	 * Holds the row's views, found once in onCreate, for reuse in onBind.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		private RelativeLayout rl_recycle;
		public ClickImageView mImg; // 图片
		public TextView mTxt;
		public RelativeLayout mRelativeLayout; // 修改半透明度

		public ViewHolder(View itemview) {
			super(itemview);
			rl_recycle = (RelativeLayout) itemview
					.findViewById(R.id.rl_recycle);
			mImg = (ClickImageView) itemview.findViewById(R.id.loveking);
			mTxt = (TextView) itemview.findViewById(R.id.letternum);
			mRelativeLayout = (RelativeLayout) itemview.findViewById(R.id.buju);
		}
	}

	/**
	 * Sizes the layout to a square 27.36% of the screen width, rounded: a 720-pixel-wide screen
	 * gives 196.992 + 0.5, truncated to 197.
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
