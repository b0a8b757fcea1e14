/*
 * Binds a list of MoreTaskUser records to list rows that show a picture, coin value, title and
 * read count, and offers a share popup for each row. Each row's share button calls popWindow,
 * which rebuilds the popup and the share link from that row's title, picture, link and ID plus the
 * signed-in user's ID; getView then shows the popup at the bottom of the list. The popup's four
 * platform buttons hand the link to AllShare, and its last button opens SayALittleActivity
 * instead. The popup and the link are kept in fields, so both reflect the most recently tapped
 * row.
 */
package com.norvivex.cengme.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.SayALittleActivity;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.MoreTaskUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.Share.AllShare;
import com.norvivex.cengme.utils.StringTransform;

import java.util.List;

public class MoreTaskAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing list, held by reference and not copied; getCount and getItem read it directly.
	 */
	private List<MoreTaskUser> arr;
	/**
	 * Signed-in user, read once from shared storage at construction, so later changes to the
	 * stored user are not seen here; its ID goes into each share link.
	 */
	private CengMeUser mCengMeUser;
	/**
	 * Rebuilt by popWindow on every share tap, and shown by getView's click handler right after it
	 * is built.
	 */
	private PopupWindow pop2;
	/**
	 * Share link for the current popup; the platform listeners read this field at click time
	 * rather than capturing a copy.
	 */
	String LinkUrl;
	public MoreTaskAdapter(Context context, List<MoreTaskUser> arr) {
		this.context=context;
		this.arr=arr;
		mCengMeUser=(CengMeUser) CenMeSharedStore.getObject(context, "cengmeetuserinfo");
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.moretaskitem, parent, false);
			holder.imageview=(ImageView) convertView.findViewById(R.id.imageview);
			holder.threejinbi=(AutoSizeTextView) convertView.findViewById(R.id.threejinbi);
			holder.tv_content=(AutoSizeTextView) convertView.findViewById(R.id.tv_content);
			holder.tv_readNum=(AutoSizeTextView) convertView.findViewById(R.id.tv_readNum);
			holder.btnfengxiang=(Button) convertView.findViewById(R.id.btnfengxiang);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.threejinbi.setText(arr.get(position).getValue()+"金币");
		PicassoImageHead.PicassoImage(context, StringTransform.Transform(arr.get(position).getPicUrl()), R.drawable.img_default_part_time).into(holder.imageview);
		holder.tv_content.setText(arr.get(position).getTitle()+"");
		holder.tv_readNum.setText("阅读："+arr.get(position).getOrderNum());
		// A new listener is set on each bind so that the captured position matches the row now
		// shown.
		holder.btnfengxiang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//分享
				popWindow(arr.get(position).getTitle(),arr.get(position).getPicUrl(),arr.get(position).getLinkUrl(),
						"http://www.sample-host.example:8004/UpLoadFiles/"+StringTransform.Transform(arr.get(position).getPicUrl()),arr.get(position).getID(),mCengMeUser.getID());
				// Anchored to the list with BOTTOM gravity and zero offsets, so the full-width
				// popup sits at the bottom of the window.
				pop2.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
				
			}
		});
		return convertView;
	}
	/**
	 * Builds a fresh popup for one item. image is the full picture address used by the platform
	 * shares, PicUrl is the raw path sent to the in-app repost, and newsId and userId are appended
	 * to the share link.
	 */
	public void popWindow(final String Title,final String PicUrl,final String LinkUrl2,final String image,final int newsId,final int userId){
    	 // Appending "1" and comparing to "1" is true only for an empty LinkUrl2; a null one
    	 // becomes "null1" and takes the else branch. Empty links fall back to the server's news
    	 // page, with nid and uid as query parameters.
    	 if ((LinkUrl2+"1").equals("1")) {
    		 LinkUrl = "http://www.sample-host.example:8004/shownews2.aspx?nid="+newsId+"&uid="+userId;
    	 	}else{
    		 // The parameters are appended with no separator, so a supplied link must already end
    		 // where a query parameter can start, such as after "?" or "&".
    		 LinkUrl = LinkUrl2+"nid="+newsId+"&uid="+userId;
    	 	}
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        pop2 = new PopupWindow(context);
        View view = mLayoutInflater.inflate(R.layout.puplayout, null);
        pop2.setWidth(LayoutParams.MATCH_PARENT);
        pop2.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable, together with focusable and outside-touchable, lets a tap outside
        // the popup dismiss it.
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        pop2.setContentView(view);
        pop2.setAnimationStyle(R.style.mypopwindow_anim_style);
        AutoSizeTextView wxjingbi = (AutoSizeTextView) view.findViewById(R.id.wxjingbi);
        AutoSizeTextView wxpengyoujb = (AutoSizeTextView) view.findViewById(R.id.wxpengyoujb);
        AutoSizeTextView wbjingbi = (AutoSizeTextView) view.findViewById(R.id.wbjingbi);
        AutoSizeTextView qqkjjingbi = (AutoSizeTextView) view.findViewById(R.id.qqkjjingbi);
        // The coin labels beside each platform are hidden in this popup.
        wxjingbi.setVisibility(View.GONE);
        wxpengyoujb.setVisibility(View.GONE);
        wbjingbi.setVisibility(View.GONE);
        qqkjjingbi.setVisibility(View.GONE);
        final ImageView bt1 = (ImageView) view.findViewById(R.id.weixin);
        final ImageView bt2 = (ImageView) view.findViewById(R.id.pengyouquan);
        final ImageView bt3 = (ImageView) view.findViewById(R.id.weibo);
        final ImageView bt4 = (ImageView) view.findViewById(R.id.koukoukongjian);
        final AutoSizeTextView bt5 = (AutoSizeTextView) view.findViewById(R.id.quxiao);
        // The layout's cancel view is relabelled and reused as the in-app repost button.
        bt5.setText("转发到蜜坛");
        // A tap on any part of the content that no child handles closes the popup.
        view.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	pop2.dismiss();
            }
        });
        // Each platform button closes the popup first, then starts the share through AllShare. The
        // item title is used as both title and text, and the link is whatever LinkUrl holds at the
        // moment of the tap.
        bt1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop2.dismiss();
				new AllShare((Activity) context, "",Title, image , LinkUrl, Title, AllShare.WEIXIN);
				
			}
		});
        bt2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop2.dismiss();
				new AllShare((Activity) context, "",Title, image , LinkUrl, Title, AllShare.WEIXIN_CIRCLE);
				
			}
		});
        bt3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop2.dismiss();
				new AllShare((Activity) context, "",Title, image , LinkUrl, Title, AllShare.SINA);
				
			}
		});
        bt4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop2.dismiss();
				new AllShare((Activity) context, "",Title, image , LinkUrl, Title, AllShare.QZONE);
				
			}
		});
        // Opens SayALittleActivity in web mode. PicUrl here is prefixed with the server root,
        // without the upload folder or the StringTransform used for the shared image.
        bt5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop2.dismiss();
				boolean isweb = true;
				Intent intent = new Intent();
				intent.putExtra("Title", Title);
				intent.putExtra("isweb", isweb);
				intent.putExtra("PicUrl", "http://www.sample-host.example:8004/"+PicUrl);
				Log.d("abc", "http://www.sample-host.example:8004/"+PicUrl);
				intent.putExtra("LinkUrl", LinkUrl);
				intent.putExtra("articleid",userId );//这里用来传用户ID
				intent.putExtra("ID", newsId);//文章ID
				intent.setClass(context, SayALittleActivity.class);
				context.startActivity(intent);
				
			}
		});
 
	}
	/**
	 * Caches the row's child views so that getView skips lookups on recycled rows.
	 */
	class ViewHolder{
		ImageView imageview;
		AutoSizeTextView threejinbi;//金币
		AutoSizeTextView tv_content;//标题
		AutoSizeTextView tv_readNum;//阅读数量
		Button btnfengxiang;//分享
	}

}
