/*
 * Shows a list of users fetched from the server and lets the signed-in user send a friend request
 * to all of them with one button. onCreate makes the system bars transparent, wires the views,
 * loads the stored current user and starts the Volley fetch, which fills the list that the adapter
 * also reads. The button shows a progress dialog and calls addContact for each listed user. Self
 * entries and existing contacts are counted at once; the others get a chat-SDK request and then a
 * relationship record posted through addFriendsinfo, which counts only on success. When the
 * counter reaches exactly 5, addDayFriendsinfo posts an action log and dismisses the dialog if the
 * server reports success.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.chat.EMContactManager;
import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.applib.controller.HXSDKHelper;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.cengmeapp.CengMeHXSDKHelper;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoundFriendActivity extends Activity {
	private ListView roundlist;
	private ListAdapter adapter;
	private LinearLayout b_back;
	private TextView btn_add_friend;
	/**
	 * The adapter is given this same list instance, so entries added by the fetch callback appear
	 * once notifyDataSetChanged is called.
	 */
	List<CengMeUser> cengmeuserlist = new ArrayList<CengMeUser>();
	private CengMeUser mcengMeUser;
	ProgressDialog pd;
	/**
	 * Counts users handled in the current add-all run. It is reset by the button and raised by
	 * addContact's early returns and by each successful addFriendsinfo; only the value 5 triggers
	 * the action log.
	 */
	int count=0;
	private ProgressDialog progressDialog;
	private ImageView title_left;
	/**
	 * True from the moment a fetch is queued until its response or error arrives; onRestart uses
	 * it to reissue a fetch that onStop cancelled.
	 */
	private boolean requestPending;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topBar();
		setContentView(R.layout.activity_round_friend);
		initView();
		getfiveuser();
	}
	/**
	 * Gate for the add-all button: cleared when a run starts and set again only by the failure
	 * path inside addContact's worker thread.
	 */
	private boolean istianjia=true;
	private void initView() {
		RelativeLayout activity_title_all = (RelativeLayout) findViewById(R.id.activity_title_all);
		AutoSizeTextView tv_name = (AutoSizeTextView)activity_title_all.findViewById(R.id.title_name);
		tv_name.setText("");
		View line = activity_title_all.findViewById(R.id.line);
		title_left = (ImageView)activity_title_all.findViewById(R.id.title_left);
		title_left.setImageResource(R.drawable.cos_back_button);	
		title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		line.setVisibility(View.GONE);
		RelativeLayout topbar =(RelativeLayout)activity_title_all.findViewById(R.id.top_bar2);	
			topbar.setBackgroundColor(getResources().getColor(R.color.transparent22));
		
		// getfiveuser reads the access token from this object immediately after initView, so the
		// stored user must exist when the activity opens.
		mcengMeUser = (CengMeUser) CenMeSharedStore.getObject(this,"cengmeetuserinfo");
		btn_add_friend = (TextView) findViewById(R.id.btn_add_friend);
		btn_add_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(istianjia==true){
					// Closing the gate first means a second tap before the run finishes does
					// nothing.
					istianjia=false;
					count=0;
					// The dialog must exist before the loop, because both the failure path in
					// addContact and the success path of addDayFriendsinfo dismiss pd.
					Dialog();
					// Each user is passed as chat user name (their phone) plus server ID; the ID
					// is later sent as ToGuestID by addFriendsinfo.
					for (int i = 0; i < cengmeuserlist.size(); i++) {
						addContact(cengmeuserlist.get(i).getGuestPhone(),cengmeuserlist.get(i).getID());
					}
					}
			}
		});
		roundlist = (ListView) findViewById(R.id.roundlist);
		adapter=new ListAdapter(this, cengmeuserlist);
		roundlist.setAdapter(adapter);

		b_back = (LinearLayout) findViewById(R.id.b_back);
	}
	/**
	 * Queues a POST whose only parameter is the access token in the query string; the response's
	 * data.Guests array is appended to cengmeuserlist.
	 */
	private void getfiveuser() {
		requestPending = true;
		String urlBase = "http://server.example:8004/cb-api2.aspx?act=usrmgr.getLast5User&access_token=";
		String url = urlBase + mcengMeUser.getAccessToken();
		Log.d("abc", "五个用户的数据"+urlBase);
		StringRequest requestgetfiveuser = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				// Cleared before parsing, so a malformed body still counts as answered and
				// onRestart will not refetch.
				requestPending = false;
				Log.d("abc", "我是获取回来的数据"+result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					int status = jsonObject.getInt("result_code");
					// Any result_code other than 200 leaves the list and the adapter untouched,
					// without telling the user.
					if (status == 200) {						
						JSONObject jsonObjrray = jsonObject.getJSONObject("data");
						JSONArray jsonObjrray1 = jsonObjrray.getJSONArray("Guests");
						// Every field is optional: JSONObject.isNull is true both for a missing
						// key and for JSON null, so absent fields keep the CengMeUser defaults.
						for (int i = 0; i < jsonObjrray1.length(); i++) {
		
							JSONObject jsonObj = jsonObjrray1.getJSONObject(i);
							CengMeUser oCengMeUser = new CengMeUser();
							if (!jsonObj.isNull("AccessToken")) {
								oCengMeUser.setAccessToken(jsonObj.getString("AccessToken"));
							}
							
							if (!jsonObj.isNull("ID")) {
								oCengMeUser.setID(jsonObj.getInt("ID"));
							}
							if (!jsonObj.isNull("Card1Info")) {
								oCengMeUser.setCard1Info(jsonObj.getString("Card1Info"));
							}
							if (!jsonObj.isNull("Card2Info")) {
								oCengMeUser.setCard2Info(jsonObj.getString("Card2Info"));
							}
							if (!jsonObj.isNull("Card3Info")) {
								oCengMeUser.setCard3Info(jsonObj.getString("Card3Info"));
							}
							if (!jsonObj.isNull("Height")) {
								oCengMeUser.setHeight(jsonObj.getInt("Height"));
							}
							if (!jsonObj.isNull("GuestPhone")) {
								oCengMeUser.setGuestPhone(jsonObj.getString("GuestPhone"));
							}
							if (!jsonObj.isNull("HeadPicPath")) {
								oCengMeUser.setHeadPicPath(jsonObj.getString("HeadPicPath"));
							}
							if (!jsonObj.isNull("GuestName")) {
								oCengMeUser.setGuestName(jsonObj.getString("GuestName"));
							}
							if (!jsonObj.isNull("Memo")) {
								oCengMeUser.setMemo(jsonObj.getString("Memo"));
							}
							if (!jsonObj.isNull("Sex")) {
								oCengMeUser.setSex(jsonObj.getString("Sex"));
							}
							if (!jsonObj.isNull("Birthday")) {
								oCengMeUser.setBirthday(jsonObj.getString("Birthday"));
							}
							if (!jsonObj.isNull("backupString1")) {
								oCengMeUser.setBackupString1(jsonObj.getString("backupString1"));
								Log.d("aaa", jsonObj.getString("backupString1"));
							}
							if (!jsonObj.isNull("GradeID")) {
								oCengMeUser.setGradeID(jsonObj.getInt("GradeID"));
							}
							if (!jsonObj.isNull("EntranceTime")) {
								oCengMeUser.setEntranceTime(jsonObj.getString("EntranceTime"));
							}
							if (!jsonObj.isNull("Address")) {
								oCengMeUser.setAddress(jsonObj.getString("Address"));
							}
							
							
							if (!jsonObj.isNull("BackUp1")) {
								oCengMeUser.setBackUp1(jsonObj.getString("BackUp1"));
							}
							if (!jsonObj.isNull("ProfessonalID")) {
								oCengMeUser.setProfessonalID(jsonObj.getInt("ProfessonalID"));
							}
							if (!jsonObj.isNull("InSchoolID")) {
								oCengMeUser.setInSchoolID(jsonObj.getInt("InSchoolID"));
							}
							if (!jsonObj.isNull("CityID")) {
								oCengMeUser.setCityID(jsonObj.getInt("CityID"));
							}
							if (!jsonObj.isNull("ThenumberofstampsNum")) {
								oCengMeUser.setThenumberofstampsNum(jsonObj.getInt("ThenumberofstampsNum"));
							}
							if (!jsonObj.isNull("LoveletteeNum")) {
								oCengMeUser.setLoveletteeNum(jsonObj.getInt("LoveletteeNum"));
							}
							if (!jsonObj.isNull("Weiboaccoun")) {
								oCengMeUser.setWeiboaccoun(jsonObj.getString("Weiboaccoun"));
							}
							if (!jsonObj.isNull("QQ")) {
								oCengMeUser.setQQ(jsonObj.getString("QQ"));
							}
							if (!jsonObj.isNull("WX")) {
								oCengMeUser.setWX(jsonObj.getString("WX"));
							}
							if (!jsonObj.isNull("GTID")) {
								oCengMeUser.setGTID(jsonObj.getString("GTID"));
							}
							if (!jsonObj.isNull("IsAccessShowPic")) {
								oCengMeUser.setIsAccessShowPic(jsonObj.getInt("IsAccessShowPic"));
							}
							if (!jsonObj.isNull("IsCheckShowPic")) {
								oCengMeUser.setIsCheckShowPic(jsonObj.getInt("IsCheckShowPic"));
							}
							if (!jsonObj.isNull("StudentCardIsChecked")) {
								oCengMeUser.setStudentCardIsChecked(jsonObj.getInt("StudentCardIsChecked"));
							}
							if (!jsonObj.isNull("SaveGold")) {
								oCengMeUser.setSaveGold(jsonObj.getInt("SaveGold"));
							}
							if (!jsonObj.isNull("GetMoneyValue")) {
								oCengMeUser.setGetMoneyValue(jsonObj.getInt("GetMoneyValue"));
							}
							if (!jsonObj.isNull("GetGoldFromStudentValue")) {
								oCengMeUser.setGetGoldFromStudentValue(jsonObj.getInt("GetGoldFromStudentValue"));
							}
							if (!jsonObj.isNull("IsAccessAddFrined")) {
								oCengMeUser.setIsAccessAddFrined(jsonObj.getInt("IsAccessAddFrined"));
							}
							
							cengmeuserlist.add(oCengMeUser);
						}
						// Runs only after the whole array is parsed; a JSONException partway
						// leaves earlier users in the list but skips this refresh.
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error the list stays empty and no retry is made.
				requestPending = false;
			}
		});
		// This tag is what onStop cancels by.
		requestgetfiveuser.setTag("getfiveuser");
		CengMeApplication.getHttpQueue().add(requestgetfiveuser);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// A cancelled Volley request delivers neither callback, so requestPending stays true and
		// onRestart issues the fetch again; because the flag was never cleared, no response was
		// appended and the refetch does not duplicate rows.
		CengMeApplication.getHttpQueue().cancelAll("getfiveuser");
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		if (requestPending) {
			getfiveuser();
		}
	}
	@SuppressLint({ "NewApi", "InlinedApi" })
	private void topBar() {
		// Only API 21 and up can set system bar colours; older versions keep their default bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0以上透明状态栏
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// The layout flags let content draw under the status and navigation bars, which are
			// then painted transparent.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}
	}
	/**
	 * Renders rows straight from the list it is given, which is the activity's shared
	 * cengmeuserlist.
	 */
	class ListAdapter extends BaseAdapter {
		private List<CengMeUser> cengmeuserlist;
		private Context c;
		private LayoutInflater mInflater;

		public ListAdapter(Context c, List<CengMeUser> cengmeuserlist) {
			this.c = c;
			this.mInflater = LayoutInflater.from(c);
			this.cengmeuserlist = cengmeuserlist;
		}

		/**
		 * Caches the row's child views in the row's tag so recycled rows skip findViewById.
		 */
		public class ViewHolder {
			public TextView addname;
			public PolygonImageView headpic;
			public ImageView rtsexbackgruond;
			public TextView age;
			public TextView haoyouxuanyan;
		}

		@Override
		public int getCount() {
			return cengmeuserlist.size();
		}

		@Override
		public Object getItem(int position) {
			return cengmeuserlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			// A null convertView means a fresh row to inflate; otherwise the recycled row's holder
			// is reused and every field is overwritten below.
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.roundfrienditem, null);
				mHolder.age = (TextView) convertView.findViewById(R.id.age);
				mHolder.haoyouxuanyan = (TextView) convertView.findViewById(R.id.haoyouxuanyan);
				mHolder.rtsexbackgruond = (ImageView) convertView.findViewById(R.id.rtsexbackgruond);
				mHolder.addname = (TextView) convertView.findViewById(R.id.addname);
				mHolder.headpic = (PolygonImageView) convertView.findViewById(R.id.headpic);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			mHolder.addname.setText(cengmeuserlist.get(position).getGuestName());
			// The stored head picture path is appended to the server's upload folder URL; the
			// placeholder shows while loading or when the load fails.
			Picasso.with(c).load("http://server.example:8004/UploadFiles/" + cengmeuserlist.get(position).getHeadPicPath())
					.placeholder(R.drawable.hp_img_defult).into(mHolder.headpic);
			// Only an exact match of the fixed sex value selects the male badge; any other value,
			// and null, select the female badge.
			if (cengmeuserlist.get(position).getSex()!=null) {
				if (cengmeuserlist.get(position).getSex().equals("男")) {
					mHolder.rtsexbackgruond.setBackgroundResource(R.drawable.meet_sex_man);
				} else {
					mHolder.rtsexbackgruond.setBackgroundResource(R.drawable.meet_sex_women);
				}
			}else {
				mHolder.rtsexbackgruond.setBackgroundResource(R.drawable.meet_sex_women);
			}
			// An empty or null value is replaced in the model itself, so later redraws of this row
			// find the placeholder text already stored.
			if (cengmeuserlist.get(position).getBackupString1()==null||cengmeuserlist.get(position).getBackupString1().equals("")) {
				cengmeuserlist.get(position).setBackupString1("保密");
			}
			mHolder.age.setText(cengmeuserlist.get(position).getBackupString1());
			if (cengmeuserlist.get(position).getMemo() != null) {
				mHolder.haoyouxuanyan.setText(cengmeuserlist.get(position).getMemo());
			} else {
				mHolder.haoyouxuanyan.setText("这个家伙好懒啥都不说");
			}
			return convertView;
		}
	}
	/**
	 * string is the target's chat user name (their phone) and FromID their server ID; each call
	 * ends in exactly one count step, a background request, or the failure path.
	 */
	public void addContact(final String string,final int FromID) {
		// Adding oneself is refused with an alert screen, yet it still advances count so a run
		// that includes the current user can reach 5.
		if (CengMeApplication.getInstance().getUserName().equals(string)) {
			String s = getString(R.string.not_add_myself);
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg", s));
			count++;
			if (count==5) {
				new  addDayFriendsinfo().execute("http://server.example:8004/cb-api.aspx?act=usrmgr.Insert.ActionLog&access_token="+mcengMeUser.getAccessToken());				
			}
			return;
		}

		// Users already in the chat SDK's contact map are skipped silently but counted, for the
		// same reason.
		if (((com.norvivex.cengme.cengmeapp.CengMeHXSDKHelper) HXSDKHelper.getInstance()).getContactList().containsKey(string)) {
			count++;
			if (count==5) {
				new  addDayFriendsinfo().execute("http://server.example:8004/cb-api.aspx?act=usrmgr.Insert.ActionLog&access_token="+mcengMeUser.getAccessToken());				
			}
			return;
		}

		// The chat SDK call runs on a new thread so the UI thread is not held while the request is
		// sent.
		new Thread(new Runnable() {

			public void run() {
				
				try {
					String fromGuestName=mcengMeUser.getGuestName();
					String fromGuestHeadpic=mcengMeUser.getHeadPicPath();
					// The request text is head-picture path, name and a fixed phrase joined by
					// semicolons, with the sender's numeric ID appended directly; e.g. path p.jpg,
					// name N and ID 42 give "p.jpg;N;" then the phrase ending in 42.
					String msg = fromGuestHeadpic+";"+fromGuestName +";加个好友呗"+String.valueOf(mcengMeUser.getID());
					EMContactManager.getInstance().addContact(string, msg);
					runOnUiThread(new Runnable() {
						public void run() {
							// The AsyncTask is started back on the UI thread; its onPostExecute
							// raises count on success.
							new  addFriendsinfo(FromID).execute("http://server.example:8004/cb-api.aspx?act=usrmgr.Insert.RelationshipInfo&access_token="+mcengMeUser.getAccessToken());
							String s1 = getResources().getString(R.string.send_successful);
						}
					});
				} catch (final Exception e) {				
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							istianjia=true;
							String s2 = getResources().getString(R.string.Request_add_buddy_failure);
							Toast.makeText(getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}
	/**
	 * Posts one action-log record for the current user once count reaches 5, then reports the
	 * server's answer.
	 */
	private class addDayFriendsinfo extends AsyncTask<String, Void, String> {// 添加防盗信息
		
		@SuppressLint("SimpleDateFormat")
		@Override
		protected String doInBackground(String... params) {
			// LinkedHashMap keeps the form fields in insertion order; "status" and "Status" are
			// separate keys and both are sent.
			LinkedHashMap<String, Object> data = new LinkedHashMap<String, Object>();	
			data.put("GuestID",mcengMeUser.getID()); //进入人ID
			data.put("Meno","防盗任务完成");
			data.put("status",0);			
			data.put("Type","防盗任务");		
			data.put("Status",1);
			// The timestamp uses the device clock and default time zone, formatted as yyyy-MM-dd
			// HH:mm:ss.
			SimpleDateFormat sDateFormat   =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String   date     =     sDateFormat.format(new     Date());
			data.put("Addtime",date);
			String result1 = null;
			result1 = CengmeetHttpUtils.sendPostMessage(params[0], data, "utf-8");
			return result1;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i("aaa", "我是结果"+result);
			try{
				JSONObject jsonObject = new JSONObject(result);	
				Log.d("aaa", jsonObject.getString("result_desc"));
				// Only this exact success description closes the progress dialog; any other answer
				// shows an error toast and leaves the dialog showing.
				if (jsonObject.getString("result_desc").equals("新增成功!")) {
					pd.dismiss();					
					String s1 = getResources().getString(R.string.send_successful);
					ToastUtils.showToastX(getApplicationContext(), s1);
				} else {
					ToastUtils.showToast(RoundFriendActivity.this, "出问题辣！！！", Toast.LENGTH_LONG);
				}				
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Replaces pd with a new dialog that an outside touch cannot dismiss; the add-all click
	 * handler calls this at the start of each run.
	 */
	public void Dialog(){
		pd = new ProgressDialog(this);
		String st5 = "添加好友中...";
		pd.setMessage(st5);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
	} 
	/**
	 * Posts the relationship record for one friend request, with the current user as sender and
	 * FromID_ as receiver.
	 */
	public class addFriendsinfo extends AsyncTask<String, Void, String> {// 添加好友
		private int FromID_;

		public addFriendsinfo(int FromID) {
			FromID_=FromID;
		}
		@SuppressLint("SimpleDateFormat")
		@Override
		protected String doInBackground(String... params) {
			LinkedHashMap<String, Object> data = new LinkedHashMap<String, Object>();	
			data.put("fromGuestID",mcengMeUser.getID()); //发出者ID
			data.put("ToGuestID",FromID_); //接收者ID
			data.put("Info","我想加你为好友亲"); //发送内容			
			data.put("status",1); //关系状态	
			data.put("Emotion",0); //情感状态
			data.put("Type",1); //关系类型
			data.put("Status",1);
			SimpleDateFormat sDateFormat   =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String   date     =     sDateFormat.format(new     Date());
			data.put("Addtime",date);
			String result1 = null;
			result1 = CengmeetHttpUtils.sendPostMessage(params[0], data, "utf-8");
			Log.d("abc", "添加朋友"+result1);
			Log.d("abc", "添加朋友"+data);
			return result1;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i("abc", "我是结果"+result);
			try{
				JSONObject jsonObject = new JSONObject(result);	
				Log.d("abc", jsonObject.getString("result_desc"));
				
				 // Only success advances count, so a single failed record keeps the run from
				 // reaching 5; failure instead dismisses the dialog and shows an error toast.
				 if (jsonObject.getString("result_desc").equals("新增成功!")) {
						count++;
						if (count==5) {
							new  addDayFriendsinfo().execute("http://server.example:8004/cb-api.aspx?act=usrmgr.Insert.ActionLog&access_token="+mcengMeUser.getAccessToken());						
						}				
				} else {
					pd.dismiss();
					ToastUtils.showToast(RoundFriendActivity.this, "出问题辣！！！", Toast.LENGTH_LONG);
				}				
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
