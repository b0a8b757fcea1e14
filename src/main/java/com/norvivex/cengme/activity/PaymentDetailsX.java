/*
 * Shows the signed-in user's coin transaction history in a paged list that supports
 * pull-to-refresh and load-more. inint reads the stored user, wires the retry button and list
 * listener, then requests page 1. GetUserPaymentInfo posts a Volley request for 30 log entries of
 * the current pagenum. It filters the parsed entries into toatllist, merges them into toatllist2,
 * which backs the adapter, and advances pagenum. isloading keeps refresh and load-more from
 * overlapping. requestPending lets onRestart reissue a request that onStop cancelled by its tag.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.PaymentDetailsAdapter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.PaymentDetailsUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDetailsX extends BaseActivity implements XListView.IXListViewListener {
	private CengMeUser mCengMeUser;
	private LoadingLayout loadingLayout;

	private XListView listview;
	private PaymentDetailsAdapter adapter= null;
	/**
	 * Holds only the entries parsed from the latest response; every caller clears it before
	 * requesting.
	 */
	private List<PaymentDetailsUser> toatllist =new ArrayList<PaymentDetailsUser> ();
	/**
	 * Backing list of the adapter; it accumulates entries across pages.
	 */
	private List<PaymentDetailsUser> toatllist2 =new ArrayList<PaymentDetailsUser> ();
	/**
	 * Next page to request; starts at 1 and advances only after a page with a non-zero fetch_size.
	 */
	private int pagenum=1;
	/**
	 * True when no refresh or load-more is in flight; onRefresh and onLoadMore set it false, and
	 * every response path, including errors, sets it back to true.
	 */
	private boolean isloading=true;
	/**
	 * Set when a request is queued and cleared by either listener; a request cancelled in onStop
	 * never reaches a listener, so this stays true.
	 */
	private boolean requestPending;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.passwordsubmitx);
		((AutoSizeTextView) findViewById(R.id.title_name)).setText("收支明细");
		inint();
		
	}
	
	public void inint() {
		mCengMeUser=(CengMeUser) CenMeSharedStore.getObject(this, "cengmeetuserinfo");
		
		loadingLayout=(LoadingLayout) findViewById(R.id.loading_layout);
		// Retry restarts from page 1 with an empty parse buffer.
		loadingLayout.setOnRetryClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				loadingLayout.showLoading();
				pagenum=1;
				toatllist.clear();
				GetUserPaymentInfo();
			}
		});
		
		listview=(XListView) findViewById(R.id.paymentlist);
		adapter=new PaymentDetailsAdapter(this, toatllist2);
		listview.setAdapter(adapter);
		Log.d("aaa",adapter.getCount()+"");
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		loadingLayout.showLoading();
		GetUserPaymentInfo();
	}
	public void	GetUserPaymentInfo (){
		requestPending=true;
		// Filters the log by GuestID equal to the user's ID, newest first, 30 entries per page.
		String url="http://api.service.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.ActionLog&isdesc=desc&access_token="
				+mCengMeUser.getAccessToken()+"&numEqualKeys=GuestID&numEqualVaule="+mCengMeUser.getID()+"&pageSize=30&pageNum="+pagenum;
		StringRequest requestlogin = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				requestPending=false;
				Log.d("abc", "获取回来的信息"+result);
				try {
					JSONObject jsonObject=new JSONObject(result);
					if(jsonObject.getInt("result_code")==200){
						// A zero fetch_size means there are no more pages: the footer is marked as
						// finished and pagenum stays unchanged.
						if(jsonObject.getJSONObject("data").getInt("fetch_size")!=0){
							JSONArray mPaymentArray=jsonObject.getJSONObject("data").getJSONArray("ActionLog");
							for (int i = 0; i < mPaymentArray.length(); i++) {
								JSONObject mPaymentObj=mPaymentArray.getJSONObject(i);
								PaymentDetailsUser paymentUser=new PaymentDetailsUser();
								if(mPaymentObj.has("Type")){
									paymentUser.setTitle(mPaymentObj.getString("Type"));
								}else{
									paymentUser.setTitle("");
								}
								if(mPaymentObj.has("AddTime")){
									paymentUser.setTime(mPaymentObj.getString("AddTime"));
								}else{
									paymentUser.setTime("");
								}
								if(!paymentUser.getTitle().equals("充值话费申请")&&!paymentUser.getTitle().equals("提现申请")&&
										paymentUser.getTitle().equals("充值Q币申请")){
									
								}
								// withdrawal-type entries are shown as negative amounts
								if(mPaymentObj.has("GoldNum")){
									// Example: GoldNum 500 under the title 提现申请 is stored as -500,
									// while any other title keeps +500.
									if(paymentUser.getTitle().equals("充值话费申请")||paymentUser.getTitle().equals("提现申请")||
										paymentUser.getTitle().equals("充值Q币申请")){
										paymentUser.setJingbi(-mPaymentObj.getInt("GoldNum"));
									}else {
										paymentUser.setJingbi(mPaymentObj.getInt("GoldNum"));
									}
								}else{
									paymentUser.setJingbi(0);
								}
								// Entries titled 偷听操作 are kept only when Status is non-zero;
								// getInt throws if Status is absent, which leads to the error
								// view. Any other entry is kept only with a non-zero amount, so
								// one without GoldNum is dropped.
								if(paymentUser.getTitle().equals("偷听操作")){
									if(mPaymentObj.getInt("Status")!=0){
									toatllist.add(paymentUser);
									}
								}else{					
									if(paymentUser.getJingbi()!=0){
									toatllist.add(paymentUser);
									}
								}
							}
							// Page 1 replaces the shown list and later pages append to it. For
							// example, refreshing after two loaded pages resets pagenum to 1,
							// clears toatllist2 and refills it with the new first page.
							if(pagenum==1&&adapter.getCount()==0){
								toatllist2.addAll(toatllist);
							}else if(pagenum==1&&adapter.getCount()>0){
								toatllist2.clear();
								toatllist2.addAll(toatllist);
							}else if(pagenum!=1){
								toatllist2.addAll(toatllist);
							}
							adapter.notifyDataSetChanged();
							pagenum++;
						}else{
							listview.setNomore(true);
						}
						// The content view, header and footer are reset even when the page was
						// empty.
						loadingLayout.showContent();
						onLoad();
						isloading=true;
					}else{
						loadingLayout.showError();
						isloading=true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					loadingLayout.showError();
					isloading=true;
				}	
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				requestPending=false;
				loadingLayout.showError();
				isloading=true;
			}
		});
		requestlogin.setTag("GetUserPaymentInfo");
		CengMeApplication.getHttpQueue().add(requestlogin);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancels any queued or in-flight request carrying the tag set in GetUserPaymentInfo.
		CengMeApplication.getHttpQueue().cancelAll("GetUserPaymentInfo");
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// A request that never completed is resent for the current pagenum.
		if(requestPending){
			GetUserPaymentInfo();
		}
	}
	@Override
	public void onRefresh() {
		if(isloading){
			isloading=false;
			pagenum=1;
			toatllist.clear();
			GetUserPaymentInfo();
		}

	}
	@Override
	public void onLoadMore() {
		if(isloading){
			isloading=false;
			toatllist.clear();
			GetUserPaymentInfo();
		}
	}
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		sDateFormat.format(new Date());
		listview.setRefreshTime("刚刚");
	}
}
