/*
 * Shows a paged, pull-to-refresh list of task articles of one type, and opens a web page for the
 * tapped article. onCreateView builds the view once, reads the type from the arguments and the
 * user from shared storage, and loads page 1. onRefresh, onLoadMore and the retry button call
 * GettaskInfoitem again. Each response is parsed into MoreTaskUserlist, which holds one page, and
 * then copied into MoreTaskUserlistall, the list the adapter shows; pagenum advances after each
 * non-empty page. isLoading is set false when a refresh or load-more starts and back to true on
 * every outcome, and onStop cancels requests by their tag.
 */
package com.norvivex.cengme.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.WebViewTask;
import com.norvivex.cengme.adapter.HorizontalListViewAdapter;
import com.norvivex.cengme.adapter.MoreTaskAdapter;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.MoreTaskUser;
import com.norvivex.cengme.entity.SystemSettingInfo;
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

public class MoreTaskItemFragment extends Fragment implements
		XListView.IXListViewListener {
	/**
	 * Root view cached across onCreateView calls so the list, adapter and loaded pages survive
	 * view recreation; onDestroyView detaches it from its old parent.
	 */
	View v;
	public static final String BUNDLE_TITLE = "title";

	/**
	 * Article type, sent as numEqualVaule and used in the request tag.
	 */
	private int mTitle = 0;
	/**
	 * Next page to request; while it is 1 the response replaces the shown list rather than adding
	 * to it.
	 */
	private int pagenum = 1;

	private MoreTaskAdapter adpter;
	/**
	 * Items of the latest page only; cleared before each refresh, load-more or retry.
	 */
	List<MoreTaskUser> MoreTaskUserlist = new ArrayList<MoreTaskUser>();
	/**
	 * All pages shown so far. The adapter holds this same list, so it must be changed in place and
	 * followed by notifyDataSetChanged.
	 */
	List<MoreTaskUser> MoreTaskUserlistall = new ArrayList<MoreTaskUser>();

	private XListView listview;
	private CengMeUser mCengMeUser;
	private LoadingLayout loadingLayout;

	HorizontalListViewAdapter mHorizontalListViewAdapter;
	/**
	 * Becomes true after the first non-empty page, and decides whether a later empty page means no
	 * more items or an empty screen.
	 */
	boolean isEmpty = false;
	/**
	 * True when no refresh or load-more request is in flight; onRefresh and onLoadMore do nothing
	 * while it is false.
	 */
	private boolean isLoading = true;
	private String linkUrlqzs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The setup runs only on the first call; later calls return the cached view with its data.
		if (v == null) {
			v = inflater.inflate(R.layout.moretaskfragment, container, false);
			Bundle bundle = getArguments();
			if (bundle != null) {
				mTitle = bundle.getInt(BUNDLE_TITLE);
			}

			mCengMeUser = (CengMeUser) CenMeSharedStore.getObject(
					getActivity(), "cengmeetuserinfo");

			loadingLayout = (LoadingLayout) v
					.findViewById(R.id.loading_layout);
			loadingLayout.noEmptyBtn();
			loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retry restarts from page 1 with both lists cleared, and it does not check
					// isLoading.
					loadingLayout.showLoading();
					MoreTaskUserlistall.clear();
					MoreTaskUserlist.clear();
					pagenum = 1;
					GettaskInfoitem(mTitle);
				}
			});

			// Takes the share link prefix from the setting with ID 42; the value "no" selects a
			// fixed address, and if no such setting exists linkUrlqzs stays null.
			for (SystemSettingInfo mSystemSettingInfo : CengMeApplication.Systeminfolist) {
				if (mSystemSettingInfo.getID() == 42
						&& !mSystemSettingInfo.getValue().equals("no")) {
					linkUrlqzs = mSystemSettingInfo.getValue();
				} else if (mSystemSettingInfo.getID() == 42
						&& mSystemSettingInfo.getValue().equals("no")) {
					linkUrlqzs = "http://cm.share-site.example";
					Log.d("abc", "我有执行你吗！" + linkUrlqzs);
				}
			}

			listview = (XListView) v.findViewById(R.id.gamelist);
			listview.setPullLoadEnable(true);
			listview.setPullRefreshEnable(true);
			listview.setXListViewListener(this);
			loadingLayout.showLoading();
			adpter = new MoreTaskAdapter(getActivity(), MoreTaskUserlistall);
			listview.setAdapter(adpter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					// List positions are offset by one (arg2 - 1), which matches a header row
					// ahead of the items, so position 1 opens the first article.
					Intent i = new Intent(getActivity(), WebViewTask.class);
					i.putExtra("Title",
							MoreTaskUserlistall.get(arg2 - 1).getTitle());
					i.putExtra("PicUrl",
							MoreTaskUserlistall.get(arg2 - 1).getPicUrl());
					i.putExtra("LinkUrl",
							MoreTaskUserlistall.get(arg2 - 1).getLinkUrl());
					Log.d("abc", "我有执行你吗1！"
							+ MoreTaskUserlistall.get(arg2 - 1).getLinkUrl());
					i.putExtra("articleid",
							MoreTaskUserlistall.get(arg2 - 1).getID());

					Log.d("abc", "我有执行你吗2！"
							+ MoreTaskUserlistall.get(arg2 - 1).getID());

					i.putExtra("ID", mCengMeUser.getID());
					i.putExtra("linkUrlqz", linkUrlqzs);
					Log.d("abc", "我有执行你吗3！" + linkUrlqzs);

					startActivity(i);
				}
			});

			GettaskInfoitem(mTitle);
		}
		return v;
	}

	/**
	 * Requests page pagenum, 10 items long, of articles of the given type using the user's access
	 * token. The result is handled in the Volley callbacks.
	 */
	public void GettaskInfoitem(final int Type) {
		String urlstr = "http://www.app-server.example:8004/cb-api2.aspx"
				+ "?act=usrmgr.getthearticleinformation&access_token="
				+ mCengMeUser.getAccessToken()
				+ "&numEqualKeys=Type&numEqualVaule="
				+ Type + "&updown=1&pageSize=10&pageNum=" + pagenum;
		StringRequest request = new StringRequest(Request.Method.POST, urlstr,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						Log.d("abc", "获取回来的信息" + arg0);
						try {
							JSONObject jsonObject = new JSONObject(arg0);
							// Only result_code 200 is parsed; any other code shows the error
							// screen.
							if (jsonObject.getInt("result_code") == 200) {
								// fetch_size 0 marks an empty page. It is treated as the end of
								// the list if items were already shown, and as the empty screen
								// otherwise.
								if (jsonObject.getJSONObject("data").getInt(
										"fetch_size") != 0) {
									JSONObject topjson = jsonObject
											.getJSONObject("data");

									// One gold value per response, copied into every item of the
									// page.
									int goldnum = topjson.getJSONObject(
											"Shareofgold").getInt("Value"); // 获取金币数量
									Log.d("abc", "金币数" + goldnum);
									JSONArray Thearticlesarray = topjson
											.getJSONArray("Thearticles");

									for (int i = 0; i < Thearticlesarray
											.length(); i++) {
										JSONObject Thearticlejson = Thearticlesarray
												.getJSONObject(i).getJSONObject(
														"artice");
										int isSharedjson = Thearticlesarray
												.getJSONObject(i).getInt(
														"isShared");
										MoreTaskUser MoreTaskinfo = new MoreTaskUser();
										MoreTaskinfo.setIsShared(isSharedjson);
										// Each field is set only when it is present and non-null,
										// so a missing field keeps the entity's default; only
										// PicUrl falls back to an empty string.
										if (!Thearticlejson.isNull("ID")) {
											MoreTaskinfo.setID(Thearticlejson
													.getInt("ID"));
										}
										if (!Thearticlejson.isNull("Title")) {
											MoreTaskinfo
													.setTitle(Thearticlejson
															.getString("Title"));
										}
										if (!Thearticlejson.isNull("Content")) {
											MoreTaskinfo
													.setContent(Thearticlejson
															.getString("Content"));
										}
										if (!Thearticlejson
												.isNull("OperatorID")) {
											MoreTaskinfo
													.setOperatorID(Thearticlejson
															.getInt("OperatorID"));
										}
										if (!Thearticlejson.isNull("Status")) {
											MoreTaskinfo.setStatus(Thearticlejson
													.getInt("Status"));
										}
										if (!Thearticlejson.isNull("AddTime")) {
											MoreTaskinfo.setAddTime(Thearticlejson.getString("AddTime")); 
										}
										if (!Thearticlejson.isNull("PicUrl")) {
										MoreTaskinfo.setPicUrl(Thearticlejson.getString("PicUrl"));
										}else{
											MoreTaskinfo.setPicUrl("");
										}
										if (!Thearticlejson.isNull("LinkUrl")) {
										MoreTaskinfo.setLinkUrl(Thearticlejson.getString("LinkUrl"));
										}
										if (!Thearticlejson.isNull("Remark")) {
										MoreTaskinfo.setRemark(Thearticlejson.getString("Remark"));
										}
										if (!Thearticlejson.isNull("Type")) {
										MoreTaskinfo.setType(Thearticlejson.getInt("Type"));
										}
										if (!Thearticlejson.isNull("SellerName")) {
										MoreTaskinfo.setSellerName(Thearticlejson.getString("SellerName"));
										}
										if (!Thearticlejson.isNull("IsClickable")) {
										MoreTaskinfo.setIsClickable(Thearticlejson.getBoolean("IsClickable"));
										}
										if (!Thearticlejson.isNull("ReadTimes")) {
										MoreTaskinfo.setReadTimes(Thearticlejson.getString("ReadTimes"));
										}
										if (!Thearticlejson.isNull("OrderNum")) {
										MoreTaskinfo.setOrderNum(Thearticlejson.getInt("OrderNum"));
										}
									    if (!Thearticlejson.isNull("ClickTIme")) {
										MoreTaskinfo.setClickTIme(Thearticlejson.getInt("ClickTIme"));
										}
										MoreTaskinfo.setValue(goldnum);
										MoreTaskUserlist.add(MoreTaskinfo);
									}
									// Page 1 replaces the shown list, as after a refresh, and
									// later pages are added to a non-empty list. For example,
									// pages 1 and 2 of 10 items give 20 rows, and pagenum is then
									// 3.
									if (pagenum == 1) {
										MoreTaskUserlistall.clear();
										MoreTaskUserlistall
												.addAll(MoreTaskUserlist);
									} else {
										if (pagenum == 1
												|| MoreTaskUserlistall.size() >= 1) {
											MoreTaskUserlistall
													.addAll(MoreTaskUserlist);
										}

									}
									adpter.notifyDataSetChanged();
									// Advanced only after a non-empty page, so an empty or failed
									// page is requested again next time.
									pagenum++;
									isEmpty = true;
									loadingLayout.showContent();
									isLoading = true;

								} else {

									isLoading = true;

									if (isEmpty) {
										// Tells the list that nothing more can be loaded.
										listview.setNomore(true);

										loadingLayout.showContent();
									} else {
										loadingLayout.showEmpty();
									}
								}
								// Reached only for result code 200, whether the page was empty or
								// not.
								onLoad();
							} else {
								loadingLayout.showError();
								isLoading = true;
							}
						} catch (JSONException e) {
							// Malformed JSON, or a missing required key such as data, Shareofgold,
							// Thearticles, artice or isShared, ends up here and shows the error
							// screen.
							e.printStackTrace();
							loadingLayout.showError();
							isLoading = true;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						loadingLayout.showError();
						isLoading = true;
					}
				});
		// Tagged by type so onStop can cancel the request with cancelAll.
		@SuppressWarnings("rawtypes")
		Request tag = request.setTag("GettaskInfoitem" + Type);
		CengMeApplication.getHttpQueue().add(tag);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Cancelled Volley requests deliver no callback, so isLoading is reset here to let the
		// next refresh or load-more start.
		CengMeApplication.getHttpQueue().cancelAll("GettaskInfoitem" + mTitle);
		isLoading = true;
		listview.stopRefresh();
		listview.stopLoadMore();
	}

	/**
	 * The type is kept in the arguments and read once in onCreateView.
	 */
	public static MoreTaskItemFragment newInstance(int title) {

		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_TITLE, title);
		MoreTaskItemFragment fragment = new MoreTaskItemFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onRefresh() {
		// Ignored while another refresh or load-more is in flight; setting pagenum to 1 makes the
		// response replace the shown list.
		if (isLoading) {
			isLoading = false;
			pagenum = 1;
			MoreTaskUserlist.clear();
			GettaskInfoitem(mTitle);
		}

	}

	@Override
	public void onLoadMore() {
		// Uses the current pagenum, which already points past the last loaded page.
		if (isLoading) {
			isLoading = false;
			MoreTaskUserlist.clear();
			GettaskInfoitem(mTitle);
		}

	}

	/**
	 * Called after each result code 200 response to close both list indicators and stamp the
	 * refresh time.
	 */
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		listview.setRefreshTime(date);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached root is reused by the next onCreateView, so it is removed from its current
		// parent before it is added again.
		if (v != null) {
			((ViewGroup) v.getParent()).removeView(v);
		}
	}
}
