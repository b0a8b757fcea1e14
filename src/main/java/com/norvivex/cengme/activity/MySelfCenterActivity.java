/*
 * Shows another user's profile from Intent extras and lets the current user send that person a
 * friend request. onCreate fills the views and loads the stored user and its access token. On a
 * button click, onClick first stops if the target is the user's own chat name or is already a
 * contact. Otherwise it sends two independent requests at once: an HTTP post that records the
 * relationship, and a chat-SDK addContact call on a worker thread. Only the second request closes
 * the progress dialog and shows the result toast.
 */
package com.norvivex.cengme.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norvivex.cengme.R;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MySelfCenterActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Captured once in onCreate, so every request sent from this screen uses that same timestamp
	 * as Addtime.
	 */
	private String date;// 时间点
	private ImageView pengyou;// 用户头像
	private TextView haoyouname;// 用户名
	private TextView nianling;// 年龄
	private TextView xingbie;// 性别
	private TextView gexingxianming;
	private TextView shenggao;
	private TextView xueli;
	private TextView zhuangye;
	private TextView chengshi;
	private Button haoyoujia;
	private ProgressDialog progressDialog;
	private String dianhua;
	private CengMeUser user;
	private String accesstoken;
	private int guestID;
	private static final String URL_LOAD_ADDFRIENDS = "http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.Insert.RelationshipInfo&access_token=";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zj_self_center);

		pengyou = (ImageView) findViewById(R.id.pengyou);
		haoyouname = (TextView) findViewById(R.id.haoyouname);
		nianling = (TextView) findViewById(R.id.nianling);
		xingbie = (TextView) findViewById(R.id.xingbie);
		gexingxianming = (TextView) findViewById(R.id.gexingxianming);
		shenggao = (TextView) findViewById(R.id.shenggao);
		xueli = (TextView) findViewById(R.id.xueli);
		zhuangye = (TextView) findViewById(R.id.zhuangye);
		chengshi = (TextView) findViewById(R.id.chengshi);
		haoyoujia = (Button) findViewById(R.id.haoyoujia);
		haoyoujia.setOnClickListener(this);
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		 date = sDateFormat.format(new Date());
		user = (CengMeUser) CenMeSharedStore.getObject(this,
				"cengmeetuserinfo");
		
		// A stored user must exist; its token is appended to the friend-request URL.
		accesstoken = user.getAccessToken();

		Intent intent = getIntent();
		String touxiang = intent.getStringExtra("touxiang");
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.logo_uidemo).cacheInMemory()
				.cacheOnDisc().displayer(new RoundedBitmapDisplayer(120))
				.build();
		// The image URL is the current user's HeadPicPath with the touxiang extra appended.
		ImageLoader.getInstance().displayImage(
				user.getHeadPicPath() + touxiang,
				pengyou, options);
		dianhua = intent.getStringExtra("dianhua");
		// Sent as ToGuestID; it is -1 when the extra is missing.
		guestID = intent.getIntExtra("yongfuid", -1);	
		haoyouname.setText(intent.getStringExtra("xingming"));
		xingbie.setText(intent.getStringExtra("xingbie"));
		gexingxianming.setText(intent.getStringExtra("Memo"));
		// These extras must be non-null. An empty value shows nothing, and any other value gets a
		// unit suffix.
		if(intent.getStringExtra("Niangling").equals("")){
			nianling.setText("");
		}else {
			nianling.setText(intent.getStringExtra("Niangling")+"岁");
		}
		if(intent.getStringExtra("shenggao").equals("")){
			shenggao.setText("");
		}else {
			shenggao.setText(intent.getStringExtra("shenggao")+"cm");
		}
		
		xueli.setText(intent.getStringExtra("Xueli"));
		zhuangye.setText(intent.getStringExtra("Zhuangye"));
		chengshi.setText(intent.getStringExtra("Chengshi"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haoyoujia:
			// The chat user name is compared with the target's dianhua, so the same value
			// identifies users in both places.
			if (CengMeApplication.getInstance().getUserName().equals(dianhua)) {
				String st = getResources().getString(R.string.not_add_myself);
				startActivity(new Intent(MySelfCenterActivity.this, AlertDialog.class).putExtra(
						"msg", st));
				return;
			}

			// The contact list is keyed by the same dianhua value.
			if (CengMeApplication.getInstance().getContactList()
					.containsKey(dianhua)) {
				// 提示已在好友列表中(容错)
				String st1 = getResources().getString(R.string.This_user_is_already_your_friend);
				startActivity(new Intent(MySelfCenterActivity.this, AlertDialog.class).putExtra("msg", st1));
				return;
			}
			// Only the worker thread below dismisses this dialog.
			progressDialog = new ProgressDialog(this);
			String stri = getResources().getString(R.string.Is_sending_a_request);
			progressDialog.setMessage(stri);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

			// There is no onPostExecute, so the server's reply is only logged and never reaches
			// the UI.
			new AsyncTask<String, Void, String>(){
				@Override
				protected String doInBackground(String... params) {
					// 使用 HashMap 封装请求参数
					HashMap<String, Object> data = new HashMap<String, Object>();
					data.put("fromGuestID", user.getID());
					data.put("ToGuestID", guestID);
					data.put("status", 1);
					data.put("Addtime", date);
					data.put("Info", "我是你大爷");
					
					// 发送请求，并返回服务器端相应的 JSON 字符串
					String strGson = HttpUtils.sendPostMessage(params[0], data, "utf-8");
					Log.i("=======================================", "reguser result json========================================:"+strGson);
					return strGson;
				}
			}.execute(URL_LOAD_ADDFRIENDS + accesstoken);

			// addContact blocks, so it runs off the UI thread, and the dialog and toast updates
			// are posted back through runOnUiThread.
			new Thread(new Runnable() {
				public void run() {
					try {
						String s = getResources().getString(R.string.Add_a_friend);
						EMContactManager.getInstance().addContact(dianhua, s);
						runOnUiThread(new Runnable() {
							public void run() {
								progressDialog.dismiss();
								String s1 = getResources().getString(R.string.send_successful);
								Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_LONG)
										.show();
							}
						});
					} catch (final Exception e) {
						// The toast appends the exception message to the failure text.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progressDialog.dismiss();
								String s2 = getResources()
										.getString(
												R.string.Request_add_buddy_failure);
								Toast.makeText(getApplicationContext(),
										s2 + e.getMessage(), Toast.LENGTH_LONG).show();
							}
						});
					}
				}
			}).start();
			break;
		
		default:
			break;
		}
	}
}
