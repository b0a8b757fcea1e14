/*
 * Shows one posted item, passed in through Intent extras, as a header above a paged list of its
 * comments, and lets the current user post a new comment. onCreate fills the header and reads the
 * stored user for the access token that every request URL carries. It then starts LoadCommentsTask
 * for page 1. That task turns the server's JSON into Foodie rows and adds them to Toatl1, the list
 * CommentAdaptor shows, and it advances pagNo1 after each successful load. Pull-to-refresh resets
 * pagNo1 to 1, while load-more asks for whatever page pagNo1 already names. SendCommentsTask posts
 * commentText and, on success, calls onRefresh so the new comment shows.
 */
package com.norvivex.cengme.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.CommentAdaptor;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.Foodie;
import com.norvivex.cengme.srh.util.MyDialogX;
import com.norvivex.cengme.srh.util.RoundImageView;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.DateTime;
import com.norvivex.cengme.utils.HttpUtils;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBbsItemActivity extends BaseActivity implements
		XListView.IXListViewListener {

	/**
	 * Built on the same Toatl1 instance, so changing Toatl1 and calling notifyDataSetChanged is
	 * enough to update the rows.
	 */
	private CommentAdaptor commentAdaptor = null;

	// 某条相遇详情
	private int guestID;// 发布相遇的ID；
	private String name;
	private String address;
	private String phone;
	private String sex;
	private String pic;
	private int id;// 相遇 的ID；
	private String treatMessage;
	private String DishsIDs;
	private String endTime;
	private String obType;
	private String trType;
	
	// 评论内容
	private String commentText;

	// 回复评论
	private static final String URL_SEND_COMMENT = "http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.Insert.TreatCommnetInfo&access_token=";

	// 查看评论
	private static final String URL_LOAD_COMMENT = "http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.GetAllForSearch.View_TreatCommnetInfo&isdesc=desc&access_token=";

	// 举报相遇
	private TextView myAppli;

	private TextView treatMessageTv;

	private TextView miaoshu;

	private TextView endTimeTv;

	private TextView obTypeTv;

	private TextView trTypeTv;

	private TextView addressTv;

	private TextView sexTv;

	private TextView nameTv;

	private RoundImageView picIv;

	private XListView comLv1 = null;

	private List<Foodie> comList = null;
	/**
	 * Holds the comments of every page loaded so far; it is cleared only when page 1 is loaded
	 * again.
	 */
	private List<Foodie> Toatl1 = new ArrayList<Foodie>();

	/**
	 * Next page to request: it is 1 at start, LoadCommentsTask raises it after each non-null
	 * result, and onRefresh sets it back to 1. After the first load it is 2, so load-more asks for
	 * page 2.
	 */
	private int pagNo1 = 1;
	private String refreshTime;
	private CengMeUser user;
	private String accessToken;
	private MyDialogX dialogX;
	private Button okbtn;
	private EditText okedt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zj_posts_detail);
			commentAdaptor = new CommentAdaptor(this,Toatl1);

		Intent intent = this.getIntent();
		// Falls back to -1 when the extra is absent.
		id = intent.getIntExtra("treatId", -1);
	
		// Passing the field as the default keeps its initial 0 when the extra is missing.
		guestID = intent.getIntExtra("guestID", guestID);
		
		phone = intent.getStringExtra("phone");
		treatMessage = intent.getStringExtra("treatMessage");
		DishsIDs = intent.getStringExtra("DishsIDs");
		
		endTime = intent.getStringExtra("endTime");
		obType = intent.getStringExtra("obType");
		trType = intent.getStringExtra("trType");
		address = intent.getStringExtra("address");
		sex = intent.getStringExtra("sex");
		Log.d("bug=i=heat=you", "性别"+sex);
		name = intent.getStringExtra("name");
		pic = intent.getStringExtra("headerPicPath");
		
		View header = View.inflate(this, R.layout.mybbsitemhead, null);
		// 找到头布局的TextView
		myAppli = (TextView) header.findViewById(R.id.myAppli);
		// 给TextView添加了一个监听器
		myAppli.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtils.isNetWorkConnected(getApplicationContext())) {// 网络可用
					Intent intent = new Intent(MyBbsItemActivity.this,
							ReportActivity.class);
					Bundle bb = new Bundle();
					bb.putInt("id", id);
					bb.putString("phone", phone);
					intent.putExtras(bb);
					startActivity(intent);
				} else {
					ToastUtils.showToast(getApplicationContext(), "当前网络不可用",
							Toast.LENGTH_SHORT);
				}
			}
		});

		treatMessageTv = (TextView) header.findViewById(R.id.treatMessageTv);
		miaoshu = (TextView) header.findViewById(R.id.miaoshu);
		endTimeTv = (TextView) header.findViewById(R.id.dateTv);
		obTypeTv = (TextView) header.findViewById(R.id.objecTypeTv);
		trTypeTv = (TextView) header.findViewById(R.id.treatTypeTv);
		addressTv = (TextView) header.findViewById(R.id.addressTv);
		sexTv = (TextView) header.findViewById(R.id.sexTv);
		nameTv = (TextView) header.findViewById(R.id.nameTv);
		picIv = (RoundImageView) header.findViewById(R.id.gusetImg);

		// 获取评论ListView
		comLv1 = (XListView) findViewById(R.id.mulList1);// 评论
		// 下面是赋值相遇的数据
		treatMessageTv.setText(treatMessage);
		miaoshu.setText(DishsIDs);
		endTimeTv.setText(DateTime.datetimes(endTime));
		obTypeTv.setText(obType);
		trTypeTv.setText(trType);
		addressTv.setText(address);
		sexTv.setText(sex);
		nameTv.setText(name);
		// Needs a non-null sex extra; any value other than this literal gets the second
		// background.
		if(sex.equals("男")){
			sexTv.setBackgroundResource(R.drawable.sexboys);
		}else {
			sexTv.setBackgroundResource(R.drawable.sexgirls);
		}
		// 赋值图片加载
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_face).cacheOnDisc().build();
		ImageLoader.getInstance().displayImage("http://203.0.113.10:8001/" + pic,
				picIv, options);
		
		// A user must already be stored under this key, because its token is read at once.
		user = (CengMeUser) CenMeSharedStore.getObject(this,
				"cengmeetuserinfo");
		
		accessToken = user.getAccessToken();

		// The header is added here, before LoadCommentsTask sets the adapter, so it sits above the
		// comment rows.
		comLv1.addHeaderView(header);

		 // 加载评论
		 dialogX = new MyDialogX(this,R.style.MyDialogStyleX);
		 // The non-cancelable dialog is shown by each task in onPreExecute and dismissed in its
		 // onPostExecute.
		 dialogX.setCancelable(false);
		 // Asks for comments whose TreatID equals id, at page pagNo1 with 10 per page.
		 new LoadCommentsTask().execute(URL_LOAD_COMMENT
		 + accessToken
		 + "&numEqualKeys=TreatID&numEqualVaule="
		 + id + "&pageNum=" + pagNo1 + "&pagesize=10");
		
		okbtn = (Button) findViewById(R.id.btn_send);
		okedt = (EditText) findViewById(R.id.neilong);
		okbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 commentText = okedt.getText().toString();
				// An empty box only shows a toast; text made only of spaces is still sent.
				if (commentText.equals("")) {
					Toast.makeText(getApplicationContext(), "请输入评论内容", Toast.LENGTH_LONG)
							.show();
				} else {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// 关闭软键盘
					imm.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// The task reads the commentText field set above, not a parameter.
					new SendCommentsTask().execute(URL_SEND_COMMENT
							+ accessToken);
				}
			}
		});
		
		
		comLv1.setXListViewListener(this);
		comLv1.setPullRefreshEnable(true);
		comLv1.setPullLoadEnable(true);
		
	}

	/**
	 * Stops both the refresh and load-more indicators and stamps the time without zero padding,
	 * for example 9:5:3.
	 */
	private void onLoad() {
		comLv1.stopRefresh();
		comLv1.stopLoadMore();
		Date date = new Date();
		refreshTime = date.getHours() + ":" + date.getMinutes() + ":"
				+ date.getSeconds();
		comLv1.setRefreshTime(refreshTime);
	}

	@Override
	public void onRefresh() {
		pagNo1 = 1;
		new LoadCommentsTask().execute(URL_LOAD_COMMENT + accessToken
				+ "&numEqualKeys=TreatID&numEqualVaule=" + id + "&pageNum="
				+ pagNo1 + "&pagesize=10");
		// onLoad runs right after the task starts, so the indicators stop before the comments
		// arrive.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// pagNo1 already points past the last loaded page, so this fetches the next one.
		new LoadCommentsTask().execute(URL_LOAD_COMMENT + accessToken
				+ "&numEqualKeys=TreatID&numEqualVaule=" + id + "&pageNum="
				+ pagNo1 + "&pagesize=10");
		onLoad();
	}

	/**
	 * Fetches one page of comments in the background and merges it into Toatl1 on the UI thread.
	 */
	public class LoadCommentsTask extends
			AsyncTask<String, Void, List<Foodie>> {
		/**
		 * Set when the server answers 201, which separates "no comments" from a failed request.
		 */
		private boolean noData = false;

		@Override
		protected void onPreExecute() {
			dialogX.show();
		}

		@Override
		protected List<Foodie> doInBackground(String... params) {
			List<Foodie> comList = null;
			// HttpUtils gives the text VISITERROR on failure; in that case no parsing happens and
			// null is returned.
			String jsonStr = HttpUtils.sendPostMessage(params[0], "utf-8");
			Log.i("CENBAR", "foodie json:" + jsonStr);
			if (jsonStr.equals("VISITERROR")) {
			} else {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					// A code of 200 maps each entry of data.View_TreatCommnetInfo to a Foodie with
					// four string fields, and 201 marks noData. Any other code, or a
					// JSONException, leaves comList null.
					if (jsonObject.getInt("result_code") == 200) {
						System.out.println("返回数值" + jsonObject.getInt("result_code"));
						comList = new ArrayList<Foodie>();
						JSONArray comArray = jsonObject.getJSONObject("data")
								.getJSONArray("View_TreatCommnetInfo");
						for (int i = 0; i < comArray.length(); i++) {
							JSONObject foodieObj = comArray.getJSONObject(i);
							Foodie coms = new Foodie();
							coms.setTreatCommentMessage(
									foodieObj.getString("TreatCommentMessage")
											);
							coms.setHeaderPicPath(
									foodieObj.getString("HeadPicPath"));
							coms.setName(foodieObj
									.getString("GuestName"));
							coms.setGuestphone(foodieObj
									.getString("GuestPhone"));
							Log.i("实体的数值",coms+"");
							comList.add(coms);
						}
					} else if (jsonObject.getInt("result_code") == 201) {
						noData = true;
						System.out
								.println("返回的code" + jsonObject.getInt("result_code"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			Log.i("==========", ""+comList);
			}

			// Null means a failure or no data; an empty array gives an empty, non-null list.
			return comList;
		}

		@Override
		protected void onPostExecute(List<Foodie> result) {
			try {
				if (result != null) {
					comList = result;
					// Page 1 replaces the old rows, and later pages are appended. The adapter is
					// attached only on page 1.
					if (pagNo1 == 1) {
						Toatl1.clear();
					}
					Toatl1.addAll(comList);
					if(pagNo1 == 1){
						comLv1.setAdapter(commentAdaptor);
					}
					commentAdaptor.notifyDataSetChanged();
					// Raised only on success, so a failed load-more asks for the same page again.
					pagNo1++;
				} else if (result == null && noData) {
					Toast.makeText(MyBbsItemActivity.this,"没有所在学校的邀请卡信息!", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(MyBbsItemActivity.this,"读取邀请卡信息超时，请检查网络!", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
			}
			// Runs after the try block, so the dialog closes even when an exception is swallowed.
			dialogX.dismiss();
		}
	}
	
	// 回复评论
		 public class SendCommentsTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 dialogX.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			// 使用 HashMap 封装请求参数
			Log.d("CENBAR", "login start!");
			 // The body carries the comment text, the current user's ID as GuestID, the item id,
			 // the current time as yyyy-MM-dd HH:mm:ss, and type 1.
			 HashMap<String, Object> data = new HashMap<String, Object>();
			 data.put("TreatCommentMessage", commentText);
			 data.put("GuestID", user.getID());
			 data.put("TreatID", id);
			 SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 String date = sDateFormat.format(new java.util.Date());
			 data.put("AddTime", date);
			 data.put("type", 1);
			 String strGson = HttpUtils.sendPostMessage(params[0], data, "utf-8");
			 Log.d("strGson", "strGson="+strGson);
			 return strGson;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.d("CENBAR", "foodie user result(json):" + result);
			// VISITERROR from HttpUtils is reported as a failed comment.
			if (result.equals("VISITERROR")) {
			 CommonUtils.showShortMsg(MyBbsItemActivity.this, "评论失败，请重试！");
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// On 200 the list reloads from page 1 and the input is cleared. A 203 shows a
					// failure message, and any other code shows nothing.
					if (jsonObject.getInt("result_code") == 200) {
						CommonUtils.showShortMsg(MyBbsItemActivity.this,
								"评论成功!");
						onRefresh();
						okedt.setText(null);
					} else if (jsonObject.getInt("result_code") == 203) {
						CommonUtils.showShortMsg(MyBbsItemActivity.this,
								"评论失败！");
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			 dialogX.dismiss();
		}	
		}
}
