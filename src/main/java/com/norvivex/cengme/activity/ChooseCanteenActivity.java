/*
 * Lets the user pick one canteen from those of a school, whose id is passed in as the schoolId
 * extra. onCreate shows a non-cancelable dialog and queues a Volley POST. Its listener parses the
 * reply into Canteens, builds a CanteenAdaptor, attaches it to the list only when it has entries,
 * and dismisses the dialog. Typing in the search field filters the adaptor and toggles the
 * empty-list view. Tapping a row finds the matching Canteens by id and returns it with result code
 * 40, or returns 41 with no extra when nothing matches.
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
import com.norvivex.cengme.adapter.CanteenAdaptor;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.Canteens;
import com.norvivex.cengme.srh.util.MyDialogX;
import com.norvivex.cengme.utils.TextWatcherSupport;
import com.norvivex.cengme.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCanteenActivity extends BaseActivity {
	/**
	 * Sent as the type parameter of the load request.
	 */
	private static final int SEARCH_TYPE = 0;
	private static final String URL_LOAD_CANTEEN = "http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.loadCanteensBySchool&schoolId=";
	
	private MyDialogX dialogX;
	private ListView canteenLV = null;
	private EditText edtCanteen = null;
	private RelativeLayout rlytEmptyList = null;
	private CanteenAdaptor canteenAdaptor = null;
	private Integer schoolId = null;
	private List<Canteens> canteenList = null;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_reg_canteen);
		canteenLV = (ListView) findViewById(R.id.reg_canteen_listview);
		edtCanteen = (EditText) findViewById(R.id.reg_edt_canteen);
		rlytEmptyList = (RelativeLayout) findViewById(R.id.reg_rlyt_empty);
		
		// Defaults to 0 when the starting intent has no schoolId extra.
		schoolId = getIntent().getIntExtra("schoolId", 0);
		Log.v("cenbar", "loading canteens by schoolId:" + schoolId);
		dialogX = new MyDialogX(this, R.style.MyDialogStyleX);
		dialogX.setCancelable(false);
		dialogX.show();
		
		canteenLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adaptorview, View view,
					int arg2, long arg3) {
				TextView tvTab = (TextView) view.findViewById(R.id.txv_tab);
				// Relies on the row's txv_tab text holding the canteen id as digits; any other
				// text makes parseInt throw.
				Integer canteenId= Integer.parseInt(tvTab.getText().toString());
				Log.v("cenbar", "select canteen info:" + arg2 + ",canteen id:" + canteenId);
				Canteens selectedCanteen = null;
				// The first canteen with a matching id wins; the search runs over the list from
				// the load, not over the filtered rows.
				for (Canteens canteen : canteenList) {
					if (canteen.getID() == canteenId) {
						selectedCanteen = canteen; break;
					}
				}
				Log.v("cenbar", "selected canteen:" + selectedCanteen);
				Intent intent = new Intent();
				if (selectedCanteen != null) {
					intent.putExtra("result", selectedCanteen);
					setResult(40, intent);
				} else {
					setResult(41, intent);
				}
				finish();
			}
			
		});
		
		edtCanteen.addTextChangedListener(new TextWatcherSupport() {

			@Override
			public void afterTextChanged(Editable s) {
				String filterStr = edtCanteen.getText().toString();
				// Typing before the reply arrives does nothing, because the adaptor is only
				// created in the response listener.
				if (canteenAdaptor == null) {
					return;
				}
				canteenAdaptor.filter(filterStr);
				// The empty-list view follows the filtered count, so it shows as soon as no
				// canteen matches the typed text.
				if (canteenAdaptor.getCount()==0){
					rlytEmptyList.setVisibility(View.VISIBLE);
	            }else{
	            	rlytEmptyList.setVisibility(View.GONE);
	            }
			}

		});
		LoadCanteenTask();
	}
	
    private void LoadCanteenTask() {
    	String url = URL_LOAD_CANTEEN + schoolId + "&type=" + SEARCH_TYPE;
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    public void onResponse(String result) {
                    	try  {
                    		JSONObject jsonObject = new JSONObject(result);
                    		int result_code = jsonObject.getInt("result_code");
                    		// With any other result code canteenList stays null and the adaptor
                    		// below is built from it.
                    		if (result_code == 200) {
                    			canteenList = new ArrayList<Canteens>();
    							JSONArray canteenArray = jsonObject.getJSONObject("data").getJSONArray("canteens");
    							for (int i=0; i<canteenArray.length(); i++) {
    								JSONObject canteenObj = canteenArray.getJSONObject(i);
    								Canteens canteen = new Canteens();
    								canteen.setID(canteenObj.getInt("canteen_id"));
    								canteen.setName(canteenObj.getString("canteen_name"));
    								canteenList.add(canteen);
    							}
                    		}
                    		// Built on every parsed reply so the search listener can filter it
                    		// once it exists.
                    		canteenAdaptor = new CanteenAdaptor(ChooseCanteenActivity.this, canteenList);
    						if (canteenList != null && !canteenList.isEmpty()) {
    							Log.d("sssssiiii", canteenList.get(0).getID() + "");
    						}
    						// With no entries the adapter is never attached, and the empty-list
    						// view keeps its layout visibility.
    						if (canteenAdaptor.getCount()>0){
    			            	rlytEmptyList.setVisibility(View.GONE);
    			            	canteenLV.setAdapter(canteenAdaptor);
    			            }
    						// The dialog is dismissed on each path: here on success, in the JSON
    						// catch and in the error listener.
    						dialogX.dismiss();
                    	}catch (JSONException e) {
							e.printStackTrace();
							dialogX.dismiss();
						}
                    }
                }, new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError arg0) {
                    	// Shows the Volley error's text for a network or server failure.
                    	ToastUtils.showToast(getApplication(), arg0.toString(), Toast.LENGTH_LONG);
                    	dialogX.dismiss();
                    }
                });
        // The tag lets this request be cancelled by tag through the shared queue.
        request.setTag("LoadCanteenTask");
        CengMeApplication.getHttpQueue().add(request);
    }

}
