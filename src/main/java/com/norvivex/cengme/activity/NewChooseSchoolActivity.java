/*
 * Lets the user pick a school from a list loaded for the city passed in the launching Intent.
 * onCreate wires the views and listeners, then starts a POST request on the application's shared
 * Volley queue. The response handler parses the schools into schoolList and builds schoolAdaptor.
 * Until that happens, the search box does nothing. Tapping a row reads the school id from the
 * row's txv_tab text, finds the matching SchoolInfo in schoolList, returns it to the caller and
 * finishes.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.SchoolAdapter;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.SchoolInfo;
import com.norvivex.cengme.utils.TextWatcherSupport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewChooseSchoolActivity extends Activity {

    private ListView schoolLV = null;
    private EditText edtSchool = null;
    private RelativeLayout rlytEmptyList = null;

    private List<SchoolInfo> schoolList = null;
    /**
     * Stays null until a response is parsed, and afterTextChanged relies on that to skip filtering
     * before the load.
     */
    private SchoolAdapter schoolAdaptor = null;

    private LinearLayout back_school;
    private Integer cityId = null;

    private static final String URL_LOAD_SCHOOL =
            "http://203.0.113.1:8001/cb-api.aspx?act=usrmgr.loadSchoolsByCity&cityId=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selsec_school);

        schoolLV = (ListView) findViewById(R.id.reg_school_listview);
        edtSchool = (EditText) findViewById(R.id.reg_edt_school);
        rlytEmptyList = (RelativeLayout) findViewById(R.id.reg_rlyt_empty);
        back_school = (LinearLayout) findViewById(R.id.back_school);
        back_school.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
        // A missing extra yields 0, which is still sent to the server as cityId=0.
        cityId = getIntent().getIntExtra("cityId", 0);
        Log.v("cenbar", "loading school by cityId:" + cityId);

        schoolLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                TextView tvTab = (TextView) view.findViewById(R.id.txv_tab);
                // The id comes from the row's txv_tab text, so the adapter must write the numeric
                // school id there; non-numeric text throws NumberFormatException.
                Integer schoolId = Integer.parseInt(tvTab.getText().toString());
                Log.v("cenbar", "select school info:" + position + ",school id:" + schoolId);

                SchoolInfo selectedSchool = null;
                // The match is by id, not by position, so it still finds the right school when the
                // adapter has filtered rows out.
                for (SchoolInfo school : schoolList) {
                    if (school.getID() == schoolId) {
                        selectedSchool = school;
                        break;
                    }
                }

                Log.v("cenbar", "selected school:" + selectedSchool);
                Intent intent = new Intent();
                // 30: a school was chosen, 31: no matching school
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
                // Text typed before the response arrives is not filtered, and the new adapter
                // created later starts unfiltered.
                if (schoolAdaptor == null) {
                    return;
                }
                String filterStr = edtSchool.getText().toString();
                schoolAdaptor.filter(filterStr);
                // The filtered count drives the placeholder: a filter string matching no school
                // gives count 0 and shows rlytEmptyList.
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
        // For example, cityId 5 gives a URL ending in "cityId=5", so the id travels in the query
        // string even though the method is POST.
        String url = URL_LOAD_SCHOOL + cityId;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int resultCode = jsonObject.getInt("result_code");
                    // Only result_code 200 rebuilds the list; any other code leaves schoolList
                    // unchanged and goes straight to creating the adapter.
                    if (resultCode == 200) {
                        schoolList = new ArrayList<SchoolInfo>();

                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        JSONArray usrArr = jsonData.getJSONArray("schools");
                        for (int i = 0; i < usrArr.length(); i++) {
                            JSONObject usrObj = usrArr.getJSONObject(i);
                            SchoolInfo school = new SchoolInfo();

                            school.setID(usrObj.getInt("school_id"));
                            school.setSchoolName(usrObj.getString("school_name"));
                            schoolList.add(school);
                        }
                    }

                    // A new adapter is made on each response. It is attached to the ListView only
                    // when it has rows, so an empty result leaves the empty-list view in its
                    // layout state.
                    schoolAdaptor = new SchoolAdapter(NewChooseSchoolActivity.this, schoolList);

                    if (schoolAdaptor.getCount() > 0) {
                        rlytEmptyList.setVisibility(View.GONE);
                        schoolLV.setAdapter(schoolAdaptor);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });
        request.setTag("LoadSchoolTask");
        // Volley delivers onResponse on the main thread, which is why the listener can update
        // views directly.
        CengMeApplication.getHttpQueue().add(request);
    }
}
