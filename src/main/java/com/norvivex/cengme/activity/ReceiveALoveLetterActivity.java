/*
 * Shows a received love letter from the launching intent and lets the user send a friend request
 * to its sender or decline, with a gold-coin change tied to opening, accepting and declining. Gold
 * amounts come from the shared system settings list in onCreate. Every gold change goes through
 * changegould, which posts the string built by changeGoldnum and, on a 200 result, saves the new
 * balance and runs UpdataRelationshipInfo to update the letter record. Accepting first sends a
 * contact request through the chat SDK on a worker thread, then records the relationship on the
 * server with addFriendsinfo. All of these read the user object loaded in init, so init must run
 * before them.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.chat.EMContactManager;
import com.norvivex.cengme.R;
import com.norvivex.cengme.alldialog.PayPhoneDialog;
import com.norvivex.cengme.applib.controller.HXSDKHelper;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.cengmeapp.CengMeHXSDKHelper;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.SystemSettingInfo;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.ReceiveNoteEditor;
import com.norvivex.cengme.utils.StringTransform;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveALoveLetterActivity extends BaseActivity implements
		View.OnClickListener,PayPhoneDialog.Clickk {
	private ReceiveNoteEditor noteEditor = null;
	private PolygonImageView myhead = null;
	private TextView myname = null;
	/**
	 * id is the letter record that UpdataRelationshipInfo sends as ID; FromID is sent as ToGuestID
	 * by addFriendsinfo; both stay -1 when the intent lacks the extra.
	 */
	int id, FromID;
	/**
	 * 0 lets the add button send a request and 1 makes it only show a toast; it starts from the
	 * backupInt extra, is set to 1 before the contact request and goes back to 0 only if that
	 * request throws.
	 */
	private int isaddfriend;
	private TextView datetime, title_name;
	private PayPhoneDialog payPhoneDialog;
	//申请添加好友对话框
	private ProgressDialog progressDialog;
	private PolygonImageView otherpicture;
	private TextView othername;
	private CengMeUser cengMeUser;
	/**
	 * Used as the chat username passed to addContact.
	 */
	String phone;
	/**
	 * These three gold amounts stay null unless the settings list holds the matching ID, and each
	 * is given to Integer.parseInt at use.
	 */
	String looklovejingbi = null ;
	String jiahaoyou = null ;
	String jujuehaoyou = null ;
	private FrameLayout noaddfriend,addfriend;//拒绝加好友
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.activity_receiveletter);
		// Reads settings 38, 29 and 30 into the three gold strings; if an ID appears more than
		// once, the last match wins.
		for (SystemSettingInfo mSystemSettingInfo : CengMeApplication.Systeminfolist) {

			if (mSystemSettingInfo.getID() == 38) {
				looklovejingbi = mSystemSettingInfo.getValue();
			}
			if (mSystemSettingInfo.getID() == 29) {
				jiahaoyou = mSystemSettingInfo.getValue();
			}
			if (mSystemSettingInfo.getID() == 30) {
				jujuehaoyou = mSystemSettingInfo.getValue();
			}
		}
		init();
	}
	public void init() {
		Intent intent = getIntent();
		cengMeUser = (CengMeUser) CenMeSharedStore.getObject(ReceiveALoveLetterActivity.this,"cengmeetuserinfo");
		myhead = (PolygonImageView) findViewById(R.id.myhead);
		myname = (TextView) findViewById(R.id.myname);
		datetime = (TextView) findViewById(R.id.datetime);
		title_name = (TextView) findViewById(R.id.title_name);

		otherpicture = (PolygonImageView) findViewById(R.id.otherpicture);
		othername = (TextView) findViewById(R.id.othername);
		noteEditor = (ReceiveNoteEditor) findViewById(R.id.edt1);

		addfriend = (FrameLayout) findViewById(R.id.addfriend_btn);
		noaddfriend = (FrameLayout) findViewById(R.id.noaddfriend_btn);
		addfriend.setOnClickListener(this);
		noaddfriend.setOnClickListener(this);
		if (intent.getStringExtra("title")!=null) {
			title_name.setText(intent.getStringExtra("title"));
		} else {
			title_name.setText("写情书");
		}
		id = intent.getIntExtra("id", -1);
		FromID = intent.getIntExtra("FromID", -1);
		// The backupInt extra seeds isaddfriend; a missing extra gives 0, so the add button sends
		// a request.
		isaddfriend = intent.getIntExtra("backupInt", 0);
		phone = intent.getStringExtra("phone");

		// mystring cuts the datetime extra down to a Chinese-style date string; see the example
		// there.
		datetime.setText(mystring(intent.getStringExtra("datetime")));
		othername.setText(cengMeUser.getGuestName());
		PicassoImageHead.PicassoImage(ReceiveALoveLetterActivity.this,
				StringTransform.Transform(intent.getStringExtra("otherpicture"))).into(myhead);

		PicassoImageHead.PicassoImage(ReceiveALoveLetterActivity.this,
				StringTransform.Transform(cengMeUser.getHeadPicPath())).into(otherpicture);
		myname.setText(intent.getStringExtra("othername"));
		// Prefixed with three full-width spaces so the letter body starts indented.
		noteEditor.setText("　　　" + intent.getStringExtra("Info"));
		noteEditor.setNotesMinLines(18);
		noteEditor.lineDis = 10;

		// Only a type-5 letter earns the opening reward; it calls changegould with type 1, so a
		// successful update also marks the letter with Type 6.
		if (intent.getIntExtra("type", -1) == 5) {
			changegould(changeGoldnum(Integer.parseInt(looklovejingbi), 0),
					"打开情书加" + looklovejingbi + "金币",
					"感谢你点开这封情书 爱神送你" + looklovejingbi + "金币", 1);
		}


	}
	@Override
	public void back(View view) {
		super.back(view);
	}

	@Override
	public void onClick(View v) {
		// Declining only opens a confirm dialog; the charge happens in clickkk when the dialog
		// calls back.
		if (v.getId() == R.id.noaddfriend_btn) {
			payPhoneDialog = new PayPhoneDialog(
					ReceiveALoveLetterActivity.this,
					ReceiveALoveLetterActivity.this);
			payPhoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			payPhoneDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			payPhoneDialog.setTitle("你确定要婉言拒绝对方吗？此举将扣除10金币");
			payPhoneDialog.setTitle2("确定");
			payPhoneDialog.show();
		}
		// 同意添加 好友
		if (v.getId() == R.id.addfriend_btn) {
			// An isaddfriend value other than 0 or 1 makes this button do nothing.
			if (isaddfriend == 1) {
				ToastUtils.showToastX(ReceiveALoveLetterActivity.this,
						"你已申请添加好友 请等待回复");
			} else if (isaddfriend == 0) {
				addContact(phone);
			}

		}

	}




	/**
	 * Splits on commas and spaces and rebuilds the date as year, month and day; for "Mar 5, 2015
	 * 3:04:05 PM" the parts are Mar, 5, 2015, so tims becomes "2015年3月5日 ".
	 */
	private String mystring(String string) {
		// Commas are removed first, so "5," and "5" give the same token; the time and AM/PM parts
		// land in m[3] and m[4] and are not used.
		String m[] = string.replaceAll(",", "").replaceAll(" ", "，").split("，");
		String k = m[0];
		String a;
		String tims = m[2] + "年" + m[0] + m[1] + "日 ";
		tims = tims.replaceAll("AM", "上午");
		tims = tims.replaceAll("PM", "下午");
		tims = tims.replaceAll("Jan", "1月");
		tims = tims.replaceAll("Feb", "2月");
		tims = tims.replaceAll("Mar", "3月");
		tims = tims.replaceAll("Apr", "4月");
		tims = tims.replaceAll("May", "5月");
		tims = tims.replaceAll("Jun", "6月");
		tims = tims.replaceAll("Jul", "7月");
		tims = tims.replaceAll("Aug", "8月");
		tims = tims.replaceAll("Sep", "9月");
		tims = tims.replaceAll("Oct", "10月");
		tims = tims.replaceAll("Nov", "11月");
		tims = tims.replaceAll("Dec", "12月");
		// The date part has no colon, so b[0] is the whole date string.
		String b[] = tims.split(":");
		a = b[0];

		return a;
	}
	@Override
	public void clickkk(View v) {
		payPhoneDialog.dismiss();
		// Uses changeGoldnum type 1 and changegould type 3, whose successful update sets Status 0
		// and finishes the activity; the bare amount is passed as the toast text.
		changegould(changeGoldnum(Integer.parseInt(jujuehaoyou), 1), "情书拒绝加好友扣" + jujuehaoyou + "金币", jujuehaoyou, 3);
	}
	public void addContact(String username) {
		// Refuses the user's own name, then existing contacts, with blacklisted contacts getting
		// their own message; each case opens AlertDialog and returns before any request is sent.
		if (CengMeApplication.getInstance().getUserName().equals(username)) {
			String str = getString(R.string.not_add_myself);
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg", str));
			return;
		}
		if (((CengMeHXSDKHelper) HXSDKHelper.getInstance()).getContactList().containsKey(
				username)) {
			// 提示已在好友列表中(在黑名单列表里)，无需添加
			if (EMContactManager.getInstance().getBlackListUsernames()
					.contains(username)) {
				startActivity(new Intent(this, AlertDialog.class)
						.putExtra("msg", "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可"));
				return;
			}
			String strin = getString(R.string.This_user_is_already_your_friend);
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg", strin));
			return;
		}
		progressDialog = new ProgressDialog(this);
		String stri = getResources().getString(R.string.Is_sending_a_request);
		progressDialog.setMessage(stri);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// Set before the thread starts, so a second tap while the request is in flight only shows
		// the "already applied" toast.
		isaddfriend = 1;
		new Thread(new Runnable() {
			public void run() {
				try {
					// The request message joins head picture path, name and a greeting with
					// semicolons, with the user ID appended straight after the greeting.
					String friendsinfo = cengMeUser.getHeadPicPath()+";"+cengMeUser.getGuestName()+";加个好友呗"+String.valueOf(cengMeUser.getID());
					EMContactManager.getInstance().addContact(username, friendsinfo);
					runOnUiThread(new Runnable() {

						public void run() {
							//服务器端添加
							new addFriendsinfo().execute("http://api.loveletter.example:8004/cb-api.aspx?act=usrmgr.Insert.RelationshipInfo&access_token="+cengMeUser.getAccessToken());
							// Runs only after the chat SDK call returns without throwing: starts
							// the server insert, then the add-friend gold change with type 2,
							// which sets backupInt to 1 on the letter.
							changegould(changeGoldnum(Integer.parseInt(jiahaoyou), 0), "情书加好友增加" + jiahaoyou + "金币",
									"申请添加对方为好友 获得" + jiahaoyou + "金币", 2);
							String s1 = getResources().getString(R.string.send_successful);

							Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_SHORT).show();
						}
					});
				} catch (final Exception e) {
					// On failure the flag is reset so the user can retry, and the exception
					// message is appended to the toast.
					runOnUiThread(new Runnable() {
						public void run() {
							isaddfriend = 0;
							progressDialog.dismiss();
							String s2 = getResources()
									.getString(
											R.string.Request_add_buddy_failure);
							Toast.makeText(getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}


	/**
	 * 修改金币数量，成功后提示并更新情书数据
	 */

	private void changegould(final String goldNum,final String meno,final String msg,final int type) {
		// The amount and memo travel as URL parameters of a POST; the response must be JSON with
		// result_code and data.GoldNum.
		String url = "http://api.loveletter.example:8004/cb-api2.aspx?act=usrmgr.updategoldnum"
				+ "&access_token=" + cengMeUser.getAccessToken()+"&goldnum="+goldNum+"&meno="+meno;
		StringRequest requestchangegould = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Any result code other than 200 is silently ignored, and the letter update is
					// skipped with it.
					if (jsonObject.getInt("result_code") == 200) {
						ToastUtils.showToastX(ReceiveALoveLetterActivity.this,msg);
						JSONObject userjingbi = jsonObject.getJSONObject("data");
						cengMeUser.setGoldNum(userjingbi.getString("GoldNum"));
						CenMeSharedStore.saveObject(cengMeUser, ReceiveALoveLetterActivity.this, "cengmeetuserinfo");
						//开始调用 修改情书数据接口
						switch (type) {
							// type selects which letter fields UpdataRelationshipInfo sends: 1
							// sets Type 6, 2 sets backupInt 1, 3 sets Status 0.
							case 1:
								Log.d("abc", "我执行了查看情书"+type);
								//修改情书数据接口
								new UpdataRelationshipInfo(1).execute("http://api.loveletter.example:8004/cb-api.aspx?act=usrmgr.Update.Message&access_token="+cengMeUser.getAccessToken());
								break;
							case 2:
								//修改情书数据接口
								new UpdataRelationshipInfo(2).execute("http://api.loveletter.example:8004/cb-api.aspx?act=usrmgr.Update.Message&access_token="+cengMeUser.getAccessToken());
								break;
							case 3:
								//修改情书数据接口
								new UpdataRelationshipInfo(3).execute("http://api.loveletter.example:8004/cb-api.aspx?act=usrmgr.Update.Message&access_token="+cengMeUser.getAccessToken());
								break;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(final VolleyError volleyError) {

			}
		});

		// The tag lets onStop cancel this request, dropping its response if it has not arrived.
		requestchangegould.setTag("getallinfo");
		CengMeApplication.getHttpQueue().add(requestchangegould);
	}



	/**
	 * 取消 request
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Cancels only the Volley requests tagged getallinfo; the AsyncTasks keep running.
		CengMeApplication.getHttpQueue().cancelAll("getallinfo");
	}

	/**
	 * Builds the goldnum string from three numbers, GG (6534, gold, four random digits, type), II
	 * (the current time as yyMMddHHmmssSSS) and JJ (type, four random digits, 6543); each is
	 * parsed as a long, mapped by (x+123456)*3+123456 and the three results are concatenated.
	 */
	public String changeGoldnum(int gold,int type) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		String msg = sdf.format(date);
		String[] tts0 = msg.split(" ");
		String[] tts1 = tts0[0].split("/");
		String[] tts2 = tts0[1].split(":");
		String YY = tts1[0];
		YY = YY.substring(2, 4);

		String MM = tts1[1];
		String DD = tts1[2];
		String HH = tts2[0];
		String NN = tts2[1];
		String SS = tts2[2];
		// tts2[2] holds seconds and milliseconds as "ss.SSS", so characters 0-2 are the seconds
		// and 3-6 the milliseconds.
		SS = SS.substring(0, 2);
		String MI = tts2[2];
		MI = MI.substring(3, 6);

		Log.d("abc", "时间" + YY + "年" + MM + "月" + DD + "日" + HH + "时" + NN + "分" + SS + "秒" + MI + "毫秒");


		// Math.random times 9000 plus 1000 gives a four-digit value from 1000 to 9999.
		int FF = (int)(Math.random()*(9999-1000+1))+1000;

		int OO = (int)(Math.random()*(9999-1000+1))+1000;
		String PP = String.valueOf(OO);
		String CC = String.valueOf(6534);
		String ZY = String.valueOf(6543);
		String BB = String.valueOf(gold);
		String AA = String.valueOf(FF);
		String EE = String.valueOf(type);
		String GG = CC+BB+AA+EE;
		String II = YY+MM+DD+HH+NN+SS+MI;
		// With type 0, JJ starts with "0", so the parsed value loses that digit; for PP 5678 it is
		// 56786543.
		String JJ = EE+PP+ZY;
		Log.d("abc", "我是获取回来的数据GG"+GG);
		Log.d("abc", "我是获取回来的数据II"+II);
		Log.d("abc", "我是获取回来的数据JJ"+JJ);
		String URT = null;
		if (GG!=null&&II!=null&&JJ!=null){
			try {
				// A parse failure, such as the minus sign of a negative gold amount, is caught and
				// leaves URT null.
				Long VV = Long.parseLong(GG.trim());
				Long XX = Long.parseLong(II.trim());
				Long ZZ = Long.parseLong(JJ.trim());
				Log.d("abc", "我是获取回来的数据VV"+VV);
				Log.d("abc", "我是获取回来的数据XX"+XX);
				Log.d("abc", "我是获取回来的数据ZZ"+ZZ);

				// Example: gold 5, AA 1234, type 0 give GG "6534512340", so LL is
				// (6534512340+123456)*3+123456 = 19604030844; JJ 56786543 gives WW 170853453.
				Long LL = (VV+123456)*3+123456;
				Long QQ = (XX+123456)*3+123456;
				Long WW = (ZZ+123456)*3+123456;
				Log.d("abc", "我是获取回来的数据LL"+LL);
				Log.d("abc", "我是获取回来的数据QQ"+QQ);
				Log.d("abc", "我是获取回来的数据WW"+WW);
				String UU = String.valueOf(LL);
				String RR = String.valueOf(QQ);
				String TT = String.valueOf(WW);
				URT = UU+RR+TT;

			} catch (Exception e) {
				e.toString();
			}
		}
		return URT;
	}
	/**
	 * Called by UpdataRelationshipInfo after a successful decline update.
	 */
	public void over(){
		finish();
	}
	/**
	 * 修改情书数据
	 */
	public class UpdataRelationshipInfo extends AsyncTask<String,Void,String> {
		/**
		 * Selects which fields are posted and which reaction runs on success; values other than 1,
		 * 2 or 3 post only an empty map.
		 */
		private int isdelete ;

		public UpdataRelationshipInfo(int isdelete) {
			this.isdelete = isdelete;
			Log.d("abc", "查看成功"+isdelete);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			LinkedHashMap<String, Object> data = new LinkedHashMap<String, Object>();
			// Every case sends the letter's id plus one field; the LinkedHashMap keeps ID first in
			// the posted form.
			switch (isdelete) {
				case 1:{
					data.put("ID", id);
					data.put("Type", 6);
					break;
				}
				case 2:{
					data.put("ID", id);
					data.put("backupInt", 1);
					break;
				}
				case 3:{
					data.put("ID", id);
					data.put("Status", 0);
					break;
				}
			}
			String userinfo = CengmeetHttpUtils.sendPostMessage(params[0],data,"utf-8");

			return userinfo;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject json = new JSONObject(result);
				Log.d("aaa",result);
				// A non-200 code does nothing; type 3 closes the activity only here, after the
				// server accepts the status change.
				if (json.getInt("result_code") == 200) {
					switch (isdelete){
						case 1:
							ToastUtils.showToastX(ReceiveALoveLetterActivity.this,"金币+"+looklovejingbi);
							break;
						case 2:
							ToastUtils.showToastX(ReceiveALoveLetterActivity.this,"已申请好友");
							break;
						case 3:
							over();
							break;
						default:
							break;
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * 申请添加好友
	 */
	public class addFriendsinfo extends AsyncTask<String,Void,String> {

		@SuppressLint("SimpleDateFormat")
		@Override
		protected String doInBackground(String... params) {
			// Sends both "status" and "Status" set to 1, as separate keys because map keys are
			// case-sensitive.
			HashMap<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("fromGuestID",cengMeUser.getID());
			data.put("ToGuestID", FromID);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date = sDateFormat.format(new java.util.Date());

			data.put("Addtime",date);
			data.put("Info", "我想加你为好友亲");
			data.put("status", 1);
			data.put("Emotion", 0);
			data.put("Type", 1);
			data.put("Status", 1);
			String str1 = CengmeetHttpUtils.sendPostMessage(params[0],
					data, "utf-8");
			Log.d("abc", "添加朋友"+str1);
			Log.d("abc", "添加朋友"+data);
			return str1;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i("abc","我是结果"+ result);

			try {
				JSONObject jsonObject = new JSONObject(result);
				Log.d("abc", jsonObject.getString("result_desc"));
				// Success is judged by the exact result_desc text, not by result_code; only then
				// is the progress dialog from addContact dismissed.
				if(jsonObject.getString("result_desc").equals("新增成功!")){
					progressDialog.dismiss();
					String s1 = getResources().getString(R.string.send_successful);
					Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_SHORT).show();
				}else {
					CengMeApplication.dialogdismiss();
					ToastUtils.showToast(ReceiveALoveLetterActivity.this,"出问题辣！！！",Toast.LENGTH_LONG);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
