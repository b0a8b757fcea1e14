/*
 * Shows the signed-in user's own posts in a pull-to-refresh list, loads them page by page from a
 * remote API, opens a detail screen on tap and marks a post deleted on long press. onCreate reads
 * the stored user, wires the list listeners and starts the first LoadFoodieBbsTask, and the
 * XListView callbacks onRefresh and onLoadMore start further loads. Every load appends to the
 * shared list Toatl, which the adapter displays, while pagNo tracks the next page to request. A
 * confirmed long press runs UpdataX, which posts status 0 for the chosen post and then calls
 * onRefresh to rebuild the list from page one.
 */
package com.norvivex.cengme.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Toast;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.MyBbsAdaptor;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.Foodie;
import com.norvivex.cengme.srh.util.MyDialogX;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.HttpUtils;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBbsActivity extends BaseActivity implements XListView.IXListViewListener  {
	private XListView myLv = null;
	private List<Foodie> myList = null;
	private MyBbsAdaptor myBbsAdaptor = null;
	private CengMeUser userX=null;
	private String obType;
	private String trType;
	/**
	 * Posts from every page loaded since the last refresh; the adapter is built on this list, so
	 * additions appear after notifyDataSetChanged.
	 */
	private List<Foodie> Toatl = new ArrayList<Foodie>();
	/**
	 * Number of the next page to request; each non-null load result increments it, and onRefresh
	 * resets it to 1.
	 */
	private int pagNo = 1; 
	private CengMeUser user;
	private MyDialogX dialogX;
	private static final String URL_LOAD_INVATATION = "http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.GetAllForSearch.View_TreatInfo&isdesc=desc&access_token=";
	private String accessToken;
	/**
	 * List position of the last long-pressed row, counted with the header row, so UpdataX reads
	 * Toatl at NowPois-1.
	 */
	private int NowPois;
	private static final String ACT_UPDATE_TreatInfo = "usrmgr.Update.TreatInfo";
	private String refreshTime;
	private boolean lastItemIdx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zj_posts);
		// showT is advanced only when it equals 1, moving it to 2.
		if(SecondLoginActivity.showT==1){
			SecondLoginActivity.showT++;
		}
		// userX and user are read from the same stored key; userX supplies the ID and avatar path,
		// user supplies the token used for loading.
		userX=(CengMeUser)CenMeSharedStore.getObject(getApplicationContext(), "cengmeetuserinfo");

		myBbsAdaptor=new MyBbsAdaptor(MyBbsActivity.this, Toatl,userX.getHeadPicPath());
		dialogX = new MyDialogX(this, R.style.MyDialogStyleX);
		dialogX.setCancelable(false);
		user = (CengMeUser) CenMeSharedStore.getObject(MyBbsActivity.this,
				"cengmeetuserinfo");
		myLv =(XListView)findViewById(R.id.myInvatation);
		myLv.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true consumes the long press, so the item click handler does not also
				// run for it.
				NowPois=position;
				dialog1();
				
				return true;
			}
		});
		myLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// When offline only a toast is shown and no detail screen opens.
				if (!CommonUtils.isNetWorkConnected(getApplicationContext())){
					 ToastUtils.showToast(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT);
					
				}else{
					Intent intent=new Intent();
					
					// list positions are offset by one for the list header
					intent.putExtra("treatId", Toatl.get(position-1).getTreatId());
					intent.putExtra("treatMessage", Toatl.get(position-1).getTreatMessage());
					intent.putExtra("DishsIDs", Toatl.get(position-1).getDishsIDs());
					intent.putExtra("endTime", Toatl.get(position-1).getEndTime());
					// TreatType codes 0 to 3 and ObjecType codes 0 to 2 become the labels passed
					// on; any other code leaves trType or obType at the value an earlier click
					// set, or null on the first click.
					if(Toatl.get(position-1).getTreatType()==(0)){
						trType="我请客";
					}
					if(Toatl.get(position-1).getTreatType()==(1)){
						trType="我蹭吃";
					}
					if(Toatl.get(position-1).getTreatType()==(2)){
						trType="求请客";
					}
					if(Toatl.get(position-1).getTreatType()==(3)){
						trType="AA";
					}
					if(Toatl.get(position-1).getObjecType()==(1)){
						obType="限女孩";
					}
					if(Toatl.get(position-1).getObjecType()==(0)){
						obType="限男孩";
					}
					if(Toatl.get(position-1).getObjecType()==(2)){
						obType="不限";
					}
			
					intent.putExtra("obType", obType);
					intent.putExtra("trType", trType);
					intent.putExtra("address", Toatl.get(position-1).getAddress());
					intent.putExtra("sex", Toatl.get(position-1).getSex());
					intent.putExtra("name", Toatl.get(position-1).getName());
					intent.putExtra("guestID", Toatl.get(position-1).getGuestID());
					intent.putExtra("headerPicPath", Toatl.get(position-1).getHeaderPicPath());
					intent.putExtra("phone", Toatl.get(position-1).getPhone());
					intent.setClass(MyBbsActivity.this,MyBbsItemActivity.class);
					startActivity(intent);
				
				}
				
			}
		});
		accessToken=user.getAccessToken();
		// The first load sends no pageNum and asks only for posts whose GuestID equals this user's
		// ID.
		new LoadFoodieBbsTask().execute(URL_LOAD_INVATATION+accessToken+"&numEqualKeys=GuestID&numEqualVaule="+userX.getID());
		myLv.setXListViewListener(this);
		myLv.setPullRefreshEnable(true);
		myLv.setPullLoadEnable(true);
	}
	private void dialog1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this);
		builder.setTitle("提示");
		builder.setMessage("是否确认删除?");
		// The positive button only closes the dialog; the negative button is the one that starts
		// UpdataX.
		builder.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface dialog,
							int which) {
						dialog.dismiss();

					}
				});
		builder.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface dialog,
							int which) {
						dialog.dismiss();
						new UpdataX().execute();

					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	public class LoadFoodieBbsTask extends AsyncTask<String, Void, List<Foodie>>{
		private boolean noData=false;
		
		@Override
		protected void onPreExecute() {
			// dialogX was made non-cancelable in onCreate, so it stays up until onPostExecute
			// dismisses it.
			dialogX.show();
		}
		@Override
		protected List<Foodie> doInBackground(String... params) {
			List<Foodie> result = null;
			String jsonStr = HttpUtils.sendPostMessage(params[0], "utf-8");
			Log.i("CENBAR", "foodie json:" + jsonStr);
			Log.i("toNight","1111111111111111111111"+jsonStr);
			// This marker from HttpUtils means the request failed; returning null leads to the
			// network toast.
			if(jsonStr.equals("VISITERROR")){
				return null;
			}
			else {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					// Only code 200 builds a list and 201 only sets noData; other codes yield
					// null. A JSON error after the list exists returns the entries parsed up to
					// that point.
					if(jsonObj.getInt("result_code")==200){
						result = new ArrayList<Foodie>();
						JSONArray foodieArray = jsonObj.getJSONObject("data").getJSONArray("View_TreatInfo");
						for(int i = 0;i<foodieArray.length();i++){
							JSONObject foodieObj = foodieArray.getJSONObject(i);
							Foodie foodering = new Foodie();
							foodering.setTreatId(foodieObj.getInt("ID"));
							foodering.setHeaderPicPath(foodieObj.getString("HeadPicPath"));
							foodering.setTreatType(foodieObj.getInt("TreatType"));
							foodering.setTreatMessage(foodieObj.getString("TreatMessage"));
							foodering.setDishsIDs(foodieObj.getString("DishsIDs"));
							foodering.setObjecType(foodieObj.getInt("ObjecType"));
							foodering.setEndTime(foodieObj.getString("EndTime"));
							foodering.setAddress(foodieObj.getString("Address"));
							foodering.setName(foodieObj.getString("GuestName"));
							foodering.setSex(foodieObj.getString("Sex"));
							foodering.setNowNum(foodieObj.getInt("NowNum"));
							foodering.setStatus(foodieObj.getInt("status"));
							foodering.setRegistrationNumWait(foodieObj.getString("RegistrationNumWait"));
							foodering.setPhone(foodieObj.getString("GuestPhone"));
							// Only status 1 posts are kept, which is how a post set to status 0 by
							// UpdataX drops out on the next load.
							if (foodering.getStatus()==1) {
								result.add(foodering);
							}
							
						}
					}else if(jsonObj.getInt("result_code")==201){
						noData=true;
						System.out.println("返回的code"+jsonObj.getInt("result_code"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return result;

		}

		@Override
		protected void onPostExecute(List<Foodie> result) {
			try {
				
				if (result!=null) {	
					myList=result;
					Toatl.addAll(myList);
				// The adapter is attached only for the first page; later pages reuse it and just
				// notify.
				if(pagNo==1){
					myLv.setAdapter(myBbsAdaptor);
				}
				myBbsAdaptor.notifyDataSetChanged();
				// Example: the first load runs with pagNo 1 and raises it to 2, so the next
				// onLoadMore asks for pageNum=2. An empty but non-null list still advances it.
				pagNo++;
				}else if (result==null&&noData) {
					Toast.makeText(MyBbsActivity.this, "没有所在自己的帖子信息!", Toast.LENGTH_LONG).show();
				}
				else {
					Toast.makeText(MyBbsActivity.this, "读取帖子信息超时，请检查网络!", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
			}
			// Exceptions above are caught, so the progress dialog is dismissed on every path.
			dialogX.dismiss();
		}
	}
	public class UpdataX extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... value) {
			// The update URL comes from the application object, with the stored access token
			// appended.
			String actionUrl = ((CengMeApplication) getApplicationContext())
					.getAccessUrl(ACT_UPDATE_TreatInfo, true);
			String setHeaderUrl = actionUrl + "&access_token="
					+ userX.getAccessToken();
			Log.i("toNight", "setHeaderUrl+++" + actionUrl);
			HashMap<String, Object> postData = new HashMap<String, Object>();
			// NowPois-1 turns the list position into a Toatl index, the same header offset the
			// click handler uses.
			postData.put("ID", Toatl.get(NowPois-1).getTreatId());
			postData.put("status", 0);
			String headerUploadResult = HttpUtils.sendPostMessage(setHeaderUrl,
					postData, "utf-8");
			return headerUploadResult;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The list is reloaded whatever the response says; the result string is not
				// inspected.
				onRefresh();
			} catch (Exception e) {
			}
			}
	}
	private void onLoad() {
		// The refresh and load-more indicators stop as soon as a load is started, not when it
		// finishes.
		myLv.stopRefresh();
		myLv.stopLoadMore();
		Date nowDate = new Date();
		// Hours and minutes are not zero-padded, so 9:05 becomes "9:5".
		refreshTime = nowDate.getHours() + ":" + nowDate.getMinutes();
		myLv.setRefreshTime(refreshTime);
	}
	@Override
	public void onRefresh() {
		pagNo=1;
		// Clearing and notifying first empties the visible list while page one loads, and pagNo 1
		// makes onPostExecute attach the adapter again.
		Toatl.clear();
		myBbsAdaptor.notifyDataSetChanged();
		new LoadFoodieBbsTask().execute(URL_LOAD_INVATATION+accessToken+"&numEqualKeys=GuestID&numEqualVaule="+userX.getID());
		onLoad();
	}
	@Override
	public void onLoadMore() {
		 // Asks for page pagNo, which the last non-null load advanced; the returned posts are
		 // appended to Toatl.
		 new LoadFoodieBbsTask().execute(URL_LOAD_INVATATION+accessToken+"&numEqualKeys=GuestID&numEqualVaule="+userX.getID()+"&pageNum="+pagNo);
		onLoad();
	}
}
