/*
 * Shows one row per volume-discount relation, with the party info as the name, the avatar of the
 * contact matching the master phone, and accept and refuse buttons. Each button posts the row's ID
 * to the same update endpoint on a background thread; on the UI thread, result code 200 changes
 * that button to a done state and hides the other one, while 203 or the "VISITERROR" string shows
 * a retry toast. The holder keeps each button's inflated text, colours and size, so a recycled row
 * is reset to them before it is bound again.
 */
package com.norvivex.cengme.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvivex.cengme.R;
import com.norvivex.cengme.applib.controller.HXSDKHelper;
import com.norvivex.cengme.cengmeapp.CengMeHXSDKHelper;
import com.norvivex.cengme.domain.User;
import com.norvivex.cengme.entity.VolumeDiscountRelations;
import com.norvivex.cengme.utils.HttpUtils;
import com.norvivex.cengme.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoIinvitedAdapter extends BaseAdapter {
	
	private String FriendsName;
	private String HeadImage_Url;
	private List<VolumeDiscountRelations> Relationslist;
	private LayoutInflater mInflater;
	private String accesstoken;
	private Context context;
	/**
	 * Base update URL; the access token is appended when each task is executed.
	 */
	private static final String URL_UPDATE_ID
    	=  "http://203.0.113.1:8001/cb-api.aspx?act=usrmgr.Update.VolumeDiscountRelations&access_token=";

	/**
	 * The context is kept because the async callbacks use it for toasts.
	 */
	public RoIinvitedAdapter(Context ctx, List<VolumeDiscountRelations> Relationslist,String accesstoken) {
		mInflater = LayoutInflater.from(ctx);
		this.accesstoken = accesstoken;
		this.Relationslist=Relationslist;
		context=ctx;		
	}
	
	
	public List<VolumeDiscountRelations> newfriends(){
		
		return Relationslist;
	}
	
	/**
	 * Only swaps the reference; the adapter does not call notifyDataSetChanged itself.
	 */
	public void setnewfriends(List<VolumeDiscountRelations> Relationslist){
		this.Relationslist=Relationslist;
		
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return Relationslist !=null ? Relationslist.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer position, not the relation at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.robinvited_item, null);
			holder = new ViewHolder();			
			holder.friendsheadimage = (ImageView) convertView
					.findViewById(R.id.friendshead1);
			holder.friendsname = (TextView) convertView
					.findViewById(R.id.newfriendsname1);
			holder.accept = (TextView)convertView.findViewById(R.id.accept1);
			holder.Refusedto = (TextView)convertView.findViewById(R.id.Refusedto1);
			// The layout's default button look is captured once per inflated view, so later
			// rebinds can restore it.
			holder.acceptText = holder.accept.getText();
			holder.acceptColors = holder.accept.getTextColors();
			holder.acceptSize = holder.accept.getTextSize();
			holder.RefusedtoText = holder.Refusedto.getText();
			holder.RefusedtoColors = holder.Refusedto.getTextColors();
			holder.RefusedtoSize = holder.Refusedto.getTextSize();
			
		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset comes before binding because a recycled view may still show another row's accepted
		// or refused state. The size goes back in pixels because getTextSize returns pixels.
		holder.accept.setText(holder.acceptText);
		holder.accept.setTextColor(holder.acceptColors);
		holder.accept.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.acceptSize);
		holder.accept.setClickable(true);
		holder.accept.setVisibility(View.VISIBLE);
		holder.Refusedto.setText(holder.RefusedtoText);
		holder.Refusedto.setTextColor(holder.RefusedtoColors);
		holder.Refusedto.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.RefusedtoSize);
		holder.Refusedto.setClickable(true);
		holder.Refusedto.setVisibility(View.VISIBLE);
		
		// The contact list is keyed by phone, so the master phone of this relation selects its
		// User.
		User user = ((CengMeHXSDKHelper)HXSDKHelper.getInstance()).getContactList().get(Relationslist.get(position).getMasterPhone());

		holder.friendsname.setText(Relationslist.get(position).getPartyInfo());
	
		ImageLoader.getInstance().displayImage("http://203.0.113.1:8001/"
				+ user.getAvatar(), holder.friendsheadimage);
		// A final copy lets the anonymous listener and task below reach this row's holder.
		final ViewHolder holder1 = holder;
		holder.accept.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// doInBackground runs the POST off the UI thread, and onPostExecute updates views
				// back on the UI thread.
				new AsyncTask<String, Void, String>() {

					@Override
					protected String doInBackground(String... params) {
						String jsonStr = null;

						HashMap<String, Object> data = new HashMap<String, Object>();
						// The accept payload carries the relation ID plus its party IDs as
						// AcceptIDs.
						data.put("ID", Relationslist.get(position).getID());
						data.put("AcceptIDs", Relationslist.get(position).getPartyIDs());
						
						//把数据(data)和接口地址发送到服务器
						 jsonStr = HttpUtils.sendPostMessage(params[0], data, "utf-8");
						 Log.i("sy------love", "reguser result json========================================:"
									+ jsonStr);
						 
			
						return jsonStr;
					}

					@SuppressLint("ResourceAsColor")
					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						Log.d("CENBAR", "user result(json):" + result);
						// A result equal to "VISITERROR" is treated as a failed request before any
						// JSON parsing is attempted.
						if(result.equals("VISITERROR")){
							Toast.makeText(context, "没有接受成功，请重新接受", Toast.LENGTH_LONG).show();	
						}else {
							try {
								JSONObject jsonObject = new JSONObject(result);
								// Only codes 200 and 203 are handled; any other result_code leaves
								// the row unchanged without a message.
								if (jsonObject.getInt("result_code") == 200) {
									ToastUtils.showToast(context, "您已经接受了好友的邀请，请留意抢夺的时间", Toast.LENGTH_SHORT);
									holder1.accept.setText("已接受");
									holder1.accept.setTextColor(R.color.gray);
									holder1.accept.setClickable(false);
									// This one-argument setTextSize is in sp, unlike the
									// pixel-based reset above.
									holder1.accept.setTextSize(12);
									holder1.Refusedto.setVisibility(View.GONE);
								} else if (jsonObject.getInt("result_code") == 203) {
									Toast.makeText(context, "没有接受成功，请重新接受", Toast.LENGTH_LONG).show();	
								} 
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}	
				}.execute(URL_UPDATE_ID+accesstoken);
			}
		});
		holder.Refusedto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AsyncTask<String, Void, String>() {
					
					@Override
					protected String doInBackground(String... params) {
						String jsonStr = null;
						
						HashMap<String, Object> data = new HashMap<String, Object>();
						data.put("ID", Relationslist.get(position).getID());
						// The refuse payload reuses the same ID with Status 0 instead of
						// AcceptIDs.
						data.put("Status",0);
						
						//把数据(data)和接口地址发送到服务器
						jsonStr = HttpUtils.sendPostMessage(params[0], data, "utf-8");
						Log.i("sy------love", "reguser result json========================================:"
									+ jsonStr);
						
						
						return jsonStr;
					}
					
					@SuppressLint("ResourceAsColor")
					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						Log.d("CENBAR", "user result(json):" + result);
						if(result.equals("VISITERROR")){
							Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();	
						}else {
							try {
								JSONObject jsonObject = new JSONObject(result);
								if (jsonObject.getInt("result_code") == 200) {
									holder1.Refusedto.setText("已拒绝");
									holder1.Refusedto.setTextColor(R.color.gray);
									holder1.Refusedto.setClickable(false);
									holder1.Refusedto.setTextSize(12);
									holder1.accept.setVisibility(View.GONE);
									
									ToastUtils.showToast(context, "您已经拒绝了好友的邀请", Toast.LENGTH_SHORT);
								} else if (jsonObject.getInt("result_code") == 203) {
									Toast.makeText(context, "没有拒绝成功，请重新拒绝", Toast.LENGTH_LONG).show();	
								} 
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}	
				}.execute(URL_UPDATE_ID+accesstoken);
			}
		});
		return convertView;
	}

	
	
	/**
	 * Stored as the row view's tag so findViewById runs only when a view is first inflated.
	 */
	public final class ViewHolder {
		public ImageView friendsheadimage;
		public TextView friendsname;
		public TextView accept;
		public TextView Refusedto;
		public CharSequence acceptText;
		public ColorStateList acceptColors;
		public float acceptSize;
		public CharSequence RefusedtoText;
		public ColorStateList RefusedtoColors;
		public float RefusedtoSize;

	}
}
