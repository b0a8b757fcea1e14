/*
 * Lets the user pick a city within the province given by the "provinceId" extra. It fetches the
 * city list with a tagged Volley POST and shows it in a list. Typed text narrows the list through
 * the adapter's filter. Tapping a row returns the city name and id with result code 22. The
 * pending request is cancelled in onStop, and onRestart fetches again if no list has loaded yet.
 */
package com.norvivex.cengme.activity;

import android.app.Activity;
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
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.City;
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.TextWatcherSupport;
import com.norvivex.cengme.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择所在城市
 * 
 */

public class Screeningofcity extends Activity {
	/**
	 * The province id is appended directly to form the request URL.
	 */
	private static final String URL_LOAD_CITY = "http://203.0.113.10:8004/cb-api.aspx?act=usrmgr.loadCitiesByProvince&provinceId=";
	private ListView cityLV = null;

	private EditText edtCity = null;

	private RelativeLayout rlytEmptyList = null;

	private CityAdaptor cityAdaptor = null;

	/**
	 * Defaults to 0 when the extra is absent.
	 */
	private Integer provinceId = null;

	private List<City> cityList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.activity_reg_city);
		((TextView)findViewById(R.id.title_name)).setText("城市");
		cityLV = (ListView) findViewById(R.id.reg_city_listview);
		edtCity = (EditText) findViewById(R.id.reg_edt_city);
		rlytEmptyList = (RelativeLayout) findViewById(R.id.reg_rlyt_empty);

		provinceId = getIntent().getIntExtra("provinceId", 0);

		Log.v("cenbar", "loading cities by provinceId:" + provinceId);

		cityLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adaptorview, View view,
					int position, long id) {
				// With no network, the screen stays open and only a toast is shown.
				if (!CommonUtils.isNetWorkConnected(getApplicationContext())) {
					ToastUtils.showToast(getApplicationContext(), "当前网络不可用",
							Toast.LENGTH_SHORT);
				} else {
					Intent intent = new Intent();
					intent.putExtra("cityname", cityList.get(position).getCityName());
					intent.putExtra("cityId", cityList.get(position).getCityId());
					// The caller recognises the pick by result code 22 and the cityname and cityId
					// extras.
					setResult(22,intent);
					finish();
				}
			}
		});

		edtCity.addTextChangedListener(new TextWatcherSupport() {

			@Override
			public void afterTextChanged(Editable s) {
				// 城市列表尚未加载完成
				if (cityAdaptor == null) {
					return;
				}
				String filterStr = edtCity.getText().toString();
				cityAdaptor.filter(filterStr);

				// 当过滤后的列表为空时显示空白页
				if (cityAdaptor.getCount() == 0) {
					rlytEmptyList.setVisibility(View.VISIBLE);
				} else {
					rlytEmptyList.setVisibility(View.GONE);
				}
			}
		});

		LoadCityTask();
	}

	private void LoadCityTask() {
		String url = URL_LOAD_CITY + provinceId;
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							// cityList is rebuilt only for result_code 200; otherwise the adapter
							// below is built from whatever cityList already holds.
							if (jsonObject.getInt("result_code") == 200) {
								cityList = new ArrayList<City>();
								JSONArray cityArray = jsonObject
										.getJSONObject("data").getJSONArray(
												"cities");
								for (int i = 0; i < cityArray.length(); i++) {
									JSONObject cityObj = cityArray
											.getJSONObject(i);
									City city = new City();
									city.setCityId(cityObj.getInt("city_id"));
									city.setCityName(cityObj
											.getString("city_name"));
									cityList.add(city);
								}
							}

							cityAdaptor = new CityAdaptor(Screeningofcity.this,
									cityList);

							// The adapter is attached only when it has rows.
							if (cityAdaptor.getCount() > 0) {
								rlytEmptyList.setVisibility(View.GONE);
								cityLV.setAdapter(cityAdaptor);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// Errors are ignored, which leaves cityAdaptor null, so onRestart tries again.
					@Override
					public void onErrorResponse(VolleyError volleyError) {
					}
				});
		// The tag lets onStop cancel this request.
		request.setTag("LoadCityTask");
		CengMeApplication.getHttpQueue().add(request);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling here means no response is delivered to this screen after it stops.
		CengMeApplication.getHttpQueue().cancelAll("LoadCityTask");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 城市列表尚未加载完成时重新加载
		if (cityAdaptor == null) {
			LoadCityTask();
		}
	}
	public void back(View view) {
		finish();
	}
}
