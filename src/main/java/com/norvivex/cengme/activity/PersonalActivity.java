/*
 * Shows a user's profile page. It decides from the viewed ID whether that user is the signed-in
 * user, a contact or a stranger, and this controls which buttons appear and where the profile data
 * comes from. For the signed-in user, the fields come from the stored user object and are re-read
 * on each resume. For anyone else, GetElseInfo fetches the profile, fills the same fields, pushes
 * them into the four ViewPager fragments and posts an event on the bus. The buttons drive three
 * flows: a friend request (look up the phone, send the chat-SDK request, then record the relation
 * on the server), love letters gated by a stamp count, and a coin-stealing flow that checks the
 * wallet, calls the server and shows a result dialog.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.chat.EMContactManager;
import com.dravovo.camerasdk.model.CameraSdkParameterInfo;
import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.MyViewpagerAdpter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.alldialog.EveryDayMoneyDialog;
import com.norvivex.cengme.applib.controller.HXSDKHelper;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.bus.event.OnGetPersonalData;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.cengmeapp.CengMeHXSDKHelper;
import com.norvivex.cengme.db.UserDao;
import com.norvivex.cengme.domain.User;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.fragment.DynamicFragment;
import com.norvivex.cengme.fragment.FAQsFragment;
import com.norvivex.cengme.fragment.PersonalData;
import com.norvivex.cengme.fragment.PhotoAlbumActivity;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.ColorDialog;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.StringTransform;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.UpLoadpic;
import com.norvivex.cengme.utils.bodong;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the tab labels and action buttons, and as the dialog callback
 * that closes the coin result dialog.
 */
public class PersonalActivity extends BaseActivity implements OnClickListener, EveryDayMoneyDialog.Clickk {

	private TabLayout tablayout;
	private AutoSizeTextView textanniu;
	private TextView dizhi, person_dazhaohu, person_jiahaoyou, xuexiao, nianlin;
	private AutoSizeTextView dongtai, ziliao, xiangce, gerenjianjie;
	private ImageView title_left, xingbie, xingbie2;
	private ImageView photo, suo;
	private LinearLayout person_lin;
	private ArrayList<Fragment> fragmentList;
	private Fragment mfragment3;
	private FAQsFragment mfragment1;
	private DynamicFragment mfragment2;
	private PhotoAlbumActivity mfragment4;
	private ViewPager viewpager;
	private MyViewpagerAdpter adpter;
	private String picPath;
	private Bitmap beijinBitmap;


	public static boolean ishead = false;
	public static boolean islisfe = false;
	private RelativeLayout btbuju;
	private bodong btbodong;
	private PolygonImageView toujingbi;
	private AutoSizeTextView jinbi;
	/**
	 * Picture paths collected by GetBG; created once in onCreate and filled only by that task.
	 */
	private ArrayList<String> arr;
	/**
	 * True when a new steal may start. GetWallInfo sets it false before launching StealGold, and
	 * clickkk sets it back after the result dialog closes, so repeated taps cannot start
	 * overlapping steals.
	 */
	boolean isjinbi = true;
	private ArrayList<String> titleList = new ArrayList<String>();
	/**
	 * Relationship to the viewed user; it starts at 3 and is narrowed by SelectPhone before
	 * anything else reads it.
	 */
	private int selsect = 3;
	/**
	 * Profile texts filled either from the stored user (personalInfo, onResume) or by GetElseInfo,
	 * then copied into PersonalData's arguments under keys with the same names.
	 */
	private String name_ = "";
	private String qianming_ = "";
	private String xingbie_ = "";
	private String nianlin_ = "";
	private String xueli_ = "";
	private String ruxuenian_ = "";
	private String xuexiao_ = "";
	private String shengao_ = "";
	private String dizhi1 = "", dizhi2 = "";
	boolean isfrist = true;
	private boolean isaddfriend = false;
	/**
	 * Signed-in user's token, passed to the question and dynamic fragments through upId.
	 */
	private String AccessToken;
	/**
	 * ID_ starts as the viewed user's ID text from the launching Intent; GetElseInfo may overwrite
	 * it with the server's ID value.
	 */
	private String ID_, HeadPicPath_;
	/**
	 * Other user's GuestPhone, used as the chat-SDK user name for chatting and contact requests;
	 * set by GetElseInfo and again by Accesstoinformationtask.
	 */
	private String string;
	private ProgressDialog progressDialog;
	private Bundle bundle3, bundle4;
	/**
	 * Signed-in user read from the shared store under cengmeetuserinfo; the coin and upload tasks
	 * save changes back under the same key.
	 */
	private CengMeUser user;
	private CengMeUser cengMeUserinfo;
	private View xian, vv_flag;
	private EveryDayMoneyDialog dayMoneyDialog;
	private AutoSizeTextView title_right_text, tv_id;
	// 请求识别码
	private static final int REQUEST_IMAGE_HEAD = 200;
	/**
	 * This code gets no handling in onActivityResult; only REQUEST_IMAGE_HEAD leads to an upload.
	 */
	private static final int REQUEST_IMAGE = 100;
	private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
	private AutoSizeTextView nickname;
	private Bundle bundle;
	private String picpath = "cmheadimage.jpg";

