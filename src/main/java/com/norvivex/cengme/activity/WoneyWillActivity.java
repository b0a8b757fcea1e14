/*
 * Hosts two list fragments in a ViewPager, switched by swiping or by two tab labels, and shows the
 * current school. onCreate must call initView() before school is used. It then reads the cached
 * user to seed shcool_id, registers on the Otto bus and wires the invitation buttons. The school
 * switcher opens SelectProvincesWoney, and the choice comes back through the static selectall and
 * an OnGetWoneySchool event. onGetSchool uses that event to reset paging and ask WoneyWillPresent
 * to reload.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.XiangQingAdapter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.bus.event.OnGetWoneySchool;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.SelectAll;
import com.norvivex.cengme.fragment.CardFragment;
import com.norvivex.cengme.fragment.ReMenFragment;
import com.norvivex.cengme.fragment.RoundFragment;
import com.norvivex.cengme.iview.IWoneyWillView;
import com.norvivex.cengme.presenter.WoneyWillPresent;
import com.norvivex.cengme.utils.CenMeSharedStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 我有
 */
public class WoneyWillActivity extends BaseActivity implements IWoneyWillView {

	private AutoSizeTextView title_name;
	private LinearLayout btn_invitation;// 邀约按钮
	private LinearLayout btn_my_invitation;// 我的邀约按钮
	private View v_flag;
	private AutoSizeTextView title_right_text;// 切换学校
	private TextView remen;
	private TextView fujin,school;
	private ViewPager woneyviewpage;
	private List<Fragment> fragments;
	private XiangQingAdapter xiangQingAdapter;
	/**
	 * Public and static so another screen can write the chosen school into it before posting
	 * OnGetWoneySchool; each onCreate replaces it with a new empty object.
	 */
	public static SelectAll selectall;
	/**
	 * Page to request; reset to 1 whenever the school changes.
	 */
	private int pageNum=1;
	private WoneyWillPresent present;
	/**
	 * School id as a string, taken first from the cached user and later from selectall.
	 */
	private String shcool_id;
	private CengMeUser user,cengMeUserinfo;//获取缓存的学校
    @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.activity_woneywillactivity);
		// Shared static flag in CardFragment, cleared on entry and again before the school picker
		// opens.
		CardFragment.isqunshuwang=false;
		initView();
		// Expects a user object cached under this key; its school id seeds shcool_id.
		user=(CengMeUser) CenMeSharedStore.getObject(this,"cengmeetuserinfo");
		shcool_id=user.getInSchoolID()+"";
		selectall=new SelectAll();
		// onDestroy unregisters this, so the bus stops delivering events to a finished activity.
		BusProviderd.getInstacne().register(this);
		title_name = (AutoSizeTextView) findViewById(R.id.title_name);
		title_name.setText("");
		btn_invitation = (LinearLayout) findViewById(R.id.btn_invitation);
		btn_my_invitation = (LinearLayout) findViewById(R.id.btn_my_invitation);
		v_flag = findViewById(R.id.v_flag);
		/**
		 * 设置切换学校按钮
		 */
		title_right_text = (AutoSizeTextView) findViewById(R.id.title_right_text);
		
		title_right_text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		title_right_text.setMarqueeRepeatLimit(6);
		// Marquee scrolling only runs while the view is focused or selected, hence setFocusable.
		title_right_text.setFocusable(true);
		title_right_text.setVisibility(View.VISIBLE);
		cengMeUserinfo = (CengMeUser) CenMeSharedStore.getObject(this, "cengmeetuserinfo");
		//更新显示
		school.setText(cengMeUserinfo.getCard1Info()+"");
		// If getSchool() returns null, the call throws; the catch leaves school showing
		// getCard1Info() and gives the switcher its label. A null school name hides the school
		// label.
		try{
			if (cengMeUserinfo.getSchool().getSchoolName() != null) {
				school.setVisibility(View.VISIBLE);
				school.setText(cengMeUserinfo.getSchool().getSchoolName());
			} else
				school.setVisibility(View.GONE);
		}catch (NullPointerException e) {
			e.printStackTrace();
			title_right_text.setText("切换学校");
		}
		title_right_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CardFragment.isqunshuwang=false;
				Intent intent=new Intent(WoneyWillActivity.this,SelectProvincesWoney.class);
				startActivity(intent);	
			}
		});
		present=new WoneyWillPresent(this);
		event();
	}

	/**
	 * 事件处理
	 */
	private void event() {
		// 设置 邀约按钮 事件
		btn_invitation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WoneyWillActivity.this,
						ReleasePostActivity.class);
				startActivity(intent);
			}
		});
		
		// 设置我的邀约按钮
		btn_my_invitation.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WoneyWillActivity.this,
						MyRelease.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * 切换学校
	 */
	@Subscribe
	public void onGetSchool(OnGetWoneySchool event){
		// This reads the static selectall, not the event, so the sender must fill selectall before
		// posting. Example: schoolId 42 gives shcool_id "42" and a request for page 1 with the
		// flag true.
		school.setVisibility(View.VISIBLE);
		school.setText(selectall.getSchoolName());
		 pageNum=1;
		shcool_id=selectall.getSchoolId()+"";
		present.asyncWoneyWill(shcool_id+"", pageNum,true);
	}
	private void initView() {
		remen = (TextView) findViewById(R.id.remen);
		fujin = (TextView) findViewById(R.id.fujin);
		remen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				remen.setBackgroundResource(R.drawable.remensystemcolor2);
				remen.setTextColor(getResources().getColor(R.color.white));
				fujin.setBackgroundResource(R.drawable.remensystemcolor);
				fujin.setTextColor(getResources().getColor(R.color.Systemcolors));
				woneyviewpage.setCurrentItem(0);
			}
		});

		fujin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fujin.setBackgroundResource(R.drawable.remensystemcolor2);
				fujin.setTextColor(getResources().getColor(R.color.white));
				remen.setBackgroundResource(R.drawable.remensystemcolor);
				remen.setTextColor(getResources().getColor(R.color.Systemcolors));
				woneyviewpage.setCurrentItem(1);
			}
		});
		woneyviewpage = (ViewPager) findViewById(R.id.woneyviewpage);
		 ReMenFragment reMenFragment=new ReMenFragment();
		 RoundFragment roundFragment=new RoundFragment();
		 
		 // Index order matters: position 0 is ReMenFragment (remen label) and 1 is RoundFragment
		 // (fujin label), matching the setCurrentItem calls and the switch below.
		 fragments=new ArrayList<Fragment>();
		 fragments.add(reMenFragment);//0
		 fragments.add(roundFragment);//1
		 xiangQingAdapter=new XiangQingAdapter(getSupportFragmentManager(), fragments);
		 woneyviewpage.setAdapter(xiangQingAdapter);
		 // Keeps the two labels in step when the page changes by swiping; the active label gets
		 // the remensystemcolor2 background and white text.
		 woneyviewpage.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					remen.setBackgroundResource(R.drawable.remensystemcolor2);
					remen.setTextColor(getResources().getColor(R.color.white));
					fujin.setBackgroundResource(R.drawable.remensystemcolor);
					fujin.setTextColor(getResources().getColor(R.color.Systemcolors));
					
					break;
				case 1:
					fujin.setBackgroundResource(R.drawable.remensystemcolor2);
					fujin.setTextColor(getResources().getColor(R.color.white));
					remen.setBackgroundResource(R.drawable.remensystemcolor);
					remen.setTextColor(getResources().getColor(R.color.Systemcolors));
					woneyviewpage.setCurrentItem(1);
					break;
				default:
					break;
				}
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		 // Assigned last, yet onCreate only touches school after initView returns.
		 school = (TextView) findViewById(R.id.school);
	}

	@Override
	protected void onDestroy() {
		BusProviderd.getInstacne().unregister(this);
		super.onDestroy();
	}

	/**
	 * These view callbacks are empty, so this activity shows no load or send results.
	 */
	@Override
	public void OnSucceed(String msg) {
		
	}

	@Override
	public void OnFail(String msg) {
		
	}

	@Override
	public void OnSendSucceed(String msg) {
		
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
	
}
