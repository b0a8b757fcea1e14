/*
 * Shows a paged, pull-to-refresh list of meal invitation posts for one school, loaded from a
 * remote API. onCreate reads the stored user and starts the first LoadFoodieBbsTask. The URL is
 * built from the access token, the page number pagNo and school_id. The task fetches one page,
 * parses each item, and makes one extra lookup per item by phone to fill in a canteen id.
 * onPostExecute appends the page to the shared list Toatl, which backs the adapter, and then
 * advances pagNo. Refresh, a finished post and a school switch through onActivityResult all reset
 * pagNo to 1 and clear Toatl before loading again. A row click copies the item's fields and label
 * strings into a detail screen.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.FoodieBbsAdaptor;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.Foodie;
import com.norvivex.cengme.entity.SchoolInfo;
import com.norvivex.cengme.srh.util.MyDialogX;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.HttpUtils;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodieBbsActivity extends BaseActivity implements XListView.IXListViewListener {
	private int city_id ;
	private String city_name;
	private Button post;//发布
	private Button posts;//我得贴子
	/**
	 * Lookup URL: doInBackground appends the access token and an item's phone to it, and reads
	 * TopEnvironmentCanteenID from the first guest returned.
	 */
	String PHONE_URL = "http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.GetGuestsByPhone&access_token=";

	private MyDialogX dialogX;
	private TextView cengyoucengme_chengshixuanzhe;
	/**请求邀请卡数据*/
	private static final String URL_LOAD_INVATATION = "http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.GetAllForSearch.View_TreatInfo&isdesc=desc&access_token=";
	
	/**
	 * Loaded once in onCreate; its access token goes into both request URLs.
	 */
	private CengMeUser user;
	
	private XListView invatationLv = null;
	private List<Foodie> invatationList = null;
	private FoodieBbsAdaptor foodieBbsAdaptor = null;

	private String accessToken;
	private String school_name;
	private int school_id;

	/**
	 * Holds every page loaded so far and backs foodieBbsAdaptor, so each clear or addAll is
	 * followed by notifyDataSetChanged; row clicks index into it.
	 */
	private List<Foodie> Toatl = new ArrayList<Foodie>();
	private String refreshTime;
	/**
	 * Next page to request: it starts at 1, is incremented only after a non-null result, and is
	 * reset to 1 on refresh or school change. After two successful loads it is 3, so load-more
	 * asks for pageNum=3.
	 */
	private int pagNo = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zj_invatation);
		// The stored user is dereferenced right away, so it must already be in the store under
		// this key.
		user = (CengMeUser) CenMeSharedStore.getObject(this,
				"cengmeetuserinfo");
		school_name = user.getCard1Info();
		school_id = user.getInSchoolID();
		Log.i("iii", String.valueOf(school_id));
		Log.i("iii", String.valueOf(school_name));
		cengyoucengme_chengshixuanzhe = (TextView) findViewById(R.id.cengyoucengme_chengshixuanzhe);
		cengyoucengme_chengshixuanzhe.setText("切换学校");
		cengyoucengme_chengshixuanzhe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FoodieBbsActivity.this, TheselectedprovincesActivity.class);
				// onActivityResult ignores request codes and branches on result codes. This
				// screen's answer is handled by the resultCode 33 branch.
				startActivityForResult(intent, 14);
			}
		});
		
		post = (Button) findViewById(R.id.btn1);
		post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   
                if (!CommonUtils.isNetWorkConnected(getApplicationContext())) {
                    ToastUtils.showToast(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT);
                } else {
                    Intent intent2 = new Intent(getApplicationContext(), ReleasePostActivity.class);
                    // When the post screen returns resultCode 10 with "succeed", onActivityResult
                    // calls onRefresh so the new post shows.
                    startActivityForResult(intent2,1);
                }
              
			}
		});
		posts = (Button) findViewById(R.id.btn2);
		posts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (!CommonUtils.isNetWorkConnected(getApplicationContext())) {
                    ToastUtils.showToast(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT);
                } else {
                   Intent intent = new Intent().setClass(getApplicationContext(), MyBbsActivity.class);
                   startActivity(intent);
                }
			}
		});
		accessToken = user.getAccessToken();
		dialogX = new MyDialogX(this,R.style.MyDialogStyleX);
		dialogX.setCancelable(false);
		invatationLv = (XListView) findViewById(R.id.invatationLs);
		foodieBbsAdaptor = new FoodieBbsAdaptor(this, Toatl);
		// First load: page 1, filtered by school through the numEqualKeys/numEqualVaule pair.
		new LoadFoodieBbsTask().execute(URL_LOAD_INVATATION+ accessToken + "&pageNum=" + pagNo+ "&numEqualKeys=InSchoolID&numEqualVaule=" + school_id);
		
		invatationLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

                if (!CommonUtils.isNetWorkConnected(getApplicationContext())) {
                    ToastUtils.showToast(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT);
                } else {
                    Intent intent = new Intent();
                    // position is shifted down by one to map the clicked row to its index in
                    // Toatl.
                    intent.putExtra("treatId", Toatl.get(position - 1).getTreatId());
                    intent.putExtra("treatMessage", Toatl.get(position - 1).getTreatMessage());
                    intent.putExtra("DishsIDs", Toatl.get(position - 1).getDishsIDs());
                    intent.putExtra("endTime", Toatl.get(position - 1).getEndTime());
                    intent.putExtra("TopEnvironmentCanteenID", Toatl.get(position - 1).getTopEnvironmentCanteenID());
                    // Maps treat type 0 to 3 onto labels. Any other value leaves trType as it was
                    // from an earlier click, or null before the first match.
                    if (Toatl.get(position - 1).getTreatType() == 0) {
                        trType= "我请客";
                    }
                    if (Toatl.get(position - 1).getTreatType() == 1) {
                        trType = "我蹭吃";
                    }
                    if (Toatl.get(position - 1).getTreatType() == 2) {
                        trType = "求请客";
                    }
                    if (Toatl.get(position - 1).getTreatType() == 3) {
                        trType = "AA";
                    }
                    // Same mapping for object type 0 to 2 into obType.
                    if (Toatl.get(position - 1).getObjecType() == 0) {
                        obType = "限男孩";
                    }
                    if (Toatl.get(position - 1).getObjecType() == 1) {
                        obType = "限女孩";
                    }
                    if (Toatl.get(position - 1).getObjecType() == 2) {
                        obType = "不限";
                    }
                    intent.putExtra("obType", obType); // 对象类型
                    intent.putExtra("trType", trType);//进餐类型
                    intent.putExtra("address", Toatl.get(position - 1).getAddress());
                    intent.putExtra("sex", Toatl.get(position - 1).getSex());
                    intent.putExtra("name", Toatl.get(position - 1).getName());
                    intent.putExtra("guestID", Toatl.get(position-1).getGuestID());

                    intent.putExtra("dianhua", Toatl.get(position - 1).getPhone());
                    intent.putExtra("headerPicPath",Toatl.get(position-1).getHeaderPicPath());
                    intent.setClass(getApplicationContext(),NewFoodieBbsItemActivity.class);
                    startActivity(intent);
                }
			}
		});

		invatationLv.setXListViewListener(this);
		invatationLv.setPullRefreshEnable(true);
		invatationLv.setPullLoadEnable(true);

	}
	/**
	 * Filled in per click by the item listener just before they are put into the intent.
	 */
	private String trType;

	private String obType;
	/**
	 * Stops both the refresh and the load-more indicators, then stamps the header with the time,
	 * without zero padding. For example 9:05:07 shows as 9:5:7.
	 */
	private void onLoad() {
		invatationLv.stopRefresh();
		invatationLv.stopLoadMore();
		Date d = new Date();
		refreshTime = d.getHours() + ":" + d.getMinutes() + ":" + d.getSeconds();
		invatationLv.setRefreshTime(refreshTime);
	}
	/**
	 * 下拉刷新数据
	 */
	@Override
	public void onRefresh() {
		// Resetting to page 1 and emptying the list first makes the response replace the old rows
		// instead of being appended to them.
		pagNo = 1;
		Toatl.clear();
		foodieBbsAdaptor.notifyDataSetChanged();
		new LoadFoodieBbsTask().execute(URL_LOAD_INVATATION+ accessToken + "&pageNum=" + pagNo+ "&numEqualKeys=InSchoolID&numEqualVaule=" + school_id);
	}

	/**
	 * 上拉加载数据
	 */
	@Override
	public void onLoadMore() {
		// Requests the current pagNo, which onPostExecute has already advanced past the last
		// loaded page.
		new LoadFoodieBbsTask().execute(URL_LOAD_INVATATION+ accessToken + "&pageNum=" + pagNo+ "&numEqualKeys=InSchoolID&numEqualVaule=" + school_id);
		// Called at once, so the load-more indicator stops before the task finishes; onPostExecute
		// calls onLoad again.
		onLoad();
	}


	public class LoadFoodieBbsTask extends
			AsyncTask<String, Void, List<Foodie>> {
		
		/**
		 * Set only when the server answers with result code 201.
		 */
		private boolean noData = false;
		
		@Override
		protected void onPreExecute() {
			// The dialog was made non-cancelable in onCreate and stays up until onPostExecute
			// dismisses it.
			dialogX.show();
		}

		@Override
		protected List<Foodie> doInBackground(String... params) {
			List<Foodie> foodieList = new ArrayList<Foodie>();
			/* 获取所在学校的邀请卡 */
			String jsonStr = HttpUtils.sendPostMessage(params[0], "utf-8");
			Log.i("CENBAR", "foodie json:" + jsonStr);
			// HttpUtils signals a failed request with "VISITERROR". Returning null then makes
			// onPostExecute show the timeout message.
			if (jsonStr.equals("VISITERROR")) { // 请求出错的处理
				foodieList = null;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					// 200 means items under data.View_TreatInfo, and 201 sets noData. Any other
					// code returns an empty list.
					if (jsonObject.getInt("result_code") == 200) {
						System.out.println("返回数值"+jsonObject.getInt("result_code"));
						JSONArray foodieArray = jsonObject.getJSONObject("data")
								.getJSONArray("View_TreatInfo");
						for (int i = 0; i < foodieArray.length(); i++) {
							JSONObject foodieObj = foodieArray.getJSONObject(i);
							
							Foodie foodie = new Foodie();
							foodie.setGuestID(foodieObj.getInt("GuestID"));
							foodie.setTreatId(foodieObj.getInt("ID"));
							foodie.setHeaderPicPath(foodieObj.getString("HeadPicPath"));
							foodie.setAddress(foodieObj.getString("Address"));
							foodie.setSex(foodieObj.getString("Sex"));
							foodie.setName(foodieObj.getString("GuestName"));
							foodie.setTreatType(foodieObj.getInt("TreatType"));
							foodie.setTreatMessage(foodieObj.getString("TreatMessage"));
							
							foodie.setDishsIDs(foodieObj.getString("DishsIDs"));
							foodie.setObjecType(foodieObj.getInt("ObjecType"));
							foodie.setEndTime(foodieObj.getString("EndTime"));
							foodie.setPhone(foodieObj.getString("GuestPhone"));
							foodie.setNowNum(foodieObj.getInt("NowNum"));
							// A null wait count is stored as "0" rather than read as the string
							// from JSON.
							if (foodieObj.isNull("RegistrationNumWait")){
								foodie.setRegistrationNumWait("0");
							}else {
								foodie.setRegistrationNumWait(foodieObj.getString("RegistrationNumWait"));
							}
							foodie.setLookTimes(foodieObj.getInt("LookTimes"));
                            // One more blocking request per item on this background thread, so a
                            // page of n items costs n+1 requests. Failure or a non-200 code leaves
                            // the canteen id unset, but the item is still added.
                            String jsonStr1 = HttpUtils.sendPostMessage(PHONE_URL+user.getAccessToken()+"&phones="+foodie.getPhone(), "utf-8");
                            if (!"VISITERROR".equals(jsonStr1)) {
                                try {
                                    JSONObject json = new JSONObject(jsonStr1);
                                    Log.i("newX", String.valueOf(json.getInt("result_code")));
                                    if (json.getInt("result_code") == 200) {
                                        foodie.setTopEnvironmentCanteenID(json.getJSONObject("data").getJSONArray("Guests").getJSONObject(0).getString("TopEnvironmentCanteenID"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
							foodieList.add(foodie);
						}
					} else if (jsonObject.getInt("result_code") == 201){
						noData = true;
						System.out.println("返回的code"+jsonObject.getInt("result_code"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("==========", foodieList + "");
			}

			return foodieList;
		}

		@Override
		protected void onPostExecute(List<Foodie> result) {
			try {
				// Adds the page to Toatl. The adapter is attached only while pagNo is 1, meaning
				// the first page after start, refresh or school change. For example, a refresh
				// sets pagNo to 1, the success attaches the adapter, and pagNo becomes 2.
				if (result != null) {
					invatationList = result;
					Toatl.addAll(invatationList);
					if (pagNo == 1) {
						invatationLv.setAdapter(foodieBbsAdaptor);
					}
					foodieBbsAdaptor.notifyDataSetChanged();
					pagNo++;
				}else if (result == null && noData){
					Toast.makeText(FoodieBbsActivity.this, "没有所在学校的邀请卡信息!", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(FoodieBbsActivity.this, "读取邀请卡信息超时，请检查网络!", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
			}
			// Runs on every branch, including when an exception is swallowed, so the indicators
			// always stop and the dialog is always dismissed.
			onLoad();
			dialogX.dismiss();
		}
		public void back(View view) {
			FoodieBbsActivity.this.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on result code only: 10 comes back from posting, 33 carries a chosen city, and
		// 30 carries a chosen SchoolInfo.
		if (resultCode == 10) {
			String result = data.getStringExtra("result");
			Log.d("不要问我为什么这么做",result);
			if (result.equals("succeed")){
				onRefresh();
			}
			Log.v("cenbar","信息修改成功");
		}else if (resultCode == 33){
			city_name = data.getStringExtra("cityname");
			city_id = data.getIntExtra("cityId",-1);
			Log.d("cityname","城市名字"+city_name);
			Log.d("cityname","城市ID"+city_id);


			// Chains the city pick into the school chooser. Its resultCode 30 answer comes back to
			// this method.
			Intent intent = new Intent(FoodieBbsActivity.this, NewChooseSchoolActivity.class);
			intent.putExtra("cityId", city_id);
			startActivityForResult(intent, 1);
		}else if (resultCode == 30) {
			Bundle result1 = data.getExtras();
			Serializable ex2 = result1.getSerializable("result");
			if (ex2 != null) {
				if (ex2 instanceof SchoolInfo) {
					SchoolInfo school2 = (SchoolInfo) ex2;

					school_name = school2.getSchoolName();
					school_id = school2.getID();
					Log.i("cityname", school_name);
					Log.i("iii", String.valueOf(school_id));
					cengyoucengme_chengshixuanzhe.setText("切换学校");
					// Same reset as onRefresh, but the reload uses the newly chosen school_id.
					pagNo = 1;
					Toatl.clear();
					foodieBbsAdaptor.notifyDataSetChanged();
					new LoadFoodieBbsTask().execute(URL_LOAD_INVATATION+ accessToken + "&pageNum=" + pagNo+ "&numEqualKeys=InSchoolID&numEqualVaule=" + school_id);
				}
			}
		}
	}
}
