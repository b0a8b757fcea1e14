/*
 * Lets the user pick one of three coin packages costing 3050, 5050 or 10050 coins and submit a
 * redemption request to an account number they enter. The coin balance and the HTML instructions
 * arrive as Intent extras. s holds the balance, y holds the cost of the selected package, and bool
 * says whether the confirm button may submit. Confirming shows a modal loading dialog and runs
 * phonecall, which posts the request record in the background. onPostExecute then dismisses the
 * dialog and shows a toast based on the reply's result_desc.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeEditTextView;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.MyTextView;
import com.norvivex.cengme.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QbiChongzhi extends BaseActivity {

	private CengMeUser mCengMeUser;
	/**
	 * Loading dialog created in dialog() before the task starts and dismissed in onPostExecute.
	 */
	Dialog cardDLG;
	TextView money_100;
	TextView money_50;
	TextView money_30;
	TextView quyao;// 所需金币
	TextView queren;
	TextView userjingbi;// 用户的金币
	MyTextView textabout;// 关于Q币充值的说明
	/**
	 * Coin balance parsed from the jingbi extra; it is set once in init.
	 */
	int s;
	/**
	 * Cost of the selected package, always parsed back from quyao's text after that text is set.
	 */
	int y;
	/**
	 * Whether confirm may submit; it is false whenever the last check found s < y.
	 */
	private boolean bool=true;
	/**
	 * The confirm button's initial text, colors and background are saved here so the enough-coins
	 * state can be restored after a disabled state.
	 */
	private CharSequence querenText;
	private ColorStateList querenColors;
	private Drawable querenBg;
	private AutoSizeEditTextView mQQcode;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.qbichongzhi);
		mCengMeUser = (CengMeUser) CenMeSharedStore.getObject(this,
				"cengmeetuserinfo");
		((AutoSizeTextView) findViewById(R.id.title_name)).setText("Q币充值");
		init();
	}

	private void init() {
		Intent intent = getIntent();
		String Qbiinstructions = intent.getStringExtra("Qbiinstructions");
		String jingbi = intent.getStringExtra("jingbi");
		
		userjingbi = (AutoSizeTextView) findViewById(R.id.userjingbi);
		userjingbi.setText("拥有金币：" + jingbi);

		textabout = (MyTextView) findViewById(R.id.textabout);
		// The instructions extra is rendered as HTML; this line dereferences it, so the extra must
		// be present.
		textabout.setText(Html.fromHtml(Qbiinstructions.trim()));

		money_100 = (TextView) findViewById(R.id.money_100);///充值100Q币的按钮
		money_50 = (TextView) findViewById(R.id.money_50);		
		money_30 = (TextView) findViewById(R.id.money_30);
		queren = (AutoSizeTextView) findViewById(R.id.queren);
		querenText = queren.getText();
		querenColors = queren.getTextColors();
		querenBg = queren.getBackground();
		quyao = (AutoSizeTextView) findViewById(R.id.quyao);
		
		mQQcode= (AutoSizeEditTextView) findViewById(R.id.mQQcode);
		
		
		// The 3050-coin package is preselected on entry.
		quyao.setText("3050");
		money_30.setTextColor(Color.WHITE);
		money_30.setBackgroundResource(R.drawable.textview_yuan_my1);
		// parseInt throws NumberFormatException unless the jingbi extra is a plain integer string.
		s=Integer.parseInt(jingbi);
		y=Integer.parseInt(quyao.getText().toString().trim());
		// Example: a balance of 3000 is below the default cost of 3050, so confirm shows 金币不足 and
		// bool becomes false.
		if(s<y){
			queren.setText("金币不足");
			queren.setTextColor(Color.GRAY);
			queren.setBackgroundResource(R.drawable.btnuser);
			bool=false;
		}
		
		money_30.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quyao.setText("3050");
				money_30.setTextColor(Color.WHITE);
				money_30.setBackgroundResource(R.drawable.textview_yuan_my1);
				
				money_50.setTextColor(Color.GRAY);
				money_50.setBackgroundResource(R.drawable.textview_yuan_my0);
				
				money_100.setTextColor(Color.GRAY);
				money_100.setBackgroundResource(R.drawable.textview_yuan_my0);
				// Each package switch rechecks the balance and either disables confirm or restores
				// its saved look and re-enables it.
				y=Integer.parseInt(quyao.getText().toString().trim());
				if(s<y){
					queren.setText("金币不足");
					queren.setTextColor(Color.GRAY);
					queren.setBackgroundResource(R.drawable.btnuser);
					bool=false;
				}else{
					queren.setText(querenText);
					queren.setTextColor(querenColors);
					queren.setBackgroundDrawable(querenBg);
					bool=true;
				}
				
			}
		});
		
		money_50.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quyao.setText("5050");
				money_30.setTextColor(Color.GRAY);
				money_30.setBackgroundResource(R.drawable.textview_yuan_my0);
				
				money_100.setTextColor(Color.GRAY);
				money_100.setBackgroundResource(R.drawable.textview_yuan_my0);
				
				money_50.setTextColor(Color.WHITE);
				money_50.setBackgroundResource(R.drawable.textview_yuan_my1);
				
				y=Integer.parseInt(quyao.getText().toString().trim());
				if(s<y){
					queren.setText("金币不足");
					queren.setTextColor(Color.GRAY);
					queren.setBackgroundResource(R.drawable.btnuser);
					bool=false;
				}else{
					queren.setText(querenText);
					queren.setTextColor(querenColors);
					queren.setBackgroundDrawable(querenBg);
					bool=true;
				}
			}
		});
		
		money_100.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selects the 10050-coin package and disables confirm when the balance is below
				// that cost.
				quyao.setText("10050");
				money_50.setTextColor(Color.GRAY);
				money_50.setBackgroundResource(R.drawable.textview_yuan_my0);
				
				money_30.setTextColor(Color.GRAY);
				money_30.setBackgroundResource(R.drawable.textview_yuan_my0);
				
				money_100.setTextColor(Color.WHITE);
				money_100.setBackgroundResource(R.drawable.textview_yuan_my1);
				y=Integer.parseInt(quyao.getText().toString().trim());
				if(s<y){
					queren.setText("金币不足");
					queren.setTextColor(Color.GRAY);
					queren.setBackgroundResource(R.drawable.btnuser);
					bool=false;
				}
			}
		});
		
		queren.setOnClickListener(new View.OnClickListener() {//与服务端连接

			@Override
			public void onClick(View v) {
				// Submits only when bool is true and the account field is non-blank; otherwise an
				// empty field prompts with a toast.
				if(bool){
					if(mQQcode.getText().toString().trim().length()>0){
						dialog();
						new phonecall().execute("http://api.service.example:8004/cb-api.aspx?act=usrmgr.Insert.ActionLog"+ "&access_token="
								+ mCengMeUser.getAccessToken());
					}else{
						ToastUtils.showToastX(QbiChongzhi.this, "请输入QQ号码");
					}		
				}
				 		
			}
		});
	}
	

	private void dialog() {
		cardDLG = new AlertDialog.Builder(QbiChongzhi.this).create();
		cardDLG.show();
		cardDLG.getWindow().setContentView(R.layout.loading_new);
		cardDLG.setCanceledOnTouchOutside(false);
	}
	/**
	 * Posts one request record built from the current y and account field, and reports the result
	 * on the UI thread.
	 */
	public class phonecall extends AsyncTask<String, Void, String> {

		@Override
		@SuppressLint("SimpleDateFormat")
		protected String doInBackground(String... params) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
			String date = sDateFormat.format(new Date());
			data.put("Type", "充值Q币申请");
			data.put("GoldNum", y);
			// Converts cost to package size: (3050-50)/100 = 30, (5050-50)/100 = 50,
			// (10050-50)/100 = 100.
			data.put("ActionNum", (y-50)/100);
			data.put("Meno", "收款人："+mCengMeUser.getGuestName()+"，收款QQ账号："+mQQcode.getText().toString().trim());
			// The record is created with Status 0 and a positive GoldNum; PaymentDetailsX later
			// shows records with this Type as a negative amount.
			data.put("Status", 0);
			data.put("GuestID", mCengMeUser.getID());
			data.put("AddTime",date );
			return CengmeetHttpUtils.sendPostMessage(params[0], data, "utf-8");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject jsonObject = new JSONObject(result);
				Log.i("mypaly",jsonObject.getString("result_desc"));
				// Success is decided by an exact match on result_desc; any other text shows a
				// generic failure toast.
				if (jsonObject.getString("result_desc").equals("新增成功!")) {
					cardDLG.dismiss();
					ToastUtils.showToastX(QbiChongzhi.this, "申请成功，等待工作人员审核");	
				}else{	
					cardDLG.dismiss();
					ToastUtils.showToastX(QbiChongzhi.this, "出问题辣！！！");	
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A reply that does not parse as JSON only closes the dialog, without a toast.
				cardDLG.dismiss();
			}
		}
	}
}
