/*
 * Fetches the list of notices from the server, using the stored user's access token, and shows
 * them as a list; tapping a row opens that notice's full text. onCreate wires the list view to an
 * adapter over the shared arr list and then starts a background task. doInBackground fills arr,
 * and onPostExecute refreshes the adapter on the UI thread and replaces the loading view with the
 * content.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.TheNewSchoolAdapter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.TheNewSchoolData;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.LoadingLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TheNewSchool extends BaseActivity{
	 /**
	  * Backing list for the adapter; a row position indexes straight into it, so its order must
	  * match what the adapter shows.
	  */
	 ArrayList<TheNewSchoolData> arr;
	 ListView listview;
	 TheNewSchoolAdapter adapter;
	 String URL="http://www.appserver.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.Notice&numLessKeys=Type&numLessValues=-1&access_token=";
	 CengMeUser user;
	 private LoadingLayout loadinglayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.thenewschool);
		initView();
		AutoSizeTextView mHeadTitle = (AutoSizeTextView)findViewById(R.id.title_name);
		mHeadTitle.setText("新手学堂");
		// The stored user must be present, because its access token is appended to the request URL
		// below.
		user=(CengMeUser) CenMeSharedStore.getObject(this, "cengmeetuserinfo");
		arr=new ArrayList<TheNewSchoolData>();
		listview=(ListView) findViewById(R.id.listview);
		loadinglayout = (LoadingLayout) findViewById(R.id.loadinglayout);
		loadinglayout.noEmptyBtn();
		loadinglayout.showLoading();
		adapter=new TheNewSchoolAdapter(this, arr);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView title_name = (TextView) view.findViewById(R.id.text1);
				// The body text comes from arr at the tapped position, while the title is read
				// from the tapped row's own text view and trimmed.
				startActivity(new Intent(TheNewSchool.this, TheTextActivity.class)
				.putExtra("text",arr.get(position).getText())
				.putExtra("title_name", title_name.getText().toString().trim()));
			}
		});
		// The token becomes the value of the trailing access_token= parameter in URL.
		new TheNewSchoolAsyncTask().execute(URL+user.getAccessToken());
		Log.d("abc", "我是规则信息"+URL);
	}
	private void initView() {
		loadinglayout = (LoadingLayout) findViewById(R.id.loadinglayout);
	}
	private class TheNewSchoolAsyncTask extends AsyncTask<String, Void, Void>{
		@Override
		protected Void doInBackground(String... params) {
			String s=CengmeetHttpUtils.sendPostMessage(params[0],"utf-8");
			Log.d("abc", "我是规则信息"+s);
			try {
				JSONObject jsonObject=new JSONObject(s);
				if(jsonObject.getInt("result_code")==200){
					JSONArray jsonArray=jsonObject.getJSONObject("data").getJSONArray("Notice");
					for(int i=0;i<jsonArray.length();i++){
						// Builds a separate object from the element's JSON text before its fields
						// are read.
						JSONObject jsonObject2=new JSONObject(jsonArray.getJSONObject(i).toString());
						TheNewSchoolData the=new TheNewSchoolData();
						// Notices whose Type is -6 are left out; for example, Types 1, -6 and 2
						// give two rows.
						if(jsonObject2.getInt("Type")!=-6){
							the.setTitle(jsonObject2.getString("Title"));
							the.setText(jsonObject2.getString("Content"));
							arr.add(the);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread once parsing ends; content is shown even when the code was not
			// 200 or parsing threw, which leaves the list empty.
			adapter.notifyDataSetChanged();
			loadinglayout.showContent();
		}
	}
}
