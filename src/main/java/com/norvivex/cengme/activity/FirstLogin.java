/*
 * Runs the one-time profile setup screen shown after a first login: the user picks a sex, enters
 * or draws a random nickname, uploads a head photo and may enter an invite code. The activity
 * reads the stored CengMeUser in onCreate, the click handlers and two AsyncTasks change that same
 * object, and UpdataPersonal finally posts it and saves it back under the same store key. The
 * avatar goes out through onActivityResult and UploadGeneralLighting, whose result fills
 * headimagepath. Submitting runs uploadcode first when a code is present, then UpdataPersonal,
 * which opens MainActivity on success.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dravovo.camerasdk.model.CameraSdkParameterInfo;
import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeEditTextView;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.GlobalConstant;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.UpLoadpic;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are shared state between the click handlers, the Volley callbacks and the two
 * AsyncTask inner classes. All of them touch the fields from onPostExecute or listener code on the
 * main thread, except UploadGeneralLighting.doInBackground, which only writes its own fields.
 */
public class FirstLogin extends BaseActivity {

	/**
	 * Header views from the shared title layout; onCreate hides this one, line and title_name, so
	 * the screen has no back control.
	 */
	private RelativeLayout left_back;
	private View line;

	private AutoSizeTextView title_name;
	/**
	 * The visible header caption, set once in onCreate.
	 */
	private AutoSizeTextView centername;

	/**
	 * Loaded from CenMeSharedStore under "cengmeetuserinfo". The handlers then change its sex,
	 * guest name and head picture path in place, and UpdataPersonal sends ID, Sex and GuestName
	 * and saves the whole object back under that key.
	 */
	private CengMeUser user;
	/**
	 * Avatar view: tapping it starts image selection, and UploadGeneralLighting later loads the
	 * uploaded picture into it.
	 */
	private PolygonImageView sliding_sy_touxiang;
	/**
	 * Optional invite code; a non-blank value makes the submit button call uploadcode before the
	 * profile update.
	 */
	private AutoSizeEditTextView etuploadcode;

	private TextView nextButton, random;
	/**
	 * Nickname input. It is assigned near the end of onCreate, after the submit listener that
	 * reads it is registered, which works because no click can arrive before onCreate returns.
	 */
	private EditText nichen;
	/**
	 * Stays null until an avatar upload succeeds, and the submit button refuses to continue while
	 * it is null. A failed upload sets it back to null, because onPostExecute assigns whatever
	 * doInBackground returned.
	 */
	private String headimagepath = null;
	private static final int REQUEST_IMAGE = 2;

	private ArrayList<String> mSelectPath;
	/**
	 * Holds the result of the image selection; onActivityResult replaces it with the object
	 * carried in the returned Intent.
	 */
	private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();

	/**
	 * Accumulates every uploaded path after a fixed first entry. After two successful uploads
	 * returning a.jpg and b.jpg it reads "cmheadimage.jpg,a.jpg,b.jpg".
	 */
	private String picpath = "cmheadimage.jpg";
	/**
	 * Wires up the views and listeners and sets the defaults. user must be loaded before any
	 * listener runs, because every handler reads or writes it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this); 
		// Registers this activity in the shared GlobalConstant.mList.
		GlobalConstant.mList.add(FirstLogin.this);
		setContentView(R.layout.firstlogin_laout);
		sliding_sy_touxiang = (PolygonImageView) findViewById(R.id.sliding_sy_touxiang);
		etuploadcode = (AutoSizeEditTextView) findViewById(R.id.etuploadcode);
		nextButton = (TextView) findViewById(R.id.nextButton);
		// The object saved under this key by an earlier step; the same key is written again in
		// UpdataPersonal.onPostExecute once the update succeeds.
		user = (CengMeUser) CenMeSharedStore.getObject(this, "cengmeetuserinfo");
		Log.d("abc", "用户的ID"+user.getID());
		title_name = (AutoSizeTextView) findViewById(R.id.title_name);
		centername = (AutoSizeTextView) findViewById(R.id.centername);

		left_back = (RelativeLayout) findViewById(R.id.left_back);
		line = findViewById(R.id.line);

		// Hides the title text, the back area and the divider, so this step has no way back in the
		// header.
		title_name.setVisibility(View.GONE);
		left_back.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
		// Sets the default sex to the value the men view also sets. This way the random-name
		// button and UpdataPersonal have a value even if the user never taps either sex view.
		user.setSex("男");
		centername.setText("最后一步");
		final LinearLayout women = (LinearLayout) findViewById(R.id.women);
		final LinearLayout men = (LinearLayout) findViewById(R.id.men);
		// Selecting men highlights that view, clears the women view's background so only one looks
		// chosen, and stores the matching sex value on user.
		men.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				men.setBackgroundResource(R.drawable.manbianse);
				women.setBackgroundDrawable(null);
				user.setSex("男");
			}
		});

		// Mirror of the men handler: it highlights the women view, clears the men background and
		// stores the other sex value.
		women.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				women.setBackgroundResource(R.drawable.womenbianse);

				men.setBackgroundDrawable(null);
				user.setSex("女");
			}
		});
		// Submit handler, which checks the inputs in order: nickname, then avatar, then whether an
		// invite code is present.
		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A nickname made only of spaces counts as empty, because it is trimmed before the
				// length check. The avatar check comes second, so with both missing only the
				// nickname prompt appears.
				if (nichen.getText().toString().trim().length() == 0) {
					ToastUtils.showToast(FirstLogin.this, "请填写你的昵称哦",
							Toast.LENGTH_SHORT);
				} else if (headimagepath == null) {
					ToastUtils.showToast(FirstLogin.this, "请上传真实头像哦",
							Toast.LENGTH_SHORT);
				} else {
					// the nickname may have been typed instead of picked at random
					user.setGuestName(nichen.getText().toString().trim());
					// A blank or all-space code skips the invite step completely and goes straight
					// to the profile update with flag 3.
					if(!etuploadcode.getText().toString().trim().equals("")){
						// The dialog opens before the request; uploadcode's callbacks close it on
						// every outcome before any profile update starts.
						CengMeApplication.dialog(FirstLogin.this);
						uploadcode();
					}else{
						CengMeApplication.dialog(FirstLogin.this);
						// The direct path keeps the dialog open until UpdataPersonal.onPostExecute
						// closes it. Flag 3 is the same value used when the server rejects a code.
						new UpdataPersonal(3)
						.execute(new String[] { "http://www.app-server.example:8004/cb-api.aspx?act=usrmgr.Update.Guests&access_token="
								+ user.getAccessToken() });
					}
				}
			}
		});

		random = (TextView) findViewById(R.id.random);
		// Assigned here rather than before the submit listener; any code that reads nichen from a
		// click is safe to run only after onCreate has finished.
		nichen = (EditText) findViewById(R.id.nichen);
		sliding_sy_touxiang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Hands image selection to UpLoadpic.setPicParameter with four flags. The chosen
				// image comes back through onActivityResult, which expects the
				// extra_camerasdk_parameter entry.
				UpLoadpic.setPicParameter(FirstLogin.this, true, true, false, true);
			}
		});
		random.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Uses the sex stored at the moment of the tap. If the user switches sex after
				// drawing a name, the existing name is kept until random is tapped again.
				if (user.getSex().equals("男")) {
					RadomX(strs_man);
				} else {
					RadomX(strs_woman);
				}
			}
		});

	}

	/**
	 * Fills the nickname field with a random entry of strs and also stores it on user. The submit
	 * button later overwrites the guest name with the trimmed field text, so a name the user
	 * edited after drawing still wins.
	 */
	private void RadomX(String[] strs) {
		Random r = new Random();
		// nextInt(strs.length) returns 0 up to length-1, so each position is equally likely. For a
		// 3-entry array the index is 0, 1 or 2. Entries listed twice, such as Valentine in
		// strs_man, are drawn twice as often as single ones.
		String str = strs[r.nextInt(strs.length)];
		nichen.setText(str);
		// Stored untrimmed. Some entries carry leading or trailing spaces, which the submit path
		// and UpdataPersonal both trim away.
		user.setGuestName(str);
	}

