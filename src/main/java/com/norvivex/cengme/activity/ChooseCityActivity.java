/*
 * Lets the user pick one city from those of a province, whose id is passed in as the provinceId
 * extra. onCreate queues a Volley POST. Its listener parses the reply into City objects, builds a
 * CityAdaptor and attaches it only when it has entries. Typing in the search field filters the
 * adaptor and toggles the empty-list view. Tapping a row finds the matching City by id and returns
 * it with result code 20, or returns 21 with no extra when nothing matches.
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
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.City;
import com.norvivex.cengme.utils.TextWatcherSupport;
import com.norvivex.cengme.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCityActivity extends BaseActivity {
	private static final String URL_LOAD_CITY = "http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.loadCitiesByProvince&provinceId=";
	
	private ListView cityLV = null;
	private EditText edtCity = null;
	private RelativeLayout rlytEmptyList = null;
	private CityAdaptor cityAdaptor = null;
	private Integer provinceId = null;
	private List<City> cityList = null;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_reg_city);
		cityLV = (ListView) findViewById(R.id.reg_city_listview);
		edtCity = (EditText) findViewById(R.id.reg_edt_city);
		rlytEmptyList = (RelativeLayout) findViewById(R.id.reg_rlyt_empty);
		
		// Defaults to 0 when the starting intent has no provinceId extra.
		provinceId = getIntent().getIntExtra("provinceId", 0);
		Log.v("cenbar", "loading cities by provinceId:" + provinceId);
		
		cityLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adaptorview, View view,
					int arg2, long arg3) {
				TextView tvTab = (TextView) view.findViewById(R.id.txv_tab);
				// Relies on the row's txv_tab text holding the city id as digits; any other text
				// makes parseInt throw.
				Integer cityId= Integer.parseInt(tvTab.getText().toString());
				Log.v("cenbar", "select city info:" + arg2 + ",city id:" + cityId);
				City selectedCity = null;
				// The first city with a matching id wins; the search runs over the loaded list,
				// not over the filtered rows.
				for (City city : cityList) {
					if (city.getCityId() == cityId) {
						selectedCity = city; break;
					}
				}
				Log.v("cenbar", "selected city:" + selectedCity);
				Intent intent = new Intent();
				if (selectedCity != null) {
					intent.putExtra("result", selectedCity);
					setResult(20, intent);
				} else {
					setResult(21, intent);
				}
				finish();
			}
			
		});
		
		edtCity.addTextChangedListener(new TextWatcherSupport() {

			@Override
			public void afterTextChanged(Editable s) {
				String filterStr = edtCity.getText().toString();
				// Typing before the reply arrives does nothing, because the adaptor is only
				// created in the response listener.
				if (cityAdaptor == null) {
					return;
				}
				cityAdaptor.filter(filterStr);
				// The empty-list view follows the filtered count, so it shows as soon as no city
				// matches the typed text.
				if (cityAdaptor.getCount()==0){
					rlytEmptyList.setVisibility(View.VISIBLE);
	            }else{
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
                    public void onResponse(String result) {
                    	try  {
                    		JSONObject jsonObject = new JSONObject(result);
                    		int result_code = jsonObject.getInt("result_code");
                    		// With any other result code cityList stays null and the adaptor below
                    		// is built from it.
                    		if (result_code == 200) {
                    			cityList = new ArrayList<City>();
    							JSONArray cityArray = jsonObject.getJSONObject("data").getJSONArray("cities");
    							for (int i=0; i<cityArray.length(); i++) {
    								JSONObject cityObj = cityArray.getJSONObject(i);
    								City city = new City();
    								city.setCityId(cityObj.getInt("city_id"));
    								city.setCityName(cityObj.getString("city_name"));
    								cityList.add(city);
    							}
                    		}
                    		cityAdaptor = new CityAdaptor(ChooseCityActivity.this, cityList);
    			            // With no entries the adapter is never attached, and the empty-list
    			            // view keeps its layout visibility.
    			            if (cityAdaptor.getCount()>0){
    			            	rlytEmptyList.setVisibility(View.GONE);
    			            	cityLV.setAdapter(cityAdaptor);
    			            }
                    	}catch (JSONException e) {
							// A malformed reply is only logged, so the list stays without an
							// adapter.
							e.printStackTrace();
						}
                    }
                }, new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError arg0) {
                    	// Shows the Volley error's text; unlike the canteen picker, this screen
                    	// shows no waiting dialog.
                    	ToastUtils.showToast(getApplication(), arg0.toString(), Toast.LENGTH_LONG);
                    }
                });
        // The tag lets this request be cancelled by tag through the shared queue.
        request.setTag("LoadCityTask");
        CengMeApplication.getHttpQueue().add(request);
    }

}
