/*
 * Lists the logged-in user's coupons in a paged pull-to-refresh list and lets a tapped coupon be
 * redeemed. LoadbusinessMybabyTask fetches a page, appends it to Toatl, the list the adapter
 * draws, and advances pagNo; onRefresh resets both, and onLoadMore requests the current pagNo.
 * Tapping a row named 蜜联商家 opens a confirm dialog whose first button posts a status update for
 * that coupon. On result code 200 that update opens a detail screen with the coupon's fields and
 * drops the row from Toatl. The user read in onCreate supplies the ID and access token for every
 * request.
 */
package com.norvivex.cengme.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.MyBabyAdaptor;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.Volumediscounts;
import com.norvivex.cengme.srh.util.MyDialogX;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.Effectstype;
import com.norvivex.cengme.utils.HttpUtils;
import com.norvivex.cengme.utils.NiftyDialogBuilder;
import com.norvivex.cengme.utils.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券详情
 */
public class MyBabyActivity extends Activity implements XListView.IXListViewListener {

	/**
	 * The value list ends after 1, so the user ID appended by callers becomes the second value,
	 * pairing with GuestId; callers then add access_token and pageNum.
	 */
	private static final String URL_LOAD_MYBABY =
			"http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.GetAllForSearch.View_VolumeDiscountDetails&isdesc=desc&numEqualKeys=Status,GuestId&numEqualVaule=1,"; 
	
	/**
	 * 优惠券更新地址
	 */
	private static final String URL_UPDATE_MYBABY =
			"http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.Update.VolumeDiscountDetails&isdesc=desc&access_token=";
	
	public Context content;
	LayoutInflater inflater;
	private MyBabyAdaptor myBabyAdaptor = null;
	private XListView listview = null;
	private List<Volumediscounts> mybaby = null;
	/**
	 * Rows shown by myBabyAdaptor: grows by one page per successful load, is cleared on refresh
	 * and loses a row after each successful redemption. A row's index here is its list position
	 * minus one.
	 */
	private List<Volumediscounts> Toatl = new ArrayList<Volumediscounts>();
	private String accesstoken;
	/**
	 * Next page to request; starts at 1 and is incremented in onPostExecute after each non-null
	 * result.
	 */
	private int pagNo = 1;
	private String refreshTime;
	private CengMeUser user;
	/**
	 * Passed as the beijing extra: 1 with the first BabyActivity branch, 2 with the other two
	 * branches.
	 */
	private int shangcunbeijing=1;
	private int dansuanrenbeijing=2;
	
	public void back(View view)
	{
		finish();
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybaby);
		listview = (XListView) findViewById(R.id.my_babylistView1);
		myBabyAdaptor = new MyBabyAdaptor(this, Toatl);
		//获取用户及头像路径
		 user = (CengMeUser) CenMeSharedStore
				.getObject(this, "cengmeetuserinfo");
			// Needs a CengMeUser stored under cengmeetuserinfo with a head picture path of at
			// least five characters, otherwise these calls throw.
			user.getHeadPicPath();
			// Drops the last five characters and appends _mm.jpg, e.g. /img/42a.jpg becomes
			// /img/42_mm.jpg; the result is only logged.
			String userheadsy = user.getHeadPicPath().substring(0,
					user.getHeadPicPath().length() -5);  
			String struserhead = userheadsy + "_mm" +".jpg";
			Log.i("sy=========+++++++++++++",user.getID()+"");
			Log.i("sy=========+++++++++++++",struserhead);
	accesstoken = user.getAccessToken();
	Log.i("today", URL_LOAD_MYBABY+user.getID()+"&pageNum="+pagNo);
	// First page request. The dialog created below is dismissed in this task's onPostExecute,
	// which runs on the UI thread only after onCreate returns, so dialogX is assigned by then.
	new LoadbusinessMybabyTask().execute(URL_LOAD_MYBABY+user.getID()+"&access_token="+accesstoken+"&pageNum="+pagNo);
	