	/**
	 * Sends the invite code to the server and, whatever the verdict, continues to the profile
	 * update. The flag passed on tells MainActivity whether the code was accepted.
	 */
	public void uploadcode() {
		// Uri.encode percent-escapes the code so characters such as spaces or '&' cannot break the
		// query. For example, "a b&c" becomes "a%20b%26c". The access token is appended as is.
		String url = "http://www.app-server.example:8004/cb-api2.aspx?act=usrmgr.uploadInvitecode&"
				+ "access_token="
				+ user.getAccessToken()
				+ "&Invitecode=" + Uri.encode(etuploadcode.getText().toString().trim());
		// A POST whose parameters all travel in the URL query; no request body or params override
		// is given.
		final StringRequest requestlogin = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.d("abc", "获取回来的信息" + result);
						try {
							JSONObject json = new JSONObject(result);
							// Only result_code 200 counts as accepted and leads to UpdataPersonal
							// with flag 4. Any other code, including a rejected invite, continues
							// with flag 3.
							if (json.getInt("result_code") == 200) {
								// The dialog is closed here, before the update task starts, and
								// UpdataPersonal does not reopen it. The update therefore runs
								// with no dialog on this path.
								CengMeApplication.dialogdismiss();
								new UpdataPersonal(4)
								.execute(new String[] { "http://www.app-server.example:8004/cb-api.aspx?act=usrmgr.Update.Guests&access_token="
										+ user.getAccessToken() });
							
							} else {
								// A rejected code does not stop registration: the profile is still
								// updated, only with flag 3.
								CengMeApplication.dialogdismiss();
								new UpdataPersonal(3)
								.execute(new String[] { "http://www.app-server.example:8004/cb-api.aspx?act=usrmgr.Update.Guests&access_token="
										+ user.getAccessToken() });
							}
						} catch (JSONException e) {
							// An unparseable response closes the dialog and stops. No profile
							// update is sent, and the user can tap the submit button again.
							e.printStackTrace();
							CengMeApplication.dialogdismiss();
						}
					}
				},

				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network or server errors also just close the dialog, leaving the screen
						// ready for another submit.
						CengMeApplication.dialogdismiss();
					}
				
				});
		// The tag must match the one onStop passes to cancelAll; with a different tag the request
		// would outlive the screen.
		requestlogin.setTag("uploadcode");
		CengMeApplication.getHttpQueue().add(requestlogin);
	}

	/**
	 * Only Volley requests tagged "uploadcode" are cancelled. Running UploadGeneralLighting or
	 * UpdataPersonal tasks are not, and can still finish and start MainActivity after the screen
	 * has stopped.
	 */
	@Override
	protected void onStop()  //主要处理希望当前交互完成之后，能够停止请求的网络交互。
	{
		super.onStop();
		CengMeApplication.getHttpQueue().cancelAll("uploadcode"); // 取消
		CengMeApplication.dialogdismiss(); // 取消后不会再有回复，回来时可以再点完成
	}
	

	/**
	 * Any returned Intent starts an avatar upload: requestCode and resultCode are not checked. A
	 * null Intent, for example when selection is abandoned without data, does nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null){
			// Takes the selection object out of the extras and keeps it in the field. Only the
			// first entry of its image list is used.
			this.mCameraSdkParameterInfo = (CameraSdkParameterInfo)data.getExtras().getSerializable("extra_camerasdk_parameter");
			 // The upload URL and the string produced by UpLoadpic.ImgCompress for that image
			 // become params[0] and params[1] of the task.
			 new UploadGeneralLighting().execute(new String[] { "http://www.app-server.example:8004/cb-api2.aspx?act=usrmgr.Uploadthepicture&state=0&access_token="+user.getAccessToken(), UpLoadpic.ImgCompress((String)mCameraSdkParameterInfo.getImage_list().get(0),"utf-8")});
		}
	}
	
	
	
	
	/**
	 * Uploads the chosen avatar in the background and, on the main thread, records the returned
	 * server path on the screen and on user.
	 */
	public class UploadGeneralLighting extends
			AsyncTask<String, Void, String> {
		/**
		 * Raw server reply from uploadFile2.
		 */
		String result;
		/**
		 * Server-side path from result_desc. It stays null unless the reply has result_code 200,
		 * and that null becomes the task's result.
		 */
		String imagepath;

		@Override
		@SuppressLint("SdCardPath")
		protected String doInBackground(String... params) {
			// params[0] is the upload URL and params[1] the value produced by ImgCompress; both
			// come from onActivityResult in that order.
			result = CengmeetHttpUtils.uploadFile2(params[0], params[1],
					"utf-8");
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Only result_code 200 yields a path. Any other code shows an error toast and
				// leaves imagepath null.
				if (jsonObject.getInt("result_code") == 200) {
					imagepath = jsonObject.getString("result_desc");
					Log.d("syyyyyyyy", "我是返回回来的路径" + imagepath);

				} else {
					// This toast call is made from doInBackground, on the task's worker thread.
					ToastUtils.showToast(FirstLogin.this, "出问题辣！！！",
							Toast.LENGTH_LONG);
				}
			} catch (JSONException e) {
				// A reply that is not JSON is only logged; imagepath stays null.
				e.printStackTrace();
			}
			// Returns the path or null; onPostExecute treats both the same way.
			return imagepath;
		}

		/**
		 * Runs on the main thread with doInBackground's return value, so headimagepath, user and
		 * the avatar all get the same value, path or null.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Appends even when result is null, in which case the text ",null" is added.
			picpath = picpath + "," + result;

			// This assignment is what unlocks the submit button's avatar check. A failed upload
			// assigns null and keeps it locked.
			headimagepath = result;

			// Stored on user so that UpdataPersonal's saveObject persists it, although the update
			// request itself only sends ID, Sex and GuestName.
			user.setHeadPicPath(result);
			// Builds the image URL from the server's UploadFiles folder plus the returned path.
			// The placeholder drawable shows while the image loads.
			Picasso.with(FirstLogin.this)
					.load("http://www.app-server.example:8004/UploadFiles/" + result)
					.placeholder(R.drawable.cengme_touxiang)
					.into(sliding_sy_touxiang);
		}
	}

	/**
	 * Posts the chosen sex and nickname and, on success, saves user and opens MainActivity. The
	 * constructor argument is passed through to that screen as the "yes" extra.
	 */
	public class UpdataPersonal extends AsyncTask<String, Void, String> {
		/**
		 * Flag forwarded to MainActivity: uploadcode uses 4 when the invite code was accepted, and
		 * both the no-code path and the rejected-code path use 3.
		 */
		private int yes = 0;
		public UpdataPersonal(int yes) {
			this.yes = yes;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs on the worker thread and returns the raw reply from sendPostMessage with the form
		 * data built here.
		 */
		@Override
		protected String doInBackground(String... params) {
			// A LinkedHashMap keeps insertion order, so iterating it yields ID, Sex and GuestName
			// in that order.
			HashMap<String, Object> data = new LinkedHashMap<String, Object>();

			data.put("ID", user.getID());
			data.put("Sex", user.getSex());
			// The guest name is trimmed again, so a randomly drawn entry with padding spaces is
			// sent without them.
			data.put("GuestName", user.getGuestName().trim());
			String userinfo = CengmeetHttpUtils.sendPostMessage(params[0], data,
					"utf-8");

			return userinfo;
		}

		/**
		 * Parses the reply; only result_code 200 persists the profile and moves on.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject json = new JSONObject(result);
				Log.d("aaa", result);
				// On success the changed user is saved before MainActivity starts, so the next
				// read of the same key sees the new sex, name and head picture path.
				if (json.getInt("result_code") == 200) {

					CenMeSharedStore.saveObject(user, FirstLogin.this,
							"cengmeetuserinfo");

					// Closes the dialog opened by the submit button on the direct path; on the
					// invite path it was already closed.
					CengMeApplication.dialogdismiss();

					Intent intent = new Intent(FirstLogin.this,
							MainActivity.class);
					// Marks the launch as coming from this first-login step and passes the invite
					// flag (3 or 4) alongside.
					intent.putExtra("FirstLogin", "1");
					intent.putExtra("yes", yes);
					startActivity(intent);

				} else {
					// Any non-200 reply shows a network error message, closes the dialog and stays
					// on this screen, so the user can submit again.
					ToastUtils.showToastX(FirstLogin.this, "网络出错");
					CengMeApplication.dialogdismiss();
				}
			} catch (JSONException e) {
				// An unparseable reply only logs and closes the dialog; nothing is saved.
				e.printStackTrace();
				CengMeApplication.dialogdismiss();
			}
		}
	}

	/**
	 * Candidate nicknames used by RadomX when the stored sex equals the value the men view sets.
	 * Some entries repeat and so carry extra weight in the draw, and a few carry padding spaces
	 * that are trimmed before sending.
	 */
	String[] strs_man = {"\u8611\u83c7", "\u6d0b\u8471", "\u5927\u8471", "\u5927\u849c", "\u97ed\u83dc", "\u82cb\u83dc",
			"\u9b54\u828b", "\u82b9\u83dc", "\u725b\u84a1", "\u82a6\u7b0b", "\u9ed1\u6728\u8033", "\u51ac\u74dc",
			"\u5357\u74dc", "\u82a5\u84dd", "\u5927\u767d\u83dc", "\u82b1\u83dc", "\u897f\u5170\u82b1",
			"\u5c0f\u767d\u83dc", "\u82a5\u83dc", "\u8360\u83dc", "\u8fa3\u6912", "\u751c\u6912", "\u833c\u84bf",
			"\u82e6\u83dc", "\u828b\u5934", "\u7b0b\u74dc", "\u846b\u82a6\u74dc", "\u9ec4\u74dc", "\u80e1\u841d\u535c",
			"\u5c71\u836f", "\u6241\u8c46", "\u8334\u9999", "\u6bdb\u8c46", "\u9ec4\u82b1\u83dc", "\u83b4\u7b0b",
			"\u9999\u83c7", "\u767e\u5408", "\u4e1d\u74dc", "\u756a\u8304", "\u82e6\u74dc", "\u85d5", "\u8c46\u85af",
			"\u83dc\u8c46", "\u7af9\u7b0b", "\u8c4c\u8c46", "\u767d\u841d\u535c", "\u9a6c\u94c3\u85af", "\u8304\u5b50",
			"\u83e0\u83dc", "\u94f6\u8033", "\u8695\u8c46", "\u8c47\u8c46", "\u91d1\u9488\u83c7", "\u8001\u59dc",
			"\u832d\u767d", "\u5c0f\u9752\u83dc", "\u846b\u82a6", "\u6625\u83dc", "\u97ed\u9ec4", "\u56db\u5b63\u8c46",
			"\u5730\u74dc", "\u97ed\u83dc", "\u9ed1\u6728\u8033", "\u5730\u74dc\u53f6", "\u6728\u8033\u83dc",
			"\u5a03\u5a03\u83dc", "\u9752\u6912", "\u6dee\u5c71", "\u9999\u83dc", "\u69a8\u83dc", "\u767d\u5730\u74dc",
			"\u8c46\u82d7", "\u7a7a\u5fc3\u83dc", "\u8568\u83dc", "\u9ec4\u82b1\u83dc", "\u7ea2\u83c7", "\u592a\u5e08",
			"\u592a\u5085", "\u592a\u4fdd", "\u6bbf\u9601\u5927\u5b66\u58eb", "\u5c11\u5e08", "\u5c11\u5085",
			"\u5c11\u4fdd", "\u592a\u5b50\u592a\u5e08", "\u592a\u5b50\u592a\u5085", "\u592a\u5b50\u592a\u4fdd",
			"\u534f\u529e\u5927\u5b66\u58eb", "\u5185\u9601\u4f8d\u8bfb\u5b66\u58eb", "\u5404\u90e8\u9662\u5c1a\u4e66",
			"\u56fd\u5b50\u76d1\u796d\u9152", "\u53f8\u7ecf\u5c40\u6d17\u9a6c", "\u5c06\u519b", "\u77e5\u5e9c",
			"\u90fd\u7edf", "\u571f\u77e5\u5e9c", "\u5b97\u4eba\u5e9c\u526f\u7406\u4e8b", "\u63d0\u7763",
			"\u76d0\u8fd0\u4f7f\u53f8\u8fd0\u540c", "\u592a\u5b50\u5c11\u5e08", "\u57ce\u95e8\u9886", "\u5fa1\u4f7f",
			"\u592a\u5b50\u5c11\u5085", "\u5305\u8863\u4f50\u9886", "\u592a\u5b50\u5c11\u4fdd",
			"\u4e8c\u7b49\u62a4\u536b", "\u5404\u90e8\u5458\u5916\u90ce", "\u5185\u52a1\u5e9c\u603b\u7ba1",
			"\u5ba3\u629a\u4f7f", "\u5404\u7701\u603b\u7763", "\u5ba3\u6170\u4f7f\u53f8\u526f\u4f7f",
			"\u5404\u5dde\u77e5\u5dde", "\u92ae\u4eea\u4f7f", "\u901a\u653f\u53f8\u53c2\u8bae", "\u526f\u90fd\u7edf",
			"\u5149\u7984\u5bfa\u5c11\u537f", "\u571f\u77e5\u5dde", "\u603b\u5175", "\u7ed9\u4e8b\u4e2d",
			"\u5de1\u629a", "\u5b97\u4eba\u5e9c\u7406\u4e8b\u5b98", "\u76d0\u8fd0\u53f8\u526f\u4f7f",
			"\u9e3f\u80ea\u5bfa\u537f", "\u987a\u5929\u5e9c\u4e1e", "\u6563\u79e9\u5927\u81e3",
			"\u5404\u90e8\u90ce\u4e2d", "\u526f\u5c06", "\u592a\u533b\u9662\u9662\u4f7f",
			"\u76d0\u8bfe\u63d0\u4e3e\u53f8\u63d0\u4e3e", "\u5927\u7406\u5bfa\u537f", "\u540c\u77e5,\u571f\u540c\u77e5",
			"\u8a79\u4e8b\u5e9c\u8a79\u4e8b", "\u76f4\u96b6\u5dde\u77e5\u5dde", "\u56db\u7b49\u4f8d\u536b",
			"\u9632\u5fa1", "\u592a\u5e38\u5bfa\u537f", "\u4e09\u7b49\u4f8d\u536b", "\u987a\u5929\u5e9c\u5e9c\u5c39",
			"\u5949\u5929\u5e9c\u5e9c\u5c39", "\u6309\u5bdf\u4f7f\u53f8\u6309\u5bdf\u4f7f", "\u4e00\u7b49\u4f8d\u536b",
			"\u706b\u5668\u8425\u7ffc\u957f", "\u5065\u9510\u8425\u7ffc\u957f", "\u524d\u950b\u53c2\u9886",
			"\u62a4\u519b\u53c2\u9886", "\u9a81\u9a91\u53c2\u9886", "\u738b\u5e9c\u957f\u53f2", "\u57ce\u5b88\u5c09",
			"\u53c2\u5c06", "\u6307\u6325\u4f7f", "\u5149\u7984\u5bfa\u537f", "\u592a\u4ec6\u5bfa\u537f",
			"\u5305\u8863\u62a4\u519b\u53c2\u9886", "\u5305\u8863\u9a81\u9a91\u53c2\u9886",
			"\u738b\u5e9c\u4e00\u7b49\u62a4\u536b", "\u6cbb\u4eea\u6b63", "\u6e38\u51fb", "\u4e94\u65d7\u53c2\u9886",
			"\u6b65\u519b\u526f\u5c09", "\u534f\u9886", "\u5ba3\u6170\u4f7f", "\u6b65\u519b\u6821",
			"\u6307\u6325\u540c\u77e5", "\u901a\u653f\u4f7f\u53f8\u526f\u4f7f", "\u76d1\u5b88\u4fe1\u5b98",
			"\u5927\u7406\u5bfa\u5c11\u537f", "\u8a79\u4e8b\u5e9c\u5c11\u8a79\u4e8b", "\u5206\u7ba1\u4f50\u9886",
			"\u592a\u5e38\u5bfa\u5c11\u537f", "\u592a\u4ec6\u5bfa\u5c11\u537f", "\u5173\u53e3\u5b88\u5fa1",
			"\u5949\u5929\u5e9c\u4e1e", "\u5404\u7701\u5b88\u5de1\u9053\u5458", "\u5b88\u5907",
			"\u4e8c\u7b49\u4f8d\u536b", "\u4e91\u9ebe\u4f7f", "\u5ba3\u6170\u4f7f\u53f8\u4f65\u4e8b",
			"\u526f\u62a4\u519b\u53c2\u9886", "\u526f\u524d\u950b\u53c2\u9886", "\u5ba3\u629a\u4f7f\u53f8\u540c\u77e5",
			"\u526f\u9a81\u9a91\u53c2\u9886", "\u8d1d\u52d2\u5e9c\u53f8\u4eea\u957f", "\u5343\u6237",
			"\u540c\u77e5\u77e5\u4e8b", "\u5de6\u53f3\u6625\u574a\u8d5e\u5584", "\u76d0\u8fd0\u53f8\u7ecf\u5386",
			"\u901a\u5224\u77e5\u4e8b", "\u7ff0\u6797\u9662\u4fee\u64b0", "\u76f4\u96b6\u5dde\u5dde\u5224",
			"\u53bf\u4e3b\u8584", "\u4f8d\u536b\u9886\u73ed", "\u9632\u5b88\u5c09", "\u7ff0\u6797\u9662\u4f8d\u8bfb",
			"\u4f50\u9886", "\u90fd\u53f8", "\u7ff0\u6797\u9662\u4f8d\u8bb2", "\u6307\u6325\u4f65\u4e8b",
			"\u5ba3\u6170\u4f7f\u53f8\u540c\u77e5", "\u9e3f\u80ea\u5bfa\u5c11\u537f", "\u9e1f\u67aa\u62a4\u519b\u6821",
			"\u92ae\u4eea\u536b\u7ecf\u5386", "\u50e7\u5f55\u53f8\u5de6\u53f3\u89c9\u4e49", "\u9a81\u9a91\u6821",
			"\u4e2d\u4e66\u79d1\u4e2d\u4e66", "\u9053\u5f55\u53f8\u5de6\u53f3\u81f3\u4e49",
			"\u59d4\u7f72\u6b65\u519b\u6821", "\u5185\u9601\u4e2d\u4e66", "\u5e03\u653f\u53f8\u7167\u78e8",
			"\u95e8\u5343\u603b", "\u8a79\u4e8b\u5e9c\u4e3b\u8584", "\u516b\u54c1\u5178\u4eea", "\u8425\u5343\u603b",
			"\u5149\u7984\u5bfa\u7f72\u4e1e", "\u59d4\u7f72\u4eb2\u519b\u6821", "\u5ba3\u629a\u4f7f\u53f8\u4f65\u4e8b",
			"\u5178\u8584", "\u59d4\u7f72\u524d\u950b\u6821", "\u5b89\u629a\u4f7f\u53f8\u540c\u77e5",
			"\u56fd\u5b50\u76d1\u535a\u58eb", "\u59d4\u7f72\u62a4\u519b\u6821", "\u526f\u62db\u8ba8\u4f7f",
			"\u52a9\u6559", "\u59d4\u7f72\u9a81\u9a91\u6821", "\u957f\u5b98\u4f7f",
			"\u94a6\u5929\u76d1\u7075\u53f0\u90ce", "\u94a6\u5929\u76d1\u76d1\u4faf", "\u957f\u5b98",
			"\u7940\u796d\u7f72\u5949\u7940", "\u53f8\u4e66", "\u767e\u6237", "\u548c\u58f0\u7f72\u7f72\u4e1e",
			"\u6309\u5bdf\u53f8\u7167\u78e8", "\u4ece\u516d\u54c1", "\u4eac\u5e9c\u7ecf\u5386", "\u5e9c\u77e5\u4e8b",
			"\u6587\u804c\u4eac\u5b98", "\u5e03\u653f\u53f8\u90fd\u4e8b", "\u5149\u7984\u5bfa\u7f72\u6b63",
			"\u5dde\u5224", "\u5404\u8425\u5170\u7fce\u957f", "\u6c49\u519b\u79cb\u5b98\u6b63", "\u571f\u5dde\u5224",
			"\u592a\u5e38\u5bfa\u53f8\u4e50", "\u5916\u59d4\u628a\u603b", "\u548c\u58f0\u7f72\u6b63",
			"\u4e03\u54c1\u5178\u4eea", "\u5de5\u90e8\u53f8\u5320", "\u7ff0\u6797\u9662\u4f8d\u8bcf",
			"\u5e03\u653f\u53f8\u7ecf\u5386", "\u76db\u4eac\u6e38\u7267\u526f\u5c09", "\u5e9c\u5385\u7167\u78e8",
			"\u6ee1\u6d32\u5b54\u76ee", "\u7406\u95ee", "\u53f8\u52a1", "\u5dde\u540f\u76ee",
			"\u56fd\u5b50\u76d1\u5178\u7c4d", "\u5141\u5224", "\u4e94\u7ecf\u535a\u58eb", "\u9053\u5e93\u5927\u4f7f",
			"\u9e3f\u80ea\u5bfa\u6c49\u9e23\u8d5e", "\u76f4\u96b6\u5dde\u5dde\u540c", "\u56fd\u5b50\u76d1\u5b66\u6b63",
			"\u5ba3\u8bfe\u53f8\u5927\u4f7f", "\u5e8f\u73ed", "\u5dde\u540c", "\u5b66\u5f55",
			"\u5e9c\u7a0e\u8bfe\u53f8\u5927\u4f7f", "\u5211\u90e8\u53f8\u72f1", "\u571f\u5dde\u540c",
			"\u94a6\u5929\u76d1\u4e3b\u8584", "\u53f8\u5e9c\u5385\u53f8\u72f1", "\u94a6\u5929\u76d1\u53f8\u6668",
			"\u516d\u54c1\u5178\u4eea", "\u592a\u533b\u9662\u5fa1\u533b", "\u53f8\u5e9c\u5385\u4ed3\u5927\u4f7f",
			"\u535a\u58eb", "\u536b\u5343\u603b", "\u592a\u5e38\u5bfa\u534f\u5f8b\u90ce", "\u5de1\u68c0",
			"\u592a\u533b\u9662\u540f\u76ee", "\u5b89\u629a\u4f7f\u53f8\u526f\u4f7f",
			"\u5e03\u653f\u53f8\u5e93\u5927\u4f7f", "\u571f\u5de1\u68c0", "\u7ff0\u6797\u9662\u7f16\u4fee",
			"\u76d0\u8fd0\u53f8\u5e93\u5927\u4f7f", "\u989d\u5916\u5916\u59d4", "\u592a\u5e38\u5bfa\u535a\u58eb",
			"\u76d0\u9053\u5e93\u5927\u4f7f", "\u7ff0\u6797\u9662\u5b54\u76ee", "\u56fd\u5b50\u76d1\u76d1\u4e1e",
			"\u76d0\u8bfe\u53f8\u5927\u4f7f", "\u90fd\u5bdf\u9662\u5e93\u4f7f", "\u5185\u9601\u5178\u7c4d",
			"\u76d0\u5f15\u6279\u9a8c\u6240\u5927\u4f7f", "\u5175\u9a6c\u53f8\u540f\u76ee",
			"\u901a\u653f\u53f8\u7ecf\u5386", "\u6309\u5bdf\u53f8\u77e5\u4e8b", "\u5d07\u6587\u95e8\u526f\u4f7f",
			"\u628a\u603b", "\u77e5\u4e8b", "\u5e9c\u7ecf\u5386", "\u5178\u53f2",
			"\u5b89\u629a\u4f7f\u53f8\u4f65\u4e8b", "\u592a\u5e38\u5bfa\u5178\u7c4d", "\u53bf\u4e1e",
			"\u571f\u5178\u53f2", "\u957f\u5b98\u53f8\u526f\u957f\u5b98", "\u592a\u4ec6\u5bfa\u4e3b\u8584",
			"\u58eb\u53bf\u4e1e", "\u5173\u5927\u4f7f", "\u7ff0\u6797\u9662\u68c0\u8ba8", "\u90e8\u5bfa\u53f8\u5e93",
			"\u56db\u6c0f\u5b66\u5f55", "\u5e9c\u68c0\u6821", "\u5175\u9a6c\u53f8\u526f\u6307\u6325",
			"\u5dde\u5b66\u6b63", "\u957f\u5b98\u53f8\u540f\u76ee", "\u8d5e\u793c\u90ce", "\u6559\u8c15",
			"\u76d0\u8336\u5927\u4f7f", "\u9e3f\u80ea\u5bfa\u6ee1\u6d32\u9e23\u8d5e", "\u5916\u59d4\u5343\u603b",
			"\u9a7f\u4e1e", "\u4eac\u53bf\u53bf\u4e1e", "\u7ff0\u6797\u9662\u5178\u8584", "\u571f\u9a7f\u4e1e",
			"\u8bad\u5bfc", "\u56fd\u5b50\u76d1\u5178\u8584", "\u6cb3\u6cca\u6240\u6240\u5b98", "\u77e5\u53bf",
			"\u9e3f\u80ea\u5bfa\u4e3b\u8584", "\u9053\u53bf\u4ed3\u5927\u4f7f", "\u6309\u5bdf\u53f8\u7ecf\u5386",
			"\u94a6\u5929\u76d1\u631a\u58f6\u6b63", "\u767e\u957f", "\u6559\u6388", "\u7940\u796d\u7f72\u7940\u4e1e",
			"\u571f\u820d", "\u57ce\u95e8\u53f2", "\u795e\u4e50\u7f72\u7f72\u4e1e", "\u571f\u76ee", "\u5f1f\u5b50",
			"\u9999\u4e3b", "\u65d7\u4e3b", "\u5802\u4e3b", "\u575b\u4e3b", "\u8235\u4e3b", "\u62a4\u6cd5",
			"\u957f\u8001", "\u638c\u95e8", "\u5b97\u5e08", "\u76df\u4e3b", "\u8463\u4e8b\u957f",
			"\u526f\u8463\u4e8b\u957f", "\u8463\u4e8b", "\u603b\u88c1", "\u603b\u7ecf\u7406",
			"\u526f\u603b\u7ecf\u7406", "\u9ad8\u7ea7\u603b\u76d1", "\u603b\u76d1", "\u9ad8\u7ea7\u7ecf\u7406",
			"\u7ecf\u7406", "\u526f\u7ecf\u7406", "\u9ad8\u7ea7\u4e3b\u4efb", "\u4e3b\u4efb",
			"\u4e3b\u4efb\u52a9\u7406", "\u8f66\u95f4\u7ba1\u7406\u5458", "\u73ed\u957f", "\u7ec4\u957f",
			"\u804c\u5de5", "\u8bc5\u5492\u5de8\u9b54", "\u7279\u5170\u5fb7\u5c14", "\u63a2\u9669\u5bb6",
			"\u4f0a\u6cfd\u745e\u5c14", "\u725b\u5934\u914b\u957f", "\u963f\u5229\u65af\u5854",
			"\u6b87\u4e4b\u6728\u4e43 \u4f0a", "\u963f\u6728\u6728", "\u51b0\u6676\u51e4\u51f0",
			"\u827e\u5c3c\u7ef4\u4e9a", "\u865a\u7a7a\u6050\u60e7", "\u79d1\u52a0\u65af", "\u672b\u65e5\u4f7f\u8005",
			"\u8d39\u5fb7\u63d0\u514b", "\u6d77\u6d0b\u4e4b\u707e", "\u666e\u6717\u514b", "\u865a\u7a7a\u884c\u8005",
			"\u5361\u8428\u4e01", "\u82f1\u52c7\u6295\u5f39\u624b", "\u5e93\u5947", " \u7956\u5b89\u72c2\u4eba",
			"\u8499\u591a\u533b\u751f", "\u6b7b\u4ea1\u9882\u5531\u8005", "\u5361\u5c14\u8428\u65af",
			"\u6b66\u5668\u5927\u5e08", "\u8d3e\u514b\u65af", "\u65e0\u6781\u5251\u5723", "\u6613",
			"\u5b9d\u77f3\u9a91\u58eb", "\u5854\u91cc\u514b", "\u6c99\u6f20\u6b7b\u795e", "\u5185\u745f\u65af",
			"\u96ea\u4eba\u9a91\u58eb", "\u52aa\u52aa", " \u62ab\u7532\u9f99\u9f9f", "\u62c9\u83ab\u65af",
			"\u6d41\u6d6a\u6cd5\u5e08", "\u745e\u5179", "\u8fc5\u6377\u65a5\u5019", "\u63d0\u83ab",
			"\u86ee\u65cf\u4e4b\u738b", "\u6cf0\u8fbe\u7c73\u5c14", "\u5361\u724c\u5927\u5e08", "\u5d14\u65af\u7279",
			"\u761f\u75ab\u4e4b\u6e90", "\u56fe\u5947", "\u70bc\u91d1\u672f\u58eb", "\u8f9b\u5409\u5fb7",
			"\u55dc\u8840\u730e\u624b", "\u6c83\u91cc\u514b", "\u65f6\u5149\u5b88\u62a4\u8005", "\u57fa\u5170",
			"\u5927\u53d1\u660e\u5bb6", "\u9ed1\u9ed8\u4e01\u683c", "\u6076\u9b54\u5c0f\u4e11", "\u8428\u79d1",
			"\u90aa\u6076\u5c0f\u6cd5\u5e08", "\u7ef4\u4f3d", "\u84b8\u6c7d\u673a\u5668\u4eba", "\u5e03\u91cc\u8328",
			"\u6218\u4e89\u4e4b\u738b", "\u6f58\u68ee ", "\u7194\u5ca9\u5de8\u517d", "\u58a8\u83f2\u7279",
			"\u5fb7\u739b\u897f\u4e9a\u4e4b\u529b", "\u76d6\u4f26", "\u98ce\u66b4\u4e4b\u5fc3", "\u51ef\u5357",
			"\u865a\u7a7a\u5148\u77e5", "\u739b\u5c14\u624e\u54c8", "\u66ae\u5149\u4e4b\u773c",
			"\u5fb7\u90a6\u603b\u7ba1", "\u8d75\u4fe1", "\u6df1\u6e0a\u4e4b\u9996", "\u514b\u683c\u83ab",
			"\u54e8\u5175\u4e4b\u6b87", "\u52a0\u91cc\u5965", "\u53e4\u62c9\u52a0\u65af",
			"\u7329\u7ea2\u6536\u5272\u8005", "\u5f17\u62c9\u57fa\u7c73\u5c14", "\u6398\u5893\u8005",
			"\u7ea6\u91cc\u514b", "Lambert", "\u5965\u72c4\u65af", "Zachary", "\u5948\u54f2\u5c14", "William",
			"\u6469\u5e1d\u9a6c", "\u7ef4\u6258", "\u9a6c\u52d2\u7b2c\u5179", "\u675c\u9c81\u95e8",
			"\u9a6c\u91cc\u5965", "\u5e0c\u5c14\u4fdd\u7279", "\u5218\u6613\u65af", "\u8d5b\u95e8",
			"\u84dd\u4f2f\u7279", "Rudolf", "Otto", "\u624e\u514b\u5229", "Noah", "\u5a01\u5ec9", "Morton", "Vivian",
			"Merle", "Tyler", "Mark", "Theodore", "Lionel", "Solomon", "Lance", "\u9c81\u9053\u592b", "\u5965\u7279",
			"Zebulon", "\u8bfa\u4e9a", "Willie", "\u6469\u987f", "\u7ef4\u7ef4\u5b89", "\u7a46\u5c14", "\u6cf0\u52d2",
			"\u9a6c\u514b", "\u897f\u5965\u591a", "\u8d56\u6602\u5185\u5c14", "\u6240\u7f57\u95e8", "\u84dd\u65af",
			"Rupert", "Owen", "\u7eaa\u4f2f\u4f26", "Noel", "\u5a01\u5229", "Moses", "Wade", "Merlin", "Tyrone",
			"Marlon", "Thomas", "Lou", "Spencer", "Larry", "\u9c81\u4f2f\u7279", "\u6b27\u6069", "Ziv", "\u8bfa\u5c14",
			"Winfred", "\u6469\u897f", "\u7ef4\u5fb7", "\u83ab\u6797", "\u6cf0\u4f26", "\u9a6c\u4f26",
			"\u6258\u739b\u58eb", "\u8def", "\u53f2\u5bbe\u675c", "\u52b3\u745e", "Ryan", "Page", "\u65e5\u6770",
			"Norman", "\u5a01\u5f17\u5217\u5fb7", "Murphy", "Walker", "Michael", "Ulysses", "Marsh", "Tiffany", "Louis",
			"Stan", "Lawrence", "\u83b1\u5b89", "\u88f4\u5409", "\u8bfa\u66fc", "Winston", "\u6469\u83f2",
			"\u74e6\u5c14\u514b", "\u9ea6\u514b", "\u5c24\u91cc\u897f\u65af", "\u739b\u5e0c", "\u5e1d\u798f\u5c3c",
			"\u8def\u6613\u65af", "\u53f2\u4e39", "\u52b3\u4f26\u65af", "Sam", "Parker", "Norton", "\u6e29\u58eb\u987f",
			"Murray", "\u74e6\u5c14\u7279", "Michell", "Upton", "Marshall", "Tim", "Lucien", "Stanford", "Leif",
			"\u5c71\u59c6", "\u5e15\u514b", "\u8bfa\u987f", "Woodrow", "\u83ab\u96f7", "Ward", "\u7c73\u5951\u5c14",
			"\u963f\u666e\u987f", "\u9a6c\u6b47\u5c14", "\u5824\u59c6", "\u9646\u65af\u6069", "\u53f2\u4e39\u4f5b",
			"\u5217\u592b", "Sampson", "Paddy", "Ogden", "\u4f0d\u5fb7\u6d1b", "Myron", "\u534e\u5fb7", "Mick", "Uriah",
			"Martin", "Timothy", "Luther", "Stanley", "Len", "\u8f9b\u666e\u68ee", "\u57f9\u8fea", "\u6b27\u683c\u767b",
			"Wordsworth", "\u9ea6\u4f26", "Warner", "\u5bc6\u514b", "\u5c24\u83b1\u4e9a", "\u9a6c\u4e01",
			"\u5e1d\u6469\u65af", "\u8def\u5fb7", "\u53f2\u4e39\u5c3c", "\u4f26\u6069", "Samuel", "Patrick", "Oliver",
			"\u6e25\u5179\u534e\u65af", "Nat", "\u534e\u7eb3", "Mike", "Valentine", "Marvin", "Tobias", "Lyle",
			"Steven", "Lennon", "\u6492\u59c6\u5c14", "\u5e15\u7279\u91cc\u514b", "\u5965\u5229\u4f5b", "Wright",
			"\u7eb3\u7279", "Wayne", "\u9ea6\u514b", "\u8303\u4f26\u94c1\u6069", "\u9a6c\u6587",
			"\u6258\u62dc\u5384\u65af", "\u83b1\u5c14", "\u53f2\u5e1d\u6587", "\u4f26\u519c", "Sand", "Paul", "Omar",
			"\u83b1\u7279", "Nathan", "\u97e6\u6069", "Miles", "Valentine", "Matt", "Toby", "Lyndon", "Stev", "Leo",
			"\u5c71\u8fea", "\u4fdd\u7f57", "\u5965\u739b", "Wythe", "\u5948\u767b", "Webb", "\u9ea6\u5c14\u65af",
			"\u8303\u4f26\u4e01", "\u9a6c\u7279", "\u6258\u6bd4", "\u6797\u987f", "\u53f2\u5e1d\u592b", "\u5229\u5965",
			"Saxon", "Payne", "Orville", "\u4f1f\u5179", "Neil", "\u97e6\u52c3", "Milo", "Verne", "Matthew", "Todd",
			"Lynn", "Steward", "Leonard", "\u6492\u514b\u900a", "\u6d3e\u6069", "\u5965\u5229\u5c14", "Xavier",
			"\u5c3c\u5c14", "Webster", "\u7c73\u8def", "\u4f5b\u80fd", "\u9a6c\u4f11", "\u6258\u5fb7", "\u6797\u6069",
			"\u53f2\u90fd\u534e\u5fb7", "\u4f26\u7eb3\u5fb7", "Scott", "Perry", "Osborn", "\u6cfd\u7ef4\u5c14",
			"Nelson", "\u97e6\u4f2f\u65af\u7279", "Monroe", "Vic", "Maurice", "Tom", "Magee", "Tab", "Leopold",
			"\u53f2\u8003\u7279", "\u6590\u745e", "\u5965\u65af\u672c", "Yale", "\u5c3c\u5c14\u68ee", "Wendell",
			"\u95e8\u7f57", "\u7ef4\u514b", "\u6469\u91cc\u65af", "\u6c64\u59c6", "\u9ea6\u57fa", "\u5854\u4f2f",
			"\u5229\u5965\u6ce2\u5fb7", "Sean", "Pete", "Oscar", "\u8036\u9c81", "Newman", "\u6e29\u5fb7\u5c14",
			"Montague", "Victor", "Max", "Tony", "Malcolm", "Taylor", "Les", "\u8096\u6069", "\u76ae\u7279",
			"\u5965\u65af\u5361", "Yehudi", "\u7ebd\u66fc", "Werner", "\u66fc\u7279\u88d8", "\u7ef4\u514b\u591a",
			"\u9a6c\u514b\u65af", "\u6c64\u5c3c", "\u9ea6\u5c14\u80af", "\u6cf0\u52d2", "\u52d2\u65af", "Sebastian",
			"Peter", "Osmond", "\u8036\u547c\u5f1f", "Nicholas", "\u5f17\u7eb3\u5c14", "Moore", "Vincent", "Maximilian",
			"Tracy", "Mandel", "Ted", "Lester", "Sid", "\u5f7c\u5f97", "\u5965\u65af\u8499", "York",
			"\u5c3c\u514b\u52d2\u65af", "Wilbur", "\u7a46\u5c14", "\u6587\u68ee", "\u9a6c\u514b\u897f\u7c73\u5170",
			"\u7279\u745e\u897f", "\u66fc\u5fb7\u5c14", "\u6cf0\u5fb7", "\u91cc\u65af\u7279", "\u9521\u5fb7", "Phil",
			"Oswald", "\u7ea6\u514b", "Nick", "\u97e6\u5c14\u4f2f", "Morgan", "Virgil", "Maxwell", "Troy", "Marcus",
			"Ternence", "Levi", "Sidney", "\u83f2\u5c14", "\u5965\u65af\u7ef4\u5f97", "Yves", "\u5c3c\u514b", "Will",
			"\u6469\u5c14\u6839", "\u5f17\u5409\u5c14", "\u9a6c\u514b\u65af\u97e6\u5c14", "\u7279\u6d1b\u4f0a",
			"\u9a6c\u5361\u65af", "\u6cf0\u4f26\u65af", "\u5229\u74e6\u4f0a", "\u9521\u5f97\u5c3c", "Philip", "Otis",
			"\u4f9d\u592b", "Nigel", "\u5a01\u5c14", "Mortimer", "Vito", "Meredith", "Truman", "Marico", "Theobald",
			"Lewis", "Simon", "\u6606", "\u7f57\u91cc", "\u83f2\u5229\u666e", "Quintion", "Roy", "Porter", "Rock",
			"\u6606\u987f", "\u7f57\u4f0a", "\u6ce2\u7279", "\u6d1b\u514b", "Rachel", "Prescott", "Rod",
			"\u96f7\u5951\u5c14", "\u666e\u96f7\u65af\u79d1\u7279", "\u7f57\u5fb7", "Ralap", "Primo", "Roderick",
			"\u96f7\u5c14\u592b", "\u666e\u5229\u83ab", "\u7f57\u5f97\u91cc\u514b", "Randolph", "Quentin", "Rodney",
			"\u4f26\u9053\u592b", "\u6606\u7279", "\u7f57\u5fb7\u5c3c", "Raymond", "Quennel", "Ron",
			"\u96f7\u8499\u5fb7", "\u6606\u5c3c\u5c14", "\u7f57\u6069", "Reg", "Quincy", "Ronald", "\u96f7\u54f2",
			"\u6606\u897f", "\u7f57\u7eb3\u5fb7", "Regan", "Quinn", "Rory", "\u91cc\u6839", "Reginald",
			"\u96f7\u5409\u8bfa\u5fb7", "Reuben", "\u9c81\u5bbe", "\u96f7\u514b\u65af", "Richard", "\u7406\u67e5\u5fb7",
			"Robert", "\u7f57\u4f2f\u7279", "Robin", "\u7f57\u5bbe", "\u8bb8\u8bf8", "\u5415\u5e03", "\u5b59\u7b56",
			"\u590f\u4faf\u6566", "\u5f20\u7ee3", "\u592a\u53f2\u6148", "\u590f\u4faf\u6e0a", "\u6587\u4e11",
			"\u590f\u4faf\u58a9", "\u8bb8\u891a", "\u989c\u826f", "\u590f\u4faf\u6e0a", "\u5178\u97e6", "\u9093\u827e",
			"\u59dc\u7ef4", "\u8d75\u4e91", "\u5c0f\u9738\u738b\u5b59\u7b56", "\u5178\u97e6", "\u592a\u53f2\u6148",
			"\u5f20\u8fbd", "\u5f20\u8fbd", "\u5173\u7fbd", "\u7eaa\u7075", "\u5f20\u5408", "\u5f90\u6643",
			"\u9a6c\u8d85", "\u8d75\u4e91", "\u5f90\u6643", "\u66f9\u6d2a", "\u5f20\u98de", "\u9a6c\u8d85",
			"\u7518\u5b81", "\u66f9\u4ec1", "\u9ec4\u5fe0", "\u4e25\u989c", "\u5468\u6cf0", "\u674e\u5178",
			"\u8bb8\u50a8", "\u9b4f\u5ef6", "\u9b4f\u5ef6", "\u4e50\u8fdb"};
	/**
	 * Candidate nicknames used by RadomX for any other stored sex value. As in strs_man, repeated
	 * entries are drawn more often, since RadomX picks a position uniformly.
	 */
	String[] strs_woman = {"\u8611\u83c7", "\u6d0b\u8471", "\u5927\u8471", "\u5927\u849c", "\u97ed\u83dc",
			"\u82cb\u83dc", "\u9b54\u828b", "\u82b9\u83dc", "\u725b\u84a1", "\u82a6\u7b0b", "\u9ed1\u6728\u8033",
			"\u51ac\u74dc", "\u5357\u74dc", "\u82a5\u84dd", "\u5927\u767d\u83dc", "\u82b1\u83dc", "\u897f\u5170\u82b1",
			"\u5c0f\u767d\u83dc", "\u82a5\u83dc", "\u8360\u83dc", "\u8fa3\u6912", "\u751c\u6912", "\u833c\u84bf",
			"\u82e6\u83dc", "\u828b\u5934", "\u7b0b\u74dc", "\u846b\u82a6\u74dc", "\u9ec4\u74dc", "\u80e1\u841d\u535c",
			"\u5c71\u836f", "\u6241\u8c46", "\u8334\u9999", "\u6bdb\u8c46", "\u9ec4\u82b1\u83dc", "\u83b4\u7b0b",
			"\u9999\u83c7", "\u767e\u5408", "\u4e1d\u74dc", "\u756a\u8304", "\u82e6\u74dc", "\u85d5", "\u8c46\u85af",
			"\u83dc\u8c46", "\u7af9\u7b0b", "\u8c4c\u8c46", "\u767d\u841d\u535c", "\u9a6c\u94c3\u85af", "\u8304\u5b50",
			"\u83e0\u83dc", "\u94f6\u8033", "\u8695\u8c46", "\u8c47\u8c46", "\u91d1\u9488\u83c7", "\u8001\u59dc",
			"\u832d\u767d", "\u5c0f\u9752\u83dc", "\u846b\u82a6", "\u6625\u83dc", "\u97ed\u9ec4", "\u56db\u5b63\u8c46",
			"\u5730\u74dc", "\u97ed\u83dc", "\u9ed1\u6728\u8033", "\u5730\u74dc\u53f6", "\u6728\u8033\u83dc",
			"\u5a03\u5a03\u83dc", "\u9752\u6912", "\u6dee\u5c71", "\u9999\u83dc", "\u69a8\u83dc", "\u767d\u5730\u74dc",
			"\u8c46\u82d7", "\u7a7a\u5fc3\u83dc", "\u8568\u83dc", "\u9ec4\u82b1\u83dc", "\u7ea2\u83c7",
			"\u5927\u957f\u516c\u4e3b", "\u957f\u516c\u4e3b", "\u8d35\u5983", "\u6dd1\u5983", "\u5fb7\u5983",
			"\u8d24\u5983", "\u90e1\u4e3b", "\u662d\u4eea", "\u662d\u5a9b", "\u5145\u4eea", "\u5145\u5bb9",
			"\u5145\u5a9b", "\u6dd1\u4eea", "\u5fb7\u4eea", "\u5a49\u4eea", "\u82b3\u6797", "\u5a55\u59a4",
			"\u826f\u5a23", "\u7f8e\u4eba", "\u826f\u5a9b", "\u624d\u4eba", "\u627f\u5fbd", "\u5c1a\u5bab",
			"\u5c1a\u4eea", "\u5bab\u6b63", "\u5973\u53f2", "\u5b9d\u6797", "\u53f8\u8bb0", "\u5fa1\u5973",
			"\u662d\u8bad", "\u91c7\u5973", "\u5949\u4eea", "\u5bab\u5973", "\u6c11\u5973", "\u5f1f\u5b50",
			"\u9999\u4e3b", "\u65d7\u4e3b", "\u5802\u4e3b", "\u575b\u4e3b", "\u8235\u4e3b", "\u62a4\u6cd5",
			"\u957f\u8001", "\u638c\u95e8", "\u5b97\u5e08", "\u76df\u4e3b", "\u8463\u4e8b\u957f",
			"\u526f\u8463\u4e8b\u957f", "\u8463\u4e8b", "\u603b\u88c1", "\u603b\u7ecf\u7406",
			"\u526f\u603b\u7ecf\u7406", "\u9ad8\u7ea7\u603b\u76d1", "\u603b\u76d1", "\u9ad8\u7ea7\u7ecf\u7406",
			"\u7ecf\u7406", "\u526f\u7ecf\u7406", "\u9ad8\u7ea7\u4e3b\u4efb", "\u4e3b\u4efb",
			"\u4e3b\u4efb\u52a9\u7406", "\u8f66\u95f4\u7ba1\u7406\u5458", "\u73ed\u957f", "\u7ec4\u957f",
			"\u804c\u5de5", "\u963f\u72f8", "\u5973\u8b66", "\u5e0c\u7ef4\u5c14", "\u7434\u745f\u4ed9\u5973",
			"\u8be1\u672f\u5996\u59ec", "\u4e50\u8299\u5170", "\u4f0a\u8299\u7433", "\u5251\u59ec",
			"\u80f6\u9c7c\u5973\u795e", "\u963f\u5361\u4e3d", "\u5361\u7279", "\u963f\u5361", "\u98ce\u5973",
			"\u7434\u5973", "\u83ab\u7518\u5a1c", "\u5973\u5deb\u9732\u9732", "\u4e5d\u5c3e\u5996\u72d0",
			"\u9f99\u8840\u821e\u59ec", "\u8718\u86db\u5973\u7687", "\u4f0a\u8389\u4e1d", "\u6697\u9ed1\u5143\u9996",
			"\u8f9b\u5fb7\u62c9", "\u768e\u6708\u5973\u795e", "\u9edb\u5b89\u5a1c", "\u8346\u68d8\u4e4b\u5174",
			"\u5a55\u62c9", "\u4ed9\u7075\u5973\u5deb", "\u7490\u7490", "\u65e0\u53cc\u5251\u59ec",
			"\u83f2\u5965\u5a1c", "\u51db\u51ac\u4e4b\u6012", "\u745f\u539f\u59ae", "\u5e0c\u74e6\u5a1c",
			"\u653e\u9010\u4e4b\u5203", "\u9510\u96ef", "\u66d9\u5149\u5973\u795e", "\u857e\u6b27\u5a1c",
			"\u4e0d\u7965\u4e4b\u5203", "\u5361\u7279\u7433\u5a1c", "\u7434\u745f\u4ed9\u5973", "\u5a11\u5a1c",
			"\u5149\u8f89\u5973\u90ce", "\u62c9\u514b\u4e1d", "\u9b3c\u672f\u5996\u59ec", "\u4e50\u8299\u5170",
			"\u5200\u950b\u610f\u5fd7", "\u827e\u745e\u5229\u5a05", "\u9b54\u86c7\u4e4b\u62e5",
			"\u5361\u897f\u5965\u4f69\u5a05", "\u76ae\u57ce\u5973\u8b66", "\u51ef\u7279\u7433", "\u5929\u542f\u8005",
			"\u5361\u5c14\u739b", "\u6697\u5f71\u730e\u624b", "\u8587\u6069", "\u53d1\u6761\u9b54\u7075",
			"\u5965\u8389\u5b89\u5a1c", "\u6218\u4e89\u5973\u795e", "\u5e0c\u7ef4\u5c14", "\u5ba1\u5224\u5929\u4f7f",
			"\u51ef\u5c14", "\u51b0\u6676\u51e4\u51f0", "\u827e\u5c3c\u7ef4\u4e9a", "\u5bd2\u51b0\u5c04\u624b",
			"\u827e\u5e0c", "\u9ed1\u6697\u4e4b\u5973", "\u5b89\u59ae", "\u9ea6\u6797\u70ae\u624b",
			"\u5d14\u4e1d\u5854\u5a1c", "\u4f17\u661f\u4e4b\u5b50", "\u7d22\u62c9\u5361", "\u5815\u843d\u5929",
			"\u83ab\u7518\u5a1c", "\u98ce\u66b4\u5973\u795e", "\u8fe6\u5a1c", "\u5be1\u5987\u5236\u9020\u8005",
			"\u4f0a\u8299\u7433", "\u6697\u5f71\u4e4b\u62f3", "\u963f\u5361\u4e3d", "\u72c2\u91ce\u5973\u730e\u624b",
			"\u5948\u5fb7\u4e3d", "\u94a2\u94c1\u5927\u5e08", "\u6ce2\u6bd4", "\u8d4f\u91d1\u730e\u4eba",
			"\u5384\u8fd0\u5c0f\u59d0", "Aileen", "\u827e\u7433", "Alexa", "\u4e9a\u8389\u514b\u838e", "Alexandra",
			"\u4e9a\u8389\u73ca\u5fb7\u62c9", "Alice", "\u7231\u4e3d\u4e1d", "Alison", "\u9edb\u66fc\u5fb7", "Diana",
			"\u9edb\u5b89\u5a1c", "Donna", "\u5510\u5a1c", "Dora", "\u591a\u62c9", "Doris", "Dorothy",
			"\u6735\u62c9\u897f", "\u4f0a\u4e1d\u7279\u513f", "Eileen", "\u827e\u7433", "Elaine", "\u4f0a\u83b1\u6069",
			"Elizabeth", "\u4f0a\u4e3d\u838e\u767d", "Ellen", "\u827e\u4f26", "Elsa", "\u827e\u5c14\u838e", "Emily",
			"\u827e\u871c\u8389", "Emma", "\u827e\u739b", "Erica", "\u827e\u8389\u5361", "Esther", "\u827e\u4e1d\u7279",
			"Eva", "\u4f0a\u5a03", "Evelyn", "\u4f0a\u8299\u7433", "Faith", "\u8d39\u4e1d", "Fanny", "\u8303\u59ae",
			"Fay", "\u6590", "Felicia", "\u6590\u8389\u897f\u96c5", "Fiona", "\u6590\u6b27\u5a1c", "Flora",
			"\u5f17\u6d1b\u62c9", "Florence", "\u5f17\u6d1b\u4f26\u4e1d", "Frances", "\u5f17\u5170\u897f\u4e1d",
			"Frieda", "\u5f17\u8389\u59b2", "Gabrielle", "\u5609\u6bd4\u91cc\u62c9", "Gemma", "\u59ec\u739b",
			"Genevieve", "\u73cd\u59ae\u8299", "Georgia", "\u4e54\u6cbb\u4e9a", "Gill", "\u59ec\u513f", "Giselle",
			"\u5409\u69ad\u5c14", "Gladys", "\u683c\u62c9\u8fea\u65af", "Gloria", "\u845b\u7f57\u745e\u4e9a", "Grace",
			"\u845b\u745e\u4e1d", "Griselda", "\u845b\u8389\u8c22\u5c14\u8fbe", "Gustave",
			"\u845b\u4f73\u4e1d\u5854\u8299", "Gwendolyn", "\u5173\u5fb7\u7433", "Hannah", "\u6c49\u7eb3", "Harriet",
			"\u54c8\u8389\u7279", "Hazel", "\u6d77\u67d4\u5c14", "Heather", "\u8d6b\u745f\u5c14", "Hedda",
			"\u8d6b\u8fbe", "Hedy", "\u8d6b\u8482", "Helen", "\u6d77\u4f26", "Heloise", "\u6d77\u6d1b\u4f0a\u4e1d",
			"Hermosa", "\u4f55\u8499\u838e", "Hilda", "\u5e0c\u5c14\u8fbe", "Hilary", "\u5e0c\u62c9\u745e\u8389",
			"Honey", "\u6c49\u59ae", "Hulda", "\u80e1\u5c14\u8fbe", "Ida", "\u57c3\u8fbe", "Ina", "\u827e\u5a1c",
			"Ingrid", "\u82f1\u683c\u4e3d", "Irene", "\u827e\u7433", "Iris", "\u7231\u8389\u4e1d", "Irma",
			"\u827e\u5c14\u739b", "Isabel", "\u4f0a\u838e\u84d3\u5c14", "Ivy", "\u827e\u8587", "Jacqueline",
			"\u6770\u594e\u7433", "Jamie", "\u5a55\u54aa", "Jane", "\u73cd", "Janet", "\u73cd\u59ae\u7279", "Janice",
			"\u73cd\u5c3c\u4e1d", "Jean", "\u7434", "Jennifer", "\u73cd\u5c3c\u4f5b", "Jenny", "\u73cd\u59ae", "Jessie",
			"\u5a55\u897f", "Jessica", "\u6770\u897f\u5609", "Jill", "\u59ec\u513f", "Joanna", "\u4e54\u5b89\u5a1c",
			"Joanne", "\u5e0c\u4f2f\u6765", "Jocelyn", "\u8d3e\u601d\u7433", "Jodie", "\u4e54\u8482", "Josephine",
			"\u7ea6\u745f\u82ac", "Joy", "\u4e54\u4f0a", "Joyce", "\u4e54\u4f0a\u65af", "Judith", "\u6731\u8482\u65af",
			"Judy", "\u6731\u8482", "Julia", "\u6731\u8389\u5a05", "Julie", "\u6731\u8389", "Juliet",
			"\u6731\u4e3d\u53f6", "June", "\u6731\u6069", "Kama", "\u5361\u739b", "Karen", "\u51ef\u4f26", "Katherine",
			"\u51ef\u745f\u7433", "Kay", "\u51ef\u4f0a", "Kelly", "\u51ef\u8389", "Kimberley", "\u91d1\u767e\u8389",
			"Kitty", "\u5409\u8482", "Kristin", "\u514b\u91cc\u65af\u5ef7", "Laura", "\u7f57\u62c9", "Laurel",
			"\u7f57\u745e\u5c14", "Lauren", "\u7f57\u4f26", "Lee", "\u82f1\u56fd", "Leila", "\u8389\u62c9", "Lena",
			"\u8389\u5a1c", "Leona", "\u5229\u6602\u5a1c", "Lesley", "\u96f7\u601d\u4e3d", "Letitia",
			"\u5217\u8482\u897f\u96c5", "Lilith", "\u674e\u8389\u65af", "Lillian", "\u4e3d\u83b2", "Linda",
			"\u7433\u8fbe", "Lindsay", "\u6797\u8d5b", "Lisa", "\u8389\u8428", "Liz", "\u8389\u65af", "Lorraine",
			"\u6d1b\u5170", "Louise", "\u7490\u6613\u4e1d", "Lucy", "\u9732\u897f", "Lydia", "\u8389\u8fea\u4e9a",
			"Lynn", "\u7433", "Mabel", "\u739b\u4f69\u5c14", "Madeline", "\u739b\u5fb7\u7433", "Madge", "\u739b\u742a",
			"Maggie", "\u739b\u5409", "Mamie", "\u6885\u871c", "Mandy", "\u66fc\u8482", "Marcia", "\u739b\u897f\u4e9a",
			"Margaret", "\u739b\u683c\u4e3d\u7279", "Marguerite", "\u739b\u683c\u4e3d\u7279", "Maria",
			"\u739b\u4e3d\u4e9a", "Marian", "\u739b\u4e3d\u5b89", "Marina", "\u9a6c\u4e3d\u5a1c", "Marjorie",
			"\u739b\u4e54\u4e3d", "Martha", "\u9a6c\u838e", "Martina", "\u739b\u8482\u5a1c", "Mary", "\u739b\u4e3d",
			"Maud", "\u7a46\u5f97", "Maureen", "\u7a46\u7433", "Mavis", "\u6885\u8587\u601d", "Maxine",
			"\u739b\u53ef\u6b23", "Mag", "\u9ea6\u683c", "May", "\u6885", "Megan", "\u6885\u6839", "Melissa",
			"\u8499\u8389\u8428", "Meroy", "\u739b\u5e0c", "Meredith", "\u739b\u8389\u63d0\u4e1d", "Merry",
			"\u6885\u8389", "Michelle", "\u7c73\u6b47\u5c14", "Michaelia", "\u871c\u96ea\u8389\u96c5", "Mignon",
			"\u871c\u59ae\u5b89", "Mildred", "\u7a46\u5f97\u8389", "Mirabelle", "\u871c\u62c9\u8d1d\u513f", "Miranda",
			"\u7c73\u5170\u8fbe", "Miriam", "\u871c\u8389\u6069", "Modesty", "\u6469\u9edb\u4e1d\u63d0", "Moira",
			"\u8309\u4f0a\u62c9", "Molly", "\u8309\u8389", "Mona", "\u68a6\u5a1c", "Monica", "\u83ab\u59ae\u5361",
			"Muriel", "\u7a46\u4e3d\u513f", "Murray", "\u739b\u745e", "Myra", "\u739b\u62c9", "Myrna",
			"\u871c\u5c14\u5a1c", "Nancy", "\u5357\u5e0c", "Naomi", "\u5a1c\u5a25\u8ff7", "Natalie",
			"\u7eb3\u5854\u5229", "Natividad", "\u5a1c\u63d0\u96c5\u7ef4\u8fbe", "Nelly", "\u5185\u4e3d", "Nicola",
			"\u59ae\u53ef\u62c9", "Nicole", "\u59ae\u53ef", "Nina", "\u59ae\u5a1c", "Nora", "\u8bfa\u62c9", "Norma",
			"\u8bfa\u739b", "Novia", "\u8bfa\u7ef4\u96c5", "Nydia", "\u59ae\u8482\u4e9a", "Octavia",
			"\u5965\u514b\u5854\u8587\u5c14", "Odelette", "\u5965\u8482\u5217\u7279", "Odelia",
			"\u5965\u8482\u8389\u4e9a", "Olga", "\u6b27\u5c14\u4f73", "Olive", "\u5965\u4e3d\u8299", "Olivia",
			"\u5965\u4e3d\u8587\u4e9a", "Ophelia", "\u5965\u83f2\u8389\u4e9a", "Pag", "\u4f69\u683c", "Page",
			"\u84d3\u59ec", "Pamela", "\u5e15\u6885\u62c9", "Pandora", "\u6f58\u591a\u62c9", "Patricia",
			"\u6d3e\u7fe0\u897f\u4e9a", "Paula", "\u8d5b\u62c9", "Pearl", "\u4f69\u513f", "Penelope",
			"\u4f69\u5185\u6d1b\u666e", "Penny", "\u6f58\u59ae", "Philipppa", "\u83f2\u8389\u5e15", "Phoebe",
			"\u83f2\u78a7", "Phoenix", "\u83f2\u59ae\u514b\u4e1d", "Phyllis", "\u83f2\u4e3d\u4e1d", "Polly",
			"\u73c0\u8389", "Poppy", "\u6ce2\u6bd4", "Prima", "\u666e\u8389\u739b", "Priscilla",
			"\u666e\u8389\u65af\u62c9", "Prudence", "\u666e\u9c81\u767b\u65af", "Queena", "\u6606\u5a1c", "Quintina",
			"\u6606\u8482\u5a1c", "Rachel", "\u745e\u742a\u513f", "Rae", "\u745e\u4f0a", "Rebecca",
			"\u4e3d\u84d3\u5361", "Regina", "\u857e\u4f73\u5a1c", "Renata", "\u857e\u5a1c\u5854", "Renee",
			"\u857e\u59ae", "Rita", "\u8389\u8fbe", "Riva", "\u8389\u5a03", "Roberta", "\u7f57\u4f2f\u5854", "Rosalind",
			"\u7f57\u838e\u7433\u5fb7", "Rose", "\u7f57\u4e1d", "Rosemary", "\u9c81\u601d\u739b\u4e3d", "Roxanne",
			"\u7f57\u514b\u73ca", "Ruby", "\u9732\u6bd4", "Ruth", "\u9c81\u601d", "Sabina", "\u838e\u78a7\u5a1c",
			"Sally", "\u838e\u8389", "Sabrina", "\u838e\u67cf\u7433\u5a1c", "Salome", "\u838e\u6d1b\u59c6", "Samantha",
			"\u838e\u66fc\u64a4", "Sandra", "\u73ca\u591a\u62c9", "Sandy", "\u4ed9\u8482", "Sara", "\u838e\u62c9",
			"Sarah", "\u8d5b\u62c9", "Sebastiane", "Selena", "\u8428\u7433\u5a1c", "Sharon", "\u6c99\u4f26", "Sheila",
			"\u5e0c\u62c9", "Sherry", "\u96ea\u8389", "Shirley", "\u96ea\u8389", "Sibyl", "\u5e0c\u8d1d\u513f",
			"Sigrid", "\u897f\u683c\u8389\u5fb7", "Simona", "\u5e2d\u68a6\u5a1c", "Sophia", "\u82cf\u83f2\u4e9a",
			"Spring", "\u4e1d\u67cf\u51cc", "Stacey", "\u65af\u6cf0\u897f", "Setlla", "\u4e1d\u7279\u52d2", "Susan",
			"\u82cf\u73ca", "Susanna", "\u82cf\u73ca\u5a1c", "Susie", "\u82cf\u897f", "Suzanne", "\u82cf\u73ca",
			"Sylvia", "\u897f\u5c14\u7ef4\u4e9a", "Tabitha", "\u6cf0\u8d1d\u838e", "Tammy", "\u6cf0\u871c", "Teresa",
			"\u7279\u8389\u8428", "Tess", "\u6cf0\u4e1d", "Thera", "\u5e2d\u62c9", "Theresa", "\u6cf0\u8389\u8428",
			"Tiffany", "\u8482\u6cd5\u5c3c", "Tina", "\u8482\u5a1c", "Tobey", "\u6258\u6bd4", "Tracy", "\u7fe0\u897f",
			"Trista", "\u7fe0\u4e1d\u7279", "Truda", "\u675c\u8fbe", "Ula", "\u4f18\u62c9", "Una", "\u4f18\u5a1c",
			"Ursula", "\u5384\u4f11\u62c9", "Valentina", "\u8303\u4f26\u6c40\u5a1c", "Valerie", "\u74e6\u52d2\u8389",
			"Vanessa", "\u74e6\u59ae\u838e", "Venus", "\u7ef4\u7eb3\u65af", "Vera", "\u7ef4\u62c9", "Verna",
			"\u7ef4\u5a1c", "Veronica", "\u7ef4\u62c9\u59ae\u5361", "Victoria", "\u7ef4\u591a\u5229\u4e9a", "Vicky",
			"\u7ef4\u57fa", "Viola", "\u7ef4\u5c14\u62c9", "Violet", "\u7ef4\u5c14\u8389\u7279",
			"\u7ef4\u5409\u59ae\u4e9a", "Vita", "\u7ef4\u8fbe", "Vivien", "\u7ef4\u6587", "Wallis",
			"\u534e\u8389\u4e1d", "Wanda", "\u65fa\u59b2", "Wendy", "\u6e29\u8fea", "Winifred", "Winni", "\u6e29\u59ae",
			"Xanthe", "\u6851\u5e2d", "Xaviera", "\u8d5b\u8587\u4e9a\u62c9", "Xenia", "\u829d\u59ae\u96c5", "Yedda",
			"\u8036\u8fbe", "Yetta", "\u4f9d\u8036\u5854", "Yvette", "\u4f9d\u8036\u8299\u7279", "Yvonne",
			"\u4f0a\u82b3", "Zara", "\u838e\u62c9", "Zenobia", "\u4e3d\u8bfa\u6bd4\u4e3d", "Zoe", "\u82e5\u4f0a",
			"Zona", "\u82e5\u5a1c", "Zora", "\u82e5\u62c9", "\u8c82\u8749", "\u5c0f\u4e54", "\u5927\u4e54",
			"\u5b59\u5c1a\u9999", "\u5d14\u592b\u4eba", "\u7518\u662d\u70c8", "\u4f55\u6c0f", "\u8521\u592b\u4eba",
			"\u738b\u7f8e\u4eba", "\u5927\u4e54", "\u5f90\u6c0f", "\u4f55\u540e", "\u5c0f\u4e54", "\u738b\u6c0f",
			"\u5510\u5983", "\u6731\u592a\u540e", "\u6768\u6c0f", "\u8463\u592a\u540e", "\u51af\u6c0f", "\u5218\u6c0f",
			"\u5434\u592b\u4eba", "\u5218\u6c0f", "\u7504\u540e", "\u7cdc\u592b\u4eba", "\u9ec4\u6c0f", "\u674e\u6c0f",
			"\u7518\u592b\u4eba", "\u590f\u4faf\u4ee4\u5973", "\u5f20\u540e", "\u5b59\u592b\u4eba",
			"\u795d\u878d\u592b\u4eba", "\u6bdb\u540e", "\u5434\u592b\u4eba", "\u4e91\u82f1", "\u5218\u6c0f",
			"\u8c82\u8749", "\u674e\u6625\u9999", "\u5f90\u592b\u4eba", "\u90b9\u6c0f", "\u8521\u7430", "\u5f20\u540e",
			"\u4f0f\u540e", "\u821e\u9633\u541b", "\u5168\u540e", "\u8463\u5983", "\u6a0a\u6c0f", "\u80e1\u6c0f",
			"\u66f9\u8d35\u4eba", "\u674e\u6c0f", "\u5218\u6c0f"};

}
