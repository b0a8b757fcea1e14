/*
 * Screen for composing and publishing an invitation: two rows of text views act as single-choice
 * toggles that set a type code and an invitee code, a wheel date picker fills the date, and three
 * edit boxes hold theme, address and description. Pressing the post button checks that every value
 * is filled in, then hands them, with the stored user's IDs and a randomly chosen background image
 * name, to WoneyWillPresent. The presenter reports back through the IWoneyWillView callbacks; on
 * success the activity broadcasts OnSendInvitation on the shared bus and closes. The activity
 * registers with that bus in onCreate and unregisters in onDestroy.
 */
package com.norvivex.cengme.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.alldialog.ReleasePostTimeDialog;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.bus.event.OnSendInvitation;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.iview.IWoneyWillView;
import com.norvivex.cengme.presenter.WoneyWillPresent;
import com.norvivex.cengme.srh.util.JudgeDate;
import com.norvivex.cengme.srh.util.ScreenInfo;
import com.norvivex.cengme.srh.util.WheelMain;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.ToastUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class ReleasePostActivity extends BaseActivity implements IWoneyWillView {
	
	/**
	 * The first seven views form two toggle groups (buxian/nvsheng/nansheng and
	 * woqingke/woyaochi/aazhi/gongyi); txttime shows the picked date and postRelease is the submit
	 * button.
	 */
	private TextView buxian,nvsheng,nansheng,woqingke,woyaochi,aazhi,gongyi,txttime,postRelease;
	private EditText et_theme,et_adress,et_explain;
	private WheelMain wheelMain;
	
	private WoneyWillPresent present;
	/**
	 * Values gathered for the post request; typeTv holds "0" to "3" and inviteTv holds "0" to "2",
	 * set by the toggle handlers, while timeTv stays null until a date is confirmed in the picker.
	 */
	private String themeTv,adressTv,explainTv,inviteTv,timeTv,typeTv;
	private ReleasePostTimeDialog mReleasePostTimeDialog;
	private CengMeUser user;
	/**
	 * Parses the date text shown in txttime to seed the picker; it uses the same pattern that
	 * JudgeDate.isDate checks.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");//字符日期格式
	/**
	 * Bus registration happens before init so the activity is subscribed for its whole life;
	 * onDestroy undoes it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);				
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.releasepostactivity);		
		BusProviderd.getInstacne().register(this);
		init();
		event();
	}
	
	private void init() {
		RelativeLayout allTitle = (RelativeLayout)findViewById(R.id.activity_title_all);
		AutoSizeTextView titleName=(AutoSizeTextView)allTitle.findViewById(R.id.title_name);
		titleName.setText("发布蜜会");
		
		buxian = (TextView)findViewById(R.id.buxian);//不限
		nvsheng = (TextView)findViewById(R.id.nvsheng);
		nansheng = (TextView)findViewById(R.id.nansheng);
		woqingke= (TextView)findViewById(R.id.woqingke);//我请客
		woyaochi = (TextView)findViewById(R.id.woyaochi);
		aazhi = (TextView)findViewById(R.id.aazhi);
		gongyi = (TextView)findViewById(R.id.gongyi);
		txttime = (TextView)findViewById(R.id.txttime);
		
		postRelease = (TextView)findViewById(R.id.postRelease);
		et_theme = (EditText)findViewById(R.id.et_theme);
		et_adress  = (EditText)findViewById(R.id.et_adress);
		et_explain = (EditText)findViewById(R.id.et_explain);
		
		present= new WoneyWillPresent(this);
		// User saved under the "cengmeetuserinfo" key; its ID and InSchoolID are read only when
		// the post button is pressed.
		user=(CengMeUser)CenMeSharedStore.getObject(CengMeApplication.getInstance(),"cengmeetuserinfo");
		initselect();
	}
	
	//默认的各项显示情况
		private void initselect() {
			// Default selection: woqingke is highlighted (typeTv "0") and nansheng is highlighted
			// (invite "1"), so both codes hold a value before any click.
			woqingke.setTextColor(Color.WHITE); 
			woqingke.setBackgroundResource(R.drawable.textview_yuan_my1);
			woyaochi.setTextColor(Color.GRAY);
			woyaochi.setBackgroundResource(R.drawable.textview_yuan_my0);
			aazhi.setTextColor(Color.GRAY);
		    aazhi.setBackgroundResource(R.drawable.textview_yuan_my0);
			gongyi.setTextColor(Color.GRAY);
			gongyi.setBackgroundResource(R.drawable.textview_yuan_my0);
			typeTv = "0";
			
			nansheng.setTextColor(Color.WHITE); 
			nansheng.setBackgroundResource(R.drawable.textview_yuan_my1);
			nvsheng.setTextColor(Color.GRAY);
			nvsheng.setBackgroundResource(R.drawable.textview_yuan_my0);
			buxian.setTextColor(Color.GRAY);
			buxian.setBackgroundResource(R.drawable.textview_yuan_my0);
			inviteTv = "1";
			
        }
	
	/**
	 * Each handler below marks its own view as selected (white text on textview_yuan_my1), greys
	 * every other view of its group (gray on textview_yuan_my0) and stores that view's code, so
	 * each group behaves like a radio group.
	 */
	private void event() {
		// The type group maps woqingke to "0", woyaochi to "1", aazhi to "2" and gongyi to "3".
		gongyi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				woqingke.setTextColor(Color.GRAY);
				woqingke.setBackgroundResource(R.drawable.textview_yuan_my0);
				gongyi.setTextColor(Color.WHITE);
				gongyi.setBackgroundResource(R.drawable.textview_yuan_my1);
				woyaochi.setTextColor(Color.GRAY);
				woyaochi.setBackgroundResource(R.drawable.textview_yuan_my0);
				aazhi.setTextColor(Color.GRAY);
				aazhi.setBackgroundResource(R.drawable.textview_yuan_my0);
				typeTv = "3";
			}
		});
		woqingke.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				woqingke.setTextColor(Color.WHITE);
				woqingke.setBackgroundResource(R.drawable.textview_yuan_my1);
				gongyi.setTextColor(Color.GRAY);
				gongyi.setBackgroundResource(R.drawable.textview_yuan_my0);
				woyaochi.setTextColor(Color.GRAY);
				woyaochi.setBackgroundResource(R.drawable.textview_yuan_my0);
				aazhi.setTextColor(Color.GRAY);
				aazhi.setBackgroundResource(R.drawable.textview_yuan_my0);
				typeTv = "0";
			}
		});
		
		woyaochi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gongyi.setTextColor(Color.GRAY);
				gongyi.setBackgroundResource(R.drawable.textview_yuan_my0);
				woqingke.setTextColor(Color.GRAY);
				woqingke.setBackgroundResource(R.drawable.textview_yuan_my0);
				aazhi.setTextColor(Color.GRAY);
				aazhi.setBackgroundResource(R.drawable.textview_yuan_my0);
				woyaochi.setTextColor(Color.WHITE);
				woyaochi.setBackgroundResource(R.drawable.textview_yuan_my1);

				typeTv = "1";
			}
		});
		aazhi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gongyi.setTextColor(Color.GRAY);
				gongyi.setBackgroundResource(R.drawable.textview_yuan_my0);
				woqingke.setTextColor(Color.GRAY);
				woqingke.setBackgroundResource(R.drawable.textview_yuan_my0);
				woyaochi.setTextColor(Color.GRAY);
				woyaochi.setBackgroundResource(R.drawable.textview_yuan_my0);
				aazhi.setTextColor(Color.WHITE);
				aazhi.setBackgroundResource(R.drawable.textview_yuan_my1);
				typeTv = "2";
			}
		});
		
		// The invitee group maps nvsheng to "0", nansheng to "1" and buxian to "2".
		nansheng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nansheng.setTextColor(Color.WHITE);
				nansheng.setBackgroundResource(R.drawable.textview_yuan_my1);
				nvsheng.setTextColor(Color.GRAY);
				nvsheng.setBackgroundResource(R.drawable.textview_yuan_my0);
				buxian.setTextColor(Color.GRAY);
				buxian.setBackgroundResource(R.drawable.textview_yuan_my0);
				inviteTv = "1";
			}
		});
		nvsheng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nansheng.setTextColor(Color.GRAY);
				nansheng.setBackgroundResource(R.drawable.textview_yuan_my0);
				buxian.setTextColor(Color.GRAY);
				buxian.setBackgroundResource(R.drawable.textview_yuan_my0);
				nvsheng.setTextColor(Color.WHITE);
				nvsheng.setBackgroundResource(R.drawable.textview_yuan_my1);
				inviteTv = "0";
			}
		});
		buxian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nvsheng.setTextColor(Color.GRAY);
				nvsheng.setBackgroundResource(R.drawable.textview_yuan_my0);
				nansheng.setTextColor(Color.GRAY);
				nansheng.setBackgroundResource(R.drawable.textview_yuan_my0);
				buxian.setTextColor(Color.WHITE);
				buxian.setBackgroundResource(R.drawable.textview_yuan_my1);
				inviteTv = "2";
			}
		});
		
		
		
		// 日期选择器
		txttime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LayoutInflater inflater = LayoutInflater.from(ReleasePostActivity.this);
				final View timepickerview = inflater.inflate(R.layout.timepicker, null);
				ScreenInfo screenInfo = new ScreenInfo(ReleasePostActivity.this);
				// A new picker is built on each click, bound to a freshly inflated layout, so no
				// wheel state is carried over between dialogs.
				wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				// If txttime already holds a valid yyyy-MM-dd date the wheels start there;
				// otherwise the Calendar keeps the current date.
				String time=txttime.getText().toString();
				Calendar calendar = Calendar.getInstance();
				if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
					try {
						calendar.setTime(dateFormat.parse(time));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				int year = calendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, so "2016-07-03" gives year 2016, month 6, day 3;
				// initDateTimePicker receives it in that form.
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DATE);
				//时间选择器
				wheelMain.initDateTimePicker(year,month,day);
				new AlertDialog.Builder(ReleasePostActivity.this)
				.setTitle("选择时间")
				.setView(timepickerview)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only the confirm button stores the date; cancelling leaves
								// txttime and timeTv as they were.
								txttime.setText(wheelMain.getTime());
								timeTv = wheelMain.getTime().toString().trim();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
			}
		});
		
		//点击发布按钮上传数据到服务器
		postRelease.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// nextInt(7) yields an index from 0 to 6, so one of these seven image names is
				// sent with each post.
				String[] backgroundimage={"201606211.jpg","201606212.jpg",
						"201606213.jpg","201606214.jpg","201606215.jpg",
						"201606216.jpg","201606217.jpg"};
				themeTv = et_theme.getText().toString().trim();
				adressTv = et_adress.getText().toString().trim();
				explainTv = et_explain.getText().toString().trim();
				int GuestID=user.getID();
				Random random=new Random();
				int r=random.nextInt(backgroundimage.length);
				// timeTv is checked for null before equals, so the short-circuit avoids calling
				// equals on null when no date has been confirmed yet; any empty field shows the
				// toast instead of posting.
				if((!themeTv.equals(""))&&(!adressTv.equals(""))&&(!explainTv.equals(""))&&(!inviteTv.equals(""))&&(!typeTv.equals(""))&&(timeTv!=null)&&(!timeTv.equals(""))){
					CengMeApplication.dialog(ReleasePostActivity.this);
					// CengMeApplication.dialog is called before the request starts; the numeric
					// IDs are sent as strings by concatenating them with an empty string.
					present.asyncPostRelease(backgroundimage[r],themeTv,""+GuestID,inviteTv,adressTv,typeTv,""+user.getInSchoolID(),explainTv,timeTv);
				}else{
					ToastUtils.showToast(ReleasePostActivity.this, "请输入完整",3000);
				}
			}
		});
	}
	
	
	/**
	 * Matches the register call in onCreate so the bus stops delivering to this activity once it
	 * is destroyed.
	 */
	protected void onDestroy() {
		super.onDestroy();
		BusProviderd.getInstacne().unregister(this);
	}


	/**
	 * The loading callbacks from the presenter are not used by this screen.
	 */
	@Override
	public void onLoading() {
		
	}

	@Override
	public void onLoaded() {		
	}

	@Override
	public void onLoadFail(String err) {
		
	}

	/**
	 * After a successful post the activity shows the message, tells other subscribers that an
	 * invitation was sent, and closes the screen.
	 */
	@Override
	public void OnSucceed(String msg) {
		ToastUtils.showToast(this, msg, 2000);
		//通知邀请已发布
		BusProviderd.getInstacne().post(new OnSendInvitation());
		// getCallingActivity is non-null only when the screen was started with
		// startActivityForResult, so result code 10 with "result" = "succeed" is set only for a
		// caller that waits for it.
		if (getCallingActivity() != null) {
			setResult(10, new Intent().putExtra("result", "succeed"));
		}
		finish();
	}

	@Override
	public void OnFail(String msg) {
		// On failure only a toast is shown; the activity stays open with the form intact so the
		// user can retry.
		ToastUtils.showToast(this, msg, 2000);
	}

	@Override
	public void OnSendSucceed(String msg) {
		
	}
}
