/*
 * Displays a won coupon: the restaurant name, the coupon number and a label chosen by the
 * "IsNormal" extra, all read from the starting Intent. Tapping the enter image opens the baby
 * screen and closes this one.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivex.cengme.R;

/**
 * 显示中奖的券编号和餐厅名称
 */
public class TheWinningActivity extends BaseActivity implements View.OnClickListener {



	private ImageView jinru;
	private TextView CanteenNameText;
	private TextView VolumeDiscountRanDomNumText;
	private TextView typetext;

	private String CanteenName;
	private String VolumeDiscountRanDomNum;
	private Boolean IsNormal;
	private String IsNormaltext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thewinning);
		//初始化控件
		CanteenNameText=(TextView) findViewById(R.id.CanteenName);
		typetext=(TextView) findViewById(R.id.typetext);
		VolumeDiscountRanDomNumText=(TextView) findViewById(R.id.VolumeDiscountRanDomNum);
		jinru=(ImageView) findViewById(R.id.jinru);
		jinru.setOnClickListener(this);
		//接收Intent传过来的值
		Intent intent=getIntent();
		CanteenName=intent.getStringExtra("Name");
		VolumeDiscountRanDomNum=intent.getStringExtra("VolumeDiscountRanDomNum");
		// A missing "IsNormal" extra reads as false and so shows the discount-coupon label.
		IsNormal=intent.getBooleanExtra("IsNormal", false);

		// false gives the label for a discount coupon number and true the label for a free coupon
		// number.
		if (IsNormal.equals(false)) {
			IsNormaltext = "优惠卷编号";
			typetext.setText(IsNormaltext);
		}else {
			IsNormaltext = "免费卷编号";
			typetext.setText(IsNormaltext);
		}

		CanteenNameText.setText(CanteenName);
		VolumeDiscountRanDomNumText.setText(VolumeDiscountRanDomNum);

		Log.d("TheWinningActivity", VolumeDiscountRanDomNum+"+++++++++++++++++++++++");
		Log.d("TheWinningActivity", CanteenName+"+++++++++++++++++++++++");
		Log.d("TheWinningActivity", IsNormal+"+++++++++++++++++++++++");

		
		
	}



	/**
	 * 控件的点击事件监听
	 */
	@Override
	public void onClick(View v) {	

		switch (v.getId()) {
		
		
		/**
		 * 跳转到我的宝宝
		 */
		case R.id.jinru:
			// Opens MyBabyActivity and finishes this screen, so back does not return here.
			Intent intent=new Intent(TheWinningActivity.this, MyBabyActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
		
	}



}
