/*
 * Loads a list of volume discounts from a server and shows it in one of three tabs that share a
 * single fragment container. onCreate reads the saved user's access token and starts
 * LoadbusinessTask, which turns the JSON reply into Volumediscounts objects, stores them in
 * merchantsList and calls startShow to place the fragment for the current tab. A tab click sets
 * theShowNext, swaps the fragment, then moveX slides the underline and recolors the labels.
 * Picking a city in TheselectedprovincesActivity comes back through onActivityResult, which
 * reloads the list for that city id.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivex.cengme.R;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.Volumediscounts;
import com.norvivex.cengme.fragment.LastWeekFragment;
import com.norvivex.cengme.fragment.NextWeekFragment;
import com.norvivex.cengme.fragment.ThisWeekFragment;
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

public class CengFragmentctivity extends FragmentActivity implements View.OnClickListener {
	private TextView ceng_t1;
	private TextView ceng_t2;
	private TextView ceng_t3;
	private ImageView ceng_w;// 移动的下划线
	private TextView citytextview;
	private LinearLayout citybtn;
	private CengMeUser user;
	private String accesstoken;
	private MyDialogX dialogX;
	
	private String city_name;// 城市名字
	/**
	 * Starts at 1, so the first load asks for city 1 until a city is picked.
	 */
	private int city_id = 1;// 城市id
	/**
	 * Never changed in this class, so every request asks for page 1 with 50 entries.
	 */
	private int pagNo = 1;// 页数
	private ColorStateList csl;// 选中的color
	private ColorStateList csl2;// 未选中的color;

	/**
	 * Stays null until the first load finishes, so a tab clicked before then builds its fragment
	 * with null.
	 */
	public List<Volumediscounts> merchantsList = null;
	private TranslateAnimation translateAnimation;
	private FragmentManager fm;
	private FragmentTransaction ft;
	/**
	 * Tabs are numbered 1 to 3 from the left; starting at 2 matches the middle label set to the
	 * selected color in onCreate.
	 */
	private int theShow = 2;// 当前滑动的是哪个界面
	private int theShowNext;// 即将显示的界面

	/**
	 * Ends with access_token=, so the token must be appended directly; the city and paging
	 * parameters follow it.
	 */
	private final static String URL_ALL_CANTEENS = "http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.GetAllForSearch.View_LoadVolumedDiscount&orderkey=BeginTime&Updown=1&numEqualKeys=Status&numEqualVaule=1&access_token=";// 加载所有的商家
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ceng_main);
		ceng_t1 = (TextView) this.findViewById(R.id.ceng_t1);
		ceng_t2 = (TextView) this.findViewById(R.id.ceng_t2);
		ceng_t3 = (TextView) this.findViewById(R.id.ceng_t3);
		ceng_w = (ImageView) this.findViewById(R.id.ceng_w);

		// The access token read here goes into every request URL built by this activity.
		user = (CengMeUser) CenMeSharedStore.getObject(this, "cengmeetuserinfo");
		accesstoken = user.getAccessToken();

		Resources resource = this.getBaseContext().getResources();
		csl = resource.getColorStateList(R.color.black);
		csl2 = resource.getColorStateList(R.color.white);

		// Only the middle label is marked at start, because theShow begins at 2.
		if (csl != null) {
			ceng_t2.setTextColor(csl);
		}
		citytextview = (TextView) this.findViewById(R.id.city);

		citybtn = (LinearLayout) this.findViewById(R.id.citybtn);

		ceng_t1.setOnClickListener(this);
		ceng_t2.setOnClickListener(this);
		ceng_t3.setOnClickListener(this);
		citybtn.setOnClickListener(this);
		// 等待圆
		dialogX = new MyDialogX(this, R.style.MyDialogStyleX);
		// Not cancelable, so the user cannot close it while a load is running; the task shows it
		// before the request and dismisses it when done.
		dialogX.setCancelable(false);
		Log.i("yoyofuckyo！", URL_ALL_CANTEENS + "&numEqualKeys=CityID&numEqualVaule="+city_id+"&pageNum="+pagNo+"&pagesize=50");
		// With city_id 1 and pagNo 1 the URL ends in
		// access_token=<token>&numEqualKeys=CityID&numEqualVaule=1&pageNum=1&pagesize=50.
		new LoadbusinessTask().execute(URL_ALL_CANTEENS + accesstoken+"&numEqualKeys=CityID&numEqualVaule="+city_id+"&pageNum="+pagNo+"&pagesize=50");
	
		
	}
	

	
	
	
	
	/*********************************
	 * 返回按钮
	 * ***********************************
	 */
	public void back(View v) {
		finish();
	}

	/**
	 * 开始展示界面
	 */
	private void startShow() {
		// Picks the fragment from theShow, the tab now underlined, so a reload after a city change
		// keeps the same tab. commitAllowingStateLoss lets the commit go through even if the
		// activity has already saved its state, which can happen because this runs when the async
		// task finishes.
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		if (theShow == 2) {
			ft.replace(R.id.ceng_tihuanwo, new ThisWeekFragment(merchantsList));
		} else if (theShow == 1) {
			ft.replace(R.id.ceng_tihuanwo, new LastWeekFragment(merchantsList));
		} else if (theShow == 3) {
			ft.replace(R.id.ceng_tihuanwo, new NextWeekFragment(merchantsList));
		}
		ft.commitAllowingStateLoss();
	}

	/*** 下划线移动 ***/
	public void moveX() {
		// Offsets are relative to the underline's layout position under the middle tab: -a is the
		// left tab, 0 the middle, a the right, with all tabs assumed as wide as ceng_t2. Going
		// from tab 1 to tab 3 animates from -a to a, a move of 2a; setFillAfter keeps it at the
		// end point. When theShowNext equals theShow no branch runs, so the underline and theShow
		// stay put.
		int a = ceng_t2.getWidth();
		// 默认第二个
		if (theShow == 2 && theShowNext == 3) {
			translateAnimation = new TranslateAnimation(0, a, 0, 0);
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(200);
			ceng_w.startAnimation(translateAnimation);
			theShow = 3;
		} else if (theShow == 3 && theShowNext == 2) {
			translateAnimation = new TranslateAnimation(a, 0, 0, 0);
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(200);
			ceng_w.startAnimation(translateAnimation);
			theShow = 2;
		} else if (theShow == 3 && theShowNext == 1) {
			translateAnimation = new TranslateAnimation(a, -a, 0, 0);
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(200);
			ceng_w.startAnimation(translateAnimation);
			theShow = 1;
		} else if (theShow == 2 && theShowNext == 1) {
			translateAnimation = new TranslateAnimation(0, -a, 0, 0);
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(200);
			ceng_w.startAnimation(translateAnimation);
			theShow = 1;
		} else if (theShow == 1 && theShowNext == 3) {
			translateAnimation = new TranslateAnimation(-a, a, 0, 0);
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(200);
			ceng_w.startAnimation(translateAnimation);
			theShow = 3;
		} else if (theShow == 1 && theShowNext == 2) {
			translateAnimation = new TranslateAnimation(-a, 0, 0, 0);
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(200);
			ceng_w.startAnimation(translateAnimation);
			theShow = 2;
		}
		chooesColor();
	}

	/***
	 * 改变文字颜色
	 ***/
	public void chooesColor() {
		// Follows theShowNext, not theShow; its starting value 0 matches no branch, so nothing
		// changes until a tab is clicked.
		if (theShowNext == 1) {
			ceng_t1.setTextColor(csl);
			ceng_t2.setTextColor(csl2);
			ceng_t3.setTextColor(csl2);
		} else if (theShowNext == 2) {
			ceng_t2.setTextColor(csl);
			ceng_t1.setTextColor(csl2);
			ceng_t3.setTextColor(csl2);
		} else if (theShowNext == 3) {
			ceng_t1.setTextColor(csl2);
			ceng_t2.setTextColor(csl2);
			ceng_t3.setTextColor(csl);
		}
	}

	@Override
	public void onClick(View v) {
		// A transaction is opened for every click; for citybtn nothing is added to it, and with no
		// network the method returns before commit and moveX.
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		switch (v.getId()) {
		case R.id.ceng_t1:
			theShowNext = 1;
			ft.replace(R.id.ceng_tihuanwo, new LastWeekFragment(merchantsList));
			break;
		case R.id.ceng_t2:
			theShowNext = 2;
			ft.replace(R.id.ceng_tihuanwo, new ThisWeekFragment(merchantsList));
			break;
		case R.id.ceng_t3:
			theShowNext = 3;
			ft.replace(R.id.ceng_tihuanwo, new NextWeekFragment(merchantsList));
			break;
		case R.id.citybtn:
			if (!CommonUtils.isNetWorkConnected(CengFragmentctivity.this)) {
				ToastUtils.showToast(CengFragmentctivity.this, "当前网络不可用", Toast.LENGTH_SHORT);
				return;
			} else {
				Intent intent = new Intent(CengFragmentctivity.this, TheselectedprovincesActivity.class);
				// Only the result code is checked in onActivityResult; request code 14 is not
				// compared there.
				startActivityForResult(intent, 14);
			}

			break;
		default:
			break;
		}
		// The fragment is committed first, then moveX animates from the old tab to theShowNext and
		// updates theShow.
		ft.commit();
		moveX();
	}

	/**
	 * 获取选中的城市
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 33) {
			city_name = data.getStringExtra("cityname");
			// Falls back to -1 if the extra is missing, and that value is then sent in the
			// request.
			city_id = data.getIntExtra("cityId", -1);
			Log.d("bug=i=heat=you", "城市名字" + city_name);
			Log.d("bug=i=heat=you", "城市ID" + city_id);
			// Drops the last character of the returned name, so a five-character name shows its
			// first four.
			citytextview.setText(city_name.substring(0, city_name.length() - 1));
			dialogX = new MyDialogX(this, R.style.MyDialogStyleX);
			dialogX.setCancelable(false);
			// onPreExecute calls show again on this same dialog before the request is sent.
			dialogX.show();
			new LoadbusinessTask().execute(URL_ALL_CANTEENS + accesstoken+"&numEqualKeys=CityID&numEqualVaule="+city_id+"&pageNum="+pagNo+"&pagesize=50" );
		

		}
	}

	/***********************
	 * 获取所有商家的异步任务
	 ******************************/
	public class LoadbusinessTask extends AsyncTask<String, Void, List<Volumediscounts>> {
		/**
		 * Set only when the server answers with result_code 201.
		 */
		private boolean noData = false; // 默认状态为有数据，用于判断返回为空的数据的具体原因(是因为断网还是真的没数据)

		@Override
		protected void onPreExecute() {
			dialogX.show();// 显示等待时的进度条
		}

		@Override
		protected List<Volumediscounts> doInBackground(String... params) {
			List<Volumediscounts> volumediscountsList = new ArrayList<Volumediscounts>();
			// params[0] is the full URL built by the caller, posted with utf-8 encoding.
			String jsonStr = HttpUtils.sendPostMessage(params[0], "utf-8");
			Log.d("bug=i=heat=you", "获取回来的数据" + jsonStr);
			// The sentinel string turns into a null result, which onPostExecute reports as a
			// timeout.
			if (jsonStr.equals("VISITERROR")) {
				volumediscountsList = null;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					int result_code = jsonObject.getInt("result_code");
					// Each array entry must have every key read below; a missing key throws
					// JSONException, caught further down, and the method then returns the entries
					// added before it.
					if (result_code == 200) {
						JSONArray VolumedArray = jsonObject.getJSONObject("data").getJSONArray("View_LoadVolumedDiscount");
						for (int i = 0; i < VolumedArray.length(); i++) {
							JSONObject VolumedObj = VolumedArray.getJSONObject(i);
							Volumediscounts volumed = new Volumediscounts();

							volumed.setTitle(VolumedObj.getString("Title"));
							volumed.setPicPath(VolumedObj.getString("PicPath"));
							volumed.setBeginTime(VolumedObj.getString("BeginTime"));
							volumed.setEndTime(VolumedObj.getString("EndTime"));
							volumed.setTotal(VolumedObj.getInt("Total"));
							volumed.setType1(VolumedObj.getInt("Type"));
							volumed.setCanteenID(VolumedObj.getInt("CanteenID"));
							volumed.setID(VolumedObj.getInt("ID"));
							volumed.setDescription(VolumedObj.getString("Description"));		
							volumed.setName(VolumedObj.getString("Name"));											
							volumed.setBusinessaddress(VolumedObj.getString("Address"));
							volumed.setGetCount(VolumedObj.getInt("GetCount"));
							
							volumediscountsList.add(volumed);
						}
					} else if (result_code == 201) {
						noData = true;
						ToastUtils.showToast(CengFragmentctivity.this, "O My God！我又挂掉了", Toast.LENGTH_SHORT);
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
				// Any non-null list, even an empty one, replaces merchantsList and rebuilds the
				// current tab.
				if (result != null) {
					merchantsList = result;
					startShow();// 开始现实界面
				} else if (result == null && noData == true) {
					ToastUtils.showToast(CengFragmentctivity.this, "O My God！竟然沒有数剧", Toast.LENGTH_SHORT);
				} else {
					ToastUtils.showToast(CengFragmentctivity.this, "O My God！读取数据超时了", Toast.LENGTH_SHORT);
				}
			} catch (Exception e) {
				ToastUtils.showToast(CengFragmentctivity.this, "O My God！读取数据超时了，小蜜好伤心", Toast.LENGTH_SHORT);
			}
			// Runs on every path, closing the dialog shown in onPreExecute.
			dialogX.dismiss();
		}
	}

	
}
