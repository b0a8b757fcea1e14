/*
 * Lets the user request a coin withdrawal: the coin balance and HTML instructions arrive as intent
 * extras. A slider picks one of five amounts from 6000 to 10000. Each move compares the amount
 * with the balance and sets bool, which enables or greys the submit button. On submit, four payee
 * fields must be filled. A modal loading dialog then opens while phonecall posts a log record
 * built from the amount and those fields. The response's result_desc decides which toast follows,
 * and the dialog is closed in every case.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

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

/**
 * 支付宝提现
 * 
 */
public class PayTreasureToWithdraw extends BaseActivity implements
		SeekBar.OnSeekBarChangeListener {
	private SeekBar sbbar;
	private AutoSizeTextView userjingbi;
	private MyTextView textabout;
	private AutoSizeTextView tixian;
	private AutoSizeEditTextView skphonecode;//收款电话号码
	private AutoSizeEditTextView skname;//收款人
	private AutoSizeEditTextView paycode;//支付宝账号
	private AutoSizeEditTextView skqqcode;//QQ号码
	private AutoSizeTextView qrtixian;
	private CengMeUser mCengMeUser;
	
	/**
	 * Modal loading dialog opened on submit and dismissed by every outcome of the request.
	 */
	Dialog cardDLG;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);// 透明状态栏
		setContentView(R.layout.paytreasuretowithdraw);
	
		mCengMeUser = (CengMeUser) CenMeSharedStore.getObject(
				PayTreasureToWithdraw.this, "cengmeetuserinfo");
		AutoSizeTextView title_name=(AutoSizeTextView) findViewById(R.id.title_name);
		title_name.setText("支付宝提现");
		
		inint();
	}
    
	/**
	 * Reads the extras, wires the views and sets the starting amount of 6000. The jingbi extra
	 * must be a decimal integer string and payinstructions must be present, otherwise parseInt or
	 * trim throws during onCreate.
	 */
	public void inint(){
		Intent getintent=getIntent();
		String payinstructions=getintent.getStringExtra("payinstructions");
		String jingbi=getintent.getStringExtra("jingbi");
		userjingbi=(AutoSizeTextView) findViewById(R.id.userjingbi);
		userjingbi.setText("拥有金币："+jingbi);
		textabout=(MyTextView) findViewById(R.id.textabout);
		textabout.setText(Html.fromHtml(payinstructions.trim()));
		tixian=(AutoSizeTextView) findViewById(R.id.tixian);//价格
		qrtixian=(AutoSizeTextView) findViewById(R.id.qrtixian);
		
		skname=(AutoSizeEditTextView) findViewById(R.id.skname);//收款人
		skphonecode=(AutoSizeEditTextView) findViewById(R.id.skphonecode);//收款人电话号码
		paycode=(AutoSizeEditTextView) findViewById(R.id.paycode);//支付宝账号
		skqqcode=(AutoSizeEditTextView) findViewById(R.id.skqqcode);//收款人QQ号码
		
		tixian.setText("6000");
		sbbar=(SeekBar) findViewById(R.id.sbbar);
		sbbar.setOnSeekBarChangeListener(this);
		
		s=Integer.parseInt(jingbi);
		y=Integer.parseInt(tixian.getText().toString().trim());
		// Example: a balance of 5000 against 6000 greys the button and clears bool. Otherwise bool
		// keeps its initial true.
		if(s<y){
			qrtixian.setText("金币不足");
			qrtixian.setTextColor(Color.GRAY);
			qrtixian.setBackgroundResource(R.drawable.btnuser);
			bool=false;
		}else{
			qrtixian.setText("提现");
			qrtixian.setTextColor(Color.WHITE);
			qrtixian.setBackgroundResource(R.drawable.textview_yuan_my1);
		}
		
		qrtixian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With bool false, a tap does nothing, not even a toast. With it true, all four
				// fields must be non-blank after trimming, else the same prompt is shown whichever
				// field is empty.
				if(bool){
					if(skname.getText().toString().trim().length()>0){
						
					 if(skphonecode.getText().toString().trim().length()>0){
						 
							 if(paycode.getText().toString().trim().length()>0){
								 if(skqqcode.getText().toString().trim().length()>0){

									 // The dialog is shown before the task starts, so
									 // onPostExecute always has one to dismiss.
									 dialog();
									 new phonecall()
										.execute("http://www.server.example:8004/cb-api.aspx?act=usrmgr.Insert.ActionLog&access_token="
												+ mCengMeUser.getAccessToken());
								 }else{
									 ToastUtils.showToastX(PayTreasureToWithdraw.this, "请完善申请资料");
								 }
							 }else{
								 ToastUtils.showToastX(PayTreasureToWithdraw.this, "请完善申请资料");
							 }
					 }else{
						 ToastUtils.showToastX(PayTreasureToWithdraw.this, "请完善申请资料");
					 }
					}else{
						ToastUtils.showToastX(PayTreasureToWithdraw.this, "请完善申请资料");
					}
				}
			}
		});
		
		
		
		
		
	}
	/**
	 * Whether the current amount fits the balance; only the initial check and the slider callback
	 * change it.
	 */
	private boolean bool=true;
	/**
	 * s holds the coin balance from the intent, and y holds the amount shown in tixian.
	 */
	int s;
	int y;
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress maps to five amounts in steps of 20: 0–19 gives 6000, 20–39 gives 7000, 40–59
		// gives 8000, 60–79 gives 9000, and anything else gives 10000. For example, progress 45
		// gives 8000, which is enabled for a balance of 8500 and disabled for 7500.
		if (progress>=0&&progress<20) {
			tixian.setText("6000");
			// y is re-read from the label, so the amount sent on submit matches what is shown.
			y=Integer.parseInt(tixian.getText().toString().trim());
			if(s<y){
				qrtixian.setText("金币不足");
				qrtixian.setTextColor(Color.GRAY);
				qrtixian.setBackgroundResource(R.drawable.btnuser);
				 bool=false;
			}else{
				qrtixian.setText("提现");
				qrtixian.setTextColor(Color.WHITE);
				qrtixian.setBackgroundResource(R.drawable.textview_yuan_my1);
				bool=true;
			}
			
		}else if(progress>=20&&progress<40){
			tixian.setText("7000");
			y=Integer.parseInt(tixian.getText().toString().trim());
			if(s<y){
				qrtixian.setText("金币不足");
				qrtixian.setTextColor(Color.GRAY);
				qrtixian.setBackgroundResource(R.drawable.btnuser);
				bool=false;
			}else{
				qrtixian.setText("提现");
				qrtixian.setTextColor(Color.WHITE);
				qrtixian.setBackgroundResource(R.drawable.textview_yuan_my1);
				bool=true;
			}
		}else if(progress>=40&&progress<60){
			tixian.setText("8000");
			y=Integer.parseInt(tixian.getText().toString().trim());
			if(s<y){
				qrtixian.setText("金币不足");
				qrtixian.setTextColor(Color.GRAY);
				qrtixian.setBackgroundResource(R.drawable.btnuser);
				bool=false;
			}else{
				qrtixian.setText("提现");
				qrtixian.setTextColor(Color.WHITE);
				qrtixian.setBackgroundResource(R.drawable.textview_yuan_my1);
				bool=true;
			}
		}else if(progress>=60&&progress<80){
			tixian.setText("9000");
			y=Integer.parseInt(tixian.getText().toString().trim());
			if(s<y){
				qrtixian.setText("金币不足");
				qrtixian.setTextColor(Color.GRAY);
				qrtixian.setBackgroundResource(R.drawable.btnuser);
			bool=false;
			}else{
				qrtixian.setText("提现");
				qrtixian.setTextColor(Color.WHITE);
				qrtixian.setBackgroundResource(R.drawable.textview_yuan_my1);
				bool=true;
		}
		}else{
			tixian.setText("10000");
			y=Integer.parseInt(tixian.getText().toString().trim());
			if(s<y){
				qrtixian.setText("金币不足");
				qrtixian.setTextColor(Color.GRAY);
				qrtixian.setBackgroundResource(R.drawable.btnuser);
				bool=false;
			}else{
				qrtixian.setText("提现");
				qrtixian.setTextColor(Color.WHITE);
				qrtixian.setBackgroundResource(R.drawable.textview_yuan_my1);
				bool=true;
			}
		}
	}
	/**
	 * Touch start and stop need no handling, since the amount is updated in onProgressChanged.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	/**
	 * The layout is set on the dialog's window after show(), and touches outside the dialog do not
	 * close it.
	 */
	private void dialog(){
		
		cardDLG = new android.app.AlertDialog.Builder(
				PayTreasureToWithdraw.this).create();
			cardDLG.show();
			cardDLG.getWindow().setContentView(R.layout.loading_new);
			cardDLG.setCanceledOnTouchOutside(false);
		
	}
	
	// 请求网络数据
	public class phonecall extends AsyncTask<String, Void, String> {

		@SuppressLint("SimpleDateFormat")
		@Override
		protected String doInBackground(String... params) {
			// Builds the form body for the log record. GoldNum adds 50 to the amount and ActionNum
			// is the amount divided by 100, so 7000 gives 7050 and 70.
			HashMap<String, Object> data = new HashMap<String, Object>();
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String date = sDateFormat.format(new Date());
			data.put("Type", "提现申请");
			data.put("GoldNum", y+50);//提现扣金币
			data.put("ActionNum", y/100);
		
                                       
			// The note joins the stored guest name with the four form fields, read at the moment
			// the task runs.
			data.put("Meno", "收款人："+mCengMeUser.getGuestName()+"，收款电话号码："+skphonecode.getText().toString().trim()+"，收款人姓名："+skname.getText().toString().trim()+"，支付宝账号："+paycode.getText().toString().trim()+"，QQ号码："+skqqcode.getText().toString().trim()+"");
			data.put("Status", 0);
			data.put("GuestID", mCengMeUser.getID());
			data.put("AddTime", date);

			String result = CengmeetHttpUtils.sendPostMessage(params[0], data,
					"utf-8");

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				Log.i("mypaly",
						jsonObject.getString("result_desc"));
				// Success is recognised only by an exact match on result_desc. Any other text, or
				// a body that is not JSON, dismisses the dialog and shows the failure toast.
				if (jsonObject.getString("result_desc").equals("新增成功!")) {

					cardDLG.dismiss();
					ToastUtils.showToastX(PayTreasureToWithdraw.this, "申请成功，等待工作人员审核");

				} else {
					
					cardDLG.dismiss();
					ToastUtils.showToastX(PayTreasureToWithdraw.this, "出问题辣！！！");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				cardDLG.dismiss();
				ToastUtils.showToastX(PayTreasureToWithdraw.this, "出问题辣！！！");
			}
		}
	}
}
