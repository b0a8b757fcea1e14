/*
 * Settings screen whose buttons open the about, agreement and feedback screens or log out. Logout
 * shows a progress dialog that a touch outside can't close, then calls the HX helper's logout. On
 * success it starts the login screen in a new, cleared task; on error it dismisses the dialog and
 * shows a toast.
 */
package com.norvivex.cengme.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.easemob.EMCallBack;
import com.norvivex.cengme.R;
import com.norvivex.cengme.applib.controller.HXSDKHelper;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.TxtReader;

/**
 * 设置：关于、用户协议、意见反馈、退出登录
 */
public class SettingActivitynew extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.settingactivitynew);
	}

	public void about(View v) {
		startActivity(new Intent(this, AboutActivity.class));
	}

	// 用户协议（与 RightFragment 相同）
	public void agreement(View v) {
		Intent intent = new Intent(this, ProtocolDescription.class);
		// The whole agreement text is read from a raw resource and passed as an extra.
		intent.putExtra("textinfo", TxtReader.getString(getResources().openRawResource(R.raw.cengmiusertp)));
		intent.putExtra("title", "协议说明");
		startActivity(intent);
	}

	public void feedback(View v) {
		startActivity(new Intent(this, SuggestionActivity.class));
	}

	// 退出登录（同 LeftMenuFragment.logout），回到登录页并清掉其它界面
	public void logout(View v) {
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage(getString(R.string.Are_logged_out));
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// Both callbacks post their UI work through runOnUiThread instead of touching views
		// directly.
		HXSDKHelper.getInstance().logout(true, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						Intent intent = new Intent(SettingActivitynew.this, SecondLoginActivity.class);
						// NEW_TASK with CLEAR_TASK removes every other screen in the task, so back
						// from the login screen cannot return into the app.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						finish();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						ToastUtils.showToastX(SettingActivitynew.this, "退出失败");
					}
				});
			}
		});
	}
}
