/*
 * Shows one post's details passed in through the launching Intent, lists its comments page by
 * page, and lets the signed-in user comment on the post or register for it. onCreate reads the
 * stored user and the Intent extras, fills a header view on the XListView, and starts
 * LoadCommentsTask for page 1. LoadCommentsTask appends each fetched page to the shared Toatl list
 * behind CommentAdaptor and advances pagNo; onRefresh clears both and starts again at page 1,
 * while onLoadMore asks for the current pagNo. Registration first runs a Volley query for an
 * existing RegistrationInfo row and starts SendApplyTask only when that query returns none. The
 * three AsyncTasks share the single dialogX progress dialog, showing it before their request and
 * dismissing it afterwards.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.CommentAdaptor;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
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

/**
 * 帖子详情页面：显示帖子信息、评论列表，并可评论和报名
 */
@SuppressLint("SimpleDateFormat") public class NewFoodieBbsItemActivity extends Activity implements XListView.IXListViewListener{

	private TextView treatMessageTv;//帖子信息
	private TextView miaoshuwenzi;//描述文字
	private TextView nameTv;//名字
	private TextView nlTv;//小图标
	public TextView countTv;//评论人数
	private TextView endTimeTv;//报名截止日期
	private TextView obTypeTv;//项目类型
	private TextView trTypeTv;//接受对象
	private TextView addressTv;//地址
	private TextView sexTv;//性别
	private RoundImageView picIv;//头像
	/**
	 * Post id, sent as TreatID in the comment query, the comment body, the registration check and
	 * the registration body; it stays 0 when the "treatId" extra is absent, because the default
	 * passed to getIntExtra is the field's initial value.
	 */
	private int id; // 帖子id
	/**
	 * Sent as AccessGuestID when registering, and passed as a string "id" extra to
	 * PersonalActivity.
	 */
	private int guestID; // 接受者ID
	private String nl;//适合年龄
	private String treatMessage;//帖子信息
	private String DishsIDs;//菜品
	/**
	 * Raw end time string: formatted through DateTime.datetimess for display, but sent unchanged
	 * as EndTime in the registration body.
	 */
	private String endTime;//报名截止日期
	private String obType;//项目类型
	private String trType;//接受对象
	private String address;//地址
	private String sex;//性别
	private String name;//名字
	private String accessToken;
	private String pic;
	private String dianhua;
	/**
	 * Comment text read on the send click; SendCommentsTask reads this field on its background
	 * thread.
	 */
	private String str;
	private CengMeUser user;
	private EditText okedt;
	private Button okbtn;
	private XListView comLv = null; // listview
	/**
	 * Replaced by each page's result in onPostExecute; the rows that accumulate across pages live
	 * in Toatl.
	 */
	private List<Foodie> comList = null; // 原始数据容器
	private CommentAdaptor commentAdaptor = null; // 适配器
	/**
	 * Backing list given to CommentAdaptor; each loaded page is appended and onRefresh empties it.
	 */
	private List<Foodie> Toatl = new ArrayList<Foodie>();
	/**
	 * Next page to request, 1-based with 7 rows per page: after pages 1 and 2 have loaded it is 3,
	 * so load-more asks for rows 15 to 21.
	 */
	private int pagNo = 1; // 当前页
	private DateTime time;
	private String refreshTime = ""; // 更新下拉时间
	private MyDialogX dialogX;
	private static final String URL_SEND_COMMENT = "http://203.0.113.1:8001/cb-api.aspx"
			+ "?act=usrmgr.Insert.TreatCommnetInfo&access_token=";

	// 获得评论详情信息
	private static final String URL_LOAD_COMMENT = "http://203.0.113.1:8001/cb-api.aspx"
			+ "?act=usrmgr.GetAllForSearch.View_TreatCommnetInfo&isdesc=desc&access_token=";

	// 发送报名
	private static final String URL_SEND_APPLY = "http://203.0.113.1:8001/cb-api.aspx"
			+ "?act=usrmgr.Insert.RegistrationInfo&access_token=";

	// 检查是否已报名
	private static final String URL_CHECK = "http://203.0.113.1:8001/cb-api.aspx"
			+ "?act=usrmgr.GetAllForSearch.RegistrationInfo&access_token=";

