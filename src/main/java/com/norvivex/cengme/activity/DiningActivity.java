/*
 * Shows the total and remaining counts of a Volumediscounts entry loaded in the background, and
 * opens WaveActivity when the yaoyiyao image is tapped. onCreate reads the stored user for its
 * access token, then runs LoadbusinessTask with the request URL. doInBackground posts the request
 * and parses the Volumediscounts array, and onPostExecute writes the first entry's counts into the
 * two text views. The loading dialog is shown in onPreExecute and dismissed at the end of
 * onPostExecute.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivex.cengme.R;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.Volumediscounts;
import com.norvivex.cengme.srh.util.MyDialogX;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.HttpUtils;
import com.norvivex.cengme.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiningActivity extends BaseActivity implements View.OnClickListener {


	private TextView mijuzongshu;
	private TextView mijuanshenyushu;
	private ImageView yaoyiyao;
	private static final String GET_SHITANG="http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.GetAllForSearch.Volumediscounts&numEqualKeys=Status,ID&numEqualVaule=1,90&access_token=";
	private CengMeUser user;
	private String accesstoken;
	private MyDialogX dialogX;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dining);
		mijuzongshu=(TextView)findViewById(R.id.mijuzongshu);
		mijuanshenyushu=(TextView)findViewById(R.id.mijuanshenyushu);
		yaoyiyao=(ImageView)findViewById(R.id.yaoyiyao);
		yaoyiyao.setOnClickListener(this);
		
		// Expects a CengMeUser stored under this key; a null here makes the next line throw.
		user=(CengMeUser)CenMeSharedStore.getObject(this, "cengmeetuserinfo");
		accesstoken=user.getAccessToken();
		
		dialogX=new MyDialogX(this, R.style.MyDialogStyleX);
		dialogX.setCancelable(false);
		// The full URL, token included, reaches doInBackground as params[0].
		new LoadbusinessTask().execute(GET_SHITANG+accesstoken);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yaoyiyao:
			// With no connection a toast is shown and the case breaks before any activity starts.
			if (!CommonUtils.isNetWorkConnected(getApplicationContext())) {
				ToastUtils.showToast(getApplicationContext(), "当前网络不可用",
						Toast.LENGTH_SHORT);
				break;
			}
			
			// All extras are constants, so this screen opens WaveActivity with canteen id 90 and
			// the same name every time.
			Intent intents = new Intent(DiningActivity.this, WaveActivity.class);
			intents.putExtra("CanteenID", 90);
			intents.putExtra("name", "师大食堂");
			intents.putExtra("type1", 1);
			intents.putExtra("type2", 9);
			intents.putExtra("is_shitang",66 );
			startActivity(intents);
			break;
		default:
			break;
		}
		
	}
	
	
	
	/**
	 * noData is written in doInBackground and read in onPostExecute, which AsyncTask runs after it
	 * on the UI thread.
	 */
	public class LoadbusinessTask extends AsyncTask<String, Void, List<Volumediscounts>> {

		@Override
		protected void onPreExecute() {
			dialogX.show();
		}

		/**
		 * Set when the server answers result_code 201.
		 */
		private boolean noData = false;

		@Override
		protected List<Volumediscounts> doInBackground(String... params) {

			List<Volumediscounts> volumediscountsList = new ArrayList<Volumediscounts>();
			String jsonStr = HttpUtils.sendPostMessage(params[0], "utf-8");
			Log.d("bug=i=heat=you", "获取回来的数据" + jsonStr);
			// A reply equal to VISITERROR becomes a null list, which onPostExecute reports with
			// its last toast.
			if (jsonStr.equals("VISITERROR")) {
				volumediscountsList = null;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);

					// Codes other than 200 and 201, and JSON errors, return the list as filled so
					// far, usually empty.
					if (jsonObject.getInt("result_code") == 200) {

						JSONObject data = jsonObject.getJSONObject("data");
						JSONArray VolumedArray = data
								.getJSONArray("Volumediscounts");

						for (int i = 0; i < VolumedArray.length(); i++) {
							JSONObject VolumedObj = VolumedArray
									.getJSONObject(i);
							Volumediscounts volumed = new Volumediscounts();
							volumed.setTitle(VolumedObj.getString("Title"));
							volumed.setPicPath(VolumedObj.getString("PicPath"));
							volumed.setBeginTime(VolumedObj
									.getString("BeginTime"));
							volumed.setEndTime(VolumedObj.getString("EndTime"));
							// Total and GetCount feed the remaining count shown on screen.
							volumed.setTotal(VolumedObj.getInt("Total"));
							volumed.setType1(VolumedObj.getInt("Type"));
							volumed.setCanteenID(VolumedObj
									.getInt("CanteenID"));
							volumed.setID(VolumedObj.getInt("ID"));
							volumed.setDescription(VolumedObj
									.getString("Description"));
							volumed.setGetCount(VolumedObj.getInt("GetCount"));
							volumediscountsList.add(volumed);
						}
					} else if (jsonObject.getInt("result_code") == 201) {
						noData = true;
						ToastUtils.showToast(DiningActivity.this, "O My God！我又挂掉了",
								Toast.LENGTH_SHORT);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return volumediscountsList;
		}

		@Override
		protected void onPostExecute(List<Volumediscounts> result) {

			try {
				if (result != null) {
					// Only the first entry is shown, e.g. Total 100 and GetCount 30 display 100张
					// and 70张. An empty list makes get(0) throw, and the catch below turns that
					// into a toast.
					mijuzongshu.setText(result.get(0).getTotal() + "张");
					mijuanshenyushu.setText((result.get(0).getTotal() - result
							.get(0).getGetCount()) + "张");
				} else if (result == null && noData) {
					ToastUtils.showToast(DiningActivity.this, "O My God！竟然沒有数剧",
							Toast.LENGTH_SHORT);
				} else {
					ToastUtils.showToast(DiningActivity.this,
							"O My God！读取数据超时了", Toast.LENGTH_SHORT);
				}
			}catch(Exception e){
				ToastUtils.showToast(DiningActivity.this,
						"O My God！读取数据超时了，小蜜好伤心", Toast.LENGTH_SHORT);
			}
			// Placed after the try so the dialog closes on every branch, including the caught
			// exception.
			dialogX.dismiss();

		}

	}

}
