/*
 * Shows a fixed list of enrollment years in a pull-to-refresh list and, when one is tapped, stores
 * it as a date and a label on SecondRegister.selectall before opening
 * SelectRecordOfFormalSchooling. onCreate sets up the views through inint, which must run first
 * because LoadCityTask uses the list view and loading layout it finds. LoadCityTask builds the
 * list synchronously and ends the loading state, so refresh, load-more and retry all rebuild the
 * same entries. The isloading flag and pagenum are shared between those callbacks and the loader.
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

import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.CityAdaptor;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.City;
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.GlobalConstant;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.TextWatcherSupport;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectSchoolYear extends BaseActivity implements  XListView.IXListViewListener {
	
	private XListView cityLV = null;
	private EditText edtCity = null;
	private RelativeLayout rlytEmptyList = null;
	private CityAdaptor cityAdaptor = null;
	private Integer provinceId = null;
	private List<City> cityList = new ArrayList<City>();
	private TextView textview;
	//页码
	private int pagenum = 1;
	private LoadingLayout loadingLayout;
	/**
	 * Guards against overlapping reloads: refresh and load-more clear it, and LoadCityTask sets it
	 * back to true at its end, so it is true again before either callback returns.
	 */
	boolean isloading = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(SelectSchoolYear.this);
		setContentView(R.layout.selectcity);
		GlobalConstant.mList.add(this);
		textview= (TextView)findViewById(R.id.textview);
		textview.setText("请选择你的入学年份");
		//title名称
		RelativeLayout rel = (RelativeLayout) findViewById(R.id.activity_title_all);
		AutoSizeTextView title_Name = (AutoSizeTextView) rel.findViewById(R.id.title_name);
		title_Name.setText("入学年份");
		inint();

		edtCity = (EditText) findViewById(R.id.reg_edt_city);
		edtCity.setVisibility(View.GONE);
		rlytEmptyList = (RelativeLayout) findViewById(R.id.reg_rlyt_empty);

		// Defaults to 0 when the extra is absent; in this class the value is only logged.
		provinceId = getIntent().getIntExtra("provinceId", 0);
		Log.v("cenbar", "loading cities by provinceId:" + provinceId);
		//点击后记录选中的入学年份，并进入学历选择界面
		cityLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adaptorview, View view, int position, long id) {
				// The selection is refused without a network connection even though this screen
				// sends no request itself; the user only sees a toast and stays here.
				if(!CommonUtils.isNetWorkConnected(getApplicationContext())){
					ToastUtils.showToast(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT);
					return;}
				Intent intent = new Intent();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Subtracting one maps the click position to the adapter index, so position 1
				// selects the first entry; the first four characters are the year, e.g. "2016年入学"
				// becomes "2016-1-1 00:00:00", which the pattern above parses as midnight on 1
				// January 2016 in the device time zone.
				String s=cityAdaptor.getItem(position-1).getCityName().substring(0, 4)+"-1-1 00:00:00";

				Date d = null;
				try {
					d = sdf.parse(s);
					// Both the parsed date and the full label go into the static
					// SecondRegister.selectall object, which outlives this screen.
					SecondRegister.selectall.setSchoolYearStr(d);
					SecondRegister.selectall.setSchoolYearname(cityAdaptor.getItem(position-1).getCityName());

				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Navigation sits outside the try, so the next screen opens even if parsing
				// throws, and selectall then stays unchanged.
				intent.setClass(SelectSchoolYear.this, SelectRecordOfFormalSchooling.class);
				startActivity(intent);
			}
		});

		// The search field is hidden above; if its text changes, the adapter is filtered and an
		// empty result shows the empty-list placeholder.
		edtCity.addTextChangedListener(new TextWatcherSupport() {
			@Override
			public void afterTextChanged(Editable s) {
				String filterStr = edtCity.getText().toString();
				cityAdaptor.filter(filterStr);
				// 显示/隐藏空白ListView
				if (cityAdaptor.getCount() == 0) {
					rlytEmptyList.setVisibility(View.VISIBLE);
				} else {
					rlytEmptyList.setVisibility(View.GONE);
				}
			}
		});

		LoadCityTask();
	}

	// 加载数据源
	private void LoadCityTask() {
		//生成动态数组，加入数据
		String[] strs ={"2016年入学", "2015年入学", "2014年入学", "2013年入学", "2012年入学", "2011年入学", "2010年入学","2009年入学", "2008年入学",
            "2007年入学", "2006年入学", "2005年入学", "2004年入学", "2003年入学", "2002年入学", "2001年入学", "2000年入学", "1999年入学","1998年入学", "1997年入学",
            "1996年入学", "1995年入学", "1994年入学", "1993年入学", "1992年入学", "1991年入学", "1990年入学","1989年入学"};
		// Each call replaces cityList with a new list of 28 years, newest first from 2016 down to
		// 1989, so the clear() calls made by the callers only empty the old list.
		cityList=new ArrayList<City>();
		for (int i = 0; i < strs.length; i++) {
			City c = new City();
			c.setCityName(strs[i]);
			cityList.add(c);
		}
		cityAdaptor=null;
		// A new adapter is built on every call, but it is set on the list view only when pagenum
		// is 1, that is on the first load or after refresh or retry reset the page number.
		cityAdaptor = new CityAdaptor(SelectSchoolYear.this, cityList);
		//加载数据
		if(pagenum == 1){
			cityLV.setAdapter(cityAdaptor);
		}
			cityAdaptor.notifyDataSetChanged();

		// Switches from the loading view to the list, then onLoad stops the list's refresh and
		// load-more indicators.
		loadingLayout.showContent();
		onLoad();

		// pagenum moves past 1 after every load, so later load-more calls skip the setAdapter step
		// above.
		pagenum ++;
		isloading = true;

	}

	/**
	 * Sets up the loading layout with a retry handler that restarts from page 1, gives the list
	 * view an adapter over the still-empty cityList and enables both pull directions with this
	 * activity as listener; the loading view stays until LoadCityTask calls showContent.
	 */
	public void inint(){
		//中间界面
		loadingLayout = (LoadingLayout)findViewById(R.id.loading_layout);
		loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
			/**
			 * 如果加载失败，点击重试
			 **/
			@Override
			public void onClick(View v) {
				loadingLayout.showLoading();
				pagenum = 1;
				cityList.clear();
				LoadCityTask();
			}
		});

		cityLV=(XListView)findViewById(R.id.reg_city_listview);
		cityAdaptor=new CityAdaptor(this, cityList);
		loadingLayout.showLoading();
		//下拉加载
		cityLV.setIsvisible(false);
		cityLV.setPullLoadEnable(true);
		cityLV.setPullRefreshEnable(true);
		//设置监听事件  IXListViewListener
		cityLV.setXListViewListener(this);
	}
	/**
	 * 返回
	 */
	@Override
	public void back(View v) {
		finish();
	}


	@Override
	public void onRefresh() {
		if (isloading) {
			isloading = false;
			// Refresh resets to page 1 so LoadCityTask sets its new adapter on the list view.
			pagenum = 1;
			cityList.clear();
			LoadCityTask();
		}
	}


	@Override
	public void onLoadMore() {
		if (isloading) {
			// Load-more leaves pagenum as it is, so LoadCityTask builds a new adapter without
			// setting it on the list view.
			isloading = false;
			cityList.clear();
			LoadCityTask();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		// Ends both pull indicators and stamps the list with the current time in the yyyy-MM-dd
		// HH:mm:ss pattern.
		cityLV.stopRefresh();
		cityLV.stopLoadMore();
		// 获得当前时间
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new java.util.Date());
		// 显示在更新时间上面
		cityLV.setRefreshTime(date);
	}
}
