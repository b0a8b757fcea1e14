/*
 * Shows a paged list of job entries for one city, fetched from a web API with Volley and backed by
 * an adapter over toatllist. onCreate reads the stored user, sets up the title and list, and
 * requests page 1. Pull-to-refresh, load-more, retry and the city picker result each reset shared
 * state (pagenum, next, CengJobOnelist) and then call the same CengJobAsyncTask. The response
 * parses each entry into CengJobOnelist and then replaces or extends toatllist. isloading blocks a
 * new refresh or load-more while one is still running.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.CengJobAdapter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengJobOne;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 吃
 */
public class CengJobEat extends BaseActivity implements XListView.IXListViewListener
{

	private TextView title_right_text; //右边的标题
	private XListView listview; //listview
	private LoadingLayout loadingLayout;//加载页面
	private CengJobAdapter adapter;//适配器
	/**
	 * Page to request next: starts at 1, goes up after each parsed page, and goes back to 1 on
	 * refresh, retry or city change; after page 1 loads it is 2, so load-more asks for page 2.
	 */
	private int pagenum=1; 
	/**
	 * Counts pages parsed since the last city change; it is only used to tell an empty first
	 * result, which shows the empty view, from an empty later page.
	 */
	private int next=1;
	/**
	 * Holds only the entries of the latest response; callers clear it before each request, then
	 * its contents are copied into toatllist.
	 */
	private List<CengJobOne> CengJobOnelist=new ArrayList<CengJobOne>();
	/**
	 * 放入所有数据的list集合 用作adapter
	 */
	private List<CengJobOne> toatllist=new ArrayList<CengJobOne>();
	/**
	 * 当前城市id
	 */
	private int cityid;
	/**
	 * 用户信息
	 */
	private CengMeUser user;
	/**
	 * 判断能不能加载
	 */
	private boolean isloading=true;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(CengJobEat.this);
		setContentView(R.layout.cengzhieat);
		