	private boolean progressShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsy_invatation_item_detailnew);
		// 用户信息
		user = (CengMeUser) CenMeSharedStore
				.getObject(NewFoodieBbsItemActivity.this, "cengmeetuserinfo");
		// The stored user's access token is appended to every request URL, and its ID is sent as
		// GuestID or InitiatedGuestID.
		accessToken = user.getAccessToken(); // 获得访问令牌
		dialogX = new MyDialogX(NewFoodieBbsItemActivity.this,
				R.style.MyDialogStyleX); // 获得进度动画控件,Progress.dialog
		// Not cancellable, so the dialog stays up until the running task dismisses it.
		dialogX.setCancelable(false);
		// 传递的值
		Intent intent = getIntent();
		id = intent.getIntExtra("treatId", id);// 帖子的Id
		Log.d("bug=i=heat=you", "帖子id" + id);
		guestID = intent.getIntExtra("guestID", guestID); // guestID Id
		Log.d("bug=i=heat=you", "接受者的ID" + guestID);
		Log.d("bug=i=heat=you", "发起者的ID" + user.getID());
		treatMessage = intent.getStringExtra("treatMessage"); // 帖子信息
		DishsIDs = intent.getStringExtra("DishsIDs"); // 菜品
		endTime = intent.getStringExtra("endTime"); // 报名截止日期
		obType = intent.getStringExtra("obType"); // 项目类型
		trType = intent.getStringExtra("trType"); // 接受对象
		address = intent.getStringExtra("address"); // 获得地址
		sex = intent.getStringExtra("sex"); // 获得性别
		name = intent.getStringExtra("name"); // 获得名字
		pic = intent.getStringExtra("headerPicPath"); // 获得头像路径
		dianhua = intent.getStringExtra("dianhua"); // 获得电话
		nl = intent.getStringExtra("TopEnvironmentCanteenID"); // 获得适合年龄
		time = new DateTime();
		// 拿到控件
		comLv = (XListView) this.findViewById(R.id.comlv);
		View header = View.inflate(this, R.layout.new_listviewhead, null);
		// The detail views belong to the inflated header layout, so they are looked up on header,
		// not on the activity.
		treatMessageTv = (TextView) header.findViewById(R.id.treatMessageTv);
		miaoshuwenzi=(TextView)header.findViewById(R.id.miaoshuwenzi);
		endTimeTv = (TextView) header.findViewById(R.id.dateTv);
		obTypeTv = (TextView) header.findViewById(R.id.objecTypeTv);
		trTypeTv = (TextView) header.findViewById(R.id.treatTypeTv);
		addressTv = (TextView) header.findViewById(R.id.addressTv);
		sexTv = (TextView) header.findViewById(R.id.sexTv);
		nameTv=(TextView) header.findViewById(R.id.nameTv);
		picIv=(RoundImageView)header.findViewById(R.id.gusetImg);
		nlTv=(TextView) header.findViewById(R.id.nlTv);
		picIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the guest's profile only when a network is available, passing the phone
				// and guestID; otherwise it only shows a toast.
				if (CommonUtils
						.isNetWorkConnected(getApplicationContext()) == false) {
					ToastUtils.showToast(getApplicationContext(), "当前网络不可用",
							Toast.LENGTH_SHORT);
				} else {
					Intent intent = new Intent();
					intent.setClass(NewFoodieBbsItemActivity.this,
							PersonalActivity.class);
					Bundle b1 = new Bundle();
					b1.putString("phone", dianhua);
					b1.putString("id", guestID + "");
					intent.putExtras(b1);
					startActivity(intent);
				}
				
			}
		});

		// 设置

		treatMessageTv.setText(treatMessage);
		miaoshuwenzi.setText(DishsIDs);
		endTimeTv.setText(DateTime.datetimess(endTime));
		obTypeTv.setText(obType);
		trTypeTv.setText(trType);
		addressTv.setText(address);
		sexTv.setText(sex);
		nameTv.setText(name);
		nlTv.setText(nl);
		// Any sex value other than exactly "男" gets the second background.
		if (sex.equals("男")) {
			nlTv.setBackgroundResource(R.drawable.sexboys);
		}else {
			nlTv.setBackgroundResource(R.drawable.sexgirls);
		}
		// Shows a stub image while loading and caches the downloaded avatar on disk; pic is a path
		// relative to the server root.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.asp_guide_3).cacheOnDisc().build();
		ImageLoader.getInstance().displayImage("http://203.0.113.1:8001/" + pic, picIv, options);
		
		comLv.addHeaderView(header);
		// The adapter is built over Toatl here but only attached in LoadCommentsTask once the
		// first page arrives.
		commentAdaptor = new CommentAdaptor(NewFoodieBbsItemActivity.this,
				Toatl);
		okbtn = (Button) this.findViewById(R.id.btn_send);
		okedt = (EditText) this.findViewById(R.id.neilong);

		okbtn.setOnClickListener(new View.OnClickListener() {// 评论
					@Override
					public void onClick(View v) {
						str = okedt.getText().toString();
						// Only a fully empty string is rejected, so text of just spaces is still
						// sent.
						if (str.equals("")) {
							Toast.makeText(getApplicationContext(),
									"请输入评论内容", Toast.LENGTH_LONG).show();
						}
						 else {
								// Hides the keyboard through the window token of the view that has
								// focus.
								InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										NewFoodieBbsItemActivity.this
												.getCurrentFocus()
												.getWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS);
								new SendCommentsTask().execute(URL_SEND_COMMENT
										+ accessToken); // 提交到服务器
						}
					}
				}); // 监听点击按钮

		// 受邀报名
		findViewById(R.id.btnApply).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Loadbaoming();
			}
		});

		// First page: comments whose TreatID equals id, page pagNo (1), 7 per page.
		new LoadCommentsTask().execute(URL_LOAD_COMMENT + accessToken
				+ "&numEqualKeys=TreatID&numEqualVaule=" + id + "&pageNum="
				+ pagNo + "&pagesize=7"); // 加载已经有的帖子评论的信息

		// This activity receives the list's pull-to-refresh and load-more callbacks.
		comLv.setXListViewListener(this);
		comLv.setPullRefreshEnable(true);
		// 设置 可以加载更多
		comLv.setPullLoadEnable(true);

	}

	// 报名
	private void Loadbaoming() {
		// The numEqualKeys/numEqualVaule pair appears twice, filtering on TreatID and on
		// InitiatedGuestID, so the query matches only this user's registration for this post.
		String requestURL = URL_CHECK + accessToken
				+ "&numEqualKeys=TreatID&numEqualVaule=" + id
				+ "&numEqualKeys=InitiatedGuestID&numEqualVaule="
				+ user.getID(); // 从网络获取信息，用自己的服务器接口进行判断，返回json数据

		StringRequest request = new StringRequest(Request.Method.POST, requestURL,
				new Response.Listener<String>() {
					// Volley delivers this callback on the main thread, so starting an AsyncTask
					// and showing toasts here is allowed.
					public void onResponse(String result) {// 请求成功时的回调
						try {
							JSONObject jsonObject = new JSONObject(result);
							// Any result_code other than 200 does nothing, and unparseable JSON is
							// only printed.
							if (jsonObject.getInt("result_code") == 200) {
								JSONArray provinceArray = jsonObject
										.getJSONObject("data").getJSONArray(
												"RegistrationInfo");
								// A non-empty array means this user has already registered; an
								// empty one starts the registration post.
								if (provinceArray.length() > 0) {
									ToastUtils.showToast(
											NewFoodieBbsItemActivity.this,
											"您已经报名过了请不要重复报名",
											Toast.LENGTH_SHORT);
								} else {
									new SendApplyTask()
											.execute(URL_SEND_APPLY
													+ accessToken); // 提交到服务器
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				}, new Response.ErrorListener() {
					// A failed check request shows no message and submits no registration.
					public void onErrorResponse(VolleyError error) {
					}
				});
		// The tag identifies this request in the shared application queue, so it can be cancelled
		// by tag.
		request.setTag("Loadbaoming");
		CengMeApplication.getHttpQueue().add(request);

	}

	/**
	 * Ends both the refresh and the load-more indicators and stamps the refresh time.
	 */
	private void onLoad() {
		comLv.stopRefresh();
		comLv.stopLoadMore();

		Date date = new Date();
		// Fields are not zero-padded: 9 hours, 5 minutes, 7 seconds shows as "9:5:7".
		refreshTime = date.getHours() + ":" + date.getMinutes() + ":"
				+ date.getSeconds();
		comLv.setRefreshTime(refreshTime);
	}

	/**
	 * listview加载数据
	 */
	public class LoadCommentsTask extends
			AsyncTask<String, Void, List<Foodie>> {
		/**
		 * Set when the server answers 201, so onPostExecute can tell "no more comments" apart from
		 * a failed request, since both return null.
		 */
		private boolean noData = false;

		@Override
		protected void onPreExecute() {
			dialogX.show(); // 显示加载动画

		}

		@Override
		protected List<Foodie> doInBackground(String... params) {

			// Stays null unless the code is 200, so a 201 reply, any other code, or a parse
			// failure all return null.
			List<Foodie> comList = null;
			String jsonStr = HttpUtils.sendPostMessage(params[0], "utf-8"); // 根据URL向服务器取数据
			Log.i("CENBAR", "foodie json:" + jsonStr);
			if (jsonStr.equals("VISITERROR")) {
				return null;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					if (jsonObject.getInt("result_code") == 200) {
						
						System.out.println("返回数值" + jsonObject.getInt("result_code"));
						comList = new ArrayList<Foodie>();
						JSONArray comArray = jsonObject.getJSONObject("data")
								.getJSONArray("View_TreatCommnetInfo");
						// Each row maps four string fields. A missing key throws JSONException,
						// which is caught, and the rows added before it are still returned.
						for (int i = 0; i < comArray.length(); i++) {
							JSONObject foodieObj = comArray.getJSONObject(i);
							Foodie coms = new Foodie();
							coms.setTreatCommentMessage(foodieObj
									.getString("TreatCommentMessage")); // 评论内容
							coms.setHeaderPicPath(foodieObj.getString("HeadPicPath")); // 头像
							coms.setName(foodieObj.getString("GuestName")); // 评论人名字
							coms.setGuestphone(foodieObj.getString("GuestPhone"));
							comList.add(coms);
						}
					} else if (jsonObject
							.getInt("result_code") == 201) {
						noData = true;
						System.out.println("返回的code" + jsonObject.getInt("result_code"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return comList;
			}

		}

		@Override
		protected void onPostExecute(List<Foodie> result) {
			try {
				if (result != null) {
					comList = result;
					
					Toatl.addAll(comList);
					// The adapter is attached only for the first page; later pages just notify it.
					if (pagNo == 1) {
						comLv.setAdapter(commentAdaptor);
					}
					// Advanced even when the page was empty: a 200 reply with an empty array still
					// moves to the next page.
					pagNo++;
					commentAdaptor.notifyDataSetChanged(); // 更新界面
				} else {
					if(result == null&&noData){
						Toast.makeText(NewFoodieBbsItemActivity.this, "没有其他评论信息!",
							Toast.LENGTH_LONG).show();
					}else {
						Toast.makeText(NewFoodieBbsItemActivity.this, "读取邀请卡信息超时，请检查网络!",
							Toast.LENGTH_LONG).show();
					}
					
				}
			} catch (Exception e) {
			}

			// Runs for every outcome, so the dialog and the list indicators always end.
			dialogX.dismiss(); // 关闭加载动画
			onLoad();
		}
	}

	// 评论

	public class SendCommentsTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialogX.show(); // 显示加载动画

		}

		@Override
		protected String doInBackground(String... params) {
			// URL 中含有访问令牌，不写入日志
			Log.d("CENBAR", "login start!");
			// Body fields: comment text, user ID as GuestID, post id, the local time as AddTime in
			// "yyyy-MM-dd HH:mm:ss" form, and type 1.
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("TreatCommentMessage", str); // 当前数据表中的字段名，和其相对应的值
			data.put("GuestID",user.getID());
			data.put("TreatID", id);
			
			// 获得当前系统时间作为评论时间
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			String date = sDateFormat.format(new java.util.Date());	
			data.put("AddTime",date );
			data.put("type", 1);
			String strGson = HttpUtils.sendPostMessage(params[0], data, "utf-8");
			Log.d("strGson", "strGson=" + strGson);
			return strGson;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.d("CENBAR", "foodie user result(json):" + result);
			// The response text "VISITERROR" is treated as a failed request and asks the user to
			// retry.
			if (result.equals("VISITERROR")) {
				CommonUtils.showShortMsg(NewFoodieBbsItemActivity.this,
						"评论失败，请重试！");
			} else {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					// On 200, onRefresh reloads from page 1 so the new comment appears, and the
					// input is cleared. On 203 a failure message is shown; any other code shows
					// nothing.
					if (jsonObject.getInt("result_code") == 200) {
						CommonUtils.showShortMsg(NewFoodieBbsItemActivity.this,
								"评论成功!");
						onRefresh();
						okedt.setText(null);
					} else if (jsonObject.getInt("result_code") == 203) { // 这边为自己的服务器接口返回的错误代码
						CommonUtils.showShortMsg(NewFoodieBbsItemActivity.this,
								"评论失败！");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			dialogX.dismiss(); // 关闭加载动画
		}
	}

	// 提交报名信息
	public class SendApplyTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialogX.show(); // 显示加载动画

		}

		@Override
		protected String doInBackground(String... params) {
			// URL 中含有访问令牌，不写入日志
			Log.d("CENBAR", "login start!");
			// Body fields: guestID as AccessGuestID, the current user as InitiatedGuestID, the
			// post id, status 0, the raw endTime and the current local time.
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("AccessGuestID", guestID); // 当前数据表中的字段名，和其相对应的值
			data.put("InitiatedGuestID", user.getID());
			data.put("TreatID", id);
			data.put("status", 0);
			// 获得当前系统时间作为报名时间
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			String date = sDateFormat.format(new java.util.Date());	
			data.put("EndTime",endTime);
			data.put("AddTime",date);
			String strGson = HttpUtils.sendPostMessage(params[0], data, "utf-8");
			Log.d("strGson", "strGson=" + strGson);
			return strGson;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.d("CENBAR", "foodie user result(json):" + result);
			if (result.equals("VISITERROR")) {
				CommonUtils.showShortMsg(NewFoodieBbsItemActivity.this,
						"报名失败，请重试！");
			} else {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					if (jsonObject.getInt("result_code") == 200) {
						CommonUtils.showShortMsg(NewFoodieBbsItemActivity.this,
								"报名成功!");
						// Disables the button after success, so this screen cannot submit a second
						// registration.
						findViewById(R.id.btnApply).setEnabled(false);
					} else if (jsonObject.getInt("result_code") == 203) { // 这边为自己的服务器接口返回的错误代码
						CommonUtils.showShortMsg(NewFoodieBbsItemActivity.this,
								"报名失败！");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			dialogX.dismiss(); // 关闭加载动画
		}
	}

	// 返回
	public void back(View va) {
		this.finish();
	}

	@Override
	public void onRefresh() {
		// Resets to page 1 and empties the list, notifying the adapter so old rows disappear
		// before the fresh page arrives.
		pagNo=1;
		Toatl.clear();
		commentAdaptor.notifyDataSetChanged();
		new LoadCommentsTask().execute(URL_LOAD_COMMENT + accessToken
				+ "&numEqualKeys=TreatID&numEqualVaule=" + id + "&pageNum="
				+ pagNo+ "&pagesize=7"); // 加载已经有的帖子评论的信息

	}

	@Override
	public void onLoadMore() {
		// pagNo already points past the last loaded page because onPostExecute advanced it. onLoad
		// stops the footer indicator at once, and the task calls onLoad again when it finishes.
		new LoadCommentsTask().execute(URL_LOAD_COMMENT + accessToken
				+ "&numEqualKeys=TreatID&numEqualVaule=" + id + "&pageNum="
				+ pagNo+ "&pagesize=7"); // 加载已经有的帖子评论的信息
		onLoad();

	}

}
