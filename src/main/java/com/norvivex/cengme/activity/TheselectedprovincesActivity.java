/*
 * Lists provinces fetched from the server, narrows them as the user types, and passes a chosen
 * province's ID to the city picker. A modal dialog blocks the screen from onCreate until the
 * Volley request ends in success, bad JSON or error. When the city picker returns result code 22,
 * the city name and ID are forwarded to this screen's caller as result code 33.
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
import com.norvivex.cengme.adapter.ProvinceAdaptor;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.Province;
import com.norvivex.cengme.srh.util.MyDialogX;
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.TextWatcherSupport;
import com.norvivex.cengme.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TheselectedprovincesActivity extends Activity {

	private ListView provinceLV = null;
	private EditText edtProvince = null;
	private RelativeLayout rlytEmptyList = null;
	private static final String URL_LOAD_PROVINCE = "http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.loadProvinces";
	private ProvinceAdaptor provinceAdaptor = null;
	private List<Province> provinceList = null;
	private MyDialogX dialogX;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_province);
		provinceLV = (ListView) findViewById(R.id.reg_province_listview);
		edtProvince = (EditText) findViewById(R.id.reg_edt_province);
		rlytEmptyList = (RelativeLayout) findViewById(R.id.reg_rlyt_empty);
		provinceLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adaptorview, View view,
					int position, long id) {
				// Opening the city picker needs the network, so a tap while offline only shows a
				// toast.
				if (!CommonUtils.isNetWorkConnected(getApplicationContext())) {
					ToastUtils.showToast(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT);

				} else {
					TextView tvTab = (TextView) view.findViewById(R.id.txv_tab);
					// The province ID is parsed from the row's txv_tab text, so the adapter must
					// put the numeric ID there.
					Integer provinceId = Integer.parseInt(tvTab.getText().toString());
					Log.v("cenbar", "select provinced info:"+position+",province id:"+provinceId);
					Intent intent = new Intent(TheselectedprovincesActivity.this, Screeningofcity.class);//创建Intent
					intent.putExtra("provinceId", provinceId);
					// Request code 11; the reply is handled in onActivityResult, which checks only
					// the result code.
					startActivityForResult(intent,11);//打开城市选择页，并等待其返回数据

				}
			}
		});
		
		edtProvince.addTextChangedListener(new TextWatcherSupport(){

			@Override
			public void afterTextChanged(Editable s) {
				String filterStr = edtProvince.getText().toString();
				// Typing before the list has loaded is ignored, since there is nothing to filter
				// yet.
				if (provinceAdaptor == null) {
					return;
				}
				provinceAdaptor.filter(filterStr);
				// The empty-list view is shown whenever the filter leaves no rows and hidden again
				// when rows return.
				if (provinceAdaptor.getCount() == 0) {
					rlytEmptyList.setVisibility(View.VISIBLE);
				} else {
					rlytEmptyList.setVisibility(View.GONE);
				}
			}
			
		});
		dialogX = new MyDialogX(TheselectedprovincesActivity.this,R.style.MyDialogStyleX);
		// Not cancelable, so the user waits until a response, parse failure or network error
		// dismisses it.
		dialogX.setCancelable(false);
		dialogX.show();

		LoadProvincesTask();

	}

	
	/**
	 * 加载省份列表
	 * 
	 */
	private void LoadProvincesTask() {
		String url = URL_LOAD_PROVINCE;
		// POST with no body parameters; the response is handled on the main thread by Volley.
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result);

							// Only result code 200 builds a fresh list; for other codes the
							// adapter below is made from whatever provinceList already holds,
							// which is null on the first load.
							if (jsonObject.getInt("result_code") == 200) {
								provinceList = new ArrayList<Province>();
								JSONArray provinceArray = jsonObject
										.getJSONObject("data")
										.getJSONArray("provinces");
								for (int i = 0; i < provinceArray.length(); i++) {
									JSONObject provinceObj = provinceArray
											.getJSONObject(i);
									Province province = new Province();
									province.setProvinceId(provinceObj.getInt("province_id"));
									province.setProvinceName(provinceObj.getString("province_name"));
									provinceList.add(province);
								}
							}
							provinceAdaptor = new ProvinceAdaptor(
									TheselectedprovincesActivity.this, provinceList);
							if (provinceAdaptor.getCount() > 0) {
								// The empty-list view is hidden only when rows arrived; otherwise
								// it stays as the layout or an earlier filter left it.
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
					public void onErrorResponse(VolleyError volleyError) {
						dialogX.dismiss();
					}
				});
		// The tag lets queued copies of this request be found and cancelled in the shared
		// application queue.
		request.setTag("LoadProvincesTaskPost");
		CengMeApplication.getHttpQueue().add(request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only result code 22 from the city picker is acted on; any other result leaves this
		// screen open.
		if (resultCode==22) {
			
		
		String cityname=data.getStringExtra("cityname");
		// A missing city ID reads as -1 and is forwarded as is.
		int cityid=data.getIntExtra("cityId", -1);
		Log.d("城市名字", "城市名字"+cityname);
		Log.d("城市ID", "城市ID"+cityid);
		
		Intent intent=new Intent();
		intent.putExtra("cityname", cityname);
		intent.putExtra("cityId", cityid);
		// The caller receives result code 33 carrying the same "cityname" and "cityId" extras.
		setResult(33, intent);
		finish();
		finish();
		}
	};
	/**
	 * 返回按钮的监听
	 *
	 */
	public void back(View view) {
		this.finish();
		
	}

}
