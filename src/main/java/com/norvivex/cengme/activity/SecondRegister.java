/*
 * First registration step: checks the phone and password, stores them in the static selectall that
 * the later steps share, and opens SelectProvinces. A new SelectAll is created on each onCreate,
 * so coming back into this screen discards earlier choices. The activity adds itself to
 * GlobalConstant.mList.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norvivex.cengme.R;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.SelectAll;
import com.norvivex.cengme.utils.GlobalConstant;
import com.norvivex.cengme.utils.ToastUtils;

/**
 * 注册第一步：手机号和密码，之后依次选省份、城市、学校、入学年份、学历，在确认信息页注册
 */
public class SecondRegister extends BaseActivity {

	// 注册各步选择的信息
	public static SelectAll selectall;
	private EditText register_phone, register_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.secondregister);
		GlobalConstant.mList.add(this);
		selectall = new SelectAll();
		register_phone = (EditText) findViewById(R.id.register_phone);
		register_pwd = (EditText) findViewById(R.id.register_pwd);
		findViewById(R.id.register_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = register_phone.getText().toString().trim();
				String pwd = register_pwd.getText().toString().trim();
				if (phone.length() == 0) {
					ToastUtils.showToastX(SecondRegister.this, "请输入手机号");
				} else if (!SecondLoginActivity.isMatchLength(phone, 11) || !SecondLoginActivity.isMobileNO(phone)) {
					ToastUtils.showToastX(SecondRegister.this, "手机号码不正确");
				} else if (pwd.length() == 0) {
					ToastUtils.showToastX(SecondRegister.this, "请输入密码");
				} else {
					selectall.setUserName(phone);
					selectall.setUserpwd(pwd);
					// This screen stays open under SelectProvinces.
					startActivity(new Intent(SecondRegister.this, SelectProvinces.class));
				}
			}
		});
	}
}
