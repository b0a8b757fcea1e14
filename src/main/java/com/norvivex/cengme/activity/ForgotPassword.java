/*
 * First step of password recovery: checks the phone number and passes it to UpDataPSW, then relays
 * that screen's success back to its own caller. When UpDataPSW finishes with UPDATAPSDCODE, its
 * data is forwarded under FORGOTPASSWORD and this screen closes too.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norvivex.cengme.R;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.utils.ToastUtils;

/**
 * 忘记密码：填手机号，下一步在 UpDataPSW 填新密码
 */
public class ForgotPassword extends BaseActivity {

	private static final int UPDATAPSDCODE = 112200;  // UpDataPSW 修改成功
	private static final int FORGOTPASSWORD = 112201;  // 交回登录页
	private EditText forgot_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.forgotpassword);
		forgot_phone = (EditText) findViewById(R.id.forgot_phone);
		findViewById(R.id.forgot_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = forgot_phone.getText().toString().trim();
				if (phone.length() == 0) {
					ToastUtils.showToastX(ForgotPassword.this, "请输入手机号");
				} else if (!SecondLoginActivity.isMatchLength(phone, 11) || !SecondLoginActivity.isMobileNO(phone)) {
					ToastUtils.showToastX(ForgotPassword.this, "手机号码不正确");
				} else {
					Intent intent = new Intent(ForgotPassword.this, UpDataPSW.class);
					intent.putExtra("phone", phone);
					startActivityForResult(intent, 1);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked. Any other result code leaves this screen open so the
		// user can try again.
		if (resultCode == UPDATAPSDCODE) {
			// data 里是 usernames / userpasswords
			setResult(FORGOTPASSWORD, data);
			finish();
		}
	}
}
