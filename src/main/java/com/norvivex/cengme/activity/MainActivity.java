/*
 * Hosts the home and BBS pages in one container plus the left drawer menu, switching pages by
 * hiding and showing them. onCreate forwards the FirstLogin and yes extras to the home fragment
 * and hands it the drawer. A head image chosen from the left menu comes back in onActivityResult
 * and is compressed. UploadHead uploads it off the main thread, and on success the returned path
 * is saved into the stored user and pushed to both fragments.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.dravovo.camerasdk.model.CameraSdkParameterInfo;
import com.norvivex.cengme.R;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.fragment.HomePageFragment;
import com.norvivex.cengme.fragment.LeftMenuFragment;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.UpLoadpic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面：首页与蜜坛两页，左侧抽屉为个人菜单
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	public static boolean isStudent;
	private HomePageFragment homePageFragment;
	private LeftMenuFragment leftMenuFragment;
	private MeetBBS meetBBS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.activity_main);
		DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// 首页从登录界面接收是否第一次登录
		Bundle bundle = new Bundle();
		bundle.putString("FirstLogin", getIntent().getStringExtra("FirstLogin"));
		bundle.putInt("yes", getIntent().getIntExtra("yes", 0));
		homePageFragment = new HomePageFragment();
		homePageFragment.setArguments(bundle);
		homePageFragment.setS(drawerLayout);
		leftMenuFragment = new LeftMenuFragment();
		meetBBS = new MeetBBS();
		// Both pages are added once, with the BBS page hidden, so switching tabs keeps their state
		// instead of recreating them.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.main_content, homePageFragment)
				.add(R.id.main_content, meetBBS).hide(meetBBS)
				.add(R.id.left_menu, leftMenuFragment)
				.commit();
		findViewById(R.id.tab_home).setOnClickListener(this);
		findViewById(R.id.tab_bbs).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click other than the home tab shows the BBS page.
		boolean home = v.getId() == R.id.tab_home;
		getSupportFragmentManager().beginTransaction()
				.hide(home ? meetBBS : homePageFragment)
				.show(home ? homePageFragment : meetBBS)
				.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 左侧菜单更换头像
		if (LeftMenuFragment.lefthead && resultCode == RESULT_OK && data != null) {
			LeftMenuFragment.lefthead = false;
			// Only the first image in the camera SDK's list is used.
			CameraSdkParameterInfo info = (CameraSdkParameterInfo) data.getExtras()
					.getSerializable("extra_camerasdk_parameter");
			CengMeUser user = (CengMeUser) CenMeSharedStore.getObject(this, "cengmeetuserinfo");
			// The arguments are the upload URL carrying the stored user's access token, and the
			// compressed image from ImgCompress.
			new UploadHead().execute(
					"http://api.server.example:8004/cb-api2.aspx?act=usrmgr.Uploadthepicture&state=0"
							+ "&access_token=" + user.getAccessToken(),
					UpLoadpic.ImgCompress((String) info.getImage_list().get(0), "CENGME_BG"));
		}
	}

	private class UploadHead extends AsyncTask<String, Void, String> {
		protected String doInBackground(String... strings) {
			try {
				JSONObject jsonObject = new JSONObject(CengmeetHttpUtils.uploadFile2(strings[0], strings[1], "utf-8"));
				// Only result_code 200 counts as success, and result_desc then holds the new head
				// path. Any other code, or a JSON error, returns null.
				if (jsonObject.getInt("result_code") == 200) {
					return jsonObject.getString("result_desc");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String path) {
			// A null path from a failed upload leaves everything unchanged.
			if (path == null) {
				return;
			}
			// The stored user is reloaded and saved back so other screens read the new head path.
			CengMeUser user = (CengMeUser) CenMeSharedStore.getObject(MainActivity.this, "cengmeetuserinfo");
			user.setHeadPicPath(path);
			CenMeSharedStore.saveObject(user, MainActivity.this, "cengmeetuserinfo");
			leftMenuFragment.updatehead();
			leftMenuFragment.updataGold();
			homePageFragment.updateHead(path);
		}
	}
}
