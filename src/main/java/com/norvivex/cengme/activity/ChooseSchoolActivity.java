/*
 * Lets the user pick a school in one city from a list fetched from the server and returns the pick
 * to the caller. onCreate reads the city id from the intent, shows a non-cancelable loading
 * dialog, wires the list and filter views, then sends a POST for that city's schools. The response
 * callback fills schoolList and schoolAdaptor, which the click and filter listeners read
 * afterwards. A tap looks up the tapped row's id and finishes with result code 30 and the
 * SchoolInfo, or 31 when no entry matches.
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
import com.norvivex.cengme.adapter.SchoolAdapter;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.SchoolInfo;
import com.norvivex.cengme.srh.util.MyDialogX;
import com.norvivex.cengme.utils.TextWatcherSupport;
import com.norvivex.cengme.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseSchoolActivity extends BaseActivity {
	private final static String URL_LOAD_SCHOOL = "http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.loadSchoolsByCity&cityId=";
	private ListView schoolLV = null;
	private EditText edtSchool = null;
	private RelativeLayout rlytEmptyList = null;
	private SchoolAdapter schoolAdaptor = null;
	/**
	 * Taken from the intent extra "cityId" and used only to build the request URL.
	 */
	private Integer cityId=null;
	private List<SchoolInfo> schoolList = null;
	private MyDialogX dialogX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_reg_school);

		schoolLV = (ListView) findViewById(R.id.reg_school_listview);
		edtSchool = (EditText) findViewById(R.id.reg_edt_school);
		rlytEmptyList = (RelativeLayout) findViewById(R.id.reg_rlyt_empty);
		
		// A missing extra gives 0, which is still appended to the URL.
		cityId=getIntent().getIntExtra("cityId", 0);
		
		//loading dialog
		dialogX = new MyDialogX(this,R.style.MyDialogStyleX);
		dialogX.setCancelable(false);
		dialogX.show();
		
		Log.v("cenbar","loading school by cityId:"+ cityId);

		schoolLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The school id comes from the row's txv_tab text, not from position, so the
				// lookup stays correct after filtering; the text must parse as an int.
				TextView tvTab = (TextView) view.findViewById(R.id.txv_tab);
				Integer schoolId = Integer.parseInt(tvTab.getText().toString());

				Log.v("cenbar", "select school info:" + position + ",school id:" + schoolId);
				SchoolInfo selectedSchool = null;
				// First entry with a matching id wins; with no match selectedSchool stays null.
				for (SchoolInfo school : schoolList) {
					if (school.getID() == schoolId) {
						selectedSchool = school;
						break;
					}
				}
				Log.v("cenbar", "selected school:" + selectedSchool);

				// Code 30 carries the school under the extra "result"; code 31 returns an empty
				// intent.
				Intent intent = new Intent(); 
				if (selectedSchool != null) {
					intent.putExtra("result", selectedSchool);
					setResult(30, intent);
				} else {
					setResult(31, intent);
				}
				finish();
			}
		});

		edtSchool.addTextChangedListener(new TextWatcherSupport() {
			@Override
			public void afterTextChanged(Editable s) {
				String filterStr = edtSchool.getText().toString();
				// Ignores typing until the load callback has built the adapter.
				if (schoolAdaptor == null) {
					return;
				}
				schoolAdaptor.filter(filterStr);
				// Shows the empty panel when the filter leaves no rows, hides it otherwise.
				if (schoolAdaptor.getCount() == 0) {
					rlytEmptyList.setVisibility(View.VISIBLE);
				} else {
					rlytEmptyList.setVisibility(View.GONE);
				}
			}
		});

		LoadSchoolTask();
	}

	private void LoadSchoolTask() {
		// The city id is appended to the query, e.g. cityId 5 ends the URL with cityId=5.
		String url = URL_LOAD_SCHOOL+cityId;
		StringRequest request = new StringRequest(Method.POST, url, new Response.Listener<String>() {

				@Override
				public void onResponse(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// Only result_code 200 fills the list; other codes skip straight to
						// building the adapter.
						if (jsonObject.getInt("result_code") == 200) {
							schoolList = new ArrayList<SchoolInfo>();
							JSONObject objData = jsonObject.getJSONObject("data");
							JSONArray schoolArray = objData.getJSONArray("schools");
							for (int i = 0; i < schoolArray.length(); i++) {
								JSONObject schoolObj = schoolArray.getJSONObject(i);
								SchoolInfo school = new SchoolInfo();
								school.setID(schoolObj.getInt("school_id"));
								school.setSchoolName(schoolObj.getString("school_name"));
								schoolList.add(school);
							}
						}

						schoolAdaptor = new SchoolAdapter(ChooseSchoolActivity.this, schoolList);
						// The adapter is attached to the ListView only when it has rows; with zero
						// schools schoolAdaptor is still set, so the filter listener keeps running
						// against it.
						if (schoolAdaptor.getCount() > 0) {
							rlytEmptyList.setVisibility(View.GONE);
							schoolLV.setAdapter(schoolAdaptor);
						}
						// Dismissed whether or not any school came back.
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
		request.setTag("LoadSchoolTask");
		CengMeApplication.getHttpQueue().add(request);
	}
}
