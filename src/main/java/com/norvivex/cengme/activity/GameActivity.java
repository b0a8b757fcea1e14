/*
 * Shows a paged, pull-to-refresh list of game entries for the stored user, fetched ten at a time
 * from a remote article endpoint with Volley. initView wires up the list, its adapter and the
 * retry button, then starts the first fetch. onRefresh and onLoadMore reuse the same fetch after
 * resetting or keeping pagenum. Each response is parsed into entries and grouped two per GameTask
 * row in MoreTaskUserlist. Those rows are then copied into MoreTaskUserlistall, which is the list
 * the adapter displays. isLoading is cleared before a gesture-triggered request and set again when
 * the response or error is handled, so pull gestures are ignored while such a fetch is pending.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.GameAdapter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.GameTask;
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

public class GameActivity extends BaseActivity implements XListView.IXListViewListener {
	private XListView gameList;
	private GameAdapter adpter;
	/**
	 * Rows parsed from the latest response only. Refresh, load-more and retry empty it before
	 * fetching, and its contents are copied into MoreTaskUserlistall once parsing finishes.
	 */
	private List<GameTask> MoreTaskUserlist = new ArrayList<GameTask>();
	/**
	 * Backing list handed to GameAdapter. The code only mutates it in place and never reassigns
	 * it, because the adapter holds this same reference.
	 */
	private List<GameTask> MoreTaskUserlistall = new ArrayList<GameTask>();
	/**
	 * Next page to request, starting at 1. It is incremented only after a non-empty page is
	 * parsed, and reset to 1 by refresh and retry.
	 */
	private int pagenum = 1;
	/**
	 * Acts as a ready flag: true means no gesture-triggered request is pending, so onRefresh and
	 * onLoadMore may start one.
	 */
	private boolean isLoading = true;
	/**
	 * Becomes true once any non-empty page has arrived, so a later empty page is read as the end
	 * of the list rather than as no data at all.
	 */
	private boolean isEmpty = false;
	private AutoSizeTextView title_name;
	private LoadingLayout loading_layout;
	private CengMeUser mCengMeUser;
	/**
	 * Link prefix taken from the system setting with ID 42 in initView, or a fixed fallback when
	 * that setting's value is "no".
	 */
	private String linkUrlqz = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.activity_game);
		// Loads the saved user object; its access token goes into every fetch URL.
		mCengMeUser = (CengMeUser) CenMeSharedStore.getObject(GameActivity.this, "cengmeetuserinfo");
		initView();
	}

	private void initView() {
		title_name = (AutoSizeTextView) findViewById(R.id.title_name);
		gameList = (XListView) findViewById(R.id.gamelist);
		loading_layout = (LoadingLayout) findViewById(R.id.loading_layout);
		title_name.setText("小游戏");
		// Retry resets both lists and the page counter, so the next response is handled as page 1
		// and replaces the shown rows.
		loading_layout.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loading_layout.showLoading();
				MoreTaskUserlistall.clear();
				MoreTaskUserlist.clear();
				pagenum = 1;
				GetgametaskInfoitem();
			}
		});
		gameList.setPullLoadEnable(true);

		gameList.setPullRefreshEnable(true);
		// 设置监听器
		gameList.setXListViewListener(this);
		loading_layout.showLoading();
		// The adapter keeps a reference to MoreTaskUserlistall, so later changes to that list
		// appear only after notifyDataSetChanged.
		adpter = new GameAdapter(GameActivity.this, MoreTaskUserlistall);
		gameList.setAdapter(adpter);
		//获取前缀
		for (SystemSettingInfo mSystemSettingInfo : CengMeApplication.Systeminfolist) {
			// Only entries with ID 42 matter. If several match, the last one wins, and if none
			// exists the prefix stays null.
			if (mSystemSettingInfo.getID() == 42&& !mSystemSettingInfo.getValue().equals("no")) {
				linkUrlqz= mSystemSettingInfo.getValue();
				Log.d("abc", "我是前缀！！！！"+linkUrlqz);
			}else if (mSystemSettingInfo.getID() == 42&&mSystemSettingInfo.getValue().equals("no")) {
				linkUrlqz= "http://game-links.example";
			}
		}
		gameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		// The first fetch runs with pagenum 1 while the loading view is showing.
		GetgametaskInfoitem();
	}

	/*
	 * 下拉刷新时调用
	 */
	@Override
	public void onRefresh() {
		// MoreTaskUserlistall is not cleared here; the response replaces it because pagenum is 1.
		if (isLoading) {
			isLoading = false;
			pagenum = 1;
			MoreTaskUserlist.clear();
			GetgametaskInfoitem();
		}
	}

	/*
	 * 加载更多时调用
	 */
	@Override
	public void onLoadMore() {
		// pagenum is kept as is, since the last successful response already advanced it to the
		// next page.
		if (isLoading) {
			isLoading = false;
			MoreTaskUserlist.clear();
			GetgametaskInfoitem();
		}
	}

	/*
	 * 获取文章Action接口
	 */
	public void GetgametaskInfoitem() {
		// Requests 10 entries filtered to Type 2 for the current pagenum; the parameters travel in
		// the query string even though the method is POST.
		String url = "http://www.game-service.example:8004/cb-api2.aspx?act=usrmgr.getthearticleinformation" + "&access_token="
				+ mCengMeUser.getAccessToken() + "&numEqualKeys=Type&numEqualVaule=2&updown=1&pageSize="+10 +"&pageNum="+ pagenum ;
		Log.d("aaa", "getthearticleinformation pageNum=" + pagenum);
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				Log.d("abc", "获取回来的信息"+result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getInt("result_code") == 200) {
						
						// A fetch_size of 0 ends loading: after earlier data it marks the list as
						// exhausted, otherwise it shows the empty state.
						if (jsonObject.getJSONObject("data").getInt("fetch_size")==0) {
							isLoading = true;
							if (isEmpty) {
								//数据加载完成
								gameList.setNomore(true);
								loading_layout.showContent();
							} else {
								loading_layout.showEmpty();
							}
						} else{
							JSONObject topjson= jsonObject.getJSONObject("data");
							// One gold value from Shareofgold applies to the whole page and is
							// copied onto each entry below.
							int goldnum =topjson.getJSONObject("Shareofgold").getInt("Value");
							Log.d("abc", "金币数"+goldnum);
							JSONArray Thearticlesarray = topjson.getJSONArray("Thearticles");
							List<MoreTaskUser> game = new ArrayList<MoreTaskUser>();
							for (int i = 0; i < Thearticlesarray.length(); i++) {
								JSONObject Thearticlejson = Thearticlesarray.getJSONObject(i).getJSONObject("artice");
								int isSharedjson = Thearticlesarray.getJSONObject(i).getInt("isShared");
								MoreTaskUser MoreTaskinfo = new MoreTaskUser();
								MoreTaskinfo.setIsShared(isSharedjson);
								// Each field is set only when present and non-null, otherwise the
								// entry keeps its default; PicUrl instead falls back to an empty
								// string.
								if (!Thearticlejson.isNull("ID")) {
									MoreTaskinfo.setID(Thearticlejson.getInt("ID"));
								}
								if (!Thearticlejson.isNull("Title")) {
									MoreTaskinfo.setTitle(Thearticlejson.getString("Title"));
								}
								if (!Thearticlejson.isNull("Content")) {
									MoreTaskinfo.setContent(Thearticlejson.getString("Content"));
								}
								if (!Thearticlejson.isNull("OperatorID")) {
									MoreTaskinfo.setOperatorID(Thearticlejson.getInt("OperatorID"));
								}
								if (!Thearticlejson.isNull("Status")) {
									MoreTaskinfo.setStatus(Thearticlejson.getInt("Status"));
								}
								if (!Thearticlejson.isNull("AddTime")) {
									MoreTaskinfo.setAddTime(Thearticlejson.getString("AddTime"));
								}
								if (!Thearticlejson.isNull("PicUrl")) {
									MoreTaskinfo.setPicUrl(Thearticlejson.getString("PicUrl"));
								} else {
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
								game.add(MoreTaskinfo);
								Log.d("aaa", i % 2 + "");
								// 每两条组成一行，最后剩余的单条也单独成行
								if (i % 2 == 1) {
									List<MoreTaskUser> list = new ArrayList<MoreTaskUser>();
									// A copy is stored because game is cleared and reused for the
									// next pair.
									list.addAll(game);
									GameTask gameTask = new GameTask();
									gameTask.setGameTasklist(list);
									MoreTaskUserlist.add(gameTask);
									game.clear();
								} else if (i == Thearticlesarray.length() - 1) {
									List<MoreTaskUser> list = new ArrayList<MoreTaskUser>();
									list.addAll(game);
									GameTask gameTask = new GameTask();
									gameTask.setGameTasklist(list);
									MoreTaskUserlist.add(gameTask);
									game.clear();
								}

							}
							// Page 1 replaces the shown rows. Later pages append, but only when at
							// least one row is already shown.
							if (pagenum == 1) {
								MoreTaskUserlistall.clear();
								MoreTaskUserlistall.addAll(MoreTaskUserlist);
							} else if (pagenum != 1 && MoreTaskUserlistall.size() >= 1) {
								MoreTaskUserlistall.addAll(MoreTaskUserlist);
							}
							adpter.notifyDataSetChanged();
							// pagenum advances only here, so an empty or failed fetch asks for the
							// same page again next time.
							pagenum++;
							isEmpty = true;
							loading_layout.showContent();
							isLoading = true;
						}
						// The header and footer indicators are stopped for result_code 200,
						// whether the page was empty or not; the error paths only show the error
						// view.
						onLoad();
					} else {
						loading_layout.showError();
						isLoading = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					loading_layout.showError();
					isLoading = true;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				loading_layout.showError();
				isLoading = true;
			}
		});
		// The tag lets requests with this name be cancelled through the shared queue.
		request.setTag("GetgametaskInfoitem");
		CengMeApplication.getHttpQueue().add(request);
		
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		// Stops both indicators, whichever gesture started the fetch, then stamps the current time
		// as the last refresh time.
		gameList.stopRefresh();
		gameList.stopLoadMore();
		// 刷新时调用
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		gameList.setRefreshTime(date);
	}

}
