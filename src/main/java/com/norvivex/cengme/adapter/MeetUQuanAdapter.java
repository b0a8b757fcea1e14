/*
 * Binds a list of MessageMore posts to rows of a list view, one inflated row layout per post.
 * getView reuses a row through a ViewHolder kept as the view's tag, then copies into it the post's
 * author name, school, avatar, text, time, like and reply counts, badge and a one-reply preview.
 * Picture paths held in one comma-separated string field feed a nine-grid image view through an
 * inline adapter that loads each path with Picasso. Post and reply timestamps go through mystring,
 * which rewrites an English month-day-year clock string into a Chinese date and drops the seconds.
 * setArr swaps the list, but nothing here calls notifyDataSetChanged, so the caller must refresh
 * the view.
 */
package com.norvivex.cengme.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.ScratchableLatex.NineGridImageView;
import com.norvivex.cengme.utils.ScratchableLatex.NineGridImageViewAdapter;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.util.ArrayList;
import java.util.List;

public class MeetUQuanAdapter extends BaseAdapter {

	/**
	 * Built once from the constructor's context and reused for every row inflation.
	 */
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * The caller's list is stored by reference, and getCount, getItem and getView read it at call
	 * time.
	 */
	private ArrayList<MessageMore> arr;

	public ArrayList<MessageMore> getArr() {
		return arr;
	}

