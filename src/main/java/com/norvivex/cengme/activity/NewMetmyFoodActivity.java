/*
 * Shows a swipeable pager of other users' photo profiles for a school, fetched page by page from a
 * server and filtered by a sex picker. onCreate reads the saved user, wires the city picker,
 * spinner and pager, and starts the first LoadimageTask. Each task posts to a URL, parses the
 * guest list on a background thread and appends the users to Toatl, which the adapter displays.
 * Spinner changes and school picks reset Toatl and pagNo before fetching again, and a swipe past
 * the last page asks for the next page. A user whose sex is 女 gets the URL whose act names boys;
 * anyone else gets the one naming girls.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.MetMyFoodAdaptor;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.SchoolInfo;
import com.norvivex.cengme.srh.util.MyDialogX;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.HttpUtils;
import com.norvivex.cengme.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMetmyFoodActivity extends BaseActivity {
	private ImageView tishi;
	private ViewPager sy_viewpager;
	private RelativeLayout yujian_guangao;
	private ImageView yujian_guanbiguangao;
	private Spinner spi;
	private static final String LOAD_IMG_URL = "http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.GetPicsBoyBySchoolID&access_token=";
	private static final String LOAD_IMG_URL_G = "http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.GetPicsGirlBySchoolID&access_token=";
	private CengMeUser xuser;
	/**
	 * Next page to request. It starts at 1, is reset to 1 before every fresh load, and is
	 * incremented only after a page returns at least one user, so an empty or failed page is
	 * requested again on the next swipe.
	 */
	private int pagNo = 1;
	private String accesstoken;
	private MyDialogX dialogX;
	private TextView city_select;
	/**
	 * False only between a drag starting and the pager going idle without settling; that is how a
	 * swipe past the last page is detected.
	 */
	private boolean flag;
	/**
	 * Lets the spinner listener swallow its first selection callback, which fires when the adapter
	 * is set, so that callback does not start a second load on top of the one from onCreate.
	 */
	private boolean spinnerInited;
	String city_name;
	String school_name;

	int city_id;
	int school_id = 22;
	// 装配器
	private MetMyFoodAdaptor metmyfoodadaptor = null;
	// 用于存取网络获取的数据。
	private List<CengMeUser> merchantsList = null;
	// 获取所有从网络获取数据
	private List<CengMeUser> Toatl = new ArrayList<CengMeUser>();

	/**
	 * Filter applied while parsing: 全部 keeps every user, while 男 or 女 keeps only users whose Sex
	 * equals it exactly.
	 */
	private String seX = "全部";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 33 comes back with a city; instead of fetching, it opens the school picker for that
		// city ID, which defaults to -1 if the extra is missing. Code 30 is handled below as a
		// school choice.
		if (resultCode == 33) {
			city_name = data.getStringExtra("cityname");
			city_id = data.getIntExtra("cityId", -1);
			Log.d("cityname", "城市名字" + city_name);
			Log.d("cityname", "城市ID" + city_id);
			Intent intent = new Intent(NewMetmyFoodActivity.this, NewChooseSchoolActivity.class);
			intent.putExtra("cityId", city_id);
			startActivityForResult(intent, 1);

		} else if (resultCode == 30) {
			Serializable obj = data.getExtras().getSerializable("result");
			if (obj != null && obj instanceof SchoolInfo) {
				SchoolInfo school = (SchoolInfo) obj;
				school_name = school.getSchoolName();
				school_id = school.getID();
				// Resetting pagNo to 1 makes onPostExecute reattach the adapter and restart paging
				// for the new school.
				pagNo = 1;
				Toatl.clear();
				metmyfoodadaptor.notifyDataSetChanged();
				if (xuser.getSex().equals("女")) {

					Log.i("today1", LOAD_IMG_URL + LOAD_IMG_URL + "&SchoolName=" + school_name);
					new LoadimageTask()
							.execute(LOAD_IMG_URL + accesstoken + "&SchoolName=" + school_name);
				} else {

					Log.i("today1", LOAD_IMG_URL_G + "&SchoolName=" + school_name);
					new LoadimageTask()
							.execute(LOAD_IMG_URL_G + accesstoken + "&SchoolName=" + school_name);
				}

			}
		}
	}

	/**
	 * AsyncTask runs only once per instance, so every load creates a new one. It reads seX and
	 * writes pagNo and Toatl, state it shares with the activity's listeners.
	 */
	public class LoadimageTask extends AsyncTask<String, Void, List<CengMeUser>> {
		/**
		 * Set only when the server answers result_code 201, so onPostExecute can tell that case
		 * apart from other empty results.
		 */
		private boolean noData = false;

		@Override
		protected void onPreExecute() {
			dialogX.show();
		}

		@Override
		protected List<CengMeUser> doInBackground(String... params) {
			// 访问服务器 获取JSON格式的文本

			List<CengMeUser> listuser = new ArrayList<CengMeUser>();
			String jsonStr = HttpUtils.sendPostMessage(params[0], "utf-8");
			Log.i("today1", jsonStr + "");
			Log.d("CENBAR==========", jsonStr);
			// The HTTP helper's failure marker becomes a null result, which onPostExecute handles
			// in its else branch.
			if (jsonStr.equals("VISITERROR")) {
				return (null);
			}
			// Any parse error is caught below, so users parsed before the failing entry are still
			// returned: a missing field in the tenth entry yields the first nine users.
			try {

				JSONObject jsonObject = new JSONObject(jsonStr);
				// 获取响应码
				if (jsonObject.getInt("result_code") == 206) {
					JSONArray foodieArray = jsonObject.getJSONObject("data").getJSONArray(
							"View_Guests");

					Log.i("toNight", "" + foodieArray);
					for (int i = 0; i < foodieArray.length(); i++) {
						JSONObject foodieObj = foodieArray.getJSONObject(i);
						System.out.println(foodieObj + "++++++++++++++++++++++++++++++++++++++++++++");

						CengMeUser user = new CengMeUser();

						user.setGuestPhone(foodieObj.getString("GuestPhone"));
						user.setMemo(foodieObj.getString("Memo"));
						user.setID(foodieObj.getInt("ID"));
						user.setGuestName(foodieObj.getString("GuestName"));
						user.setSex(foodieObj.getString("Sex"));
						user.setBirthday(foodieObj.getString("Birthday"));
						user.setAddress(foodieObj.getString("Address"));

						user.setGuestPhone(foodieObj.getString("GuestPhone"));
						user.setHeadPicPath(foodieObj.getString("HeadPicPath"));
						user.setMemo(foodieObj.getString("Memo"));
						user.setTopEnvironmentCanteenID(foodieObj.getInt("TopEnvironmentCanteenID"));
						user.setCard2Info(foodieObj.getString("Card2Info"));
						user.setCard1Info(foodieObj.getString("Card1Info"));
						user.setBackUp3(foodieObj.getString("BackUp3"));
						user.setCard3Info(foodieObj.getString("Card3Info"));
						System.out.println(user + "!!!!!!!!!!!!!!!!!!!!!!!!");

						// 判断性别
						Log.i("toNight", seX);
						// Filtering happens here in the worker, so the server returns the same
						// list whatever the spinner shows.
						if (seX.equals("全部")) {
							listuser.add(user);

						} else if (seX.equals("男")) {
							if (user.getSex().equals("男")) {
								listuser.add(user);
							}
						} else if (seX.equals("女")) {
							if (user.getSex().equals("女")) {
								listuser.add(user);
							}
						}

					}

				} else if (jsonObject.getInt("result_code") == 201) {
					noData = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return listuser;
		}

		@Override
		protected void onPostExecute(List<CengMeUser> result) {
			System.out.println(result + "--------------");
			try {
				// 判断从网络上是否获取到数据
				if (result != null && result.size() > 0) {
					// Each page is shuffled before it is appended, so entries already on screen
					// keep their positions and only the new batch is reordered.
					Collections.shuffle(result);
					// 将获取的数据集合赋值给商家集合商家。
					merchantsList = result;
					Toatl.addAll(merchantsList);

					// Only the first page attaches the adapter; later pages just notify it that
					// Toatl grew.
					if (pagNo == 1) {
						sy_viewpager.setAdapter(metmyfoodadaptor);
					}
					metmyfoodadaptor.notifyDataSetChanged();
					// 设置页数累加 ，即加载更多
					pagNo++;

				} else {

					// Otherwise Toatl is cleared, so an empty or failed later page also removes
					// the pages already shown.
					if (result == null && noData) {
						Toast.makeText(NewMetmyFoodActivity.this, "没有照片信息!", Toast.LENGTH_LONG).show();
					} else {
						Toatl.clear();
						metmyfoodadaptor.notifyDataSetChanged();
					}

				}

			} catch (Exception e) {
			}
			// Dismissing after the try block keeps the non-cancelable dialog from staying up when
			// updating the list throws.
			dialogX.dismiss();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmetmyfood);

		// The whole screen depends on this stored user: its Card1Info supplies the starting school
		// name, and its sex and access token go into every URL.
		xuser = (CengMeUser) CenMeSharedStore.getObject(this, "cengmeetuserinfo");

		school_name = xuser.getCard1Info();
		dialogX = new MyDialogX(NewMetmyFoodActivity.this, R.style.MyDialogStyleX);
		// 点击侧面,对话框不消失
		dialogX.setCancelable(false);
		city_select = (TextView) findViewById(R.id.city_select);

		city_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!CommonUtils.isNetWorkConnected(getApplicationContext())) {
					ToastUtils.showToast(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT);
				} else {
					Intent intent = new Intent(NewMetmyFoodActivity.this,
							TheselectedprovincesActivity.class);
					// The picker's answer arrives in onActivityResult, which branches on the
					// result code rather than on this request code.
					startActivityForResult(intent, 14);
				}

			}
		});

		// 装配器
		metmyfoodadaptor = new MetMyFoodAdaptor(NewMetmyFoodActivity.this, Toatl);
		// Positions 0, 1 and 2 of this list are the positions switched on in onItemSelected, and
		// the strings match the values seX is compared against.
		List<String> data_list = new ArrayList<String>();
		data_list.add("全部");
		data_list.add("男");
		data_list.add("女");

		// 适配器
		ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, data_list);
		// 第三步：设置下拉列表下拉时的菜单样式
		arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 第四步：将适配器添加到下拉列表上
		spi = (Spinner) findViewById(R.id.my_spinner);
		spi.setAdapter(arr_adapter);
		spi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (!spinnerInited) {
					spinnerInited = true;
					return;
				}
				// 设置选择发生变化时触发事件
				switch (position) {
				// Each case sets the filter, empties the shown list and resets paging before it
				// fetches page 1 through loadUrl.
				case 0:
					seX = "全部";
					Toatl.clear();
					metmyfoodadaptor.notifyDataSetChanged();
					pagNo = 1;
					new LoadimageTask().execute(loadUrl());

					break;
				case 1:
					seX = "男";
					Toatl.clear();
					metmyfoodadaptor.notifyDataSetChanged();

					pagNo = 1;
					new LoadimageTask().execute(loadUrl());
					break;
				case 2:
					seX = "女";

					Toatl.clear();
					metmyfoodadaptor.notifyDataSetChanged();

					pagNo = 1;
					new LoadimageTask().execute(loadUrl());
					break;

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		yujian_guangao = (RelativeLayout) findViewById(R.id.yujian_guangao);
		yujian_guanbiguangao = (ImageView) findViewById(R.id.yujian_guanbiguangao);
		yujian_guanbiguangao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				yujian_guangao.setVisibility(View.GONE);
			}
		});
		accesstoken = xuser.getAccessToken();
		this.sy_viewpager = (ViewPager) this.findViewById(R.id.viewpager);
		// 请求网络图片
		if (xuser.getSex().equals("女")) {
			Log.i("today", LOAD_IMG_URL + "&SchoolName=" + school_name);
			// This first request carries no pageNum or pagesize, unlike loadUrl; pagNo still moves
			// to 2 once it returns users.
			new LoadimageTask().execute(LOAD_IMG_URL + accesstoken + "&SchoolName=" + school_name);
		} else {
			Log.i("today", LOAD_IMG_URL_G + "&SchoolName=" + school_name);
			new LoadimageTask().execute(LOAD_IMG_URL_G + accesstoken + "&SchoolName=" + school_name);
		}
		sy_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				case ViewPager.SCROLL_STATE_DRAGGING:
					flag = false;

					break;

				case ViewPager.SCROLL_STATE_SETTLING:
					flag = true;

					break;
				// At idle, being on the last page with flag still false means the user dragged but
				// the pager never settled, so the next page pagNo is requested.
				case ViewPager.SCROLL_STATE_IDLE:
					// 判断viewPager的状态
					if (sy_viewpager.getCurrentItem() == sy_viewpager.getAdapter().getCount() - 1
							&& !flag) {
						if (xuser.getSex().equals("女")) {

							Log.i("today", LOAD_IMG_URL + "&pageNum=" + pagNo
									+ "&pagesize=10");
							new LoadimageTask().execute(loadUrl());
						} else {

							new LoadimageTask().execute(loadUrl());
						}
					}
					// Setting flag back to true stops a later idle event without a new drag from
					// loading again.
					flag = true;
					break;

				}

			}

		});

	}

	/**
	 * Builds the paged request from the user's sex, token, the current school_name and pagNo. With
	 * pagNo 3 the URL ends in &pageNum=3&pagesize=10. It is built at call time, so it reflects the
	 * latest school and page.
	 */
	private String loadUrl() {
		return (xuser.getSex().equals("女") ? LOAD_IMG_URL : LOAD_IMG_URL_G) + accesstoken
				+ "&SchoolName=" + school_name + "&pageNum=" + pagNo + "&pagesize=10";
	}

	@Override
	public void back(View v) {
		super.back(v);
	}

}
