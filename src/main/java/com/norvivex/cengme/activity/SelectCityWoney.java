/*
 * Shows the cities of the province chosen earlier as a paged, pull-to-refresh list the user can
 * narrow by typing, then records the picked city and moves on to school selection. Each page is
 * fetched with a Volley POST of five cities. The parsed page lands in cityList and is then merged
 * into cityListall, which is the adaptor's data. The isloading flag keeps refresh and load-more
 * from overlapping. The click handler writes the city into CardFragment.selectall or
 * WoneyWillActivity.selectall, chosen by CardFragment.isqunshuwang, then opens SelectSchoolWoney
 * and closes this screen.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.CityAdaptor;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.City;
import com.norvivex.cengme.fragment.CardFragment;
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.GlobalConstant;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.TextWatcherSupport;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:城市选择
 */
public class SelectCityWoney extends BaseActivity implements
		XListView.IXListViewListener {
	private XListView cityLV = null;
	private EditText edtCity = null;
	private RelativeLayout rlytEmptyList = null;
	private CityAdaptor cityAdaptor = null;
	private Integer provinceId = null;
	/**
	 * Page number sent with the next request; starts at 1, is reset to 1 by refresh and retry, and
	 * is incremented only after a page parses with result_code 200.
	 */
	private int pagenum = 1;
	private static final String URL_LOAD_CITY = "http://203.0.113.10:8004/cb-api.aspx?act=usrmgr.loadCitiesByProvince&provinceId=";
	/**
	 * Holds only the cities parsed from the latest response; onLoadMore reads it to tell whether
	 * the previous page came back empty.
	 */
	private List<City> cityList = new ArrayList<City>();
	private LoadingLayout loadingLayout;
	/**
	 * Cities accumulated across pages and handed to the adaptor, so it is cleared and refilled in
	 * place rather than replaced.
	 */
	private List<City> cityListall = new ArrayList<City>();
	private TextView textview;
	/**
	 * Lets only one refresh or load-more request run at a time: it is cleared when one starts and
	 * set again by the success, parse-failure and network-error handlers.
	 */
	private boolean isloading = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.selectcity);
		GlobalConstant.mList.add(this);
		textview = (TextView) findViewById(R.id.textview);
		// The same flag decides which shared selection object the click handler below writes the
		// chosen city into.
		if (CardFragment.isqunshuwang) {
			textview.setText(CardFragment.selectall.getProvinceName() + "省");
		}else{
			textview.setText(WoneyWillActivity.selectall.getProvinceName() + "省");
		}
		RelativeLayout relTitleNav = (RelativeLayout) findViewById(R.id.activity_title_all);
		AutoSizeTextView txtTitle = (AutoSizeTextView) relTitleNav.findViewById(R.id.title_name);
		txtTitle.setText("城市");
		// inint has to run before the click listener is attached, because it is what assigns
		// cityLV.
		inint();
		edtCity = (EditText) findViewById(R.id.reg_edt_city);
		rlytEmptyList = (RelativeLayout) findViewById(R.id.reg_rlyt_empty);
		// Falls back to 0 when the intent has no provinceId, and that 0 then goes into the request
		// URL.
		provinceId = getIntent().getIntExtra("provinceId", 0);
		Log.v("cenbar", "loading cities by provinceId:" + provinceId);
		cityLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adaptorview, View view,
									int position, long id) {
				if (!CommonUtils.isNetWorkConnected(getApplicationContext())) {
					ToastUtils.showToast(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT);
					return;
				}
				Intent intent = new Intent();
				// Subtracts one from the clicked row before indexing the adaptor, so row 1 maps to
				// adaptor item 0.
				intent.putExtra("cityId", cityAdaptor.getItem(position-1).getCityId());
				if (CardFragment.isqunshuwang) {
					CardFragment.selectall.setCityId(cityAdaptor.getItem(position-1).getCityId());
					CardFragment.selectall.setCityName(cityAdaptor.getItem(position-1).getCityName());
				}else{
					WoneyWillActivity.selectall.setCityId(cityAdaptor.getItem(position-1).getCityId());
					WoneyWillActivity.selectall.setCityName(cityAdaptor.getItem(position-1).getCityName());
				}
				intent.setClass(SelectCityWoney.this, SelectSchoolWoney.class);
				SelectCityWoney.this.startActivity(intent);
				// Finishing removes this screen from the back stack, so leaving the school screen
				// does not return here.
				finish();
			}
		});
		edtCity.addTextChangedListener(new TextWatcherSupport() {
			@Override
			public void afterTextChanged(Editable s) {
				String filterStr = edtCity.getText().toString();
				// Re-filters on every edit and shows the empty-state layout when nothing matches.
				cityAdaptor.filter(filterStr);
				if (cityAdaptor.getCount() == 0)
					rlytEmptyList.setVisibility(View.VISIBLE);
				else
					rlytEmptyList.setVisibility(View.GONE);
			}
		});
		LoadCityTask();
	}

	/**
	 * Wires the loading overlay and the list; its retry handler restarts from page 1 with an empty
	 * accumulated list.
	 */
	public void inint() {
		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadingLayout.showLoading();
				pagenum = 1;
				cityListall.clear();
				LoadCityTask();
			}
		});
		cityLV = (XListView) findViewById(R.id.reg_city_listview);
		loadingLayout.showLoading();
		cityAdaptor = new CityAdaptor(this, cityListall);
		cityLV.setAdapter(cityAdaptor);
		cityLV.setPullLoadEnable(true);
		cityLV.setPullRefreshEnable(true);
		cityLV.setXListViewListener(this);
	}

	private void LoadCityTask() {
		// For provinceId 12 on the first load this ends in "provinceId=12&pageSize=5&pageNum=1".
		String url = URL_LOAD_CITY + provinceId + "&pageSize=5&pageNum=" + pagenum;
		StringRequest request = new StringRequest(Request.Method.POST, url,new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int resultCode = jsonObject.getInt("result_code");
					if (resultCode == 200) {
						JSONObject dataObject = jsonObject.getJSONObject("data");
						JSONArray cityArray = dataObject.getJSONArray("cities");
						for (int i = 0; i < cityArray.length(); i++) {
							JSONObject cityObj = cityArray.getJSONObject(i);
							City city = new City();
							city.setCityId(cityObj.getInt("city_id"));
							city.setCityName(cityObj.getString("city_name"));
							cityList.add(city);
						}
						// Page 1 replaces the accumulated list with the new page; later pages are
						// appended only when they contain at least one city.
						if (pagenum==1) {
							cityListall.clear();
							cityListall.addAll(cityList);
						}else if (pagenum != 1) {
							if (cityList.size()>=1) {
								cityListall.addAll(cityList);
							}
						}
						// The list's isvisible flag turns on only above nine cities, for example
						// ten after two full pages of five.
						if (cityListall.size()>9) {
							cityLV.setIsvisible(true);
						}else{
							cityLV.setIsvisible(false);
						}
						// Re-applies the adaptor's filter with no text so the whole accumulated
						// list is shown before the view is notified.
						cityAdaptor.filter("");
						cityAdaptor.notifyDataSetChanged();
						if (cityAdaptor.getCount() > 0) {
							rlytEmptyList.setVisibility(View.GONE);
						}
						loadingLayout.showContent();
						//刷新listview
						onLoad();
						// Advances to the next page only after a successful parse, so a failed
						// page is requested again on the next load.
						pagenum ++;
						isloading = true;
					} else {
						loadingLayout.showError();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					loadingLayout.showError();
					isloading = true;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				loadingLayout.showError();
				isloading = true;
			}
		});
		request.setTag("LoadCityTask");
		CengMeApplication.getHttpQueue().add(request);
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void onRefresh() {
		// Clears both lists and restarts at page 1, so the first response rebuilds cityListall
		// from scratch.
		if (isloading) {
			isloading = false;
			pagenum = 1;
			cityListall.clear();
			cityList.clear();
			LoadCityTask();
		}
	}

	@Override
	public void onLoadMore() {
		if (isloading) {
			isloading = false;
			// An empty cityList here means the previous response added nothing, so the list is
			// told there is no more to load before another page is still requested.
			if (cityList.isEmpty()) {
				cityLV.setNomore(true);
			}
			cityList.clear();
			LoadCityTask();
		}
	}
	@SuppressLint("SimpleDateFormat")
    private void onLoad() {
           // Stops both the refresh and load-more indicators and stamps the refresh time as
           // "yyyy-MM-dd HH:mm:ss".
           cityLV.stopRefresh();
           cityLV.stopLoadMore();
           SimpleDateFormat    sDateFormat    =   new    SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
           String    date    =    sDateFormat.format(new    Date());    
           cityLV.setRefreshTime(date);
    }

}