	/**
	 * Replaces only the list reference; the new data appears after the caller makes the view
	 * redraw.
	 */
	public void setArr(ArrayList<MessageMore> arr) {
		this.arr = arr;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param arr
	 */
	public MeetUQuanAdapter(Context context, ArrayList<MessageMore> arr) {
		this.context = context;
		this.arr = arr;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// 返回总的数据条数
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		return arr.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an item's id changes when items before it are inserted
		// or removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means no recycled row is available, so a fresh row is inflated and
		// every child is looked up once and kept in a ViewHolder tag; later reuses skip
		// findViewById.
		if (convertView == null) {
			// With a null parent, the root element's layout_* attributes are not resolved against
			// a parent at inflation, which is why the InflateParams lint warning is suppressed.
			convertView = mInflater.inflate(R.layout.meetuquanitem, null);
			holder = new ViewHolder();
			// 获取控件对象
			holder.username = (TextView) convertView
					.findViewById(R.id.username);
			holder.useraddress = (TextView) convertView
					.findViewById(R.id.useraddress);
			holder.usertouxiang = (ImageView) convertView
					.findViewById(R.id.usertouxiang);
			holder.zhengwen = (TextView) convertView.findViewById(R.id.zhengwen);
			holder.gv_images = (NineGridImageView) convertView.findViewById(R.id.ngl_images);
			holder.usertime = (TextView) convertView.findViewById(R.id.usertime);
			holder.zangshu = (LinearLayout) convertView.findViewById(R.id.zangshu);
			holder.meet_goodnum = (TextView) convertView.findViewById(R.id.meet_goodnum);
			holder.meet_pinlun = (AutoSizeTextView) convertView.findViewById(R.id.meet_pinlun);
			holder.zhuanfa = (ImageView) convertView.findViewById(R.id.zhuanfa);

			holder.vip = (ImageView) convertView.findViewById(R.id.vip);
			holder.meet_text = (TextView) convertView.findViewById(R.id.meet_text);
			holder.meet_name = (TextView) convertView.findViewById(R.id.meet_name);
			holder.meet_head = (PolygonImageView) convertView.findViewById(R.id.meet_head);
			holder.pinglun_time = (AutoSizeTextView) convertView.findViewById(R.id.pinglun_time);
			holder.meet_lin = (LinearLayout) convertView.findViewById(R.id.meet_lin);
			holder.meet_image = (ImageView) convertView.findViewById(R.id.meet_image);
			
			holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			
			holder.huifuneirong = (TextView) convertView.findViewById(R.id.huifuneirong);
			holder.huifuname = (TextView) convertView.findViewById(R.id.huifuname);
			holder.huifuhead = (PolygonImageView) convertView.findViewById(R.id.huifuhead);
			holder.huifuLinearLayout = (LinearLayout) convertView.findViewById(R.id.huifuLinearLayout);

			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}
		// 设置TextView显示的内容，即我们存放在动态数组中的数据
		if(arr.get(position).getNickName() != null){
			holder.username.setText(arr.get(position).getNickName());
		}
		if(arr.get(position).getSenderSchooName() != null){
			holder.useraddress.setText("来自["+ arr.get(position).getSenderSchooName()+"]");
		}
		if(arr.get(position).getHeadPicPath() != null){
			// The avatar path is appended to a fixed upload-folder URL, and the placeholder shows
			// until Picasso finishes loading.
			Picasso.with(context).load("http://img.host.example:8004/UploadFiles/"+arr.get(position).getHeadPicPath())
			.placeholder(R.drawable.cengme_touxiang).into(holder.usertouxiang);
		}
		if(arr.get(position).getContents() != null){
			holder.zhengwen.setText(arr.get(position).getContents());
		}
		
		if(arr.get(position).getAddtime() != null){
			// Addtime must have the layout mystring expects, otherwise the call throws.
			holder.usertime.setText(mystring(arr.get(position).getAddtime()));
		}
		
		// A new list on each bind, so no two rows share the same path list.
		final ArrayList<String> picpath = new ArrayList<String>();
		// Pictures are shown only when the field is non-null, non-empty and not equal to a fixed
		// placeholder text; any other case hides the grid.
		if(arr.get(position).getBackupString1() != null && arr.get(position).getBackupString1().length() > 0 && !arr.get(position).getBackupString1().equals("我没有上传图片啦")){
			holder.gv_images.setVisibility(View.VISIBLE);
			// A value without commas is one path. With commas, the first piece is skipped and the
			// rest are kept, so "a,b,c" yields [b, c] and ",x" yields [x].
			if(!arr.get(position).getBackupString1().contains(",")){
				picpath.add(arr.get(position).getBackupString1());
			}else{
				String [] piconly = arr.get(position).getBackupString1().split(",");
				for(int i = 1; i < piconly.length;i++){
					picpath.add(piconly[i]);
				}
			}

			// A fresh grid adapter on every bind; each cell loads its path scaled and
			// center-cropped to 250 by 250 in RGB_565, which uses two bytes per pixel instead of
			// four.
			NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
				@Override
				protected void onDisplayImage(Context context, ImageView imageView, String s) {
					// A new tag object per request, so each image load carries its own tag.
					Object obj = new Object();
					Picasso.with(context).load("http://img.host.example:8004/UploadFiles/"+s).placeholder
					(R.drawable.default_image).resize(250, 250).centerCrop().config(Bitmap.Config.RGB_565)
					.tag(obj).into(imageView);
				}

				@Override
				protected ImageView generateImageView(Context context) {
					return super.generateImageView(context);
				}

				@Override
				protected void onItemImageClick(Context context, int index, List<String> list) {
					Toast.makeText(context, "image position is " + index, Toast.LENGTH_SHORT).show();
				}
			};

			holder.gv_images.setImagesData(picpath);		
			holder.gv_images.setAdapter(mAdapter);			

		}else{
			holder.gv_images.setVisibility(View.GONE);
		}

		
		// The counts are made into strings first because TextView.setText(int) would treat the
		// number as a string resource id.
		holder.meet_goodnum.setText(arr.get(position).getGoodNum()+"");
		holder.meet_pinlun.setText(arr.get(position).getReplyCount()+"");	
		
		// Only a value of 1 shows the verified badge; any other value shows the default one.
		if(arr.get(position).getStudentCardIsChecked() == 1){
			holder.vip.setBackgroundResource(R.drawable.authentication_id);
		}else{
			holder.vip.setBackgroundResource(R.drawable.cm_vs);
		}
		
		
		holder.zhuanfa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtils.showToastX(context, "我要转发");
			}
		});	
		
		// A reply count of zero hides the reply preview row and its icon; any other value shows
		// and fills them.
		if(arr.get(position).getPinlunumber() == 0){
			holder.meet_lin.setVisibility(View.GONE);
			holder.meet_image.setVisibility(View.GONE);
		}else{
			holder.meet_lin.setVisibility(View.VISIBLE);
			holder.meet_image.setVisibility(View.VISIBLE);
			
			if(arr.get(position).getContentsHuifu() != null){
				// Replies longer than 10 characters are cut to the first 9, since the end index of
				// subSequence is exclusive: an 11-character reply shows 9 characters, and a
				// 10-character one shows in full.
				if(arr.get(position).getContentsHuifu().length() > 10){
					holder.meet_text.setText(arr.get(position).getContentsHuifu().subSequence(0, 9));
				}else{
					holder.meet_text.setText(arr.get(position).getContentsHuifu());
				}
			}
			
			if(arr.get(position).getNickNameHuifu() != null){
				holder.meet_name.setText(arr.get(position).getNickNameHuifu()+"：");
			}
			

			if(arr.get(position).getPinglun_time() != null){
				
			holder.pinglun_time.setText(mystring(arr.get(position).getPinglun_time()));
			}
			
			if(arr.get(position).getHeadPicPathHuifu() != null){
				
				PicassoImageHead.PicassoImage(context, arr.get(position).getHeadPicPathHuifu())
				.into(holder.meet_head);
			}
			
		}
		
		// The delete button is visible on every row, and tapping it only shows a toast.
		holder.delete.setVisibility(View.VISIBLE);
		
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "删除帖子", Toast.LENGTH_SHORT).show();
			}
		});
				
		return convertView;
	}
	
	/**
	 * Reformats a timestamp of the form "Mon D, YYYY H:MM:SS AM". Commas are removed and spaces
	 * become full-width commas, so one split gives five pieces: month, day, year, clock and AM/PM.
	 * These are rejoined as year+年, month, day+日, AM/PM and clock. AM/PM and the month
	 * abbreviations are then replaced with Chinese words, and cutting at the colons keeps only
	 * hour and minute. So "Mar 5, YYYY 3:04:05 PM" becomes "YYYY年3月5日 下午 3:04". Input with fewer
	 * than five pieces, or with no colon, throws ArrayIndexOutOfBoundsException.
	 */
	private String mystring(String time){
		 StringBuffer strbf = new StringBuffer();
		String noComma = time.replaceAll(",", "");
		String noSpace = noComma.replaceAll(" ", "，");
		String [] tx = noSpace.split("，");
			strbf.append(tx[2]+"年").append(tx[0]).append(tx[1]+"日").append(" ").append(tx[4]).append(" ").append(tx[3]);
		String duress = strbf.toString().replaceAll("AM", "上午").replaceAll("PM", "下午")
				.replaceAll("Feb","2月").replaceAll("Mar","3月").replaceAll("Apr","4月")
				.replaceAll("May","5月").replaceAll("Jun","6月").replaceAll("Jul","7月")
				.replaceAll("Aug","8月").replaceAll("Sep","9月").replaceAll("Nov","11月")
				.replaceAll("Oct","10月").replaceAll("Dec","12月").replaceAll("Jan","1月");
			String [] ww = duress.split(":");
			String strfinal = ww[0]+":"+ww[1];
		return strfinal;
	}

	/**
	 * Holds a row's child views so getView can rebind a recycled row without looking them up
	 * again.
	 */
	public final class ViewHolder {
		public TextView username;
		public TextView useraddress;
		
		public TextView zhengwen;
		public ImageView usertouxiang;
		public NineGridImageView gv_images;
		public LinearLayout zangshu;
		public TextView meet_goodnum;
		public AutoSizeTextView meet_pinlun;
		public TextView usertime;
		public ImageView zhuanfa;
		
		public ImageView vip;
		public TextView meet_text;
		public TextView meet_name;
		public PolygonImageView meet_head;
		public AutoSizeTextView pinglun_time;
		public LinearLayout meet_lin;
		public ImageView meet_image;
		
		public ImageView delete;
		
		public TextView huifuneirong,huifuname;
		public PolygonImageView huifuhead;
		public LinearLayout huifuLinearLayout;
	}
}
