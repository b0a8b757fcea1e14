/*
 * Lists every city of a province in a single unpaged request and lets the user filter by typing. A
 * tapped city is returned to the calling screen rather than opening a new one. onCreate builds the
 * views and the adaptor over cityList, sets the province header from the intent and starts the
 * load. The Volley response handler then fills cityList and refreshes the adaptor. The click
 * handler reads the chosen city from that same list.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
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
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.GlobalConstant;
import com.norvivex.cengme.utils.TextWatcherSupport;
import com.norvivex.cengme.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:城市选择
 */
public class SelectCityX extends BaseActivity {
	private ListView cityLV = null;
	private EditText edtCity = null;
	private RelativeLayout rlytEmptyList = null;
	private CityAdaptor cityAdaptor = null;
	/**
	 * Read from the intent in onCreate, with 0 when the extra is absent, and appended unchanged to
	 * the request URL.
	 */
	private Integer provinceId = null;
	private static final String URL_LOAD_CITY = "http://203.0.113.10:8004/cb-api.aspx?act=usrmgr.loadCitiesByProvince&provinceId=";
	/**
	 * Shown in the header with "省" appended; it comes only from the intent.
	 */
	String provinceName;
	private List<City> cityList = new ArrayList<City>();
 	private TextView textview; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.selectcityx);
		GlobalConstant.mList.add(this);
 		textview = (TextView)findViewById(R.id.textview);
 		RelativeLayout relTitleNav = (RelativeLayout) findViewById(R.id.activity_title_all);
 		AutoSizeTextView txtTitle = (AutoSizeTextView) relTitleNav.findViewById(R.id.title_name);
 		txtTitle.setText("城市");
 		cityLV = (ListView) findViewById(R.id.reg_city_listview);
		edtCity = (EditText) findViewById(R.id.reg_edt_city);
		rlytEmptyList = (RelativeLayout) findViewById(R.id.reg_rlyt_empty);
		// The adaptor is built over cityList before loading, and the response handler appends to
		// that same list and then notifies.
		cityAdaptor = new CityAdaptor(this, cityList);
		cityLV.setAdapter(cityAdaptor);
		provinceId = getIntent().getIntExtra("provinceId", 0);
		provinceName = getIntent().getStringExtra("provinceName");
		textview.setText(provinceName+"省");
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
				// Uses the row position directly as the index into cityList, with no offset of one
				// as in the paged city screen.
				intent.putExtra("cityId", cityList.get(position).getCityId());
				intent.putExtra("cityName", cityList.get(position).getCityName());
				// The chosen city's id and name go back to the caller under result code 123, which
				// the caller has to match in its result handler.
				setResult(123, intent);
				finish();
			}
		});
		edtCity.addTextChangedListener(new TextWatcherSupport() {
			@Override
			public void afterTextChanged(Editable s) {
				String filterStr = edtCity.getText().toString();
				cityAdaptor.filter(filterStr);
				if (cityAdaptor.getCount() == 0)
					rlytEmptyList.setVisibility(View.VISIBLE);
				else 
					rlytEmptyList.setVisibility(View.GONE);
			}
		});
		LoadCityTask();
	}

	private void LoadCityTask() {
		// Sends no page size or page number, so the whole province comes back in one response.
		String url = URL_LOAD_CITY + provinceId;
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
							// Appends without clearing first; onCreate is the only caller, so the
							// list is filled once for each screen.
							cityList.add(city);
						}
						// Hides the empty-state layout after a 200 response even when the cities
						// array is empty.
						rlytEmptyList.setVisibility(View.GONE);
						cityAdaptor.filter("");
						cityAdaptor.notifyDataSetChanged();
					} else {
						// Any result_code other than 200 only shows a toast and leaves the list as
						// it was.
						ToastUtils.showToastX(SelectCityX.this, "没有数据");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		// Tagged so that requests of this kind can be cancelled through the shared queue by tag.
		request.setTag("LoadCityTask");
		CengMeApplication.getHttpQueue().add(request);
	}

	@Override
	public void back(View view) {
		finish();
	}
}
