/*
 * Edits one profile field, chosen by the "title" intent extra, and sends the new value to the
 * guest update endpoint on a background task. onCreate maps the title to a server field name
 * through sendname before the confirm button can be pressed. UpdataPersonal then reads getName,
 * edText and user from the activity. On result code 200 it updates and saves the cached user,
 * posts an OnAlterSucceed event and closes the screen. Registering on the bus in onCreate is
 * paired with unregistering in onDestroy.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.OnAlterSucceed;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.ToastUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteNichen extends BaseActivity {
	private EditText editText;
	private String getName;
	private String edText;
	/**
	 * Server field key set by sendname; it stays null when the title matches none of the cases.
	 */
	private String sendName;
	CengMeUser user;

	// 写入昵称 签名 性别首页赋值
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(WriteNichen.this);
		setContentView(R.layout.writenichen);
		BusProviderd.getInstacne().register(this);

		user = (CengMeUser) CenMeSharedStore.getObject(this, "cengmeetuserinfo");

		AutoSizeTextView title_name = (AutoSizeTextView) findViewById(R.id.title_name);
		Intent intent = getIntent();
		getName = intent.getStringExtra("title");
		title_name.setText(getName);
		editText = (EditText) findViewById(R.id.ed_text);
		// The edit box height is set from the screen size before the hint and filters are applied.
		measure(editText);
		if (intent.getStringExtra("signature") != null)
			editText.setHint(intent.getStringExtra("signature"));
		else
			editText.setHint("填写" + getName + "...");
		// This must run before any click so sendName is ready, and it also sets the per-field
		// length filter or input type.
		sendname();
		AutoSizeTextView title_right_text = (AutoSizeTextView) findViewById(R.id.title_right_text);
		title_right_text.setText("确认");
		title_right_text.setVisibility(View.VISIBLE);
		title_right_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edText = editText.getText().toString();
				// Only height is checked as an integer, because both the task and onPostExecute
				// parse it with Integer.parseInt. For example, "170" passes, while "abc" or empty
				// text shows the toast and sends nothing.
				if ("Height".equals(sendName)) {
					try {
						Integer.parseInt(edText);
					} catch (NumberFormatException e) {
						ToastUtils.showToast(WriteNichen.this, "请输入数字", Toast.LENGTH_SHORT);
						return;
					}
				}
				CengMeApplication.dialog(WriteNichen.this);
				new UpdataPersonal().execute("http://api.example:8004/cb-api.aspx?act=usrmgr.Update.Guests&access_token=" + user.getAccessToken(), sendName, edText);
			}
		});

	}

	private void sendname() {
		switch (getName) {
		case "昵称":
			sendName = "GuestName";
			// setFilters replaces any earlier filters, so the nickname is capped at 8 characters.
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
			break;

		case "签名":
			sendName = "Memo";
			break;
		case "性别":
			sendName = "Sex";
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
			break;
		case "年龄":
			sendName = "backupString1";
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
			break;
		case "身高":
			sendName = "Height";
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;

		default:
			break;
		}

	}

	private void measure(EditText editText) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int heightSrceen = dm.heightPixels;
		ViewGroup.LayoutParams params = editText.getLayoutParams();
		// Adding 0.5 rounds to the nearest pixel. For example, on a 1920 px tall screen, 1920 ×
		// 0.455 = 873.6, plus 0.5 gives 874.1, which truncates to 874.
		params.height = (int) (heightSrceen * 0.455f + 0.5f);
		editText.setLayoutParams(params);
	}

	public class UpdataPersonal extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			JSONObject userinformation;
			try {
				userinformation = new JSONObject(result);
				Log.d("aaa", result);
				// Only 200 counts as success; any other code dismisses the dialog and shows the
				// toast, and a missing key throws the JSONException caught below.
				if (userinformation.getInt("result_code") == 200) {
					// The event carries the display title and the new text so subscribers can show
					// the change.
					BusProviderd.getInstacne().post(new OnAlterSucceed(getName, edText));
					switch (getName) {
					case "昵称":
						user.setGuestName(edText);
						break;
					case "签名":
						user.setMemo(edText);
						break;
					case "性别":
						user.setSex(edText);
						break;
					case "年龄":
						user.setBackupString1(edText);
						break;
					case "身高":
						user.setHeight(Integer.parseInt(edText));
						break;
					default:
						break;
					}
					// Saved under the same key read in onCreate, so the cached user matches the
					// server.
					CenMeSharedStore.saveObject(user, WriteNichen.this, "cengmeetuserinfo");
					CengMeApplication.dialogdismiss();
					ToastUtils.showToast(WriteNichen.this, "用户信息更新成功", Toast.LENGTH_SHORT);
					finish();

				} else {
					CengMeApplication.dialogdismiss();
					ToastUtils.showToast(WriteNichen.this, "请输入数字", Toast.LENGTH_SHORT);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				CengMeApplication.dialogdismiss();
			}

		}

		@Override
		protected String doInBackground(String... params) {
			// params are the URL, the field key and the value. The LinkedHashMap keeps ID first,
			// then the field, in insertion order.
			HashMap<String, Object> UpdataPersonal = new LinkedHashMap<String, Object>();
			UpdataPersonal.put("ID", user.getID());
			switch (params[1]) {
			case "Height":
			    // Height goes out as an integer, while every other field goes out as its string.
			    UpdataPersonal.put(params[1], Integer.parseInt(params[2]));
				break;

			default:
			    UpdataPersonal.put(params[1], params[2]);
				break;
			}
			String headerUploadResult1 = CengmeetHttpUtils.sendPostMessage(params[0], UpdataPersonal, "utf-8");
			Log.d("aaa", headerUploadResult1);
			return headerUploadResult1;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate so the bus stops delivering events to a destroyed
		// activity.
		BusProviderd.getInstacne().unregister(this);
	}
}
