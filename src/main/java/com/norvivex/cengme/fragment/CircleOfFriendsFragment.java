/*
 * Shows a paged feed of posts in a pull-to-refresh list. Each page of ten items is fetched with
 * Volley, and the JSON is parsed into MessageMore objects. Parsed items go first into a per-page
 * buffer and then into the total list behind the adapter: page 1 replaces the total list and later
 * pages are appended to it. The isloading flag lets only one refresh or load-more start until the
 * previous request's response or error sets it again. A second, stricter fetch re-reads the page
 * at the current pageNum and swaps items in place. Refreshes also run on resume when the static
 * isback flag is set, and when an OnGetRefresh1 bus event arrives.
 */
package com.norvivex.cengme.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.squareup.otto.Subscribe;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.BBSDetails;
import com.norvivex.cengme.adapter.MessageMore;
import com.norvivex.cengme.adapter.NationalEventsAdapter;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.bus.event.OnGetRefresh1;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleOfFriendsFragment extends Fragment
		implements XListView.IXListViewListener {

	/**
	 * Read and cleared in onResume: when it is true there, one refresh runs. Because it is static,
	 * every instance of this fragment shares it.
	 */
	public static boolean isback = false;
	private XListView listview;
	private LoadingLayout loadingLayout;
	/**
	 * Buffer for the items parsed from the latest response only. It is cleared before each main
	 * fetch and then merged into the total list.
	 */
	private ArrayList<MessageMore> NationalEventsList = new ArrayList<MessageMore>();
	/**
	 * Backs the adapter. Item clicks index into this list, so it must stay in step with what the
	 * list view shows.
	 */
	private ArrayList<MessageMore> NationalEventsToatlList = new ArrayList<MessageMore>();
	private NationalEventsAdapter adapter;
	private CengMeUser user;
	private View v;
	/**
	 * One-based page number sent with the next request. It is reset to 1 on init, retry and
	 * refresh, and incremented after each successful parse, so load-more asks for the following
	 * page.
	 */
	int pageNum = 1;
	/**
	 * Counts successful parses starting from 1 and is never reset. Only while it is still 1 does a
	 * zero BBSInfosCount show the empty layout.
	 */
	private int next = 1;
	/**
	 * True means a new onRefresh or onLoadMore may start. Those methods set it false, and every
	 * outcome of the main fetch sets it true again.
	 */
	private boolean isloading = true;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The inflated view is cached in v, so inflation, list setup and the first request happen
		// once per fragment instance. Later calls return the same view, which is why onDestroyView
		// detaches it from its old parent.
		if (v==null) {
			v = inflater.inflate(R.layout.fragment1, container,false);
			initview(v);
		}
		// Registered on every onCreateView and paired with the unregister in onDestroyView, so
		// events arrive only while the view exists.
		BusProviderd.getInstacne().register(this);
		return v;
	}

	private void initview(View v) {
		// The stored user's access token goes into every request URL, so this object must be
		// present before any fetch runs.
		user = (CengMeUser) CenMeSharedStore
				.getObject(v.getContext(), "cengmeetuserinfo");
		listview = (XListView) v.findViewById(R.id.listview);
		loadingLayout = (LoadingLayout) v.findViewById(R.id.loading_layout);
		loadingLayout.noEmptyBtn();
		loadingLayout.setOnRetryClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry starts over from page 1 with an empty buffer. It does not change
				// isloading.
				loadingLayout.showLoading();
				NationalEventsList.clear();
				pageNum = 1;
				getNationalEventsFragmentData();
			}
		});
		adapter = new NationalEventsAdapter(getActivity(),
				NationalEventsToatlList);
		listview.setAdapter(adapter);
		listview.setCacheColorHint(0);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), BBSDetails.class);
				Bundle bundle = new Bundle();
				// The clicked row's position is offset by one from the data index, so position 1
				// opens item 0. The item travels as a Serializable extra under the key "123", so
				// that cast must hold at runtime.
				bundle.putSerializable("123", (Serializable) NationalEventsToatlList
						.get(position - 1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Turns on both pull-to-refresh and pull-to-load-more, with this fragment as the listener
		// that receives onRefresh and onLoadMore.
		listview.setIsvisible(true);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		// The first load shows the loading state and fetches page 1 directly, bypassing the
		// isloading gate.
		loadingLayout.showLoading();
		pageNum = 1;
		NationalEventsList.clear();
		getNationalEventsFragmentData();
	}

	/**
	 * Main fetch. It POSTs with every parameter in the query string: the token, state 0, page size
	 * 10 and the current pageNum. The result is parsed leniently, so absent keys are skipped
	 * instead of failing the whole page.
	 */
	public void getNationalEventsFragmentData() {
		String url = "http://www.app-api.example:8004/cb-api2.aspx?act=usrmgr.getHoneythealtarinfo"
				+ "&access_token="
				+ user.getAccessToken() + "&state=" + 0 + "&pageSize="
				+ 10 + "&pageNum=" + pageNum;
		Log.d("aaa", "朋友圈: pageNum=" + pageNum);
		StringRequest circleOfFriendsFragment = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String result) {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(result);
							// Only result_code 200 is parsed. Any other code shows the error
							// layout and reopens the isloading gate.
							if (jsonObject.getInt("result_code") == 200) {
								// A zero count shows the empty layout only on the very first
								// successful parse. Once next has advanced, a zero count falls
								// through to the parse branch instead.
								if (jsonObject.getJSONObject("data").getInt(
										"BBSInfosCount") == 0
										&& next == 1) {
									loadingLayout.showEmpty();
									isloading = true;
								} else {
									JSONObject datajson = jsonObject
											.getJSONObject("data");
									JSONArray BBSInfosArray = datajson
											.getJSONArray("BBSInfos");
									MessageMore messageMore = null;
									// Each field is copied only when its key exists, so an absent
									// key leaves the MessageMore default instead of throwing.
									// Fields checked with isNull also skip an explicit JSON null.
									for (int i = 0; i < BBSInfosArray.length(); i++) {
										messageMore = new MessageMore();
										JSONObject BBSInfosObject = BBSInfosArray
												.getJSONObject(i);
										if (BBSInfosObject
												.has("senderSchooName")) {
											messageMore
													.setSenderSchooName(BBSInfosObject
															.getString("senderSchooName"));
										}
										if (BBSInfosObject
												.has("answerInfoCount")) {
											messageMore
													.setPinlunumber(BBSInfosObject
															.getInt("answerInfoCount"));
										}
										if (BBSInfosObject
												.has("senderInfo")) {
											JSONObject senderInfoObject = BBSInfosObject
													.getJSONObject("senderInfo");
											if (senderInfoObject
													.has("GuestName")) {
												messageMore
														.setUsername(senderInfoObject
																.getString("GuestName"));
											}
											if (senderInfoObject.has("Sex")) {
												messageMore
														.setSex(senderInfoObject
																.getString("Sex"));
											}
											if (senderInfoObject.has("ID")) {
												messageMore
														.setUserId(senderInfoObject
																.getString("ID"));
											}
											if (senderInfoObject
													.has("HeadPicPath")) {
												messageMore
														.setHeadPicPath(senderInfoObject
																.getString("HeadPicPath"));
											}
											// 学生认证
											if (!senderInfoObject
													.isNull("StudentCardIsChecked")) {
												int checked = senderInfoObject
														.getInt("StudentCardIsChecked");
												messageMore
														.setStudentCardIsChecked(checked);
											}
										}
										if (BBSInfosObject.has("BBSInfo")) {
											JSONObject BBSInfoObject = BBSInfosObject
													.getJSONObject("BBSInfo");
											if (BBSInfoObject.has("Title")) {
												messageMore
														.setTitle(BBSInfoObject
																.getString("Title"));
											}

											if (BBSInfoObject.has("ID")) {
												messageMore
														.setID(BBSInfoObject
																.getString("ID"));
											}
											if (BBSInfoObject.has("Contents")) {
												messageMore
														.setContents(BBSInfoObject
																.getString("Contents"));
											}
											if (BBSInfoObject.has("Addtime")) {
												messageMore
														.setAddtime(BBSInfoObject
																.getString("Addtime"));
											}
											if (BBSInfoObject.has("NickName")) {
												messageMore
														.setNickName(BBSInfoObject
																.getString("NickName"));
											}
											if (BBSInfoObject.has("GoodNum")) {
												// The stored like count is the server's GoodNum
												// minus one, so 5 becomes 4. The refresh path stores
												// GoodNum unchanged.
												messageMore
														.setGoodNum(BBSInfoObject
																.getInt("GoodNum") -1);
											}
											// 展示展示回复
											if (BBSInfoObject
													.has("ReplyCount")) {
												messageMore
														.setReplyCount(BBSInfoObject
																.getInt("ReplyCount"));
											}
											if (!BBSInfoObject
													.isNull("backupString1")) {
												messageMore
														.setBackupString1(BBSInfoObject
																.getString("backupString1"));
											}
											if (BBSInfoObject
													.has("backupString2")) {
												messageMore
														.setBackupString2(BBSInfoObject
																.getString("backupString2"));
											}
										}
										// Joins the head-picture paths of the likers, each with a
										// leading comma, so likers with paths A and B give ",A,B".
										// The setter runs on every pass, and the last call holds
										// the full string. An empty array never calls it.
										if (BBSInfosObject.has("goodAction")) {
											JSONArray goodActionArray = BBSInfosObject
													.getJSONArray("goodAction");
											JSONObject goodAction = null;
											String touxiang = "";
											for (int r = 0; r < goodActionArray
													.length(); r++) {
												goodAction = new JSONObject(
														goodActionArray.get(r)
																.toString());
												if (goodAction
														.has("actionAddGuest")) {
													JSONObject a = new JSONObject(
															goodAction.getString("actionAddGuest"));
													touxiang += ","
															+ a.getString("HeadPicPath");
												}
												messageMore
														.setGood_Picpath(touxiang);
											}
										}
										// Every reply writes the same setters, so the item ends up
										// holding the fields of the last reply that has each key.
										// The nested answerToanswers loop below overwrites its
										// fields in the same way.
										if (BBSInfosObject.has("answerInfo")) {
											JSONArray answerInfoArray = BBSInfosObject
													.getJSONArray("answerInfo");
											for (int j = 0; j < answerInfoArray
													.length(); j++) {
												JSONObject objecthuifu = new JSONObject(
														answerInfoArray.get(j)
																.toString());
												if (objecthuifu
														.has("answerBBSGuest")) {

													JSONObject answerBBSGuestObject = new JSONObject(
															objecthuifu
																	.getString("answerBBSGuest"));
													if (answerBBSGuestObject
															.has("HeadPicPath")) {
														messageMore
																.setHeadPicPathHuifu(answerBBSGuestObject
																		.getString("HeadPicPath"));
													}
												}
												if (objecthuifu
														.has("answerBBS")) {
													JSONObject answerBBSObject = new JSONObject(
															objecthuifu
																	.getString("answerBBS"));
													if (answerBBSObject
															.has("NickName")) {
														messageMore
																.setNickNameHuifu(answerBBSObject
																		.getString("NickName"));
													}
													if (answerBBSObject
															.has("Contents")) {
														messageMore
																.setContentsHuifu(answerBBSObject
																		.getString("Contents"));
													}
													if (answerBBSObject
															.has("Addtime")) {
														messageMore
																.setPinglun_time(answerBBSObject
																		.getString("Addtime"));
													}

												}
												if (objecthuifu
														.has("answerToanswersCount")) {
													messageMore
															.setAnswerInfoCount(objecthuifu
																	.getInt("answerToanswersCount"));
												}
												if (objecthuifu
														.has("answerToanswers")) {
													JSONArray answerToanswersObject = objecthuifu
															.getJSONArray("answerToanswers");
													for (int h = 0; h < answerToanswersObject
															.length(); h++) {
														JSONObject objecthuifupinglun = new JSONObject(
																answerToanswersObject
																		.get(h)
																		.toString());
														// answerToanswerBBS and its guest object are read
														// without a has check. If either is missing, a
														// JSONException sends the whole response to the
														// error layout.
														JSONObject answerToanswersBBSsObject = new JSONObject(
																objecthuifupinglun
																		.getString("answerToanswerBBS"));
														if (answerToanswersBBSsObject
																.has("Contents")) {
															messageMore
																	.setHuifu_content(answerToanswersBBSsObject
																			.getString("Contents"));
														}
														if (answerToanswersBBSsObject
																.has("Addtime")) {
															messageMore
																	.setHuifu_time(answerToanswersBBSsObject
																			.getString("Addtime"));
														}
														JSONObject answerToanswersBBSGuestObject = new JSONObject(
																objecthuifupinglun
																		.getString("answerToanswerBBSGuest"));

														if (answerToanswersBBSGuestObject
																.has("HeadPicPath")) {
															messageMore
																	.setHuifu_head(answerToanswersBBSGuestObject
																			.getString("HeadPicPath"));
														}
														if (answerToanswersBBSGuestObject
																.has("GuestName")) {
															messageMore
																	.setHuifu_name(answerToanswersBBSGuestObject
																			.getString("GuestName"));
														}

													}
												}
											}
										}
										// Each item is added to the buffer only after all of its
										// nested arrays are read, so a parse failure partway
										// through leaves this page out of the total list.
										NationalEventsList.add(messageMore);
									}
									// Merge rule: a later page with items already shown is
									// appended, and page 1 replaces everything. A later page while
									// the adapter is empty is dropped. For example, page 1 fills
									// 10 items and pageNum becomes 2, then load-more appends page
									// 2 for 20 items.
									if (adapter.getCount() > 0
											&& pageNum != 1) {
										NationalEventsToatlList
												.addAll(NationalEventsList);
									} else if (pageNum == 1) {
										NationalEventsToatlList.clear();
										NationalEventsToatlList
												.addAll(NationalEventsList);
									}
									adapter.notifyDataSetChanged();
									// pageNum and next advance only after a 200 response that
									// reached the parse branch. Errors and the empty case leave
									// them unchanged, so a retry asks for the same page.
									pageNum++;
									next++;
									loadingLayout.showContent();
									isloading = true;
								}
								// Both 200 outcomes stop the list's refresh and load-more
								// indicators here. The error paths only switch the loading layout.
								onLoad();
							} else {
								loadingLayout.showError();
								isloading = true;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							loadingLayout.showError();
							isloading = true;
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				loadingLayout.showError();
				isloading = true;
			}
		});
		// Tags the request so that it can be cancelled by tag through the shared queue.
		circleOfFriendsFragment.setTag("circleOfFriendsFragment");
		CengMeApplication.getHttpQueue().add(circleOfFriendsFragment);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before refreshing, so one setting of isback causes one refresh.
		// onRefresh's gate may still skip it if a request is running.
		if (isback) {
			isback = false;
			onRefresh();
		}
	}


	/**
	 * Restarts from page 1. The page-1 branch of the merge then replaces the total list. Nothing
	 * happens while a request is running.
	 */
	@Override
	public void onRefresh() {
		if (isloading) {
			isloading = false;
			pageNum = 1;
			NationalEventsList.clear();
			getNationalEventsFragmentData();
		}
	}

	@Override
	public void onLoadMore() {
		// Keeps pageNum, so the page after the last successful one is requested and appended.
		if (isloading) {
			isloading = false;
			NationalEventsList.clear();
			getNationalEventsFragmentData();
		}

	}

	/**
	 * Stops both pull indicators and labels the header with the current local time in
	 * year-month-day hour:minute:second form.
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
		// The cached view is removed from its parent so that the next onCreateView can hand the
		// same view to a new container. Android refuses to add a view that already has a parent.
		super.onDestroyView();
		if (v!=null) {
			((ViewGroup)v.getParent()).removeView(v);
		}
		BusProviderd.getInstacne().unregister(this);
	}

	/**
	 * Public entry point for the in-place refresh; it only delegates.
	 */
	public void refreshlist() {
		refreshlistgetNationalEvents();
	}

	/**
	 * Re-fetches the page at the current pageNum and overwrites matching rows in the total list.
	 * It never touches isloading, pageNum or next. Network errors are ignored, and a JSONException
	 * is only printed. Unlike the main fetch, most fields are read with getString or getJSONObject
	 * without a has check, so a single missing key abandons the whole response.
	 */
	public void refreshlistgetNationalEvents() {
		String url = "http://www.app-api.example:8004/cb-api2.aspx?act=usrmgr.getHoneythealtarinfo"
				+ "&access_token="
				+ user.getAccessToken() + "&state=" + 0 + "&pageSize="
				+ 10 + "&pageNum=" + pageNum;
		Log.d("aaa", "朋友圈: pageNum=" + pageNum);
		StringRequest refreshcircleOfFriendsFragment = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String result) {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(result);
							if (jsonObject.getInt("result_code") == 200) {
								if (jsonObject.getJSONObject("data").getInt(
										"BBSInfosCount") == 0
										&& next == 1) {
									// Only this branch changes the layout in this path. Success
									// leaves the loading layout and list indicators as they were.
									loadingLayout.showEmpty();
								} else {
									JSONObject datajson = jsonObject
											.getJSONObject("data");
									JSONArray BBSInfosArray = datajson
											.getJSONArray("BBSInfos");
									MessageMore messageMore = null;
									for (int i = 0; i < BBSInfosArray.length(); i++) {
										messageMore = new MessageMore();
										JSONObject BBSInfosObject = BBSInfosArray
												.getJSONObject(i);
										messageMore
												.setSenderSchooName(BBSInfosObject
														.getString("senderSchooName"));
										JSONObject senderInfoObject = BBSInfosObject
												.getJSONObject("senderInfo");
										messageMore
												.setUsername(senderInfoObject
														.getString("GuestName"));
										messageMore.setSex(senderInfoObject
												.getString("Sex"));
										messageMore.setUserId(senderInfoObject
												.getString("ID"));
										messageMore
												.setHeadPicPath(senderInfoObject
														.getString("HeadPicPath"));
										// 学生认证
										if (!senderInfoObject
												.isNull("StudentCardIsChecked")) {
											int checked = senderInfoObject
													.getInt("StudentCardIsChecked");
											messageMore
													.setStudentCardIsChecked(checked);
										}
										JSONObject BBSInfoObject = BBSInfosObject
												.getJSONObject("BBSInfo");
										messageMore.setTitle(BBSInfoObject
												.getString("Title"));
										messageMore.setID(BBSInfoObject
												.getString("ID"));
										messageMore.setContents(BBSInfoObject
												.getString("Contents"));
										messageMore.setAddtime(BBSInfoObject
												.getString("Addtime"));
										messageMore.setNickName(BBSInfoObject
												.getString("NickName"));
										// GoodNum is stored exactly as sent, unlike the main
										// fetch, which subtracts one.
										messageMore.setGoodNum(BBSInfoObject
												.getInt("GoodNum"));
										 Log.d("aaa",
										 ""+BBSInfoObject.getInt("GoodNum"));
										// 展示展示回复
										if (BBSInfoObject.has("ReplyCount")) {
											messageMore
													.setReplyCount(BBSInfoObject
															.getInt("ReplyCount"));
										}
										if (!BBSInfoObject
												.isNull("backupString1")) {
											messageMore
													.setBackupString1(BBSInfoObject
															.getString("backupString1"));
										}
										if (BBSInfoObject
												.has("backupString2")) {
											messageMore
													.setBackupString2(BBSInfoObject
															.getString("backupString2"));
										}
										JSONArray goodActionArray = BBSInfosObject
												.getJSONArray("goodAction");
										JSONObject goodAction = null;
										String touxiang = "";
										for (int r = 0; r < goodActionArray
												.length(); r++) {
											goodAction = new JSONObject(
													goodActionArray.get(r)
															.toString());
											if (goodAction
													.has("actionAddGuest")) {
												JSONObject a = new JSONObject(
														goodAction.getString("actionAddGuest"));
												touxiang += ","
														+ a.getString("HeadPicPath");
											}
											messageMore
													.setGood_Picpath(touxiang);
										}
										JSONArray answerInfoArray = BBSInfosObject
												.getJSONArray("answerInfo");
										// The two tests together mean answerInfoCount is at least
										// 1. Zero or a negative count stores 0, and a missing key
										// throws before this point.
										if (BBSInfosObject.getInt("answerInfoCount") != 0
												&& BBSInfosObject
														.getInt("answerInfoCount") >= 1) {
											messageMore
													.setPinlunumber(BBSInfosObject
															.getInt("answerInfoCount"));
										} else {
											messageMore.setPinlunumber(0);
										}
										// As in the main fetch, later replies overwrite earlier
										// ones' fields. Here answerBBSGuest and answerBBS are
										// required in every reply.
										for (int j = 0; j < answerInfoArray
												.length(); j++) {
											JSONObject objecthuifu = new JSONObject(
													answerInfoArray.get(j)
															.toString());
											JSONObject answerBBSGuestObject = new JSONObject(
													objecthuifu
															.getString("answerBBSGuest"));
											messageMore
													.setHeadPicPathHuifu(answerBBSGuestObject
															.getString("HeadPicPath"));

											JSONObject answerBBSObject = new JSONObject(
													objecthuifu
															.getString("answerBBS"));
											messageMore
													.setNickNameHuifu(answerBBSObject
															.getString("NickName"));
											messageMore
													.setContentsHuifu(answerBBSObject
															.getString("Contents"));
											messageMore
													.setPinglun_time(answerBBSObject
															.getString("Addtime"));
											if (objecthuifu
													.has("answerToanswersCount")) {
												messageMore
														.setAnswerInfoCount(objecthuifu
																.getInt("answerToanswersCount"));
											}
											if (objecthuifu
													.has("answerToanswers")) {
												JSONArray answerToanswersObject = objecthuifu
														.getJSONArray("answerToanswers");
												for (int h = 0; h < answerToanswersObject
														.length(); h++) {
													JSONObject objecthuifupinglun = new JSONObject(
															answerToanswersObject
																	.get(h)
																	.toString());
													JSONObject answerToanswersBBSsObject = new JSONObject(
															objecthuifupinglun
																	.getString("answerToanswerBBS"));
													if (answerToanswersBBSsObject
															.has("Contents")) {
														messageMore
																.setHuifu_content(answerToanswersBBSsObject
																		.getString("Contents"));
													}
													if (answerToanswersBBSsObject
															.has("Addtime")) {
														messageMore
																.setHuifu_time(answerToanswersBBSsObject
																		.getString("Addtime"));
													}
													JSONObject answerToanswersBBSGuestObject = new JSONObject(
															objecthuifupinglun
																	.getString("answerToanswerBBSGuest"));

													if (answerToanswersBBSGuestObject
															.has("HeadPicPath")) {
														messageMore
																.setHuifu_head(answerToanswersBBSGuestObject
																		.getString("HeadPicPath"));
													}
													if (answerToanswersBBSGuestObject
															.has("GuestName")) {
														messageMore
																.setHuifu_name(answerToanswersBBSGuestObject
																		.getString("GuestName"));
													}

												}
											}
										}
										// The target slot is (pageNum - 1) * 10 + i, so with
										// pageNum 2, item 3 goes to index 13, and only if the
										// total list already has that index. The reference test
										// always passes, because messageMore was just created.
										if ((pageNum - 1) * 10 + i < NationalEventsToatlList.size()
												&& NationalEventsToatlList
												.get((pageNum - 1) * 10 + i) != messageMore) {
											// Remove-then-add at the same index keeps the list
											// size and order, so positions used by item clicks do
											// not shift.
											NationalEventsToatlList
													.remove((pageNum - 1)
															* 10 + i);
											NationalEventsToatlList
													.add((pageNum - 1) * 10 + i,
															messageMore);
										}
									}
									// Runs even when no slot matched, which is harmless because
									// the adapter data is unchanged then.
									adapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		});
		refreshcircleOfFriendsFragment.setTag("refreshcircleOfFriendsFragment");
		CengMeApplication.getHttpQueue().add(refreshcircleOfFriendsFragment);

	}

	@Override
	public void onStop() {
		// Cancels queued or in-flight requests with the given tags when the fragment stops.
		// Cancelled requests deliver neither a response nor an error.
		super.onStop();
		CengMeApplication.getHttpQueue().cancelAll("refreshcircleOfFriendsFragment");
		CengMeApplication.getHttpQueue().cancelAll(" circleOfFriendsFragment");
	}


	/**
	 * Otto calls this for each posted OnGetRefresh1 event while the fragment is registered. It
	 * goes through onRefresh, so the same isloading gate applies.
	 */
	@Subscribe
	public void OnGetRefresh1 (OnGetRefresh1 event) {
		onRefresh();
	}

}
