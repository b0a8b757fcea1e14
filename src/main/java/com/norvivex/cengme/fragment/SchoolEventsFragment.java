/*
 * Shows a paged list of posts in a pull-to-refresh list, fetching ten per POST request through the
 * app's shared Volley queue and turning each JSON post into a MessageMore. initview builds the
 * adapter over NationalEventsToatlList and fires the first request; the retry button, onRefresh,
 * onLoadMore, onResume and the bus event all lead to getNationalEventsFragmentData. Each response
 * is parsed into NationalEventsList, then merged into the total list according to pageNum.
 * isLoading works as a gate: true means a new request may start, and every response path sets it
 * back to true.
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
import com.norvivex.cengme.bus.event.OnGetRefresh2;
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

/**
 * 类描述：本校往事
 */
public class SchoolEventsFragment extends Fragment implements
		XListView.IXListViewListener {
	/**
	 * Holds only the batch parsed from the latest response, so every caller clears it before
	 * requesting.
	 */
	private ArrayList<MessageMore> NationalEventsList = new ArrayList<MessageMore>();// 接收数据list
	/**
	 * Backing list shared with the adapter, so changes here show after notifyDataSetChanged.
	 */
	private ArrayList<MessageMore> NationalEventsToatlList = new ArrayList<MessageMore>();// 加载list
	private NationalEventsAdapter adapter;
	private LoadingLayout loadingLayout;
	private XListView listview;
	private CengMeUser user;
	private View v;

	/**
	 * Static, so it is shared by every instance; onResume reads and resets it.
	 */
	public static boolean isback = false;

	/**
	 * Page sent to the server; starts at 1 and goes up by one after each page that carries posts.
	 */
	int pageNum = 1;
	/**
	 * Counts successful pages from 1 and is never reset in this class, so the empty layout can
	 * only appear before the first page with posts.
	 */
	private int next = 1;
	/**
	 * True means idle; onRefresh and onLoadMore set it false before requesting and skip while it
	 * is false.
	 */
	private boolean isLoading = true;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is inflated once and reused when the fragment's view is recreated, so initview
		// and its first request run only once.
		if (v == null) {
			// 从xml里面寻找初始化布局文件的对象
			v = inflater.inflate(R.layout.fragment1, container, false);
			initview(v);
		}
		// Paired with the unregister in onDestroyView, since both run once per view cycle.
		BusProviderd.getInstacne().register(this);
		return v;
	}

	private void initview(View v) {
		// Read before any request because the URL needs the stored user's access token.
		user = (CengMeUser) CenMeSharedStore.getObject(v.getContext(),
				"cengmeetuserinfo");
		listview = (XListView) v.findViewById(R.id.listview);
		// listview有个状态切换的layout,加载，内容，空，错误
		loadingLayout = (LoadingLayout) v.findViewById(R.id.loading_layout);
		loadingLayout.noEmptyBtn();// 没有空按钮
		loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击重新拉取接口
				loadingLayout.showLoading();
				// Clearing the batch and resetting to page 1 makes a retry load the first page
				// again.
				NationalEventsList.clear();
				pageNum = 1;
				getNationalEventsFragmentData();
			}
		});
		adapter = new NationalEventsAdapter(getActivity(),
				NationalEventsToatlList);// 加载本校往事adapter
		listview.setAdapter(adapter);
		listview.setCacheColorHint(0);// 设置背景默认的颜色
		// 点击做出改变，进入新的详情页面
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Takes one off the clicked position to index the total list, e.g. position 1
				// opens the first item.
				bundle.putSerializable("123", (Serializable) NationalEventsToatlList
						.get(position - 1));
				intent.putExtras(bundle);
				intent.setClass(getActivity(), BBSDetails.class);
				startActivity(intent);
			}
		});
		listview.setIsvisible(true);
		listview.setPullLoadEnable(true);// 底部是否可以拉动
		listview.setPullRefreshEnable(true);// 顶部是否可以拉动
		listview.setXListViewListener(this);
		loadingLayout.showLoading();
		pageNum = 1;
		NationalEventsList.clear();
		getNationalEventsFragmentData();
	}

	/**
	 * 本校往事
	 */
	public void getNationalEventsFragmentData() {
		// Asks for state 1, ten posts per page and the current pageNum, with the token in the
		// query string even though the method is POST.
		String url1 = "http://api.example:8004/cb-api2.aspx?"
				+ "act=usrmgr.getHoneythealtarinfo&access_token="
				+ user.getAccessToken() + "&state=" + 1 + "&pageSize=10"
				+ "&pageNum=" + pageNum;
		// Logs the URL with the token value replaced by asterisks.
		Log.d("abc", "我是密友圈的路径  " + url1.replace("access_token="
				+ user.getAccessToken(), "access_token=***"));
		StringRequest SchoolEventsFragment = new StringRequest(
				Request.Method.POST, url1, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							// Any code other than 200 shows the error layout without touching the
							// lists.
							int resultCode = jsonObject.getInt("result_code");
							if (resultCode == 200) {
								int num = jsonObject.getJSONObject("data")
										.getInt("BBSInfosCount");
								// A zero count only gives the empty layout before any page has
								// loaded; later, the else branch runs over an empty array, so no
								// posts are added but pageNum still goes up.
								if (num == 0 && next == 1) {
									loadingLayout.showEmpty(); // 以此来显示不同状态的布局
									isLoading = true;
								} else {
									// 加载请求数据
									JSONObject datajson = jsonObject
											.getJSONObject("data");
									JSONArray BBSInfosArray = datajson
											.getJSONArray("BBSInfos");
									for (int i = 0; i < BBSInfosArray.length(); i++) {
										MessageMore messageMore = new MessageMore();
										JSONObject BBSInfosObject = BBSInfosArray
												.getJSONObject(i);
										// 来自学校的名字
										if (BBSInfosObject
												.has("senderSchooName")) {
											messageMore
													.setSenderSchooName(BBSInfosObject
															.getString("senderSchooName"));
										}
										// 评论的数量
										if (BBSInfosObject
												.has("answerInfoCount")) {
											messageMore
													.setPinlunumber(BBSInfosObject
															.getInt("answerInfoCount"));
										}
										// 发布人基本信息
										if (BBSInfosObject.has("senderInfo")) {
											JSONObject senderInfoObject = BBSInfosObject
													.getJSONObject("senderInfo");
											// 用户名
											if (senderInfoObject
													.has("GuestName")) {
												messageMore
														.setUsername(senderInfoObject
																.getString("GuestName"));
											}
											// 性别
											if (senderInfoObject.has("Sex")) {
												messageMore
														.setSex(senderInfoObject
																.getString("Sex"));
											}
											// ID
											if (senderInfoObject.has("ID")) {
												messageMore
														.setUserId(senderInfoObject
																.getString("ID"));
											}
											// 用户头像路径
											if (senderInfoObject
													.has("HeadPicPath")) {
												messageMore
														.setHeadPicPath(senderInfoObject
																.getString("HeadPicPath"));
											}
											// isNull skips the field both when it is missing and
											// when it is JSON null, unlike the has checks around
											// it.
											if (!senderInfoObject
													.isNull("StudentCardIsChecked")) {
												messageMore
														.setStudentCardIsChecked(senderInfoObject
																.getInt("StudentCardIsChecked"));
											}
										}
										// 基本信息
										if (BBSInfosObject.has("BBSInfo")) {
											JSONObject BBSInfoObject = BBSInfosObject
													.getJSONObject("BBSInfo");
											// 标题
											if (BBSInfoObject.has("Title")) {
												messageMore
														.setTitle(BBSInfoObject
																.getString("Title"));
											}
											// id
											if (BBSInfoObject.has("ID")) {
												messageMore
														.setID(BBSInfoObject
																.getString("ID"));
											}
											// 内容
											if (BBSInfoObject
													.has("Contents")) {
												messageMore
														.setContents(BBSInfoObject
																.getString("Contents"));
											}
											// 发布时间
											if (BBSInfoObject.has("Addtime")) {
												messageMore
														.setAddtime(BBSInfoObject
																.getString("Addtime"));
											}
											// 用户名
											if (BBSInfoObject
													.has("NickName")) {
												messageMore
														.setNickName(BBSInfoObject
																.getString("NickName"));
											}
											// 点赞的数量
											if (BBSInfoObject.has("GoodNum")) {
												// Stores one less than the server value, e.g. a
												// GoodNum of 5 is kept as 4.
												messageMore
														.setGoodNum(BBSInfoObject
																.getInt("GoodNum") - 1);
											}
											// 评论的数量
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
										if (BBSInfosObject.has("goodAction")) {
											JSONArray goodActionArray = BBSInfosObject
													.getJSONArray("goodAction");
											// Builds a list of liker avatars with a comma before
											// each one, so two likers A and B give ",A,B"; the
											// setter runs on every pass, leaving the full string
											// at the end.
											String touxiang = "";
											JSONObject actionAddGuestObject;
											for (int r = 0; r < goodActionArray
													.length(); r++) {
												JSONObject goodAction = new JSONObject(
														goodActionArray.get(r)
																.toString());
												if (goodAction
														.has("actionAddGuest")) {
													actionAddGuestObject = new JSONObject(
															goodAction
																	.getString("actionAddGuest"));
													touxiang = touxiang
															+ ","
															+ actionAddGuestObject
																	.getString("HeadPicPath");
												}
												messageMore
														.setGood_Picpath(touxiang);
											}
										}

										if (BBSInfosObject.has("answerInfo")) {
											JSONArray answerInfoArray = BBSInfosObject
													.getJSONArray("answerInfo");
											// Each reply overwrites the same setters, so the post
											// keeps the values of the last reply in the array.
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
													// 评论人的昵称
													if (answerBBSObject
															.has("NickName")) {
														messageMore
																.setNickNameHuifu(answerBBSObject
																		.getString("NickName"));
													}
													// 评论内容
													if (answerBBSObject
															.has("Contents")) {
														messageMore
																.setContentsHuifu(answerBBSObject
																		.getString("Contents"));
													}

													// 评论时间
													if (answerBBSObject
															.has("Addtime")) {
														messageMore
																.setPinglun_time(answerBBSObject
																		.getString("Addtime"));
													}
												}

												// Like the fields above, only the last reply's count
												// remains.
												if (objecthuifu
														.has("answerToanswersCount")) {
													messageMore
															.setAnswerInfoCount(objecthuifu
																	.getInt("answerToanswersCount"));
												}

												JSONArray answerToanswersObject;
												if (objecthuifu
														.has("answerToanswers")) {
													answerToanswersObject = objecthuifu
															.getJSONArray("answerToanswers");// 获取全部的回复
													// Nested replies also overwrite the same fields,
													// leaving the last nested reply of the last reply.
													for (int h = 0; h < answerToanswersObject
															.length(); h++) {
														JSONObject objecthuifupinglun = new JSONObject(
																answerToanswersObject
																		.get(h)
																		.toString());
														// Read without a has check, so a missing key throws
														// JSONException, and the catch below shows the error
														// layout for the whole page.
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
										NationalEventsList.add(messageMore);
									}
									// Page 1 replaces the total list; a later page is appended
									// only while the adapter already has rows; a later page with
									// an empty adapter adds nothing.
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
									// Both counters move only after a page is merged, so a failed
									// request repeats the same page.
									pageNum++;
									next++;
									loadingLayout.showContent();
									isLoading = true;
								}
								// Reached only for result code 200; the error paths change the
								// layout but leave the list header and footer states alone.
								onLoad();
							} else {
								loadingLayout.showError();
								isLoading = true;
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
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
		// The tag lets onStop cancel every request this class has queued.
		SchoolEventsFragment.setTag("schoolEventsFragment");
		CengMeApplication.getHttpQueue().add(SchoolEventsFragment);
	}

	@Override
	public void onRefresh() {
		// Refresh restarts at page 1 while keeping the old rows on screen until the new page
		// replaces them.
		if (isLoading) {
			isLoading = false;
			pageNum = 1;
			NationalEventsList.clear();
			getNationalEventsFragmentData();
		}
	}

	@Override
	public void onLoadMore() {
		// pageNum is left as is, so this fetches the page after the last one loaded.
		if (isLoading) {
			isLoading = false;
			NationalEventsList.clear();
			getNationalEventsFragmentData();// 继续进行此方法的刷新数据
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		// Ends both the pull-down and pull-up animations and stamps the current time as the
		// refresh time.
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		listview.setRefreshTime(date);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reset before refreshing so a later resume does not refresh again unless the flag is set
		// once more.
		if (isback) {
			isback = false;
			onRefresh();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the kept view from its old parent so onCreateView can return it into a new
		// container.
		if (v != null) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		BusProviderd.getInstacne().unregister(this);
	}

	/*
	 * 收到刷新事件时，刷新列表
	 */
	@Subscribe
	public void OnGetRefresh2(OnGetRefresh2 event) {
		// Goes through onRefresh, so the event is dropped while a request is already running.
		onRefresh();
		Log.d("aaa", "这是刷新");
	}

	@Override
	public void onStop() {
		super.onStop();
		// A cancelled Volley request calls neither listener, so isLoading is set to true here or
		// later refreshes and loads would be skipped.
		CengMeApplication.getHttpQueue().cancelAll("schoolEventsFragment");
		isLoading = true;
		listview.stopRefresh();
		listview.stopLoadMore();
	}

}