		// user is used below without a null check, so the user object must already be stored
		// before this screen opens.
		user=(CengMeUser) CenMeSharedStore.getObject(CengJobEat.this, "cengmeetuserinfo");
		/*
		 * 初始化标题
		 */
		RelativeLayout activity_title_all=(RelativeLayout) this.findViewById(R.id.activity_title_all);
		((AutoSizeTextView)activity_title_all.findViewById(R.id.title_name)).setText("蹭职");
		title_right_text=(TextView) activity_title_all.findViewById(R.id.title_right_text);
		title_right_text.setVisibility(View.VISIBLE);
		title_right_text.setText(user.getCard2Info());
		title_right_text.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Request code 321 is matched in onActivityResult.
				startActivityForResult(new Intent(CengJobEat.this, SelectProvincesX.class), 321);
			}
		});
		/********结束**********/
		
		listview=(XListView) findViewById(R.id.listview);
		loadingLayout=(LoadingLayout) findViewById(R.id.loading_layout);
		/*
		 * 设置加载异常页面点击时的监听器
		 */
		loadingLayout.setOnRetryClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				loadingLayout.showLoading();
				// Retry goes back to page 1 so the response replaces the list instead of adding to
				// it.
				pagenum=1;
				CengJobAsyncTask();
			}
		});
		//设置item的点击事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				// List positions are one ahead of toatllist indexes: tapping position 1 opens
				// toatllist entry 0, passed under the key "123".
				bundle.putSerializable("123", (Serializable) toatllist.get(position-1));
				intent.putExtras(bundle);
				intent.setClass(CengJobEat.this, CengJobEatDetails.class);
				startActivity(intent);
			}
		});
        //初始化adapter
        adapter=new CengJobAdapter(CengJobEat.this,toatllist);
        cityid=user.getCityID();
        listview.setIsvisible(true);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        loadingLayout.showLoading();
        //去网络的异步加载
		CengJobAsyncTask();
	}
	   //异步加载
		public void CengJobAsyncTask()
		{
			// Asks for 10 entries per page whose CityID equals cityid, on page pagenum, using the
			// user's access token.
			final String url = "http://www.service.example:8004/cb-api.aspx" + "?act=usrmgr.GetAllForSearch.WorksInfo&updown=1&pageSize=10&isDesc=desc" + "&access_token="
					+ user.getAccessToken()+"&numEqualKeys=CityID"+"&numEqualVaule="+cityid+"&pageNum="+pagenum;
			StringRequest requestlogin=new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
			{
				@Override
				public void onResponse(String result) {
					Log.d("abc","获取回来的信息"+result);
					try {
						JSONObject jsonObject=new JSONObject(result);
						int resultCode=jsonObject.getInt("result_code");
						if(resultCode==200)
						{
							// A fetch_size of zero on the first load after a city change shows the
							// empty view; on later pages the else branch runs with an empty array.
							if(jsonObject.getJSONObject("data").getInt("fetch_size")==0&&next==1)
							{
								loadingLayout.showEmpty();
							}
							else
							{
								JSONArray array= new JSONObject(jsonObject.getString("data")).getJSONArray("WorksInfo");
								for(int i=0;i<array.length();i++)
								{
									Log.d("abc", array.get(i)+"");
									CengJobOne c=new CengJobOne();
									JSONObject jsonx=new JSONObject(array.get(i).toString());
									c.setName(jsonx.getString("Name"));
									c.setID(jsonx.getInt("ID"));
									c.setDescription(jsonx.getString("Description"));
									c.setGoodNum(jsonx.getInt("GoodNum"));
									c.setStatus(jsonx.getInt("Status"));
									c.setCityID(jsonx.getInt("CityID"));
									c.setAddress(jsonx.getString("Address"));
									c.setWorkTimeDesc(jsonx.getString("WorkTimeDesc"));
									c.setLongtitude(jsonx.getString("Longtitude"));
									c.setLantitude(jsonx.getString("Lantitude"));
									c.setSellerName(jsonx.getString("SellerName"));
									c.setLinkManName(jsonx.getString("LinkManName"));
									// backupString1 gets placeholder text when null or absent, and
									// PicUrl gets an empty string when absent; every other field
									// uses getString or getInt, so one missing field throws
									// JSONException and the whole page shows the error view.
									if(!jsonx.isNull("backupString1"))
									{
										c.setBackupString1(jsonx.getString("backupString1"));
									}
									else
									{
										c.setBackupString1("没有头像数据");
									}
									if(jsonx.has("PicUrl"))
									{
										c.setPicUrl(jsonx.getString("PicUrl"));
									}
									else
									{
										c.setPicUrl("");
									}
									c.setPriceDesc(jsonx.getString("PriceDesc"));
									c.setPhoneNum(jsonx.getString("PhoneNum"));
									CengJobOnelist.add(c);
								}
							   // Page 1 replaces toatllist and re-sets the adapter; later pages
							   // append. Example: with pagenum 3 and 20 rows shown, 10 new entries
							   // make 30 rows.
							   if(adapter.getCount()>0 && pagenum!=1)
							   {
									toatllist.addAll(CengJobOnelist);
							   }
							   else if(pagenum==1)
							   {
								   toatllist.clear();
								   toatllist.addAll(CengJobOnelist);
								   listview.setAdapter(adapter);
							   }
							    adapter.notifyDataSetChanged();
							   pagenum++;
							   next++;
							   loadingLayout.showContent();
							   isloading=true;
							}
							// Runs for every 200 response, empty ones included, so the refresh and
							// load indicators always stop.
							onLoad();
						}
						else//数据加载失败
						{
							loadingLayout.showError();
							isloading=true;
						}
					} catch (JSONException e)
					{
						e.printStackTrace();
						loadingLayout.showError();
						isloading=true;
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					loadingLayout.showError();
					isloading=true;
				}
			});
			// The tag lets requests from this screen be cancelled from the shared queue by name.
			requestlogin.setTag("CengJobAsyncTask");
			CengMeApplication.getHttpQueue().add(requestlogin);
		}
		
		

		/**
		 * 获取选择的城市 并重新加载列表
		 * 
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only the picker's result code 123 for request 321 is handled: it switches city,
			// clears both lists and reloads from page 1.
			if (resultCode == 123 && requestCode==321) {
				title_right_text.setText(data.getStringExtra("cityName"));
				cityid=data.getIntExtra("cityId", -1);
				pagenum=1;
				next=1;
				CengJobOnelist.clear();
				toatllist.clear();
				loadingLayout.showLoading();
				CengJobAsyncTask();
			}
		}
		
		/*
		 * 下拉刷新
		 */
		@Override
		public void onRefresh() {
			// Refresh is ignored while a request is running; the rows already shown stay until the
			// page-1 response replaces them.
			if(isloading)
			{
				isloading=false;
				pagenum=1;
				CengJobOnelist.clear();
				CengJobAsyncTask();
			}
		}

		/*
		 * 上拉加载更多
		 */
		@Override
		public void onLoadMore()
		{
			if(isloading)
			{
				isloading=false;
				// pagenum is left as is because it already points at the next page after the last
				// success.
				CengJobOnelist.clear();
				CengJobAsyncTask();
			}
		}
		@SuppressLint("SimpleDateFormat")
		private void onLoad() {
			// Stops both indicators and shows the current time as the last refresh time.
			listview.stopRefresh();
			listview.stopLoadMore();
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String date = sDateFormat.format(new Date());
			listview.setRefreshTime(date);
		}
}
