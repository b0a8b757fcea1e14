/*
 * Shows one post's detail screen, filled from Intent extras: the poster's avatar and badge, the
 * post text, view/comment/apply counts and a two-page ViewPager with an apply list (page 0) and a
 * comment list (page 1). onCreate runs init (views, listeners, fragments, half-screen offset),
 * inindata (fill views, create the presenter), ininmeasure (size the underline cursor after
 * layout) and event (anonymity toggle and send button), in that order. The floating button depends
 * on the page: on page 0 it first POSTs a check for an existing registration and only then asks
 * the presenter to apply; on page 1 it opens the comment bar. The isbaoming and ispinglun flags
 * block repeat requests until a response or presenter callback resets them. Bus events open the
 * comment bar or update the comment count.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.XiangQingAdapter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.bus.event.OnGetChangeActivity;
import com.norvivex.cengme.bus.event.OnGetNum;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.XiangqinUser;
import com.norvivex.cengme.fragment.DetailsApplyFragment;
import com.norvivex.cengme.fragment.DetailsCommentFragment;
import com.norvivex.cengme.fragment.DetailsSeeFragment;
import com.norvivex.cengme.iview.IWoneyWillView;
import com.norvivex.cengme.presenter.WoneyWillPresent;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class XiangQingActivity extends FragmentActivity implements  View.OnClickListener, IWoneyWillView {

	/**
	 * Half the screen width, set in init; used both as the cursor's width and as the distance the
	 * cursor slides between tabs.
	 */
	private int offset = 0;// 动画图片的偏移量
	/**
	 * Last selected page; onPageSelected reads it to pick the slide direction, then overwrites it.
	 */
	private int currIndex = 0;// 当前页卡编号
	private Animation animation = null;//动画
	
	private FloatingActionButton btn_comment;//发布时的按钮
	
	private PolygonImageView touxiang;//头像
	private TextView kanguo;//看过
	/**
	 * Static so the static baoming(int) can reach it; it holds the view of the most recently
	 * created instance.
	 */
	private static TextView baomin;//报名
	static String apply_;//报名数
	private TextView pinglun;//评论
	private AutoSizeTextView title_name;//头部标题栏标题
	private ViewPager viewpage;//viewpage
	private List<Fragment> fragments;//fragmen的集合
	private View cursor;
	DetailsApplyFragment applyFragment;//报名(看过)的fragment
	DetailsCommentFragment commentFragment;//评论fragmen
	private XiangQingAdapter xiangQingAdapter;//viewpage的适配器
	private ListView listview;
	private ImageView img_head;//认证标识
	private TextView title;//标题
	private TextView time;//时间
	private TextView xiangxi;//详细
	private TextView sex;//性别
	private TextView age;//年龄
	private TextView xinqitian;//发布时间
	private TextView aazhi;//待遇
	private TextView nannv;//男女
	private TextView name;//名字
	private Intent intent;//intent
	private  CengMeUser user;//用户信息
	private TextView btn_send_msg;//发送评论按钮
	private ArrayList<XiangqinUser> arr;
	private LinearLayout ll_edit;//隐藏后的edieText
	private EditText et_msg;//输入评论信息的输入框
	private String commentMsg ;
	/**
	 * -1 when the extra is absent; this value still goes to PersonalActivity as the string "-1"
	 * and to asyncApply.
	 */
	private int GuestID;//被点击用户的ID
	private int Invitation_id;//被点击的帖子id
	private boolean isMy;//判断是不是我的帖子
	private InputMethodManager imm;
	/**
	 * Chooses the author name sent with a comment: a fixed anonymous label when true, the user's
	 * guest name when false.
	 */
	private boolean isAnonymity = false;//是否匿名
	private boolean isCommentBtnHidden = false;//是否隐藏一些控件
	private LinearLayout ll_twolayout_flag;
	private ImageView im_name;
	/**
	 * Formatted once in init, so every comment and apply sent from this screen carries the time
	 * the screen was created, not the time of sending.
	 */
	private String times;
	private WoneyWillPresent present;
	/**
	 * True means an apply check may start; set false on click and back to true on each path that
	 * ends the attempt.
	 */
	private boolean isbaoming=true;
	/**
	 * Same guard for comment sends; reset by OnSucceed, OnFail and OnSendSucceed.
	 */
	private boolean ispinglun=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run first because inindata and event use the views and intent it stores; the
		// presenter used by the send listener is created in inindata.
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.xiangqinglayout);
		init();
		inindata();
		ininmeasure();
		event();
	}
	
	private void init() {
		// Registration lets OnGetHide and OnGetNum receive bus events; onDestroy unregisters.
		BusProviderd.getInstacne().register(this);
		//获取用户信息
		user=(CengMeUser) CenMeSharedStore.getObject(CengMeApplication.getInstance(), "cengmeetuserinfo");
		intent=getIntent();
		touxiang = (PolygonImageView) findViewById(R.id.touxiang);//头像
		btn_comment = (FloatingActionButton) findViewById(R.id.btn_comment);//发布时的按钮
		kanguo = (TextView) findViewById(R.id.kanguo);//看过
		pinglun = (TextView) findViewById(R.id.pinglun);//评论
		baomin = (TextView) findViewById(R.id.baomin);//报名
		title_name = (AutoSizeTextView) findViewById(R.id.title_name);//头部标题栏标题
		viewpage = (ViewPager) findViewById(R.id.vp_xiangqing);//viewpage
		cursor = findViewById(R.id.mv_cursor);
		img_head = (ImageView) findViewById(R.id.img_head);//认证标识
		title = (TextView) findViewById(R.id.title);//标题
		time = (TextView) findViewById(R.id.time);//时间
		xiangxi = (TextView) findViewById(R.id.xiangxi);//详细
		sex = (TextView) findViewById(R.id.sex);//性别
		age = (TextView) findViewById(R.id.age_);//年龄
		xinqitian = (TextView) findViewById(R.id.xinqitian);//发布时间
		aazhi = (TextView) findViewById(R.id.aazhi);//待遇
		nannv = (TextView) findViewById(R.id.nannv);//男女
		name = (TextView) findViewById(R.id.name);//名字
		ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
		et_msg = (EditText) findViewById(R.id.et_msg);//评论输入框

		//触摸事件
		et_msg.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The button is hidden first, then the flag decides: the first touch-down sets the
				// flag true and leaves it hidden, the next one shows it again and clears the flag.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					//请求焦点
					et_msg.requestFocus();
					//输入法管理器
					InputMethodManager imm = 
					(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					//切换键盘显示
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					//隐藏按钮
					btn_comment.setVisibility(View.GONE);
					
					if (isCommentBtnHidden) {
						btn_comment.setVisibility(View.VISIBLE);
						isCommentBtnHidden = false;
					} else {
						btn_comment.setVisibility(View.GONE);
						isCommentBtnHidden = true;
					}
				}
				// Returning false lets the EditText still handle the touch itself, such as placing
				// the cursor.
				return false;
			}

		});
		btn_send_msg = (TextView) findViewById(R.id.btn_send_msg);

		
		//需要隐藏的界面
		ll_twolayout_flag = (LinearLayout) findViewById(R.id.ll_twolayout_flag);
		//动图
		im_name = (ImageView) findViewById(R.id.im_name);
		//获取分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// For example, a 1080 px wide screen gives offset 540, one half per tab.
		offset = (screenW / 2);// 平分屏幕
		//设置监听
		kanguo.setOnClickListener(this);
		pinglun.setOnClickListener(this);
		baomin.setOnClickListener(this);
		btn_comment.setOnClickListener(this);
		title_name.setOnClickListener(this);
		
		GuestID = intent.getIntExtra("GuestID", -1);//被点击用户的ID
		touxiang.setOnClickListener(new View.OnClickListener() {//头像

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XiangQingActivity.this,
						PersonalActivity.class);
				intent.putExtra("id", "" + GuestID);
				startActivity(intent);
			}
		});
		Invitation_id = intent.getIntExtra("Invitation_id", 0);
		Log.d("abc", "我是被报名帖子的iD"+Invitation_id);
		isMy = intent.getBooleanExtra("isMy", false);
		// This initial icon is replaced by onPageSelected on each page change, which picks the
		// icon by page rather than by isMy.
		if(isMy){
			btn_comment.setImageResource(R.drawable.post0);
		}else{
			btn_comment.setImageResource(R.drawable.apply);
		}
		
		//创建一个Bundle，用于存放ID(帖子ID)
		Bundle bundle = new Bundle();
		// One bundle carrying the post ID is given as arguments to both fragments.
		bundle.putInt("Invitation_id", Invitation_id);
		Fragment seeFragment = new DetailsSeeFragment();
		applyFragment = new DetailsApplyFragment();
		applyFragment.setArguments(bundle);
		commentFragment = new DetailsCommentFragment();
		commentFragment.setArguments(bundle);
		fragments = new ArrayList<Fragment>();
		// List order defines page indexes: 0 is the apply list, 1 the comment list; onClick and
		// onPageSelected rely on this.
		fragments.add(applyFragment);
		fragments.add(commentFragment);
		xiangQingAdapter = new XiangQingAdapter(getSupportFragmentManager(),fragments);
		viewpage.setAdapter(xiangQingAdapter);
		viewpage.setCurrentItem(0);// 设置viewpage的显示时第一个
		// 设置viewpage的监听
		viewpage.setOnPageChangeListener(new MyOnPageChangeListener());
		// 初始化图片大小
		Matrix matrix = new Matrix();
		animation = null;
		matrix.postTranslate(45, 0);
		title_name.setText("详情");
		// Pattern is year-month-day with a 24-hour time down to seconds.
		SimpleDateFormat    sDateFormat    =   new    SimpleDateFormat("yyyy-MM-dd HH:mm:ss");       
		times = sDateFormat.format(new    java.util.Date());  
		imm = 
				(InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
	}

	private void inindata() {
		String title_=intent.getStringExtra("title");
		String address_=intent.getStringExtra("address");
		String see_=intent.getStringExtra("see");
		String comment_=intent.getStringExtra("comment");
		apply_=intent.getStringExtra("apply");
		// The "apply" extra must be a decimal integer string; Integer.parseInt throws
		// NumberFormatException otherwise, which ends onCreate.
		applyCount=Integer.parseInt(apply_);
		String date_=intent.getStringExtra("date");
		String objecType_=intent.getStringExtra("objecType");
		String name_=intent.getStringExtra("name");
		String TreatType_=intent.getStringExtra("TreatType");
		String sex_=intent.getStringExtra("sex");
		String Meno_=intent.getStringExtra("Meno");
		String age_=intent.getStringExtra("age");
		String imgHead_=intent.getStringExtra("imgHead");
		int cm=intent.getIntExtra("StudentCardIsChecked", 0);
		// Only 1 shows the checked badge; any other value, including the default 0, shows the
		// other one.
		if(cm==1){
			img_head.setBackgroundResource(R.drawable.cm_v);
		}else{
			img_head.setBackgroundResource(R.drawable.cm_vs);
		}
		// Picasso joins the upload folder with the image file name from the extras and shows the
		// default avatar while loading.
		Picasso.with(this).load("http://www.app-host.example:8004/UploadFiles/"+imgHead_).placeholder(R.drawable.cengme_touxiang).into(touxiang);
		title.setText(title_);//标题
		time.setText(address_);//时间
		xiangxi.setText(Meno_);//详细
		// sex_ must not be null since equals is called on it; "男" picks the male drawable, any
		// other value the female one.
		if(sex_.equals("男")){
			sex.setBackgroundResource(R.drawable.meet_sex_man);//性别
		}else{
			sex.setBackgroundResource(R.drawable.meet_sex_women);//性别
		}
		age.setText(age_);//年龄
		xinqitian.setText(date_);//发布时间
		aazhi.setText(TreatType_);//待遇
		nannv.setText(objecType_);//对象类型
		name.setText(name_);//发布人姓名
		kanguo.setText(see_);//看过人数
		pinglun.setText("评论："+comment_);//评论人数
		baomin.setText("报名："+apply_);//报名人数
		// The apply tab starts highlighted because page 0 is shown first.
		baomin.setTextColor(Color.parseColor("#24B455"));
		present=new WoneyWillPresent(this);
		
		
		
	}
	private void ininmeasure() {
		// Widths are known only after layout, so the cursor is sized in a global layout callback.
		ViewTreeObserver treeObserver = baomin.getViewTreeObserver();
		treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				LinearLayout.LayoutParams mParentParams;

				// Removed first so the callback runs only once, not on every later layout pass.
				baomin.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// getLeft（） textview的左 getWidth（） textview的宽
				
				//获取底下的下划线
				int width=baomin.getWidth();
				mParentParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				
				// The cursor spans one tab (half the screen); its height comes from a dimension
				// resource.
				mParentParams.width = offset;
				mParentParams.height = getResources()
						.getDimensionPixelSize(R.dimen.v_1_dip);
				cursor.setLayoutParams(mParentParams);

			}
		});
		
	
	}

	@Override
	public void onClick(View v) {
		// Tab clicks set colors and switch page; onPageSelected then sets the same colors and the
		// button icon.
		if (v.getId() == R.id.baomin) {
			pinglun.setTextColor(Color.parseColor("#656565"));
			baomin.setTextColor(Color.parseColor("#24B455"));
			viewpage.setCurrentItem(0);
		} else if (v.getId() == R.id.pinglun) {
			pinglun.setTextColor(Color.parseColor("#24B455"));
			baomin.setTextColor(Color.parseColor("#656565"));
			viewpage.setCurrentItem(1);
		} else if (v.getId() == R.id.btn_comment) {
			if (viewpage.getCurrentItem()==0) {
				// Only one check at a time; the loading dialog shown here is dismissed by
				// DetailsApply on each outcome.
				if(isbaoming){
					isbaoming=false;
			          CengMeApplication.dialog(this);
				 DetailsApply();
				}
			} else {
				// On the comment page the button only reveals and focuses the input bar; sending
				// is done by btn_send_msg.
				ll_edit.setVisibility(View.VISIBLE);
				
				et_msg.setFocusable(true);
				et_msg.setFocusableInTouchMode(true);
				et_msg.requestFocus();
			}
		}
	}
	private void event() {
		im_name.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Each touch-down flips isAnonymity and sets the icon and hint to match the
					// new state; the first touch switches to anonymous.
					im_name.setImageResource(R.drawable.anonymity);
					if (isAnonymity) {
						im_name.setImageResource(R.drawable.autonym);
						et_msg.setHint("实名发布评论");
						isAnonymity = false;
					} else {
						im_name.setImageResource(R.drawable.anonymity);
						et_msg.setHint("匿名发布评论");
						isAnonymity = true;
					}
				}
				return false;
			}

		});
		btn_send_msg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commentMsg = et_msg.getText().toString().trim();
				// Text is trimmed first, so input of only spaces also gets the empty-message
				// toast.
				if (!commentMsg.equals("")) {
					if(ispinglun){
						ispinglun=false;
					// -1 is passed as the parent value, the same for every comment sent from this
					// screen.
					present.asyncSendComment(commentMsg, user.getID(),
							Invitation_id, times, -1, isAnonymity ? "匿名用户" : user.getGuestName());
					}
				} else {
					ToastUtils.showToast(XiangQingActivity.this, "信息不能为空", 2000);
				}
			}
		});
	}
	/**
	 * 点击输入框以外的区域时隐藏输入栏和键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On touch-down, if the focused view counts as outside the touch, the comment bar and
		// keyboard are hidden; the event is still passed on through super.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isHideEdit(v, ev)) {
				ll_edit.setVisibility(View.GONE);
				btn_comment.setVisibility(View.VISIBLE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(et_msg.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window first and fall back to onTouchEvent when nothing consumed
		// them.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}
	public  boolean isHideEdit(View v, MotionEvent event) {
		// Only the Y coordinate is compared with the focused view's top and bottom in window
		// coordinates: for a view at top 1500 with height 100, Y 1550 keeps the bar and Y 400
		// hides it; Y exactly 1500 or 1600 counts as outside. A null or other view type returns
		// false.
		if (v != null && (v instanceof EditText || v instanceof ImageView || v instanceof TextView)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	@Subscribe
	public void OnGetHide(OnGetChangeActivity event) {
		// Opens and focuses the comment bar when a subscriber posts a hide event with isHide true.
		if (event.isHide()) {
			ll_edit.setVisibility(View.VISIBLE);
			et_msg.setFocusable(true);
			et_msg.setFocusableInTouchMode(true);
			et_msg.requestFocus();
		}
	}


	/**
	 * fragment改变监听
	 *
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		
		/**
		 * 从第一个fragment到第二个fragment的偏移量
		 */
		int one = offset;
		int two = one + offset * 3;
		
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// The slide comes from currIndex: selecting page 1 from page 0 moves the cursor from 0
			// to one (0 to 540 with offset 540), and selecting page 0 from page 1 moves it back.
			Animation animation = null;
			switch (arg0) {
			// 进入第一个fragment
			case 0:
				if (currIndex == 0) { // 从无跳到第一个
					animation = new TranslateAnimation(0, one, 0, 0);
				} else if (currIndex == 1) {// 从第二个跳往第一个
					animation = new TranslateAnimation(one, 0, 0, 0);
				}
				//设置报名和评论的字体颜色
				pinglun.setTextColor(Color.parseColor("#656565"));
				baomin.setTextColor(Color.parseColor("#24B455"));
				// The button icon follows the page: apply icon on page 0, post icon on page 1.
				btn_comment.setImageResource(R.drawable.apply);
				break;
			// 进入第二个fragment
			case 1:
				if (currIndex == 0) {// 从第一个跳往第二个
					animation = new TranslateAnimation(0, one, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				}
				//设置报名和评论的字体颜色
				pinglun.setTextColor(Color.parseColor("#24B455"));
				baomin.setTextColor(Color.parseColor("#656565"));
				btn_comment.setImageResource(R.drawable.post0);
				break;
			default:
				break;
			}
			// Stored before the next selection so the following slide starts from the right place.
			currIndex = arg0;
			// Fill-after keeps the cursor at the end position; the slide takes 300 ms.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}

	}

	public void back(View view) {
		// Closes this screen and returns to the previous one.
		finish();
	}
	@Override
	public void onLoading() {
		
		
	}
	@Override
	public void onLoaded() {
	
		
	}
	@Override
	public void onLoadFail(String msg) {
		
		
	}
	@Override
	public void OnSucceed(String msg) {
		   // Re-enables both the apply and comment guards after the presenter reports success.
		   ToastUtils.showToast(this, msg, 2000);
		
		isbaoming=true;
		ispinglun=true;
		
	}
	@Override
	public void OnFail(String msg) {
		ToastUtils.showToast(this, msg, 2000);
		isbaoming=true;
		ispinglun=true;
		
		
	}
	@Override
	public void OnSendSucceed(String msg) {
		ToastUtils.showToast(this, msg, 2000);
		// After a sent comment the bar closes, the button returns and the keyboard hides; only the
		// comment guard is reset here.
		ll_edit.setVisibility(View.GONE);
		ispinglun=true;
		btn_comment.setVisibility(View.VISIBLE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(et_msg.getWindowToken(), 0);
		}
		
	}
	public static void baoming(int a){
		// Updates the apply count text on the shared static view.
		baomin.setText("报名："+a);
	}
	
	/**
	 * 更改评论数
	 * 
	 * @param event
	 */
	@Subscribe
	public void OnGetNum(OnGetNum event) {
		// Replaces the comment count with the number carried by the bus event.
		pinglun.setText("评论："+event.getNum());
	}
	static int applyCount;
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops the bus from delivering events to a destroyed activity; the
		// presenter is then told to clean up.
		BusProviderd.getInstacne().unregister(this);
		present.onDestory();
	}
	
	
	
	public void DetailsApply(){
		// Queries registration records filtered on the post ID and the current user's ID as equal
		// keys, with the user's access token in the URL.
		String url="http://www.app-host.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.RegistrationInfo&access_token="
				+ user.getAccessToken()
				+ "&numEqualKeys=TreatID,InitiatedGuestID&numEqualVaule="+Invitation_id+","+user.getID();
		 Log.d("aaa", "DetailsApply Invitation_id=" + Invitation_id);
		StringRequest detailsApply = new StringRequest(Request.Method.POST,url,new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				Log.d("aaa", "获取回来的信息2" + result);
				try {
					JSONObject jsonObject=new JSONObject(result);
				    int result_code= jsonObject.getInt("result_code");
					if(result_code==200){
						
						// fetch_size counts matching registrations: 1 or more means the user
						// already applied, 0 means the presenter is asked to apply with times as
						// both time values.
						int	data= jsonObject.getJSONObject("data").getInt("fetch_size");
						Log.d("aaa", data+"");
						if(data>0){
							//已经提交过了
							CengMeApplication.dialogdismiss();
							ToastUtils.showToastX(XiangQingActivity.this, "你已经报名过了");
							isbaoming=true;
						}else{
							//没有报名过
							CengMeApplication.dialogdismiss();
							// On this path isbaoming stays false until the presenter's OnSucceed
							// or OnFail resets it.
							present.asyncApply(user.getID(), GuestID,
									Invitation_id, times, times, null);
						}
						
					}else{
						CengMeApplication.dialogdismiss();
					ToastUtils.showToastX(XiangQingActivity.this, "网络出错");
					isbaoming=true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					isbaoming=true;
					CengMeApplication.dialogdismiss();
				}
			}
		}
		, new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError arg0) {
			// A network or HTTP error also resets the guard and closes the dialog so the button
			// works again.
			isbaoming=true;
			CengMeApplication.dialogdismiss();
		}
	});
		// The tag lets the request queue cancel this request by name.
		detailsApply.setTag("DetailsApply");
		CengMeApplication.getHttpQueue().add(detailsApply);
		}
	}
