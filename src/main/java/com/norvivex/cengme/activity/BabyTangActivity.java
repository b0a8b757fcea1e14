/*
 * Shows one 蜜联券 voucher, whose type, background and merchant line are fixed; only bianhao,
 * Discount and address come from the launching intent's extras.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.cengmeapp.CengMeApplication;

/**
 * 我的宝贝：蜜联券详情（MyBabyActivity 传入）
 */
public class BabyTangActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.babytangactivity);
		Intent intent = getIntent();
		findViewById(R.id.babytangactivity_bg).setBackgroundResource(R.drawable.ymilian);
		((TextView) findViewById(R.id.babytangactivity_type)).setText("蜜联券");
		((TextView) findViewById(R.id.babytangactivity_sname)).setText("凡有蜜联标识商家均可使用！");
		((TextView) findViewById(R.id.babytangactivity_bianhao)).setText("券号：" + intent.getStringExtra("bianhao"));
		((TextView) findViewById(R.id.babytangactivity_discount)).setText("折扣：" + intent.getIntExtra("Discount", 0));
		((TextView) findViewById(R.id.babytangactivity_address)).setText("地址：" + intent.getStringExtra("address"));
	}
}
