/*
 * Composes and sends a love letter from the cached user to another user whose id, avatar path and
 * name arrive as intent extras. init fills both profile headers, loads the avatars with Picasso
 * from the server's upload folder and sets up the NoteEditor. The button click checks the text and
 * starts the sendletter task. On a 200 reply the task stores the server's new stamp count on the
 * cached user, returns it to the caller with result code 46 and closes the screen.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.NoteEditor;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SendALoveLetter extends BaseActivity implements View.OnClickListener {
	private NoteEditor noteEditor = null;
	private CengMeUser cengMeUser;
	private PolygonImageView myhead = null;
	private TextView myname = null;
	private TextView datetime;
	private PolygonImageView otherpicture = null;
	private TextView othername;
	private RelativeLayout btnNegative = null;
	private int id;
	private String headpath;
	private String name;
	private TextView title_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(SendALoveLetter.this);
		setContentView(R.layout.activity_sendaloveletter);
		init();
	}

	public void init() {
		Intent intent = getIntent();
		// Missing extras give id 0 and a null path and name; id becomes the ToGuestID of the
		// letter.
		id = intent.getIntExtra("id", 0);
		headpath = intent.getStringExtra("headpath");
		name = intent.getStringExtra("name");
		// The cached user supplies the sender ID, access token, own name and avatar, and receives
		// the new stamp count after a send.
		cengMeUser = (CengMeUser) CenMeSharedStore.getObject(this, "cengmeetuserinfo");
		myhead  = (PolygonImageView)findViewById(R.id.myhead);
		myname = (TextView)findViewById(R.id.myname);
		datetime = (TextView)findViewById(R.id.datetime);
		title_name = (TextView)findViewById(R.id.title_name);
		title_name.setText("写情书");
		String datetimes = getStringDateShort();
		datetime.setText(datetimes);

		otherpicture = (PolygonImageView)findViewById(R.id.otherpicture);
		othername = (TextView)findViewById(R.id.othername);

		// Picasso shows the placeholder avatar until the downloaded image arrives.
		Picasso.with(this).load("http://www.app-server.example:8004/UploadFiles/"+headpath).placeholder(R.drawable.cengme_touxiang1).into(otherpicture);
		othername.setText(name);
		Picasso.with(this).load("http://www.app-server.example:8004/UploadFiles/"+cengMeUser.getHeadPicPath()).placeholder(R.drawable.cengme_touxiang1).into(myhead);
		myname.setText(cengMeUser.getGuestName());
		btnNegative = (RelativeLayout) findViewById(R.id.btnNegative);
		btnNegative.setOnClickListener(this);
		noteEditor = (NoteEditor) findViewById(R.id.edt1);
		noteEditor.setNotesMinLines(20);
		noteEditor.lineDis = 10;
	}

	@Override
	public void back(View v) {
		super.back(v);
	}

	@Override
	public void onClick(View v) {
		// Only btnNegative is wired to this listener, so every click is a send attempt; blank or
		// whitespace-only text is rejected with a toast and no request is made.
		if (noteEditor.getText().toString().trim().length() > 0) {
			// The progress dialog opened here is dismissed in every branch of onPostExecute.
			CengMeApplication.dialog(SendALoveLetter.this);
			new sendletter().execute("http://www.app-server.example:8004/cb-api2.aspx?act=usrmgr.postloveletter&access_token="+cengMeUser.getAccessToken());
		} else {
			ToastUtils.showToastX(SendALoveLetter.this, "多少说点意思意思吧");
		}
	}
	@SuppressLint("SimpleDateFormat")
	public static String getStringDateShort() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(currentTime);
		Log.d("abc", "我是转换后的时间" + dateString);
		return dateString;
	}

	// 发送情书
	public class sendletter extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String result;
			// LinkedHashMap keeps the form fields in the order they are put when the map is
			// iterated.
			HashMap<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("FromGuestID", cengMeUser.getID());
			data.put("ToGuestID", id);

			// The text is trimmed here as well, matching the non-empty check in onClick.
			data.put("SendInfo", noteEditor.getText().toString().trim());
			data.put("sendImg","www.company.example");
			data.put("backupInt", 1);
			result = CengmeetHttpUtils.sendPostMessage(params[0], data, "utf-8");
			Log.d("abc", result);
			Log.d("abc", "发送情书" + data);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.d("abc", result);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				// Only a 200 result reads data.Thenumberofstamps; any other code closes the dialog
				// and shows a generic error toast.
				if (jsonObject.getInt("result_code") == 200) {
					int stamp = jsonObject.getJSONObject("data").getInt("Thenumberofstamps");
					Log.d("abc", "我是返回回来的邮票数目"+stamp);
					CengMeApplication.dialogdismiss();
					ToastUtils.showToastX(SendALoveLetter.this, "情书发送成功了，等着回信吧！");
					// setResult does not start LoveLetterActivity; the intent only carries the
					// stamp count back to the caller together with result code 46.
					Intent intent = new Intent(SendALoveLetter.this, LoveLetterActivity.class);
					intent.putExtra("stamp",stamp);
					setResult(46, intent);
					// The new stamp count is also saved into the stored user so it matches the
					// server's value.
					cengMeUser.setThenumberofstampsNum(stamp);
					CenMeSharedStore.saveObject(cengMeUser,SendALoveLetter.this, "cengmeetuserinfo");
					finish();
				} else {
					CengMeApplication.dialogdismiss();
					ToastUtils.showToastX(SendALoveLetter.this, "出问题辣！！！");
				}

			} catch (JSONException e) {
				// A malformed reply, including a missing data object or stamp field, is handled
				// like a failure: the dialog closes and the error toast is shown.
				e.printStackTrace();
				CengMeApplication.dialogdismiss();
				ToastUtils.showToastX(SendALoveLetter.this, "出问题辣！！！");
			}

		}
	}
}
