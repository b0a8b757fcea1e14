/*
 * Lets the signed-in user look up another user by phone number and send them a friend request.
 * onCreate loads the stored user and access token, then searchContact wires the search button. A
 * click runs loadfriendsinfo, a Volley request that fills friends and shows the result panel.
 * addContact, called from the layout, rejects self-adds and existing contacts, sends the
 * chat-service contact request on a worker thread, then starts addFriendsinfo to post the
 * relationship record. The stored user, the looked-up friend and the two progress dialogs are
 * shared across these steps.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.chat.EMContactManager;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeEditTextView;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.applib.controller.HXSDKHelper;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.cengmeapp.CengMeHXSDKHelper;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加好友页面
 * 
 */
public class AddContactActivity extends BaseActivity{
	private AutoSizeEditTextView editText;
	private LinearLayout searchedUserLayout;
	private AutoSizeTextView mTextView;
	private AutoSizeTextView nameText;
	private AutoSizeTextView age;
	private AutoSizeTextView searchBtn;
	private InputMethodManager inputMethodManager;
	private PolygonImageView avatar;
	/**
	 * Set from the query text when a search starts; used as the chat-service username in
	 * addContact.
	 */
	private String toAddUsername;
	/**
	 * The signed-in user read from the shared store. Its ID, avatar path, name and token feed both
	 * server requests.
	 */
	private CengMeUser user;
	/**
	 * Filled only by a successful search. addFriendsinfo reads its ID, so a search must succeed
	 * before a request is posted.
	 */
	private CengMeUser friends;
	/**
	 * Base URL; the access token is appended when addFriendsinfo is executed.
	 */
	private String addfriendsurl="http://www.appserver.example:8004/cb-api.aspx?act=usrmgr.Insert.RelationshipInfo&access_token=";
	/**
	 * progressDialog covers sending a request; search covers the lookup.
	 */
	private ProgressDialog progressDialog;
	private ProgressDialog search;
	/**
	 * Captured once in onCreate and appended to every lookup URL.
	 */
	private String AccessToken;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { // 查找好友
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.activity_add_contact);
		mTextView = (AutoSizeTextView) findViewById(R.id.title_name);
		editText = (AutoSizeEditTextView) findViewById(R.id.query);
		String strAdd = getResources().getString(R.string.add_friend);
		mTextView.setText(strAdd);
		String strUserName = getResources().getString(R.string.user_name);
		editText.setHint(strUserName);
		searchedUserLayout = (LinearLayout) findViewById(R.id.ll_user);
		nameText = (AutoSizeTextView) findViewById(R.id.name);
		age = (AutoSizeTextView) findViewById(R.id.age);
		searchBtn = (AutoSizeTextView) findViewById(R.id.title_right_text);
		searchBtn.setVisibility(View.VISIBLE);
		searchBtn.setText("查找");
		avatar = (PolygonImageView) findViewById(R.id.avatar);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// onCreate assumes a user object was saved under this key before the screen opens.
		user = (CengMeUser) CenMeSharedStore.getObject(AddContactActivity.this, "cengmeetuserinfo");
		AccessToken=user.getAccessToken();
		// Only registers the click listener; no search runs yet.
		searchContact();
		
	}
	
	public void searchContact() {
		searchBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String name = editText.getText().toString();
				String saveText = searchBtn.getText().toString();
				
				// The search proceeds only when the button's current text equals the
				// R.string.button_search resource string.
				if (getString(R.string.button_search).equals(saveText)) {
					toAddUsername = name;
					if (TextUtils.isEmpty(name)) {
						String st = getResources().getString(R.string.Please_enter_a_username);
						ToastUtils.showToast(AddContactActivity.this, st, Toast.LENGTH_SHORT);
						return;
					}
					search = new ProgressDialog(AddContactActivity.this);
					String stri ="正在查找。。。";
					search.setMessage(stri);
					search.setCanceledOnTouchOutside(false);
					search.show();
					// Hides the previous result before the new lookup completes.
					searchedUserLayout.setVisibility(View.GONE);//上一次找到的人不再显示
					loadfriendsinfo();//先查找该好友信息
				}
			}
		});

	}

	/**
	 * 添加联系人
	 * 
	 * @param view
	 */
	public void addContact(View view) {
		// Both this check and the contact-list check use the current query text, not
		// toAddUsername.
		if (CengMeApplication.getInstance().getUserName().equals(editText.getText().toString())) {
			String str = getString(R.string.not_add_myself);
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg", str));
			return;
		}

		// An existing contact on the blacklist gets its own message; other existing contacts get
		// the generic already-friends message.
		if (((CengMeHXSDKHelper) HXSDKHelper.getInstance()).getContactList().containsKey(editText.getText().toString())) {
			// 提示已在好友列表中(在黑名单列表里)，无需添加
			if (EMContactManager.getInstance().getBlackListUsernames().contains(editText.getText().toString())) {
				startActivity(new Intent(this, AlertDialog.class).putExtra("msg", "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可"));
				return;
			}
			String strin = getString(R.string.This_user_is_already_your_friend);
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg", strin));
			return;
		} 
		
		progressDialog = new ProgressDialog(this);
		String stri = getResources().getString(R.string.Is_sending_a_request);
		progressDialog.setMessage(stri);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// The chat-service network call runs off the UI thread. Any exception dismisses the dialog
		// and shows the failure text plus the exception message.
		new Thread(new Runnable() {
			public void run() {

				try {

					// 申请理由：头像;昵称;附言+用户ID
					String friendsinfo = user.getHeadPicPath() + ";" + user.getGuestName() + ";加个好友呗!" + String.valueOf(user.getID());
					Log.d("abc", "我是发出去的理由" + friendsinfo);
					EMContactManager.getInstance().addContact(toAddUsername, friendsinfo);
					Log.i("mypaly", toAddUsername);
					// The server record is posted only after the chat-service call returns without
					// an exception. The AsyncTask is started from the UI thread.
					runOnUiThread(new Runnable() {
						//成功往报数据库表中插值
						public void run() {
							
							new addFriendsinfo().execute(addfriendsurl+user.getAccessToken());
							
							Log.d("abc", "我是添加好友的接口"+addfriendsurl);
						}
					});
					
				} catch (final Exception e) {
					
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							String s2 = getResources().getString(R.string.Request_add_buddy_failure);
							Toast.makeText(getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}
	
	//根据搜索内容填入
	private static final String URL_LOAD_FRIENDS="http://www.appserver.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.Guests&stringEqualKeys=GuestPhone&stringEqualValues=";
	public void loadfriendsinfo(){
		// The query is URL-encoded as a phone value, so "138 0000" is sent as 138%200000.
		String url =URL_LOAD_FRIENDS+Uri.encode(editText.getText().toString())+"&access_token="+AccessToken;
		StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.d("abc","申请好友的信息"+response);
				try {
					JSONObject jsonObject=new JSONObject(response);
					int doing_code = jsonObject.getInt("result_code");
					// Dismissed for any parsed result code. A non-200 code leaves the panel hidden
					// and shows no message.
					search.dismiss();
					if (doing_code == 200) {
						//如果查询到信息了提示框就消失
						search.dismiss();
						JSONArray guests = jsonObject.getJSONObject("data").getJSONArray("Guests");
						// Only the first match is used. An empty Guests array throws a
						// JSONException, which is caught below and leaves the panel hidden.
						JSONObject friendsobj=guests.getJSONObject(0);
						friends=new CengMeUser();
						friends.setHeadPicPath(friendsobj.getString("HeadPicPath"));
						friends.setGuestName(friendsobj.getString("GuestName"));
						friends.setID(friendsobj.getInt("ID"));
						searchedUserLayout.setVisibility(View.VISIBLE);
						nameText.setText(friends.getGuestName());
						PicassoImageHead.PicassoImage(AddContactActivity.this, friends.getHeadPicPath(), 100, 100)
						.into(avatar);
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				search.dismiss();
				ToastUtils.showToast(AddContactActivity.this, "查找失败，请检查网络", Toast.LENGTH_SHORT);
				
			}
		});
		// The tag lets onStop cancel this request.
		stringRequest.setTag("loadfriendsinfo");
		CengMeApplication.getHttpQueue().add(stringRequest);
	}
	

	public class addFriendsinfo extends AsyncTask<String, Void, String>{

		@SuppressLint("SimpleDateFormat")
		@Override
		protected String doInBackground(String... params) {
			// LinkedHashMap keeps insertion order, so the fields are posted in this order.
			// "status" and "Status" are separate keys.
			HashMap<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("fromGuestID", user.getID());
			data.put("ToGuestID", friends.getID());
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The current local time, formatted with a 24-hour clock.
			String date = sDateFormat.format(new Date());
			data.put("Addtime", date);
			data.put("Info", "我想加你为好友亲");
			data.put("status", 1);
			data.put("Emotion", 0);
			data.put("Type", 1);
			data.put("Status", 1);
			
			
			// params[0] is the full URL with the token. This runs on the background thread, and
			// its result goes to onPostExecute.
			String  str1= CengmeetHttpUtils.sendPostMessage(params[0], data, "utf-8");
			Log.d("abc", "添加朋友"+str1);
			Log.d("abc", "添加朋友"+data);
			return str1;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i("abc", "我是结果"+result);
			try {
				JSONObject jsonObject=new JSONObject(result);
				Log.d("abc", jsonObject.getString("result_desc"));
				// Success is decided by an exact match on the result_desc text, not on
				// result_code.
				if (jsonObject.getString("result_desc").equals("新增成功!")) {
					progressDialog.dismiss();
					String s1 = getResources().getString(R.string.send_successful);
					Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_SHORT).show();
				}else{
					progressDialog.dismiss();
					// Also closes any application-wide dialog before the error toast.
					CengMeApplication.dialogdismiss();
					ToastUtils.showToast(AddContactActivity.this, "出问题辣！！！", Toast.LENGTH_LONG);
				}
			} catch (JSONException e) {
				// Unparseable responses only dismiss the dialog; the user gets no toast.
				progressDialog.dismiss();
				e.printStackTrace();
			}
		}
		
	}
	
	protected void onStop() {
		super.onStop();
		// Cancels pending lookups so their callbacks do not update this screen after it stops.
		CengMeApplication.getHttpQueue().cancelAll("loadfriendsinfo");
	}
	
	public void avatartuch(View view){
		// The query text is passed as the phone extra, so the profile reflects the current input.
		startActivity(new Intent(AddContactActivity.this, PersonalActivity.class).putExtra("phone", editText.getText().toString()));//根据个人信息来设置
	}

	@Override
	public void back(View v) {
		finish();
	}
}
