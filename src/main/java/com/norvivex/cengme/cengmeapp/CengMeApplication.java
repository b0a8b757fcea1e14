/*
 * Application object holding app-wide services. The chat SDK helper, QQ and Weibo share clients
 * and Universal Image Loader are set up in onCreate, and the Volley queue is created on first use.
 * Static helpers keep at most one loading dialog open and adjust the status bar. The user name and
 * password are cached in fields and persisted to the default SharedPreferences. Static accessors
 * read the instance field, so they need onCreate to have run.
 */
package com.norvivex.cengme.cengmeapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.norvivex.cengme.R;
import com.norvivex.cengme.domain.User;
import com.norvivex.cengme.entity.SystemSettingInfo;
import com.norvivex.cengme.srh.util.MyDialogX;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CengMeApplication extends Application {

	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String ACCESS_HOST = "http://203.0.113.10:8001/";
	private static final String PREF_USERNAME = "username";
	private static final String PREF_PWD = "pwd";

	/**
	 * Assigned in onCreate and null before it. getHttpQueue dereferences it.
	 */
	private static CengMeApplication instance;
	// 全局加载框
	private static MyDialogX loadingDialog;

	// 系统设置 (首页加载后填入)
	public static List<SystemSettingInfo> Systeminfolist = new ArrayList<SystemSettingInfo>();
	/**
	 * Created once in onCreate and shared as a static across the app.
	 */
	public static Tencent mTencent;
	public static IWeiboShareAPI mWeiboShareAPI;

	private RequestQueue httpQueue;
	private CengMeHXSDKHelper hxSDKHelper;
	private String userName;
	private String password;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppSerivceConfig.getInstance().init();
		hxSDKHelper = new CengMeHXSDKHelper();
		hxSDKHelper.onInit(this);
		mTencent = Tencent.createInstance(QQ_APP_ID, this);
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, WEIBO_APP_KEY);
		mWeiboShareAPI.registerApp();
		// Universal Image Loader must be initialised before any displayImage call, such as the one
		// in FoodieBbsAdaptor.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static CengMeApplication getInstance() {
		return instance;
	}

	/**
	 * Volley 请求队列
	 */
	public static synchronized RequestQueue getHttpQueue() {
		// Synchronized, so concurrent first calls create only one queue.
		if (instance.httpQueue == null) {
			instance.httpQueue = Volley.newRequestQueue(instance);
		}
		return instance.httpQueue;
	}

	/**
	 * 显示加载框 (同一时间只有一个)
	 */
	public static void dialog(Context context) {
		// Closes any earlier dialog first, so only the newest one is ever referenced and shown.
		dialogdismiss();
		loadingDialog = new MyDialogX(context, R.style.MyDialogStyleX);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	public static void dialogdismiss() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// The field is cleared even when the dialog had already been closed, so the next call
			// starts clean.
			loadingDialog = null;
		}
	}

	/**
	 * 沉浸式状态栏: 状态栏半透明, 界面顶到状态栏下面 (在 setContentView 之前调用)
	 */
	public static void setTranslucentStatus(Activity activity) {
		// The translucent flag exists only from KitKat. Older versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * 全透明状态栏 (个人主页的背景图铺到状态栏下面)
	 */
	public static void setTranslucentStatus2(Activity activity) {
		Window window = activity.getWindow();
		// From Lollipop, clears the translucent flag, lays the content under the status bar and
		// paints the bar transparent. KitKat falls back to the translucent flag, and older
		// versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * 和状态栏一样高的色块, 放在半透明状态栏下面
	 */
	public static View createStatusView(Activity activity, int color) {
		int height = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Looks up the system status_bar_height dimen by name. If it is not found, or before
			// KitKat, the height stays 0 and the view takes no space.
			int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				height = activity.getResources().getDimensionPixelSize(resourceId);
			}
		}
		View statusView = new View(activity);
		statusView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		// color is a resource id, not an ARGB value, because it goes to setBackgroundResource.
		statusView.setBackgroundResource(color);
		return statusView;
	}

	/**
	 * 好友列表
	 */
	public Map<String, User> getContactList() {
		return hxSDKHelper.getContactList();
	}

	/**
	 * 接口地址, 后面接 "&access_token=..."; cbApi 为 false 时用 cb-api2.aspx
	 */
	public String getAccessUrl(String act, boolean cbApi) {
		// For example, getAccessUrl("login", true) gives the host followed by
		// "cb-api.aspx?act=login".
		return ACCESS_HOST + (cbApi ? "cb-api.aspx" : "cb-api2.aspx") + "?act=" + act;
	}

	/**
	 * 当前登录的用户名 (手机号)
	 */
	public String getUserName() {
		// Read from preferences on the first call and cached. If nothing is saved it returns null
		// and reads again next time.
		if (userName == null) {
			userName = getPreferences().getString(PREF_USERNAME, null);
		}
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
		// Updates the cached field first, then writes synchronously with commit.
		getPreferences().edit().putString(PREF_USERNAME, userName).commit();
	}

	public String getPassword() {
		// Read from preferences on the first call and cached. If nothing is saved it returns null
		// and reads again next time.
		if (password == null) {
			password = getPreferences().getString(PREF_PWD, null);
		}
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
		getPreferences().edit().putString(PREF_PWD, password).commit();
	}

	private SharedPreferences getPreferences() {
		// The app's default preferences file, shared by the name and password accessors.
		return PreferenceManager.getDefaultSharedPreferences(this);
	}
}