	/**
	 * Sets selsect by comparing string2 first with the signed-in user's ID, then with each cached
	 * contact's ID; string2 must parse as an int. Example: own ID 42 and string2 "42" give 1, a
	 * contact with ID 7 and string2 "7" gives 2, and no match leaves 3. The views it toggles must
	 * already be found, which is why onCreate calls it only after those findViewById calls.
	 */
	private void SelectPhone(String string2) {
		if (user.getID() == (Integer.parseInt(string2))) {
			selsect = 1;
		} else {
			// 获取好友
			ArrayList<String> aa = new ArrayList<>();
			UserDao dao = new UserDao(this);
			Map<String, User> dddd = dao.getContactList();
			// The loop does not stop at the first match; a hit only ever sets 2, so duplicates
			// change nothing.
			for (Entry<String, User> sss : dddd.entrySet()) {
				if (sss.getValue().getID().equals(Integer.parseInt(string2))) {
					selsect = 2;
				}
			}
		}

		// 1：自己 2：好友 3：陌生人
		switch (selsect) {
		case 1:
			textanniu.setVisibility(View.VISIBLE);
			person_lin.setVisibility(View.GONE);
			break;
		case 2:
			textanniu.setVisibility(View.VISIBLE);
			person_jiahaoyou.setVisibility(View.GONE);
			vv_flag.setVisibility(View.GONE);
			person_dazhaohu.setVisibility(View.GONE);
			break;
		case 3:
			textanniu.setVisibility(View.GONE);
			person_jiahaoyou.setVisibility(View.VISIBLE);
			vv_flag.setVisibility(View.VISIBLE);
			person_dazhaohu.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// Loads the profile only after selsect is settled, because personalInfo branches on it.
		personalInfo();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus2(PersonalActivity.this);
		setContentView(R.layout.personallayout);
		initView();

		// 顶部标题栏
		RelativeLayout activity_title_all = (RelativeLayout) findViewById(R.id.activity_title_all);
		AutoSizeTextView autoSizeTextView1 = (AutoSizeTextView) activity_title_all.findViewById(R.id.title_name);
		autoSizeTextView1.setText("");
		View line = activity_title_all.findViewById(R.id.line);
		line.setVisibility(View.GONE);
		RelativeLayout topbar = (RelativeLayout) activity_title_all.findViewById(R.id.top_bar2);
		topbar.setBackgroundColor(getResources().getColor(R.color.transparent22));

		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		BusProviderd.getInstacne().register(this);
		title_right_text = (AutoSizeTextView) activity_title_all.findViewById(R.id.title_right_text);

		tv_id = (AutoSizeTextView) findViewById(R.id.tv_id);
		arr = new ArrayList<>();
		person_lin = (LinearLayout) findViewById(R.id.person_lin);
		textanniu = (AutoSizeTextView) findViewById(R.id.textanniu);
		photo = (ImageView) findViewById(R.id.photo);
		vv_flag = findViewById(R.id.vv_flag);
		suo = (ImageView) findViewById(R.id.suo);
		// 获取个人用户数据
		user = (CengMeUser) CenMeSharedStore.getObject(PersonalActivity.this, "cengmeetuserinfo");
		nickname = (AutoSizeTextView) findViewById(R.id.nickname);
		nickname.setText(user.getGuestName());
		jinbi = (AutoSizeTextView) findViewById(R.id.jinbi);
		if (user.getSaveGold() != 0) {
			jinbi.setText(user.getSaveGold() + "金币");
		} else {
			jinbi.setText("0金币");
		}
		person_jiahaoyou = (TextView) findViewById(R.id.person_jiahaoyou);
		// A value of 0, which is also the default when the extra is absent, means friend-request
		// mode. Any other value keeps the layout's text and turns this button into the love-letter
		// flow in onClick.
		if (getIntent().getIntExtra("isqingshuwang", 0) == 0) {
			person_jiahaoyou.setText("添加好友");
		}
		person_dazhaohu = (TextView) findViewById(R.id.person_dazhaohu);
		ID_ = getIntent().getStringExtra("id");
		// The shown ID is derived from the real one: ID 1 gives (1 + 126329) * 3 - 12345 = 366645.
		// ID_ must parse as an int, or onCreate throws.
		tv_id.setText("ID:" + ((Integer.parseInt(ID_) + 126329) * 3 - 12345));
		// Runs before the fragments below exist. personalInfo may start GetElseInfo now, but its
		// onPostExecute runs on the main thread only after onCreate returns, by which point the
		// fragments and the adapter are set.
		SelectPhone(ID_);

		photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the page owner can change the head image; ishead tells onActivityResult to
				// upload the picked image as the head picture.
				if (selsect == 1) {
					ishead = true;
					UpLoadpic.setPicParameter(PersonalActivity.this, true, true, true, true);
				}
			}
		});

		textanniu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Opens the chat with string, the other user's GuestPhone.
				startActivity(new Intent(PersonalActivity.this, ChatActivity.class).putExtra("userId", string));
			}
		});

		toujingbi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stealing is offered only on other users' pages; GetWallInfo decides whether a
				// steal actually runs.
				if (selsect != 1) {
					// 查询钱包金币
					GetWallInfo();
				}
			}
		});

		// The button animation starts and the steal layout shows only when viewing someone else.
		if (selsect != 1) {
			// 启动
			btbodong.start();
			btbuju.setVisibility(View.VISIBLE);
		} else {
			btbuju.setVisibility(View.GONE);
		}

		mfragment1 = new FAQsFragment();
		mfragment2 = new DynamicFragment();
		mfragment3 = new PersonalData();
		// An empty Bundle is set now so that GetElseInfo can later call getArguments().putAll
		// without getting null; for the signed-in user it is replaced further down.
		mfragment3.setArguments(new Bundle());
		mfragment4 = new PhotoAlbumActivity();// 相册
		bundle4 = new Bundle();
		// Both bundles capture selsect as it is now and ID_ as the Intent gave it.
		bundle4.putInt("selsect", selsect);
		bundle4.putString("id", ID_);
		mfragment4.setArguments(bundle4);
		bundle3 = new Bundle();
		bundle3.putInt("selsect", selsect);
		bundle3.putString("id", ID_);
		mfragment1.setArguments(bundle3);
		person_jiahaoyou.setOnClickListener(this);
		person_dazhaohu.setOnClickListener(this);

		xian = findViewById(R.id.xian);

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		dongtai = (AutoSizeTextView) findViewById(R.id.dongtai);
		ziliao = (AutoSizeTextView) findViewById(R.id.ziliao);
		xiangce = (AutoSizeTextView) findViewById(R.id.xiangce);

		dongtai.setOnClickListener(this);
		ziliao.setOnClickListener(this);
		xiangce.setOnClickListener(this);

		// 顶部标题栏
		title_left = (ImageView) activity_title_all.findViewById(R.id.title_left);
		title_left.setImageResource(R.drawable.cos_back_button);

		title_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// For the signed-in user, personalInfo inside SelectPhone has already filled the profile
		// fields, so the bundle can be built at once; for others GetElseInfo fills it later.
		if (selsect == 1) {
			bundle = new Bundle();
			bundle.putInt("selsect", selsect);
			dizhi.setText(user.getAddress());

			// personalInfo方法中取得的资料
			bundle.putString("name_", name_);
			bundle.putString("qianming_", qianming_);
			bundle.putString("xingbie_", xingbie_);
			bundle.putString("nianlin_", nianlin_);
			bundle.putString("xueli_", xueli_);
			bundle.putString("ruxuenian_", ruxuenian_);
			bundle.putString("xuexiao_", xuexiao_);
			bundle.putString("shengao_", shengao_);
			mfragment3.setArguments(bundle);
			// A null sex leaves the gender icons and tab colours at their layout defaults.
			if (user.getSex() != null) {
				if (user.getSex().equals("男")) {
					xingbie2.setBackgroundDrawable(getResources().getDrawable(R.drawable.meet_sex_man));
					xingbie.setBackgroundDrawable(getResources().getDrawable(R.drawable.sex_man));
					tablayout.setSelectedTabIndicatorColor(Color.parseColor("#4FC5C7"));
					tablayout.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#4FC5C7"));
				} else if (user.getSex().equals("女")) {
					xingbie2.setBackgroundDrawable(getResources().getDrawable(R.drawable.meet_sex_women));
					xingbie.setBackgroundDrawable(getResources().getDrawable(R.drawable.sex_woman));
					tablayout.setSelectedTabIndicatorColor(Color.parseColor("#FA819E"));
					tablayout.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#FA819E"));
				} else {
					xingbie2.setVisibility(View.GONE);
					xingbie.setVisibility(View.GONE);
					tablayout.setSelectedTabIndicatorColor(Color.parseColor("#4FC5C7"));
					tablayout.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#4FC5C7"));
				}
			}

			// ID_ is reset to the stored user's ID as text, so both fragments receive exactly that
			// form.
			ID_ = user.getID() + "";
			AccessToken = user.getAccessToken();
			mfragment2.upId(ID_, AccessToken);
			mfragment1.upId(ID_, AccessToken);
		}
		// Set for every relationship; in the branch above it was already given the same value.
		AccessToken = user.getAccessToken();
		fragmentList = new ArrayList<>();

		// 将四个fragment添加到数组当中
		fragmentList.add(mfragment1);
		fragmentList.add(mfragment2);
		fragmentList.add(mfragment3);
		fragmentList.add(mfragment4);

		// 名称标签
		titleList.add("问答");
		titleList.add("动态");
		titleList.add("资料");
		titleList.add("相册");

		// The fragment and title lists are index-aligned: page 0 questions, 1 dynamics, 2 profile,
		// 3 album. onClick relies on these indexes.
		adpter = new MyViewpagerAdpter(getSupportFragmentManager(), fragmentList, titleList);

		viewpager.setAdapter(adpter);
		// 设置标签与viewpager联动
		tablayout.setupWithViewPager(viewpager);
		tablayout.setTabsFromPagerAdapter(adpter);
		viewpager.setCurrentItem(0);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

				// Page 0 always hides the action bar; any other page shows it only when viewing
				// someone else.
				if (arg0 == 0) {

					person_lin.setVisibility(View.GONE);
				} else {
					if (selsect != 1) {

						person_lin.setVisibility(View.VISIBLE);
					}
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Sends a chat-SDK friend request to string, the other user's GuestPhone, after rejecting
	 * oneself and existing contacts with an alert screen. The SDK call runs on a plain thread, and
	 * results return to the UI thread through runOnUiThread. progressDialog is dismissed either in
	 * the failure path here or by addFriendsinfo when the server reports success. The view
	 * argument is not read.
	 */
	private void addContact(View view) {

		if (CengMeApplication.getInstance().getUserName().equals(string)) {
			String str = getString(R.string.not_add_myself);
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg", str));
			return;
		}

		// A contact found on the blacklist gets its own message; any other existing contact gets
		// the generic one.
		if (((CengMeHXSDKHelper) HXSDKHelper.getInstance()).getContactList().containsKey(string)) {

			// 被拉黑
			if (EMContactManager.getInstance().getBlackListUsernames().contains(string)) {
				startActivity(new Intent(PersonalActivity.this, AlertDialog.class)
						.putExtra("msg", "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可"));
				return;
			}

			String str = getString(R.string.This_user_is_already_your_friend);
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg", str));
			return;
		}

		progressDialog = new ProgressDialog(this);
		String stri = getResources().getString(R.string.Is_sending_a_request);
		progressDialog.setMessage(stri);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		new Thread(new Runnable() {
			public void run() {

				try {
					// 头像 + ";" + 昵称 + ";" + 附加信息 + 自己的id
					String headpath = user.getHeadPicPath();
					String nickname = user.getGuestName();
					String info = "加个好友呗";
					// Builds head path, nickname and greeting separated by semicolons, with the
					// own ID appended directly after the greeting. Example: head "a.jpg", name
					// "Tom", ID 42 gives "a.jpg;Tom;加个好友呗42".
					info = headpath + ";" + nickname + ";" + info + String.valueOf(user.getID());

					// Any exception from this call goes to the catch below, which skips the
					// server-side record.
					EMContactManager.getInstance().addContact(string, info);

					Log.d("aaa", "这是标记");
					runOnUiThread(new Runnable() {
						public void run() {
							String modifiedFriends = "http://api.server.example:8004/cb-api.aspx?act=usrmgr.Insert.RelationshipInfo"
									+ "&access_token=" + user.getAccessToken();
							// AsyncTask.execute must be called from the UI thread, which is why it
							// sits inside runOnUiThread.
							new addFriendsinfo().execute(modifiedFriends);
							String stri = getResources().getString(R.string.send_successful);
							Toast.makeText(getApplicationContext(), stri, Toast.LENGTH_SHORT).show();
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							String stri = getResources().getString(R.string.Request_add_buddy_failure);
							Toast.makeText(getApplicationContext(), stri + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Dispatches by view ID; the three text labels switch ViewPager pages using the index order
	 * set up in onCreate.
	 */
	@Override
	public void onClick(View v) {
		// 点击动态
		if (v.getId() == R.id.dongtai) {

			viewpager.setCurrentItem(1);
		}
		// 点击资料
		else if (v.getId() == R.id.ziliao) {

			viewpager.setCurrentItem(2);
		}
		// 点击相册
		else if (v.getId() == R.id.xiangce) {

			viewpager.setCurrentItem(3);
		}
		// 点击添加好友 / 发情书
		else if (v.getId() == R.id.person_jiahaoyou) {

			// Uses the same extra and default as onCreate, so the button's text and its action
			// stay consistent.
			if (getIntent().getIntExtra("isqingshuwang", 0) == 0) {
				// 先取得对方的GuestPhone，再添加好友
				new Accesstoinformationtask(v).execute(new String[] {
						"http://api.server.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.Guests&access_token="
								+ user.getAccessToken() + "&numEqualKeys=ID&numEqualVaule=" + ID_ });

			} else {
				// Re-read from the store so the stamp count reflects any change saved since
				// onCreate.
				cengMeUserinfo = (CengMeUser) CenMeSharedStore.getObject(PersonalActivity.this, "cengmeetuserinfo");
				// 判断是否有邮票
				ColorDialog dialog = new ColorDialog(this);
				// With zero stamps, only the purchase path leads anywhere; the negative handler
				// does nothing.
				if (cengMeUserinfo.getThenumberofstampsNum() == 0) {
					dialog.setTitle("小蜜也无法帮你发送情书哦");
					dialog.setContentText("没有邮票");
					dialog.setCanceledOnTouchOutside(false);
					dialog.setContentImage(getResources().getDrawable(R.drawable.push));
					dialog.setAnimationEnable(true);

					dialog.setPositiveListener(getString(R.string.delete), new ColorDialog.OnPositiveListener() {
						@Override
						public void onClick(ColorDialog dialog) {
							Intent inent = new Intent(PersonalActivity.this, BuyStamps.class);
							startActivity(inent);
							dialog.dismiss();
						}
					}).setNegativeListener(getString(R.string.cancel), new ColorDialog.OnNegativeListener() {
						@Override
						public void onClick(ColorDialog dialog) {
						}
					}).show();

				} else {
					// With stamps, the positive button still opens the purchase screen, and the
					// negative button opens the letter editor with the ID, head path and name
					// filled by GetElseInfo. ID_ must parse as an int.
					dialog.setTitle("快发情书给Ta吧");
					dialog.setCanceledOnTouchOutside(false);
					dialog.setContentText("你有" + cengMeUserinfo.getThenumberofstampsNum() + "张邮票");
					dialog.setContentImage(getResources().getDrawable(R.drawable.stamps_small));
					dialog.setAnimationEnable(true);
					dialog.setPositiveListener(getString(R.string.delete), new ColorDialog.OnPositiveListener() {
						@Override
						public void onClick(ColorDialog dialog) {
							Intent inent = new Intent(PersonalActivity.this, BuyStamps.class);
							startActivity(inent);
							dialog.dismiss();
						}
					}).setNegativeListener(getString(R.string.cancel), new ColorDialog.OnNegativeListener() {
						@Override
						public void onClick(ColorDialog dialog) {
							Intent intent = new Intent(PersonalActivity.this, SendALoveLetter.class);
							int id = Integer.parseInt(ID_);
							intent.putExtra("id", id);
							Log.d("aaa", ID_);
							intent.putExtra("headpath", HeadPicPath_);
							Log.d("aaa", ""+HeadPicPath_);
							intent.putExtra("name", name_);
							Log.d("aaa", ""+name_);
							// Request code 11 has no branch in onActivityResult, so whatever the
							// editor returns is ignored.
							startActivityForResult(intent, 11);
							dialog.dismiss();
						}
					}).show();
				}
			}
		} else if (v.getId() == R.id.person_dazhaohu) {
			startActivity(new Intent(PersonalActivity.this, LoveLetterActivity.class));
		}
	}

	// 初始化view
	private void initView() {
		tablayout = (TabLayout) findViewById(R.id.tablayout);
		xingbie = (ImageView) findViewById(R.id.xingbie);
		xingbie2 = (ImageView) findViewById(R.id.xingbie_);
		// 年龄
		nianlin = (TextView) findViewById(R.id.nianlin);
		// 地点
		dizhi = (TextView) findViewById(R.id.dizhi);
		// 学校
		xuexiao = (TextView) findViewById(R.id.xuexiao);
		gerenjianjie = (AutoSizeTextView) findViewById(R.id.gerenjianjie);
		gerenjianjie.setFocusable(true);

		btbodong = (bodong) findViewById(R.id.btbodong);
		toujingbi = (PolygonImageView) findViewById(R.id.dianjibodong);

		btbuju = (RelativeLayout) findViewById(R.id.btbuju);

	}

	// 偷金币结果dialog
	private void ondayMoneyDialog(Integer interg, Integer gold) {

		Log.d("aaa", "外：" + gold);
		dayMoneyDialog = new EveryDayMoneyDialog(PersonalActivity.this, android.R.style.Theme_DeviceDefault_Dialog,
				PersonalActivity.this, interg, gold);

		// 设置背景
		dayMoneyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dayMoneyDialog.setCanceledOnTouchOutside(false);// 在dialog外不接受触摸事件
		dayMoneyDialog.setBtn("确定");
		dayMoneyDialog.show();

		dayMoneyDialog.setCancelable(false);// 在Dialog返回键不可关闭Dialog 默认true
		dayMoneyDialog.setCanceledOnTouchOutside(false);
		// 屏蔽搜索键
		dayMoneyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the search key; all other keys fall through to the
				// default handling.
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				} else {
					return false;
				}
			}
		});
	}

	@Override
	public void clickkk(View v) {

		dayMoneyDialog.dismiss();
		isjinbi = true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (selsect == 1) {
			user = (CengMeUser) CenMeSharedStore.getObject(PersonalActivity.this, "cengmeetuserinfo");
			dizhi.setText(user.getAddress());
			if (user.getGuestName() != null) {
				name_ = user.getGuestName();
			} else {
				name_ = "未设置";
			}
			if (user.getMemo() != null) {
				qianming_ = user.getMemo();
			} else {
				qianming_ = "签名未设置";
			}
			gerenjianjie.setText(qianming_);

			if (user.getSex() != null) {
				xingbie_ = user.getSex();
			} else {
				xingbie_ = "未设置";
			}

			// backupString1 is used as the age text; when it is absent, the age view is hidden
			// rather than showing the placeholder.
			if (user.getBackupString1() != null) {
				nianlin_ = user.getBackupString1() + "";
				nianlin.setText(nianlin_);
				nianlin.setVisibility(View.VISIBLE);
			} else {
				nianlin_ = "未设置";
				nianlin.setText(nianlin_);
				nianlin.setVisibility(View.GONE);
			}

			// Codes 0 to 4 map to education labels; any other code leaves xueli_ unchanged.
			if (user.getGradeID() != null) {
				if (user.getGradeID() == 0) {
					xueli_ = "大学本科";
				} else if (user.getGradeID() == 1) {
					xueli_ = "硕士研究生";
				} else if (user.getGradeID() == 2) {
					xueli_ = "博士";
				} else if (user.getGradeID() == 3) {
					xueli_ = "大学专科";
				} else if (user.getGradeID() == 4) {
					xueli_ = "专科";
				}
			} else {
				xueli_ = "未设置";
			}
			if (user.getEntranceTime() != null) {
				// Keeps only the first five characters of the formatted date, which is the year
				// plus its unit character, for example "2015年".
				ruxuenian_ = mystring(user.getEntranceTime()).substring(0, 5);
			} else {
				ruxuenian_ = "未设置";
			}
			if (user.getCard1Info() != null) {
				xuexiao_ = user.getCard1Info();
			} else {
				xuexiao_ = "未设置";
			}
			xuexiao.setText(xuexiao_);
			if (user.getHeight() != 0) {
				shengao_ = user.getHeight() + "";
			} else {
				shengao_ = "未设置";
			}
			nickname.setText(user.getGuestName());

		}

	}

	/**
	 * 个人信息
	 */
	public void personalInfo() {
		// 表示是自己
		if (selsect == 1) {
			if (user.getGuestName() != null) {
				name_ = user.getGuestName();
			} else {
				name_ = "未设置";
			}
			if (user.getMemo() != null) {
				qianming_ = user.getMemo();
			} else {
				qianming_ = "签名未设置";
			}

			if (user.getSex() != null) {
				xingbie_ = user.getSex();
			} else {
				xingbie_ = "未设置";
			}

			if (user.getBackupString1() != null) {
				nianlin_ = user.getBackupString1() + "";
				nianlin.setText(nianlin_);
				nianlin.setVisibility(View.VISIBLE);
			} else {
				nianlin_ = "未设置";
				nianlin.setText(nianlin_);
				nianlin.setVisibility(View.GONE);
			}

			if (user.getGradeID() != null) {
				if (user.getGradeID() == 0) {
					xueli_ = "大学本科";
				} else if (user.getGradeID() == 1) {
					xueli_ = "硕士研究生";
				} else if (user.getGradeID() == 2) {
					xueli_ = "博士";
				} else if (user.getGradeID() == 3) {
					xueli_ = "大学专科";
				} else if (user.getGradeID() == 4) {
					xueli_ = "专科";
				}
			} else {
				xueli_ = "未设置";
			}
			if (user.getEntranceTime() != null) {
				ruxuenian_ = mystring(user.getEntranceTime()).substring(0, 5);
			} else {
				ruxuenian_ = "未设置";
			}
			if (user.getCard1Info() != null) {
				xuexiao_ = user.getCard1Info();
			} else {
				xuexiao_ = "未设置";
			}
			xuexiao.setText(xuexiao_);
			if (user.getHeight() != 0) {
				shengao_ = user.getHeight() + "";
			} else {
				shengao_ = "未设置";
			}
			nickname.setText(user.getGuestName());

			// 头像
			Picasso.with(PersonalActivity.this)
					.load("http://api.server.example:8004/UploadFiles/" + user.getHeadPicPath())
					.placeholder(R.drawable.cengme_touxiang1).resize(200, 200).into(photo);

		} else {

			// 获取其他朋友信息
			new GetElseInfo().execute("http://api.server.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.Guests"
					+ "&access_token=" + user.getAccessToken() + "&numEqualKeys=ID&numEqualVaule=" + ID_

			);

		}
	}

	/**
	 * Reformats a date text of five space-separated tokens (month name, day with comma, year,
	 * time, AM/PM) into a Chinese-style date; fewer tokens throw ArrayIndexOutOfBoundsException.
	 * Example: "Sep 1, 2015 12:00:00 AM" splits into [Sep, 1, 2015, 12:00:00, AM], becomes
	 * "2015年Sep1日 AM 12:00:00", and after the replacements becomes "2015年9月1日 上午 12:00:00".
	 */
	private String mystring(String string) {
		String string4 = string.replaceAll(",", "");// 去除，
		// Turning spaces into full-width commas lets one split separate every token.
		String string5 = string4.replaceAll(" ", "，");// 空格替换为，
		String[] split = string5.split("，");
		String string3 = split[0];
		String string7 = split[2];
		String string8 = split[3];
		String string9 = split[4];
		// split：0月 1日 2年 3时间 4上午/下午

		String string2 = string7 + "年" + split[0] + split[1] + "日";
		String string10 = string9 + " " + string8;
		String RuXueshijian = string2 + " " + string10;
		String replace = RuXueshijian.replaceAll("AM", "上午");
		String replace2 = replace.replaceAll("PM", "下午");
		String replace3 = replace2.replaceAll("Jan", "1月");
		String replace4 = replace3.replaceAll("Feb", "2月");
		String replace5 = replace4.replaceAll("Mar", "3月");
		String replace6 = replace5.replaceAll("Apr", "4月");
		String replace7 = replace6.replaceAll("May", "5月");
		String replace8 = replace7.replaceAll("Jun", "6月");
		String replace9 = replace8.replaceAll("Jul", "7月");
		String replace10 = replace9.replaceAll("Aug", "8月");
		String replace11 = replace10.replaceAll("Sep", "9月");
		String replace12 = replace11.replaceAll("Oct", "10月");
		String replace13 = replace12.replaceAll("Nov", "11月");
		String string12 = replace13.replaceAll("Dec", "12月");

		String[] split2 = string12.split(":");
		// Splitting on colons drops the seconds: the example becomes "2015年9月1日 上午 12:00".
		String string11 = split2[0] + ":" + split2[1];

		// Cuts the last 8 characters. With a two-digit hour this leaves "2015年9月1日 " with a
		// trailing space; with a one-digit hour it removes exactly the time part. Either way the
		// year prefix that callers take stays intact.
		String substring = string11.substring(0, string11.length() - 8);
		return substring;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_IMAGE) {

		} else if (requestCode == REQUEST_IMAGE_HEAD) {
			if (resultCode == RESULT_OK) {
				if (data != null) {

					if (ishead == true) {
						// 头像
						mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras()
								.getSerializable("extra_camerasdk_parameter");
						new UploadGeneralLighting()
								.execute(new String[] {
										"http://api.server.example:8004/cb-api2.aspx?act=usrmgr.Uploadthepicture&state=0"
												+ "&access_token=" + user.getAccessToken(),
										UpLoadpic.ImgCompress(
												(String) mCameraSdkParameterInfo.getImage_list().get(0), "CENGME_BG") });
					} else {
						if (islisfe == true) {
							mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras()
									.getSerializable("extra_camerasdk_parameter");

							new UploadGeneralLighting2()
									.execute(new String[] {
											"http://api.server.example:8004/cb-api2.aspx?act=usrmgr.Uploadthepicture&state=3"
													+ "&access_token=" + user.getAccessToken(),
											UpLoadpic.ImgCompress(
													(String) mCameraSdkParameterInfo.getImage_list().get(0),
													"CENGME_HEAD_BG") });
							// islisfe is cleared after one use, so the next pick falls back to
							// state 4 unless it is set again.
							islisfe = false;
						} else {
							mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras()
									.getSerializable("extra_camerasdk_parameter");
							new UploadGeneralLighting2()
									.execute(new String[] {
											"http://api.server.example:8004/cb-api2.aspx?act=usrmgr.Uploadthepicture&state=4"
													+ "&access_token=" + user.getAccessToken(),
											UpLoadpic.ImgCompress(
													(String) mCameraSdkParameterInfo.getImage_list().get(0),
													"CENGME_IMG") });

						}
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mfragment1 = null;
		mfragment2 = null;
		mfragment3 = null;
		mfragment4 = null;
		fragmentList.clear();
		BusProviderd.getInstacne().unregister(this);
	}

	/**
	 * Fetches the picture list and appends each PicPath to arr, then reverses arr. If anything is
	 * present, it downloads the first path synchronously with Picasso's get(), which is allowed on
	 * this background thread. A JSON error just leaves arr as it was. On completion it posts
	 * OnGetPersonalData on the bus.
	 */
	private class GetBG extends AsyncTask<String, Void, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			String result = CengmeetHttpUtils.sendPostMessage(params[0], "utf-8");

			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getInt("result_code") == 200) {
					JSONObject jsonObject2 = jsonObject.getJSONObject("data");
					JSONArray jsonArray = jsonObject2.getJSONArray("PicsInfo");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);

						if (jsonObject3.opt("PicPath") != null) {
							picPath = jsonObject3.getString("PicPath");
							arr.add(picPath);

						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// After reversing, the last path in the server's order becomes arr.get(0), the one
			// downloaded below.
			Collections.reverse(arr);

			if (!arr.isEmpty()) {
				try {
					beijinBitmap = Picasso.with(PersonalActivity.this)
							.load("http://api.server.example:8004/UploadFiles/" + arr.get(0))
							.placeholder(R.drawable.cengme_touxiang1).get();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return arr;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(ArrayList<String> result) {
			super.onPostExecute(result);

			if (beijinBitmap != null) {
			}
			BusProviderd.getInstacne().post(new OnGetPersonalData(selsect, ID_));
		}

	}

	/**
	 * Calls the steal endpoint and turns the response into one result code for the dialog. Code
	 * 200 gives 2; "protection on or already stolen" gives 3; a failed theft gives 4; a target
	 * with no coins gives 5; success gives 6 plus the gain, or -1 when there was no gain; anything
	 * else, including JSON errors, gives 0. Cases 4 and 6 also update and save the caller's coin
	 * count.
	 */
	private class StealGold extends AsyncTask<String, Void, Integer> {

		/**
		 * Coins lost on a failed theft, passed to the dialog; it stays 0 in every other case.
		 */
		int gold = 0;

		@Override
		protected Integer doInBackground(String... params) {
			int isSucceed = 0;
			String result = CengmeetHttpUtils.sendPostMessage(params[0], "utf-8");
			Log.d("abc", "我是偷金币返回回来的结果" + result);
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getInt("result_code") == 200) {
					isSucceed = 2;
					return isSucceed;
				}
				// 防盗开启
				else if (jsonObject.getInt("result_code") == 205 && jsonObject.getString("result_desc").equals("防盗开启或已经偷过!")) {
					isSucceed = 3;
					return isSucceed;
				}
				// 偷盗失败!
				else if (jsonObject.getInt("result_code") == 205 && jsonObject.getString("result_desc").equals("偷盗失败!")) {
					isSucceed = 4;
					JSONObject jingbijson = jsonObject.getJSONObject("data");
					// The loss is old minus new: a stored 100 and a server value of 80 give gold
					// 20.
					gold = Integer.parseInt(user.getGoldNum()) - jingbijson.getInt("GoldNum");
					Log.d("aaa", "内：" + gold + "jingbijson.getInt(\"GoldNum\") " + jingbijson.getInt("GoldNum")
							+ " Integer.parseInt(user.getGoldNum()" + Integer.parseInt(user.getGoldNum()));
					user.setGoldNum(jingbijson.getInt("GoldNum") + "");
					CenMeSharedStore.saveObject(user, PersonalActivity.this, "cengmeetuserinfo");
					return isSucceed;
				}
				// 203 偷盗对象已经没有金币!
				else if (jsonObject.getInt("result_code") == 203 && jsonObject.getString("result_desc").equals("偷盗对象已经没有金币!")) {
					isSucceed = 5;
					return isSucceed;
				}

				else if (jsonObject.getInt("result_code") == 205 && jsonObject.getString("result_desc").equals("偷盗成功!")) {
					isSucceed = 6;
					JSONObject jingbijson = jsonObject.getJSONObject("data");
					if (jingbijson.getInt("GoldNum") > Integer.parseInt(user.getGoldNum())) {
						// The gain is folded into the code: a stored 100 and a server value of 130
						// give 6 + 30 = 36. Because a gain is at least 1, success codes start at 7
						// and never clash with 2 to 6.
						isSucceed = isSucceed + jingbijson.getInt("GoldNum") - Integer.parseInt(user.getGoldNum());
					} else {
						isSucceed = -1;
						gold = 0;
					}

					Log.d("aaa", "isSucceed:" + isSucceed + "jingbijson.getInt(\"GoldNum\"):" + jingbijson.getInt("GoldNum")
							+ "Integer.parseInt(user.getGoldNum()):" + Integer.parseInt(user.getGoldNum()));
					user.setGoldNum(jingbijson.getInt("GoldNum") + "");
					// 保存我的数据到本地
					CenMeSharedStore.saveObject(user, PersonalActivity.this, "cengmeetuserinfo");
					return isSucceed;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return isSucceed;

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// Code 3 disables the steal button for the rest of this page's life.
			if (result == 3) {
				toujingbi.setClickable(false);
			}
			ondayMoneyDialog(result, gold);
		}
	}

	/**
	 * Records the friend relation on the app server after the chat-SDK request succeeded. It posts
	 * the own ID, the target ID, the current time formatted as yyyy-MM-dd HH:mm:ss, and fixed type
	 * and status fields.
	 */
	private class addFriendsinfo extends AsyncTask<String, Void, String> {

		@SuppressLint("SimpleDateFormat")
		@Override
		protected String doInBackground(String... params) {
			// LinkedHashMap keeps the posted fields in insertion order; "status" and "Status" are
			// separate keys because map keys are case-sensitive.
			HashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("fromGuestID", user.getID());// 自己的id
			// ID_ must parse as an int here.
			map.put("ToGuestID", Integer.parseInt(ID_));// 跳转页面的id
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date = sDateFormat.format(new Date());
			map.put("Addtime", date);
			map.put("Info", "我想加你为好友亲");
			map.put("status", 1);
			map.put("Emotion", 0);
			map.put("Type", 1);
			map.put("Status", 1);

			String result = CengmeetHttpUtils.sendPostMessage(params[0], map, "utf-8");
			Log.d("abc", "添加朋友" + result);
			Log.d("abc", "添加朋友" + map);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i("abc", "我是结果" + result);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				Log.d("abc", jsonObject.getString("result_desc"));
				// Only the server's exact success text dismisses progressDialog; any other text
				// leaves the dialog showing and adds an error toast.
				if (jsonObject.getString("result_desc").equals("新增成功!")) {
					progressDialog.dismiss();
					String stri = getResources().getString(R.string.send_successful);
					Toast.makeText(getApplicationContext(), stri, Toast.LENGTH_SHORT).show();
				} else {
					ToastUtils.showToast(PersonalActivity.this, "出问题辣！！！", Toast.LENGTH_LONG);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	// 获取其他用户的资料
	class GetElseInfo extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = CengmeetHttpUtils.sendPostMessage(params[0], "utf-8");
			Log.d("aaa", "aaaaaaa" + result);
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getInt("result_code") == 200) {
					JSONObject jsonObject2 = jsonObject.getJSONObject("data");
					JSONArray jsonArray = jsonObject2.getJSONArray("Guests");
					// Every returned guest overwrites the same fields, so when several match, the
					// last one wins.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						if (jsonObject3.opt("AccessToken") != null) {
						}
						if (jsonObject3.opt("ID") != null) {
							// Overwrites ID_ with the server's value, which later reaches the
							// fragments through upId.
							ID_ = jsonObject3.getString("ID");
						}
						if (jsonObject3.opt("GuestName") != null) {
							name_ = jsonObject3.getString("GuestName");
						} else {
							name_ = "未设置";
						}
						if (jsonObject3.opt("GuestPhone") != null) {
							// Without GuestPhone, string keeps whatever value it had before.
							string = jsonObject3.getString("GuestPhone");
						}
						if (jsonObject3.opt("HeadPicPath") != null) {
							HeadPicPath_ = jsonObject3.getString("HeadPicPath");
						}
						if (jsonObject3.opt("Memo") != null) {
							qianming_ = jsonObject3.getString("Memo");
						} else {
							qianming_ = "签名未设置";
						}
						if (jsonObject3.opt("Sex") != null) {
							xingbie_ = jsonObject3.getString("Sex");
						} else {
							xingbie_ = "未设置";
						}
						if (jsonObject3.opt("backupString1") != null) {
							nianlin_ = jsonObject3.getString("backupString1");
						} else {
							nianlin_ = "未设置";
						}
						// Same 0 to 4 education mapping as for the signed-in user; other codes
						// leave xueli_ unchanged.
						if (jsonObject3.opt("GradeID") != null) {
							if (jsonObject3.getInt("GradeID") == 0) {
								xueli_ = "大学本科";
							} else if (jsonObject3.getInt("GradeID") == 1) {
								xueli_ = "硕士研究生";
							} else if (jsonObject3.getInt("GradeID") == 2) {
								xueli_ = "博士";
							} else if (jsonObject3.getInt("GradeID") == 3) {
								xueli_ = "大学专科";
							} else if (jsonObject3.getInt("GradeID") == 4) {
								xueli_ = "专科";
							}
						} else {
							xueli_ = "未设置";
						}
						if (jsonObject3.opt("EntranceTime") != null) {
							String string = mystring(jsonObject3.getString("EntranceTime"));
							ruxuenian_ = string.substring(0, 5);
						} else {
							ruxuenian_ = "未设置";
						}
						if (jsonObject3.opt("Card1Info") != null) {
							xuexiao_ = jsonObject3.getString("Card1Info");
						} else {
							xuexiao_ = "未设置";
						}
						if (jsonObject3.opt("Card2Info") != null) {
							dizhi1 = jsonObject3.getString("Card2Info");
						} else {
							dizhi1 = "未设置";
						}
						if (jsonObject3.opt("Card3Info") != null) {
							dizhi2 = jsonObject3.getString("Card3Info");
						} else {
							dizhi2 = "未设置";
						}
						if (jsonObject3.opt("Height") != null) {
							shengao_ = jsonObject3.getString("Height");
						} else {
							shengao_ = "未设置";
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Results travel through the activity's fields, not through the return value.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mfragment2 == null) {
				return; // 页面已经关闭
			}
			mfragment2.upId(ID_, AccessToken);
			mfragment1.upId(ID_, AccessToken);
			bundle = new Bundle();
			bundle.putInt("selsect", selsect);
			bundle.putString("name_", name_);
			bundle.putString("qianming_", qianming_);
			bundle.putString("xingbie_", xingbie_);
			bundle.putString("nianlin_", nianlin_);
			// Matches the sex-based icon and tab-colour choice made in onCreate for the signed-in
			// user.
			if (xingbie_.equals("男")) {
				xingbie2.setBackgroundDrawable(getResources().getDrawable(R.drawable.meet_sex_man));
				xingbie.setBackgroundDrawable(getResources().getDrawable(R.drawable.sex_man));
				tablayout.setSelectedTabIndicatorColor(Color.parseColor("#4FC5C7"));
				tablayout.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#4FC5C7"));
			} else if (xingbie_.equals("女")) {
				xingbie2.setBackgroundDrawable(getResources().getDrawable(R.drawable.meet_sex_women));
				xingbie.setBackgroundDrawable(getResources().getDrawable(R.drawable.sex_woman));
				tablayout.setSelectedTabIndicatorColor(Color.parseColor("#FA819E"));
				tablayout.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#FA819E"));
			} else {
				xingbie2.setVisibility(View.GONE);
				xingbie.setVisibility(View.GONE);
				tablayout.setSelectedTabIndicatorColor(Color.parseColor("#4FC5C7"));
				tablayout.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#4FC5C7"));
			}

			// "未设置" is the placeholder set above for a missing age, so it hides the view instead
			// of showing the text.
			if (nianlin_.equals("未设置")) {
				nianlin.setText(nianlin_);
				nianlin.setVisibility(View.GONE);
			} else {
				nianlin.setText(nianlin_);
				nianlin.setVisibility(View.VISIBLE);
			}

			gerenjianjie.setText(qianming_);
			xuexiao.setText(xuexiao_);
			dizhi.setText(dizhi1 + dizhi2);
			bundle.putString("xueli_", xueli_);
			bundle.putString("ruxuenian_", ruxuenian_);
			bundle.putString("xuexiao_", xuexiao_);
			bundle.putString("shengao_", shengao_);
			// Merges into the Bundle set in onCreate; notifyDataSetChanged then lets the adapter
			// redraw with the new values.
			mfragment3.getArguments().putAll(bundle);
			adpter.notifyDataSetChanged();
			nickname.setText(name_.trim());

			// The head path goes through StringTransform before loading at 100x100.
			PicassoImageHead.PicassoImage(PersonalActivity.this, StringTransform.Transform(HeadPicPath_), 100, 100)
					.into(photo);
			BusProviderd.getInstacne().post(new OnGetPersonalData(selsect, ID_));
		}

	}

	/**
	 * Uploads the compressed head image; on code 200, result_desc is taken as the stored path. A
	 * null path, from a failure or a JSON error, makes onPostExecute return early. Otherwise the
	 * path is saved into the stored user, read back, and loaded into the photo view.
	 */
	private class UploadGeneralLighting extends AsyncTask<String, Void, String> {
		String imagepath;
		String result;

		@SuppressLint("SdCardPath")
		protected String doInBackground(String... strings) {
			result = CengmeetHttpUtils.uploadFile2(strings[0], strings[1], "utf-8");
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getInt("result_code") == 200) {
					imagepath = jsonObject.getString("result_desc");
					Log.d("syyyyyyyy", "我是返回回来的路径" + imagepath);
				} else {
					CengMeApplication.dialogdismiss();
					ToastUtils.showToast(PersonalActivity.this, "出问题辣！！！", Toast.LENGTH_LONG);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return imagepath;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null) {
				return;
			}

			user.setHeadPicPath(result);
			CenMeSharedStore.saveObject(user, PersonalActivity.this, "cengmeetuserinfo");
			user = (CengMeUser) CenMeSharedStore.getObject(PersonalActivity.this, "cengmeetuserinfo");
			Picasso.with(PersonalActivity.this)
					.load("http://api.server.example:8004/UploadFiles/" + user.getHeadPicPath())
					.placeholder(R.drawable.cengme_touxiang1).into(photo);

		}
	}

	/**
	 * Uploads a picture other than the head image and, whatever the outcome, runs GetBG to reload
	 * the signed-in user's type-4 pictures; the returned path itself is not used.
	 */
	private class UploadGeneralLighting2 extends AsyncTask<String, Void, String> {
		String imagepath;
		String result;

		@SuppressLint("SdCardPath")
		protected String doInBackground(String... strings) {
			result = CengmeetHttpUtils.uploadFile2(strings[0], strings[1], "utf-8");
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getInt("result_code") == 200) {
					imagepath = jsonObject.getString("result_desc");
				} else {
					CengMeApplication.dialogdismiss();
					ToastUtils.showToast(PersonalActivity.this, "出问题辣！！！", Toast.LENGTH_LONG);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return imagepath;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// 重新拉取个人相册
			new GetBG()
					.execute(
							"http://api.server.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.PicsInfo&access_token="
									+ user.getAccessToken() + "&numEqualKeys=ToID&numEqualVaule=" + user.getID()
									+ "&numEqualKeys=type&numEqualVaule=4&Status=0");

		}
	}

	/**
	 * Queues a Volley POST for the signed-in user's wallet; its listeners run on the main thread.
	 * A coin count above 10 starts StealGold against ID_, but only if isjinbi allows it; a count
	 * of 10 or fewer shows a refusal toast. The literal text "null" counts as 0. Example: 11 coins
	 * steals, 10 does not.
	 */
	public void GetWallInfo() {
		String url = "http://api.server.example:8004/cb-api2.aspx?act=usrmgr.getthewalletdata&access_token="
				+ user.getAccessToken();
		StringRequest requestlogin = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getInt("result_code") == 200) {
						JSONObject walletjson = new JSONObject(jsonObject.getString("data"));
						int jinbi;
						if ("null".equals(walletjson.getString("NumberofgoldCOINS"))) {
							jinbi = 0;
						} else {
							jinbi = Integer.parseInt(walletjson.getString("NumberofgoldCOINS"));
						}
						if (jinbi > 10) {
							if (isjinbi) {
								isjinbi = false;
								new StealGold().execute(
										"http://api.server.example:8004/cb-api2.aspx?act=usrmgr.postStealinggoldcoins&access_token="
												+ user.getAccessToken() + "&toguestid=" + ID_);
							}

						} else {
							ToastUtils.showToastX(PersonalActivity.this, "金币数量少于10个 不能偷金币");
						}
					} else {
						ToastUtils.showToastX(PersonalActivity.this, "网络出错");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showToastX(PersonalActivity.this, "网络出错");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.showToastX(PersonalActivity.this, "网络出错");
			}
		});
		// The tag lets onStop cancel a pending wallet request.
		requestlogin.setTag("GetWallInfo");
		CengMeApplication.getHttpQueue().add(requestlogin);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Cancelled Volley requests do not deliver to their listeners, so no toast appears and no
		// steal starts after the page stops.
		CengMeApplication.getHttpQueue().cancelAll("GetWallInfo");
	}

	// 获取对方的GuestPhone，然后添加好友
	private class Accesstoinformationtask extends AsyncTask<String, Void, String> {
		View v;
		String phone;

		public Accesstoinformationtask(View v) {
			this.v = v;
		}

		@Override
		protected String doInBackground(String... params) {
			String string = CengmeetHttpUtils.sendPostMessage(params[0], "utf-8");
			try {
				JSONObject jsonObject = new JSONObject(string);
				Log.d("aaa", string);
				if (jsonObject.getInt("result_code") == 200) {
					// Only the first guest is read; an empty array raises JSONException, which
					// leaves phone null.
					JSONObject jsob = jsonObject.getJSONObject("data").getJSONArray("Guests").getJSONObject(0);

					if (!jsob.isNull("GuestPhone"))
						phone = jsob.getString("GuestPhone");
					else {
						phone = "";
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return phone;
		}

		@Override
		protected void onPostExecute(String result) {
			// string is overwritten here even when phone is null.
			string = phone;
			addContact(v);
			Log.d("aaa", string + "   ++++" + ID_);
		}
	}
}
