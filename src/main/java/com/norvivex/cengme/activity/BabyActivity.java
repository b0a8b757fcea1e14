/*
 * Shows one coupon from the launching intent's extras. The leixing flag picks the free or discount
 * label and background, and sname, bianhao, Discount and address fill the text rows.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.cengmeapp.CengMeApplication;

/**
 * 我的宝贝：商家免费券 / 优惠券详情（MyBabyActivity 传入）
 */
public class BabyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.babyactivity);
		Intent intent = getIntent();
		String sname = intent.getStringExtra("sname");
		// 商家名最后一位不显示（同列表）
		if (sname != null && sname.length() > 0) {
			// Drops the last character, e.g. a 5-character name keeps its first 4. A null or empty
			// name is left as it is, so a null name prints as null after the label.
			sname = sname.substring(0, sname.length() - 1);
		}
		// leixing: 是否正常券，正常券为免费券
		if (intent.getBooleanExtra("leixing", false)) {
			((TextView) findViewById(R.id.babyactivity_type)).setText("免费券");
			findViewById(R.id.babyactivity_bg).setBackgroundResource(R.drawable.ymianfei);
		} else {
			((TextView) findViewById(R.id.babyactivity_type)).setText("优惠券");
			findViewById(R.id.babyactivity_bg).setBackgroundResource(R.drawable.yyouhui);
		}
		((TextView) findViewById(R.id.babyactivity_sname)).setText("商家：" + sname);
		((TextView) findViewById(R.id.babyactivity_bianhao)).setText("券号：" + intent.getStringExtra("bianhao"));
		((TextView) findViewById(R.id.babyactivity_discount)).setText("折扣：" + intent.getIntExtra("Discount", 0));
		((TextView) findViewById(R.id.babyactivity_address)).setText("地址：" + intent.getStringExtra("address"));
	}
}
