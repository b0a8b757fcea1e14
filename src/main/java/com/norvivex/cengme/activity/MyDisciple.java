/*
 * Lists the current user's disciples. onCreate sends one POST request with the stored access
 * token. A 200 response is turned into MyDiscipleUser entries for the ListView, and the loading
 * layout switches between loading, content, empty and error. Retry and onRestart resend the same
 * request; onStop cancels it by tag, leaving requestPending set for onRestart.
 */
package com.norvivex.cengme.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.MyDiscipleAdapter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.MyDiscipleUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.LoadingLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//我的弟子页面

public class MyDisciple extends  BaseActivity{
	private ListView listview;
	private ArrayList<MyDiscipleUser> arr;
	private MyDiscipleAdapter adapter;
	private CengMeUser mCengMeUser;
	private LoadingLayout loadingLayout;
	/**
	 * True from sending until a success or error callback runs. A cancelled request runs neither,
	 * so onRestart resends.
	 */
	private boolean requestPending;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		CengMeApplication.setTranslucentStatus(MyDisciple.this);
		setContentView(R.layout.mydisciple);
		RelativeLayout activity_title_all =(RelativeLayout) findViewById(R.id.activity_title_all);
		AutoSizeTextView title_name =(AutoSizeTextView)activity_title_all.findViewById(R.id.title_name);
		title_name.setText("我的徒弟");
		// Created once here. Each parsed response appends to it rather than replacing it.
		arr = new ArrayList<MyDiscipleUser>();
		mCengMeUser = (CengMeUser) CenMeSharedStore
				.getObject(this, "cengmeetuserinfo");
		listview =(ListView) findViewById(R.id.listview2);
		loadingLayout=(LoadingLayout) findViewById(R.id.loading_layout);
		loadingLayout.showLoading();
		// A retry after an error switches back to loading and sends the request again.
		loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadingLayout.showLoading();
				Gettudiinfo();
			}
		});
		Gettudiinfo();
	}
	
	
	
	public void inint(){
	}
	
	/*
	 * 向服务器发请求，获得当前用户的徒弟信息
	 */
public void Gettudiinfo() {
		// Set before sending so a stop before the answer is detected in onRestart.
		requestPending = true;
		String url = "http://www.app-server.example:8004/cb-api2.aspx?act=usrmgr.getdiscipledata&access_token="+mCengMeUser.getAccessToken();
		// the access token is left out of the log
		Log.d("abc", ""+url.substring(0, url.indexOf("access_token=")));
		StringRequest requestlogin = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				requestPending = false;
				Log.d("abc", "获取回来的信息"+result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					int result_code = jsonObject.getInt("result_code");	
					// Any other result_code shows the error view. A parse failure or a missing
					// data or studentInfo key is caught below and also shows the error view.
					if(result_code==200){
						JSONObject j= jsonObject.getJSONObject("data");
						JSONArray Array = j.getJSONArray("studentInfo");
						for(int i=0;i<Array.length();i++){
							JSONObject  jsonObject2= Array.getJSONObject(i);
							// Each array element wraps the disciple fields in a nested object
							// under this key.
							JSONObject Object = jsonObject2.getJSONObject("sutdentInfo");
							MyDiscipleUser myDiscipleUser= new MyDiscipleUser();
							// Each field is copied only when its key is present. Absent keys leave
							// the entry's default values.
							if(Object.has("GuestName"))
							myDiscipleUser.setName(Object.getString("GuestName"));
							if(Object.has("GuestPhone"))
							myDiscipleUser.setGuestPhone(Object.getString("GuestPhone"));
							if(Object.has("HeadPicPath"))
							myDiscipleUser.setHeadPicPath(Object.getString("HeadPicPath"));
							if(Object.has("ID"))
							myDiscipleUser.setId(Object.getInt("ID"));
							if(Object.has("GoldNum"))
							myDiscipleUser.setGoldNum(Object.getInt("GoldNum"));
						    arr.add(myDiscipleUser);
						}
						adapter = new MyDiscipleAdapter(MyDisciple.this,arr);
						listview.setAdapter(adapter);
						// Content is shown first, then replaced by the empty view when there are
						// no entries. For example, an empty studentInfo array gives a count of 0
						// and the empty view.
						loadingLayout.showContent();
						if(adapter.getCount()==0){
						loadingLayout.showEmpty();
						}
					}else{
							loadingLayout.showError();						
					}
				} catch (JSONException e) {
					e.printStackTrace();
					loadingLayout.showError();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				requestPending = false;
				loadingLayout.showError();
			}
		});
		// This tag is what onStop uses to cancel the request.
		requestlogin.setTag("Gettudiinfo");
		CengMeApplication.getHttpQueue().add(requestlogin);		
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		CengMeApplication.getHttpQueue().cancelAll("Gettudiinfo");
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Resends only when the last request was cancelled or is still unanswered.
		if (requestPending) {
			Gettudiinfo();
		}
	}
}
