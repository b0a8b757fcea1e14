/*
 * Login screen that validates a phone number and password, then signs in to the chat service and
 * to the app's HTTP login endpoint. A tap on the login button runs the checks in onClick, shows
 * the loading dialog and calls login. login signs in to the chat server first; only on success
 * does it call cengmelogin, load groups and conversations, and seed placeholder contacts.
 * cengmelogin parses the returned profile, stores the credentials and profile, and opens either
 * the main screen or first-login setup. Each failure path dismisses the loading dialog and shows a
 * toast.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.norvivex.cengme.R;
import com.norvivex.cengme.alldialog.LoadingView;
import com.norvivex.cengme.applib.controller.HXSDKHelper;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.cengmeapp.CengMeHXSDKHelper;
import com.norvivex.cengme.db.UserDao;
import com.norvivex.cengme.domain.User;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.GeTui.InintGuiTui;
import com.norvivex.cengme.utils.GlobalConstant;
import com.norvivex.cengme.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondLoginActivity extends BaseActivity implements View.OnClickListener{

	private TextView register_btn,login_btn,forget;
	private EditText login_username,login_userpwd;
	private RelativeLayout rl_password;
	private LinearLayout qq,weibo,weixin;
	private boolean autoLogin = false;
	/**
	 * Profile built from the latest successful HTTP login response; it is null until one succeeds.
	 */
	private CengMeUser oCengMeUser;
	/**
	 * Trimmed field values captured at the start of login and again in cengmelogin; they are the
	 * credentials stored in the application once the HTTP login returns 200.
	 */
	private String cengmeetUsername,cengmeetPassword;
	/**
	 * Shown in onClick before login starts; every success, error and exception path of login and
	 * cengmelogin dismisses it.
	 */
	private LoadingView loadingView;
	/**
	 * Compared with the result code, not the request code, in onActivityResult.
	 */
	private static final int FORGOTPASSWORD = 112201;
	public static int showT, showTT;
	private LinearLayout ll_user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//修改状态栏颜色
		topBar();
		setContentView(R.layout.activity_login);
		loadingView=new LoadingView();
		InintGuiTui.InintGT(this);
		init();
		// Registered after init has filled the fields from the intent, so that prefill does not
		// clear the password.
		changeUserName();
		event();
	}
	@SuppressLint({ "NewApi", "InlinedApi" })
	private void topBar() {
		// Below API 21 the window keeps its default bars. From 21 on, translucent bars are
		// replaced by layout that extends under the status and navigation bars, both drawn
		// transparent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Refills from the credentials saved on the last 200 login response. Username goes first
		// because changing it clears the password, which the next line then sets.
		login_username.setText(CengMeApplication.getInstance().getUserName());
		login_userpwd.setText(CengMeApplication.getInstance().getPassword());
	}
	private void init() {
		register_btn = (TextView)findViewById(R.id.register_btn);
		login_btn = (TextView)findViewById(R.id.login_btn);
		forget = (TextView)findViewById(R.id.forget);
		login_username = (EditText)findViewById(R.id.login_username);
		login_userpwd = (EditText)findViewById(R.id.login_userpwd);
		qq = (LinearLayout)findViewById(R.id.qq);
		weibo = (LinearLayout)findViewById(R.id.weibo);
		weixin = (LinearLayout)findViewById(R.id.weixin);
		qq.setOnClickListener(this);
		weibo.setOnClickListener(this);
		weixin.setOnClickListener(this);
		register_btn.setOnClickListener(this);
		login_btn.setOnClickListener(this);
		forget.setOnClickListener(this);
		// Extras may be absent; setText with null leaves the field empty. Username is set before
		// password, and the text watcher is not yet registered here.
		login_username.setText(getIntent().getStringExtra("username"));
		login_userpwd.setText(getIntent().getStringExtra("userpassword"));
		// Adds this activity to a shared list held in GlobalConstant.
		GlobalConstant.mList.add(this);
		initBg();
	}
	private void initBg() {
		ll_user = (LinearLayout)findViewById(R.id.ll_user);
		rl_password = (RelativeLayout)findViewById(R.id.rl_password);
	}
	private void changeUserName() {
		login_username.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit to the username, including a programmatic setText, empties the
				// password. Callers that fill both fields must set the username first.
				login_userpwd.setText(null);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	private void event(){
		login_btn.setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the event unconsumed, so the click listener set in init
				// still fires.
				return false;
			}
		});
		register_btn.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.register_btn){
			startActivity(new Intent(this,SecondRegister.class));
		}
		
		else if(v.getId() == R.id.login_btn){
			// Checks run in order: empty account, phone format, empty password. Only when all pass
			// does the loading dialog appear and login start.
			if(login_username.getText().toString().trim().length() == 0){
				ToastUtils.showToast(this, "请输入账号", Toast.LENGTH_SHORT);
			}
			else if(!judgePhoneNums(login_username.getText().toString().trim())){
				ToastUtils.showToast(this, "手机号码不正确", Toast.LENGTH_SHORT);
			}else if(login_userpwd.getText().toString().trim().length() == 0){
				ToastUtils.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
			}else{
				loadingView.show(getSupportFragmentManager(), "");
				login();
			}
		}
		else if(v.getId() == R.id.forget){
			// Request code 1 is not checked in onActivityResult; only the returned result code
			// matters there.
			startActivityForResult(new Intent(this,ForgotPassword.class), 1);
		}
	//第三方其他登录	
		else if(v.getId() == R.id.qq ){
			ToastUtils.showToastX(this, "该功能尚在开发中");
		}
		else if(v.getId() == R.id.weixin){
			ToastUtils.showToastX(this, "该功能尚在开发中");
		}else if(v.getId() == R.id.weibo){
			ToastUtils.showToastX(this, "该功能尚在开发中");
		}
	}
	/**
	 * 判断手机合法性
	 * 
	 * @param phoneNums
	 * @return
	 */
	private boolean judgePhoneNums(String phoneNums) {
		// Both checks must pass. For example, "13812345678" is 11 characters and matches the
		// prefix rule, so it returns true. "1381234567" fails the length test, and the toast is
		// shown.
		if (isMatchLength(phoneNums, 11) && isMobileNO(phoneNums)) {
			return true;
		}
		Toast.makeText(this, "手机号码输入有误！", Toast.LENGTH_SHORT).show();
		return false;
	}
	/**
	 * 判断一个字符串的位数
	 * 
	 * @param str
	 * @param length
	 * @return
	 */
	@SuppressLint("NewApi")
	public static boolean isMatchLength(String str, int length) {
		// str must be non-null; isEmpty on null would throw. Returns true only for an exact
		// character count.
		if (str.isEmpty()) {
			return false;
		} else {
			return str.length() == length ? true : false;
		}
	}
	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts prefixes 130-139, 145, 147, 150-153, 155-159, 180-189, 170 and 175-178, each
		// followed by exactly eight digits. For example, "15412345678" is rejected because 154 is
		// excluded.
		String telRegex = "^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(18[0-9])|(17([0,5-8])))\\d{8}$";
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}
	private void cengmelogin(){
		cengmeetUsername=login_username.getText().toString().trim();
		cengmeetPassword=login_userpwd.getText().toString().trim();
		// Only the password is URI-encoded; the phone value has already passed the digit-only
		// regex.
		String loginurl="http://login.example:8004/cb-api.aspx?act=usrmgr.login" + "&phone_code=" + cengmeetUsername + "&userpwd=" + Uri.encode(cengmeetPassword);
		// 日志中不输出密码
		Log.d("abc", "登入接口"+loginurl.substring(0, loginurl.indexOf("&userpwd=")));
		StringRequest requestlogin=new StringRequest(Request.Method.POST, loginurl, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					Log.d("abc", "用户信息"+result);
					int stateCode = jsonObject.getInt("result_code");
					// Only 200 counts as success. Any other code shows the server's result_desc,
					// and a missing result_code lands in the JSONException handler.
					if (stateCode == 200) {
						// The profile sits under data.Guests; a missing object throws and is
						// reported as a failed profile fetch.
						JSONObject jsonObj = jsonObject.getJSONObject("data").getJSONObject("Guests");
						oCengMeUser = new CengMeUser();
						// Each field is copied only when the key is present and not JSON null;
						// absent fields keep CengMeUser's defaults.
						if (!jsonObj.isNull("AccessToken")) {
							oCengMeUser.setAccessToken(jsonObj.getString("AccessToken"));
						}
						if (!jsonObj.isNull("ID")) {
							oCengMeUser.setID(jsonObj.getInt("ID"));
						}
						if (!jsonObj.isNull("Card1Info")) {
							oCengMeUser.setCard1Info(jsonObj.getString("Card1Info"));
						}
						if (!jsonObj.isNull("Card2Info")) {
							oCengMeUser.setCard2Info(jsonObj.getString("Card2Info"));
						}
						if (!jsonObj.isNull("Card3Info")) {
							oCengMeUser.setCard3Info(jsonObj.getString("Card3Info"));
						}
						if (!jsonObj.isNull("Height")) {
							oCengMeUser.setHeight(jsonObj.getInt("Height"));
						}
						if (!jsonObj.isNull("GuestPhone")) {
							oCengMeUser.setGuestPhone(jsonObj.getString("GuestPhone"));
						}
						if (!jsonObj.isNull("HeadPicPath")) {
							oCengMeUser.setHeadPicPath(jsonObj.getString("HeadPicPath"));
						}
						if (!jsonObj.isNull("GuestName")) {
							oCengMeUser.setGuestName(jsonObj.getString("GuestName"));
						}
						if (!jsonObj.isNull("Memo")) {
							oCengMeUser.setMemo(jsonObj.getString("Memo"));
						}
						if (!jsonObj.isNull("Sex")) {
							oCengMeUser.setSex(jsonObj.getString("Sex"));
						}else{
							// A missing or null Sex defaults to "男".
							oCengMeUser.setSex("男");
						}
						if (!jsonObj.isNull("Birthday")) {
							oCengMeUser.setBirthday(jsonObj.getString("Birthday"));
						}
						if (!jsonObj.isNull("backupString1")) {
							oCengMeUser.setBackupString1(jsonObj.getString("backupString1"));
						}
						if (!jsonObj.isNull("GradeID")) {
							oCengMeUser.setGradeID(jsonObj.getInt("GradeID"));
						}
						if (!jsonObj.isNull("EntranceTime")) {
							oCengMeUser.setEntranceTime(jsonObj.getString("EntranceTime"));
						}
						if (!jsonObj.isNull("Address")) {
							oCengMeUser.setAddress(jsonObj.getString("Address"));
						}
						if (!jsonObj.isNull("BackUp1")) {
							oCengMeUser.setBackUp1(jsonObj.getString("BackUp1"));
						}
						if (!jsonObj.isNull("ProfessonalID")) {
							oCengMeUser.setProfessonalID(jsonObj.getInt("ProfessonalID"));
						}
						if (!jsonObj.isNull("InSchoolID")) {
							oCengMeUser.setInSchoolID(jsonObj.getInt("InSchoolID"));
						}
						if (!jsonObj.isNull("CityID")) {
							oCengMeUser.setCityID(jsonObj.getInt("CityID"));
						}
						if (!jsonObj.isNull("ThenumberofstampsNum")) {
							oCengMeUser.setThenumberofstampsNum(jsonObj.getInt("ThenumberofstampsNum"));
						}
						if (!jsonObj.isNull("LoveletteeNum")) {
							oCengMeUser.setLoveletteeNum(jsonObj.getInt("LoveletteeNum"));
						}
						if (!jsonObj.isNull("Weiboaccoun")) {
							oCengMeUser.setWeiboaccoun(jsonObj.getString("Weiboaccoun"));
						}
						if (!jsonObj.isNull("QQ")) {
							oCengMeUser.setQQ(jsonObj.getString("QQ"));
						}
						if (!jsonObj.isNull("WX")) {
							oCengMeUser.setWX(jsonObj.getString("WX"));
						}
						if (!jsonObj.isNull("GTID")) {
							oCengMeUser.setGTID(jsonObj.getString("GTID"));
						}
						if (!jsonObj.isNull("IsAccessShowPic")) {
							oCengMeUser.setIsAccessShowPic(jsonObj.getInt("IsAccessShowPic"));
						}
						if (!jsonObj.isNull("IsCheckShowPic")) {
							oCengMeUser.setIsCheckShowPic(jsonObj.getInt("IsCheckShowPic"));
						}
						
						if (!jsonObj.isNull("StudentCardIsChecked")) {
							oCengMeUser.setStudentCardIsChecked(jsonObj.getInt("StudentCardIsChecked"));
						}
						
						if (!jsonObj.isNull("SaveGold")) {
							oCengMeUser.setSaveGold(jsonObj.getInt("SaveGold"));
						}
						if (!jsonObj.isNull("GetMoneyValue")) {
							oCengMeUser.setGetMoneyValue(jsonObj.getInt("GetMoneyValue"));
						}
						if (!jsonObj.isNull("GetGoldFromStudentValue")) {
							oCengMeUser.setGetGoldFromStudentValue(jsonObj.getInt("GetGoldFromStudentValue"));
						}
						if (!jsonObj.isNull("IsAccessAddFrined")) {
							oCengMeUser.setIsAccessAddFrined(jsonObj.getInt("IsAccessAddFrined"));
						}
						if (!jsonObj.isNull("GoldNum")) {
							oCengMeUser.setGoldNum(jsonObj.getString("GoldNum"));
						}
						
						// Stores the credentials in the application for onRestart, and serializes
						// the profile under the key "cengmeetuserinfo".
						CengMeApplication.getInstance().setUserName(cengmeetUsername);
						CengMeApplication.getInstance().setPassword(cengmeetPassword);
						CenMeSharedStore.saveObject(oCengMeUser, SecondLoginActivity.this, "cengmeetuserinfo");

						// A null GuestName sends the user to FirstLogin. Otherwise MainActivity
						// opens with the extras "FirstLogin"="2" and "yes"=4.
						if(oCengMeUser.getGuestName() != null)
						{
							//判断是否已经通过学生验证
							if(oCengMeUser.getStudentCardIsChecked()==1)
							{
								MainActivity.isStudent = true;
							}
							Intent intent = new Intent(SecondLoginActivity.this,MainActivity.class);
							intent.putExtra("FirstLogin","2");
							intent.putExtra("yes", 4);
							startActivity(intent);
							loadingView.dismiss();
						}else{
							loadingView.dismiss();
							startActivity(new Intent(SecondLoginActivity.this, FirstLogin.class));
						}
					} else {
						ToastUtils.showToast(SecondLoginActivity.this, jsonObject.getString("result_desc"), Toast.LENGTH_SHORT);
						loadingView.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showToast(SecondLoginActivity.this, "获取个人信息失败",Toast.LENGTH_SHORT);
					loadingView.dismiss();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				ToastUtils.showToast(SecondLoginActivity.this, "获取个人信息失败", Toast.LENGTH_SHORT);
				loadingView.dismiss();
			}
		});
		// The tag lets onStop cancel this request if the screen stops before a response arrives.
		requestlogin.setTag("logincengmeet");
		CengMeApplication.getHttpQueue().add(requestlogin);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling by tag keeps a late response from starting activities or touching the dialog
		// after the screen has stopped.
		CengMeApplication.getHttpQueue().cancelAll("logincengmeet");
	}
	/**
	 * 先登录聊天服务器，成功后再获取用户信息
	 */
	public void login() {
		
		cengmeetUsername=login_username.getText().toString().trim();
		cengmeetPassword=login_userpwd.getText().toString().trim();
		// Chat-server login uses the same phone and password as the HTTP login that follows it.
		EMChatManager.getInstance().login(cengmeetUsername, cengmeetPassword, new EMCallBack() {
			@Override
			public void onSuccess() {
				try {
					// Queues the HTTP request; its response arrives later through Volley's
					// listeners, separately from the steps below.
					cengmelogin();
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					initializeContacts();
					
				} catch (Exception e) {
					e.printStackTrace();
					// The callback is not assumed to run on the UI thread, so the logout, toast
					// and dialog dismissal are posted there. Logging out undoes the chat sign-in
					// when a later step throws.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CengMeHXSDKHelper.getInstance().logout(true,null);
							ToastUtils.showToast(SecondLoginActivity.this, "登录失败", Toast.LENGTH_SHORT);
							loadingView.dismiss();
						}
					});
				}
			}
			@Override
			public void onProgress(int progress, String status) {
			}
			@Override
			public void onError(final int code, final String message) {
				// Chat login failed, so cengmelogin never runs and no profile request is sent.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadingView.dismiss();
						ToastUtils.showToast(SecondLoginActivity.this, "登录失败", Toast.LENGTH_SHORT);
					}
				});
			}
		});
	}
	
	private void initializeContacts() {
		// Builds three fixed placeholder entries: new-friend requests, group chat and robot chat.
		// Each is keyed by its username and named from string resources.
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		// An empty header is set for the group and robot entries, while the new-friends entry
		// keeps its default.
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 添加"Robot"
		User robotUser = new User();
		String strRobot = getResources().getString(R.string.robot_chat);
		robotUser.setUsername("item_robots");
		robotUser.setNick(strRobot);
		robotUser.setHeader("");
		userlist.put("item_robots", robotUser);

		// 存入内存
		((CengMeHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (autoLogin)
			return;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is forwarded to the QQ client held by the application before the local
		// switch, whatever the request code.
		CengMeApplication.mTencent.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		
		// Fills the fields with the "usernames" and "userpasswords" extras of the returned intent.
		// The username is set first so the text watcher's clear does not wipe the new password.
		case FORGOTPASSWORD:
			String username = data.getStringExtra("usernames");
			String userpassword = data.getStringExtra("userpasswords");
			login_username.setText(username);
			login_userpwd.setText(userpassword);
			break;
		}
	}
	
}
