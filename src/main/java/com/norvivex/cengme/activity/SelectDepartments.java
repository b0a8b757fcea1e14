/*
 * Shows a fixed list of department names in a pull-to-refresh list whose rows can be filtered by
 * typed text. Tapping a row stores its name in SecondRegister.selectall and opens
 * SelectSchoolYear. The list, its adapter and the page counter pagenum are shared by the load,
 * refresh, load-more and retry paths. Each of these paths rebuilds the list through
 * LoadDepartmentsTask.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectDepartments extends BaseActivity implements
		XListView.IXListViewListener {
	private XListView departmentsLV = null;
	private EditText edtCity = null;
	private RelativeLayout rlytEmptyList = null;
	private CityAdaptor cityAdaptor = null;
	private Integer provinceId = null;
	private static final String URL_LOAD_CITY = "http://203.0.113.10:8004/cb-api.aspx?act=usrmgr.loadCitiesByProvince&provinceId=";
	private List<City> cityList = new ArrayList<City>();
	private TextView textview;
	private LoadingLayout loadingLayout;
	private int pagenum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.selectdepartmengts);
		GlobalConstant.mList.add(this);
		textview = (TextView) findViewById(R.id.textview);
		textview.setText(SecondRegister.selectall.getSchoolName());
		RelativeLayout relTitleNav = (RelativeLayout) findViewById(R.id.activity_title_all);
		AutoSizeTextView txtTitle = (AutoSizeTextView) relTitleNav.findViewById(R.id.title_name);
		txtTitle.setText("院系");
		// This must run before the click listener is set below, because it assigns departmentsLV
		// and would otherwise leave it null.
		inint();
		edtCity = (EditText) findViewById(R.id.reg_edt_city);
		edtCity.setHint("请输入你的院系");
		rlytEmptyList = (RelativeLayout) findViewById(R.id.reg_rlyt_empty);
		// Defaults to 0 when the extra is absent; the value is only logged here.
		provinceId = getIntent().getIntExtra("provinceId", 0);
		Log.v("cenbar", "loading cities by provinceId:" + provinceId);
		departmentsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adaptorview, View view,
					int position, long id) {
				if (!CommonUtils.isNetWorkConnected(getApplicationContext())) {
					ToastUtils.showToast(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT);
					return;
				}
				Intent intent = new Intent();
				// The tapped position is shifted down by one before the adapter lookup, so list
				// position 1 reads adapter item 0.
				SecondRegister.selectall.setDepartmentName(cityAdaptor.getItem(position-1).getCityName());
				intent.setClass(SelectDepartments.this,SelectSchoolYear.class);
				SelectDepartments.this.startActivity(intent);
			}
		});
		edtCity.addTextChangedListener(new TextWatcherSupport() {
			@Override
			public void afterTextChanged(Editable s) {
				String filterStr = edtCity.getText().toString();
				// The empty-state view is toggled from the adapter count after filtering, so a
				// filter matching nothing shows it.
				cityAdaptor.filter(filterStr);
				if (cityAdaptor.getCount() == 0)
					rlytEmptyList.setVisibility(View.VISIBLE);
				else
					rlytEmptyList.setVisibility(View.GONE);
			}
		});
		LoadDepartmentsTask();
	}

	/**
	 * 从本地取数据
	 */
	private void LoadDepartmentsTask() {
		// Each string becomes its own City row, so the repeated entries appear as separate rows.
		String[] strs = {"哲学类","经济学类","法学类","社会学类","其他专业","政治学类","其他专业","中国语言文学类","外国语言文学类","艺术类",
				"历史学类","数学类","其他专业","物理学类","化学类","生物科学类","天文学类","电子信息科学类","材料科学类","环境科学类","生物工程类",
				"其他专业","心理学类","统计学类","机械类","其他专业","能源动力类","电气信息类","工商管理类","药学类","其他专业"};
		for (int i = 0; i < strs.length; i++) {
			City c = new City();
			c.setCityName(strs[i]);
			cityList.add(c);
		}
		// A new adapter is built only on the first page; later calls keep the current adapter and
		// just notify it of the change.
		if (pagenum==1) {
			cityAdaptor = new CityAdaptor(this, cityList);
			departmentsLV.setAdapter(cityAdaptor);
		}
		// Content replaces the loading view once the list is filled.
		cityAdaptor.notifyDataSetChanged();
		loadingLayout.showContent();
		//刷新listview
		onLoad();
		// After the first load pagenum is 2, so further calls skip adapter creation until a
		// refresh or retry resets it to 1.
		pagenum ++;
	}
	public void inint() {
		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadingLayout.showLoading();
				pagenum = 1;
				cityList.clear();
				LoadDepartmentsTask();
			}
		});
		departmentsLV = (XListView) findViewById(R.id.reg_city_listview);
		// Since pagenum starts at 1, the first LoadDepartmentsTask call replaces this adapter with
		// a fresh one.
		cityAdaptor = new CityAdaptor(this, cityList);
		loadingLayout.showLoading();
		departmentsLV.setIsvisible(false);
		departmentsLV.setPullLoadEnable(true);
		departmentsLV.setPullRefreshEnable(true);
		departmentsLV.setXListViewListener(this);
	}
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		// Both the refresh and load-more indicators are stopped, whichever gesture started the
		// load.
		departmentsLV.stopRefresh();
		departmentsLV.stopLoadMore();
		SimpleDateFormat    sDateFormat    =   new    SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String    date    =    sDateFormat.format(new    Date());
		departmentsLV.setRefreshTime(date);
	}
	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void onRefresh() {
		// The counter is reset so that the next load builds a new adapter.
		pagenum = 1;
		cityList.clear();
		LoadDepartmentsTask();
	}

	@Override
	public void onLoadMore() {
		// The list is cleared without resetting pagenum, so the same names are reloaded into the
		// existing adapter.
		cityList.clear();
		LoadDepartmentsTask();
	}
}
