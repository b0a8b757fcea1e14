/*
 * Lets the user spend gold on a phone top-up request. The gold balance and the HTML instructions
 * arrive as Intent extras, and three tiles set the gold price shown in quyao. The confirm button
 * stops accepting clicks when the balance is below that price. inint must run after
 * setContentView, because it looks up all views and records the confirm button's original text,
 * colors and background so they can be restored. Confirming with a non-empty phone number opens a
 * loading dialog and runs phonecall, which posts the request form in the background and reports
 * the server's reply in a toast.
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

public class HuafeiChongzhi extends BaseActivity {

	private AutoSizeTextView money_30, money_50, money_100, queren;
	private AutoSizeEditTextView phoneid;
	private CengMeUser mCengMeUser;
	/**
	 * Loading dialog created by dialog() and dismissed in phonecall.onPostExecute.
	 */
	Dialog cardDLG;
	private MyTextView textabout;
	private AutoSizeTextView userjingbi;
	private AutoSizeTextView quyao;
	/**
	 * Gold cost of the selected tile, parsed from quyao's text; it is also sent as GoldNum.
	 */
	int price;
	/**
	 * User's gold balance, parsed once from the jingbi extra.
	 */
	int gold;
	/**
	 * Whether the confirm button acts on clicks; set to false when gold is below price.
	 */
	private boolean bool = true;
	/**
	 * The confirm button's original look, kept so that selecting an affordable tile can undo the
	 * insufficient-gold styling.
	 */
	private CharSequence querenText;
	private ColorStateList querenColors;
	private Drawable querenBg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.huafeichongzhi);
		mCengMeUser = (CengMeUser) CenMeSharedStore.getObject(HuafeiChongzhi.this, "cengmeetuserinfo");
		AutoSizeTextView title_name = (AutoSizeTextView) findViewById(R.id.title_name);
		title_name.setText("话费充值");
		inint();
	}

	public void inint() {
		Intent intent = getIntent();
		// Both extras are required: huafeiinstructions is trimmed and jingbi is parsed as an int,
		// so a missing or non-numeric value throws.
		String huafeiinstructions = intent.getStringExtra("huafeiinstructions");
		String jingbi = intent.getStringExtra("jingbi");
		 userjingbi = (AutoSizeTextView) findViewById(R.id.userjingbi);
		userjingbi.setText("拥有金币："+jingbi);
		textabout = (MyTextView) findViewById(R.id.textabout);
		textabout.setText(Html.fromHtml(huafeiinstructions.trim()));
		phoneid = (AutoSizeEditTextView) findViewById(R.id.phoneid);
		money_30 = (AutoSizeTextView) findViewById(R.id.money_30);
		money_50 = (AutoSizeTextView) findViewById(R.id.money_50);
		money_100 = (AutoSizeTextView) findViewById(R.id.money_100);
		queren = (AutoSizeTextView) findViewById(R.id.queren);
		// Captured before any restyling, so these are the layout's original values.
		querenText = queren.getText();
		querenColors = queren.getTextColors();
		querenBg = queren.getBackground();
		quyao = (AutoSizeTextView) findViewById(R.id.quyao);
		// The 30 tile starts selected, so its price is the default.
		quyao.setText("3050");
		money_30.setTextColor(Color.WHITE);
		money_30.setBackgroundResource(R.drawable.textview_yuan_my1);
		
		// Initial balance check against the default price; for example, a balance of 3000 against
		// 3050 turns confirm into the insufficient-gold state.
		gold = Integer.parseInt(jingbi);
		price = Integer.parseInt(quyao.getText().toString().trim());
		if (gold<price) {
			queren.setText("金币不足");
			queren.setTextColor(Color.GRAY);
			queren.setBackgroundResource(R.drawable.btnuser);
			bool = false;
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
				// Price is reread from quyao's text, so the displayed cost and the amount charged
				// stay in step.
				price = Integer.parseInt(quyao.getText().toString().trim());
				if (gold<price) {
					queren.setText("金币不足");
					queren.setTextColor(Color.GRAY);
					queren.setBackgroundResource(R.drawable.btnuser);
					bool = false;
				} else {
					queren.setText(querenText);
					queren.setTextColor(querenColors);
					queren.setBackgroundDrawable(querenBg);
					bool = true;
				}
			}
		});

		money_50.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selecting a tile greys the other two, so only one looks active at a time.
				quyao.setText("5050");
				money_30.setTextColor(Color.GRAY);
				money_30.setBackgroundResource(R.drawable.textview_yuan_my0);
				money_100.setTextColor(Color.GRAY);
				money_100.setBackgroundResource(R.drawable.textview_yuan_my0);
				money_50.setTextColor(Color.WHITE);
				money_50.setBackgroundResource(R.drawable.textview_yuan_my1);
				price = Integer.parseInt(quyao.getText().toString().trim());
				if (gold<price) {
					queren.setText("金币不足");
					queren.setTextColor(Color.GRAY);
					queren.setBackgroundResource(R.drawable.btnuser);
					bool = false;
				} else {
					queren.setText(querenText);
					queren.setTextColor(querenColors);
					queren.setBackgroundDrawable(querenBg);
					bool = true;
				}
			}
		});

		money_100.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				quyao.setText("10050");
				money_50.setTextColor(Color.GRAY);
				money_50.setBackgroundResource(R.drawable.textview_yuan_my0);
				money_30.setTextColor(Color.GRAY);
				money_30.setBackgroundResource(R.drawable.textview_yuan_my0);
				money_100.setTextColor(Color.WHITE);
				money_100.setBackgroundResource(R.drawable.textview_yuan_my1);
				price = Integer.parseInt(quyao.getText().toString().trim());
				if (gold<price) {
					queren.setText("金币不足");
					queren.setTextColor(Color.GRAY);
					queren.setBackgroundResource(R.drawable.btnuser);
					bool = false;
				}
			}
		});
		queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing while bool is false, and an empty phone number shows a prompt
				// instead of sending.
				if (bool) {
					if (phoneid.getText().toString().trim().length() > 0) {
						dialog();
						// The dialog is created before the task starts, so cardDLG is set when
						// onPostExecute dismisses it.
						new phonecall().execute(
								"http://www.game-service.example:8004/cb-api.aspx?act=usrmgr.Insert.ActionLog&access_token=" + mCengMeUser.getAccessToken());
					} else {
						ToastUtils.showToastX(HuafeiChongzhi.this, "请输入电话号码");
					}
				}
			}
		});

	}

	private void dialog() {
		cardDLG = new AlertDialog.Builder(HuafeiChongzhi.this).create();
		cardDLG.show();
		cardDLG.getWindow().setContentView(R.layout.loading_new);
		cardDLG.setCanceledOnTouchOutside(false);
	}

	/**
	 * Posts the top-up form on a background thread, using params[0] as the target URL.
	 */
	public class phonecall extends AsyncTask<String, Void, String> {
		@SuppressLint("SimpleDateFormat")
		@Override
		protected String doInBackground(String... params) {
			// price and the phone field are read from the activity when the task runs, so they
			// reflect the tile selected at confirm time.
			HashMap<String, Object> data = new HashMap<String, Object>();
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date = sDateFormat.format(new Date());

			data.put("Type", "充值话费申请");
			data.put("GoldNum", price);
			// ActionNum is derived from price: 3050 gives 30, 5050 gives 50 and 10050 gives 100.
			data.put("ActionNum", (price-50)/100);
			// The memo carries the user's guest name and the typed phone number.
			data.put("Meno", "收款人：" + mCengMeUser.getGuestName() + "，收款人账号：" + phoneid.getText().toString().trim() + "");
			data.put("Status", 0);
			data.put("GuestID", mCengMeUser.getID());
			data.put("AddTime", date);
			// The raw response body is handed to onPostExecute for parsing on the UI thread.
			String strResult = CengmeetHttpUtils.sendPostMessage(params[0], data, "utf-8");
			return strResult;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject jsonObject = new JSONObject(result);
				Log.i("mypaly", jsonObject.getString("result_desc"));
				// Success is recognised only by an exact match on result_desc; any other text
				// dismisses the dialog and shows a generic failure toast.
				if (jsonObject.getString("result_desc").equals("新增成功!")) {
					cardDLG.dismiss();
					ToastUtils.showToastX(HuafeiChongzhi.this, "申请成功，等待工作人员审核");
				} else {
					cardDLG.dismiss();
					ToastUtils.showToastX(HuafeiChongzhi.this, "出问题辣！！！");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