		dialogX = new MyDialogX(this, R.style.MyDialogStyleX);
		// Not cancelable, so the user waits until the first load finishes, whatever its outcome.
		dialogX.setCancelable(false);
		dialogX.show();
		listview.setXListViewListener(this);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		// 每个子项的点击事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
			// Only rows named 蜜联商家 open a dialog; tapping any other row does nothing. The Toatl
			// index is position minus one, so position 1 maps to the first coupon.
			if(Toatl.get(position - 1).getName().equals("蜜联商家"))
					{

				
				NiftyDialogBuilder.instance=null;
				dialogBuilder = NiftyDialogBuilder
						.getInstance(view.getContext());
				effect = Effectstype.Newspager;
			    if (Toatl.get(position-1).getName().indexOf("商圈")==-1 && !Toatl.get(position-1).getName().equals("蜜联商家")  ) {
						if (Toatl.get(position - 1).getIsNormal() == true)//判断类型是否为Normal
						{
							dialogBuilder.withButton1Text("确认领奖");
							dialogBuilder.withButton2Text("取消领奖");
							dialogBuilder
									.withMessage("点击确定领奖，根据小蜜提示进行操作");
						} else {
							dialogBuilder.withButton1Text("使用");
							dialogBuilder.withButton2Text("暂不使用");
							dialogBuilder
									.withMessage("本券到店消费时使用！点击使用后立刻销毁");

						}

					} else if (Toatl.get(position - 1).getName()
							.equals("蜜联商家")) {
						 dialogBuilder.withButton1Text("使用");
						 dialogBuilder.withButton2Text("暂不使用");
						 dialogBuilder.withMessage("本券到店消费时使用！点击使用后立刻销毁");
					} else {

						if (Toatl.get(position - 1).getIsNormal() == true)//判断类型是否为Normal
						{
							dialogBuilder.withButton1Text("确认领奖");
							dialogBuilder.withButton2Text("取消领奖");
							dialogBuilder
									.withMessage("点击确定领奖，根据小蜜提示进行操作");
						} else {
							dialogBuilder.withButton1Text("使用");
							dialogBuilder.withButton2Text("暂不使用");
							dialogBuilder
									.withMessage("本券到店消费时使用！点击使用后立刻销毁");
						}

					}
					// Styling shared by every button and message choice; button 1 starts the
					// redemption request, and button 2 only closes the dialog.
					dialogBuilder
							.withTitleColor("#FFFFFF")// 标题颜色
							.withTitle("小蜜提示")
							.withDividerColor("#11000000")
							.withMessageColor("#FFFFFF")
							.isCancelableOnTouchOutside(true).withDuration(700) // 动画时间
							.withEffect(effect)
							.setCustomView(R.layout.custom_view, view.getContext())
							.setButton1Click(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogBuilder.dismiss();
									// 点击确定后修改优惠券状态
											new AsyncTask<String, Void, String>() {
										        @Override
												protected String doInBackground(String... params) {
										        	// Fixed update payload: only ID comes from the
										        	// tapped coupon, and the other fields are constants
										        	// sent with every redemption.
										        	HashMap<String,Object>  data=new HashMap<String,Object>();
										        	data.put("ID", Toatl.get(position-1).getID());
										        	data.put("Status", 0);
										        	data.put("SendAddressId", 2);
										        	data.put("SendStatus", 0);
										        	data.put("SendMemo", "记得发货");
										        	data.put("ProcessMemo", "正在处理");
										        	data.put("DeliverID", 2);
										        	 data.put("OrderCode","123");
									 				// params[0] is URL_UPDATE_MYBABY plus the access
									 				// token, as passed to execute below.
									 				String result = HttpUtils.sendPostMessage(params[0], data, "utf-8");
													Log.i("sy===============", "reguser result json========================================:"+result);
													return result;
												}

												@Override
												protected void onPostExecute(String result) {
													super.onPostExecute(result);
													Log.d("CENBAR", "foodie user result(json):" + result);
													// A result equal to VISITERROR counts as a failed
													// request and shows the same toast as result code
													// 203.
													if (result.equals("VISITERROR")) {
														CommonUtils
																.showShortMsg(MyBabyActivity.this,
																		"获取宝贝信息失败！");
													}else {
														try {
															JSONObject jsonObject = new JSONObject(result);
															// On 200 the tapped coupon's fields are copied into
															// extras for a detail screen chosen by the row's
															// name, then the row is removed.
															if (jsonObject.getInt("result_code") == 200) {
																if(Toatl.get(position-1).getName().indexOf("商圈")==-1 &&!Toatl.get(position-1).getName().equals("蜜联商家"))
																{
																	Intent intent = new Intent(
																			MyBabyActivity.this,
																			BabyActivity.class);
																	intent.putExtra(
																			"bianhao",
																			Toatl.get(
																					position - 1)
																					.getVolumediscountsID());
																	intent.putExtra(
																			"Discount",
																			Toatl.get(
																					position - 1)
																					.getDiscount());
																	intent.putExtra("sname",Toatl.get(
																			position - 1)
																			.getName());
																	intent.putExtra("address",Toatl.get(
																			position - 1)
																			.getBusinessaddress());
																	intent.putExtra("leixing",Toatl.get(
																			position - 1)
																			.getIsNormal());
																	intent.putExtra("beijing",shangcunbeijing);
																	
																	startActivity(intent);
																}
																else if(Toatl.get(position-1).getName().equals("蜜联商家"))
																{
																	// For a 蜜联商家 row this branch runs, opening
																	// BabyTangActivity with beijing set to 2.
																	Intent intent = new Intent(
																			MyBabyActivity.this,
																			BabyTangActivity.class);
																	intent.putExtra("address",Toatl.get(
																			position - 1)
																			.getBusinessaddress());
																	intent.putExtra(
																			"Discount",
																			Toatl.get(
																					position - 1)
																					.getDiscount());
																	intent.putExtra("sname",Toatl.get(
																			position - 1)
																			.getName());
																	intent.putExtra(
																			"bianhao",
																			Toatl.get(
																					position - 1)
																					.getVolumediscountsID());
																	intent.putExtra("leixing",Toatl.get(
																			position - 1)
																			.getIsNormal());
																	intent.putExtra("beijing",dansuanrenbeijing);

																	startActivity(intent);
																}
																else
																{
																	Intent intent = new Intent(
																			MyBabyActivity.this,
																			BabyActivity.class);
																	
																	intent.putExtra("address",Toatl.get(
																			position - 1)
																			.getBusinessaddress());
																	intent.putExtra(
																			"Discount",
																			Toatl.get(
																					position - 1)
																					.getDiscount());
																	intent.putExtra("sname",Toatl.get(
																			position - 1)
																			.getName());
																	intent.putExtra(
																			"bianhao",
																			Toatl.get(
																					position - 1)
																					.getVolumediscountsID());
																	intent.putExtra("leixing",Toatl.get(
																			position - 1)
																			.getIsNormal());
																	intent.putExtra("beijing",dansuanrenbeijing);
																	startActivity(intent);
																}
																
																
																// Removal comes after startActivity, so the extras
																// above still read the tapped row; position is the
																// index captured when the row was tapped.
																Toatl.remove(position - 1);
																myBabyAdaptor.notifyDataSetChanged();
															}else if (jsonObject.getInt("result_code") == 203) {
																CommonUtils
																.showShortMsg(MyBabyActivity.this,
																		"获取宝贝信息失败！");
															}
														} catch (JSONException e) {
															// A malformed response is only logged; the row stays
															// in the list and no toast is shown.
															e.printStackTrace();
														}
													}

												}
											}.execute(URL_UPDATE_MYBABY
													+ accesstoken);
										}
									

							})
							.setButton2Click(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogBuilder.dismiss();
								}
							});
					dialogBuilder.show();

				
			}

			}
		});

	}
	public NiftyDialogBuilder dialogBuilder;
	 private Effectstype effect;
   private MyDialogX dialogX;
	/**
	 * Stops both list indicators and stamps the time as unpadded H:M:S, e.g. 9:05:03 shows as
	 * 9:5:3. It is called right after a load task starts, so it does not wait for the data.
	 */
	public void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		Date date = new Date();
		refreshTime = date.getHours() + ":" + date.getMinutes() + ":"
				+ date.getSeconds();
		listview.setRefreshTime(refreshTime);
	}

	@Override
	public void onRefresh() {
		// Resets paging and empties Toatl before requesting page 1, so onPostExecute sees pagNo 1
		// and attaches the adapter again.
		pagNo = 1;
		Toatl.clear();
		myBabyAdaptor.notifyDataSetChanged();
		new LoadbusinessMybabyTask().execute(URL_LOAD_MYBABY+user.getID()+"&access_token="+accesstoken+"&pageNum="+pagNo);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Requests the current pagNo, which the last successful load already advanced: after the
		// first page it is 2.
		new LoadbusinessMybabyTask().execute(URL_LOAD_MYBABY+user.getID()+"&access_token="+accesstoken+"&pageNum="+pagNo);
		onLoad();
	}

	public class LoadbusinessMybabyTask extends
			AsyncTask<String, Void, List<Volumediscounts>> {

		/**
		 * Set only when the server answers 201; that answer still returns a non-null empty list.
		 */
		private boolean noData = false;

		@Override
		protected List<Volumediscounts> doInBackground(String... params) {
			List<Volumediscounts> mybabysy = new ArrayList<Volumediscounts>();
			String result = HttpUtils.sendPostMessage(params[0], "utf-8");
			Log.d("CENBAR======sy", result);
			// null is returned only for VISITERROR. Every other path returns a list, which may be
			// empty, or only partly filled if parsing stops midway.
			if (result.equals("VISITERROR")) {
				mybabysy = null;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getInt("result_code") == 200) {
						JSONArray merchantsArray = jsonObject.getJSONObject(
								"data").getJSONArray("View_VolumeDiscountDetails");
						for (int i = 0; i < merchantsArray.length(); i++) {
							JSONObject merchantsObj = merchantsArray
									.getJSONObject(i);
							Volumediscounts merchants = new Volumediscounts();
							// Each field is read with a strict getter, so a missing key throws,
							// ends the loop and keeps the coupons parsed so far.
							merchants.setDiscount(merchantsObj.getInt("Discount"));
							merchants.setID(merchantsObj.getInt("ID"));
							merchants.setPicPath(merchantsObj.getString("PicPath"));
							// RandomNum1 is stored as the coupon number and is later sent as the
							// bianhao extra.
							merchants.setVolumediscountsID(merchantsObj.getString("RandomNum1"));
							merchants.setBeginTime(merchantsObj.getString("BeginTime"));
							merchants.setEndTime(merchantsObj.getString("EndTime"));
							merchants.setType1(merchantsObj.getInt("Type"));
							merchants.setIsNormal(merchantsObj.getBoolean("IsNormal"));
							merchants.setName(merchantsObj.getString("Name"));
							merchants.setBusinessaddress(merchantsObj.getString("Address"));
							mybabysy.add(merchants);
						}
					} else if (jsonObject.getInt("result_code") == 201) {
						noData = true;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return mybabysy;
		}

		@Override
		protected void onPostExecute(List<Volumediscounts> result) {
			super.onPostExecute(result);
			try {
				// Any non-null list, including an empty one, is appended and advances pagNo; the
				// adapter is attached only for page 1.
				if (result != null) {
					mybaby = result;   
					Toatl.addAll(mybaby);
					if (pagNo == 1)
						listview.setAdapter(myBabyAdaptor);// 数据加载完成后再设置适配器
					myBabyAdaptor.notifyDataSetChanged();
					pagNo++;
				} else if (result == null && noData) {
					Toast.makeText(MyBabyActivity.this, "没有读取到您优惠劵信息!", Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(MyBabyActivity.this, "数据读取超时，请检查网络!", Toast.LENGTH_LONG)
							.show();
				}
			} catch (Exception e) {
			}
			// Dismissed after every load, whatever the outcome, because it sits outside the try.
			dialogX.dismiss();
		};
	}

}
