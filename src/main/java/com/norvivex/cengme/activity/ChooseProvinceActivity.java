/*
 * Lets the user pick a province from a list fetched from the server and hands the pick back to the
 * calling activity. onCreate wires the list and filter views, shows a non-cancelable loading
 * dialog and sends the POST. The response callback fills provinceList and provinceAdaptor, and the
 * click and text listeners then read both. The text listener narrows the adapter as the user types
 * and toggles the empty-list panel. A tap looks up the tapped row's id in provinceList and
 * finishes with result code 10 and the Province, or 11 without one.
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

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.ProvinceAdaptor;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.Province;
import com.norvivex.cengme.srh.util.MyDialogX;
import com.norvivex.cengme.utils.TextWatcherSupport;
import com.norvivex.cengme.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseProvinceActivity extends BaseActivity {
	private final static String URL_LOAD_PROVINCE = "http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.loadProvinces";
	private ListView provinceLV = null;
	private EditText edtProvince = null;
	private RelativeLayout rlytEmptyList = null;
	private ProvinceAdaptor provinceAdaptor = null;
	/**
	 * Shown in onCreate and dismissed on the success path, on a JSON parse failure and on a
	 * network error.
	 */
	private MyDialogX dialogX = null;
	/**
	 * Filled only by a response whose result_code is 200.
	 */
	private List<Province> provinceList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_reg_province);

		provinceLV = (ListView) findViewById(R.id.reg_province_listview);
		edtProvince = (EditText) findViewById(R.id.reg_edt_province);
		rlytEmptyList = (RelativeLayout) findViewById(R.id.reg_rlyt_empty);

		provinceLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id is read from the row's txv_tab text rather than from position, which
				// keeps the lookup independent of where the row sits in a filtered list; that text
				// must parse as an int.
				TextView tvTab = (TextView) view.findViewById(R.id.txv_tab);
				Integer provinceId = Integer.parseInt(tvTab.getText().toString());

				Log.v("cenbar", "select provinced info:" + position + ",province id:" + provinceId);
				Province selectedProvince = null;
				// Linear search for the first entry with that id; if none matches,
				// selectedProvince stays null.
				for (Province province : provinceList) {
					if (province.getProvinceId() == provinceId) {
						selectedProvince = province;
						break;
					}
				}
				Log.v("cenbar", "selected province:" + selectedProvince);

				// Code 10 carries the Province under the extra "result"; code 11 returns an empty
				// intent, so the caller tells the two apart by result code.
				Intent intent = new Intent();
				if (selectedProvince != null) {
					intent.putExtra("result", selectedProvince);
					setResult(10, intent);
				} else {
					setResult(11, intent);
				}
				finish();
			}
		});

		edtProvince.addTextChangedListener(new TextWatcherSupport() {
			@Override
			public void afterTextChanged(Editable s) {
				String filterStr = edtProvince.getText().toString();
				// The adapter is created only in the load callback, so typing before the response
				// arrives does nothing.
				if (provinceAdaptor == null) {
					return;
				}
				provinceAdaptor.filter(filterStr);
				// The empty panel shows whenever the filter leaves no rows, e.g. text that matches
				// no province name.
				if (provinceAdaptor.getCount() == 0) {
					rlytEmptyList.setVisibility(View.VISIBLE);
				} else {
					rlytEmptyList.setVisibility(View.GONE);
				}
			}
		});
		
		dialogX = new MyDialogX(this,R.style.MyDialogStyleX);
		// Non-cancelable, so back cannot close it while the request runs.
		dialogX.setCancelable(false);
		dialogX.show();

		LoadProvincesTask();
	}

	private void LoadProvincesTask() {
		String url = URL_LOAD_PROVINCE;
		// POST with no body parameters; the action travels in the URL query.
		StringRequest request = new StringRequest(Method.POST, url, new Response.Listener<String>() {

				@Override
				public void onResponse(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// Only result_code 200 fills the list.
						if (jsonObject.getInt("result_code") == 200) {
							provinceList = new ArrayList<Province>();
							JSONObject objData = jsonObject.getJSONObject("data");
							JSONArray provinceArray = objData.getJSONArray("provinces");
							for (int i = 0; i < provinceArray.length(); i++) {
								JSONObject provinceObj = provinceArray.getJSONObject(i);
								Province province = new Province();
								province.setProvinceId(provinceObj.getInt("province_id"));
								province.setProvinceName(provinceObj.getString("province_name"));
								provinceList.add(province);
							}
						}

						provinceAdaptor = new ProvinceAdaptor(ChooseProvinceActivity.this, provinceList);
						// This callback only hides the panel; showing it is left to the filter
						// listener and the layout.
						if (provinceAdaptor.getCount() > 0) {
							rlytEmptyList.setVisibility(View.GONE);
						}
						provinceLV.setAdapter(provinceAdaptor);
						dialogX.dismiss();
					} catch (JSONException e) {
						e.printStackTrace();
						dialogX.dismiss();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
						ToastUtils.showToast(getApplication(), error.toString(), Toast.LENGTH_LONG);
						dialogX.dismiss();
				}
			});

		// Volley can cancel requests in the shared queue by this tag.
		request.setTag("LoadProvincesTaskPost");
		CengMeApplication.getHttpQueue().add(request);
	}
}
