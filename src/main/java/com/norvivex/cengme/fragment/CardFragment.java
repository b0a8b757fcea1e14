/*
 * Shows a swipeable stack of profile cards for guests whose sex is the opposite of the signed-in
 * user's, at a chosen school, and lets the user send the current card's guest a love letter that
 * costs stamps. Loading runs in two stages. Accesstoinformationtask fetches a batch of random
 * guest IDs, shuffles them into userinfoList and requests the first full profile. Each
 * getcengmeuserinfo response becomes a CardDataItem appended to dataList and refills the
 * CardSlidePanel. As cards vanish, the next pending ID is fetched; once none remain, profiles
 * already fetched into userinfoListold are reused in rotation, and onResume restarts the chain
 * when the static isshangchuantupian flag is set.
 */
package com.norvivex.cengme.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.BuyStamps;
import com.norvivex.cengme.activity.PersonalActivity;
import com.norvivex.cengme.activity.SelectProvincesWoney;
import com.norvivex.cengme.activity.SendALoveLetter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CardDataItem;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.SelectAll;
import com.norvivex.cengme.utils.CardSlidePanel;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.ColorDialog;
import com.norvivex.cengme.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"HandlerLeak", "NewApi", "InflateParams"})
public class CardFragment extends Fragment{
	// Inflated only once and kept across view re-creation: onCreateView reuses it, and
	// onDestroyView detaches it from its parent.
	private View rootView;

	// Signed-in user read from shared storage in initView; it supplies the access token and the
	// own sex used by every request.
	private CengMeUser myuser;

	// 缓存的用户信息集合
	private List<CengMeUser> userinfoList = new ArrayList<CengMeUser>();
	// The same stored user, reloaded on every onResume so the stamp checks in the send dialog see
	// purchases made elsewhere.
	private CengMeUser cengMeUserinfo;

	// Opposite of myuser's sex, sent as the sex filter of the random-guest query.
	private String sex;//搜索的性别
	// Starts as the user's own InSchoolID and is used only for the first query; refreshes in
	// onResume take selectall's school ID instead.
	public static String shcool_id;//搜索的学校
	// id, otherhead and othername describe the current love-letter target; onShow copies them from
	// dataItem and the send button passes them to SendALoveLetter.
	private int id;
	private String otherhead;
	private String othername;
	
	private AutoSizeTextView title_name;
	private AutoSizeTextView title_right_text;
	private TextView nofriend;
	private ImageView ig;
	private AutoSizeTextView card_left_btn;
	private AutoSizeTextView num;
	// Stamp count quoted in the send dialog; read from cengMeUserinfo in initView and again in
	// onResume.
	private int stampsnum;

	public static boolean isqunshuwang = true;
	
	private CardSlidePanel slidePanel;
	// Installed on the panel by each successful profile response; it fetches or recycles profiles
	// as cards leave.
	private CardSlidePanel.CardSwitchListener cardSwitchListener; 
	// 前台显示的卡片数据
	private CardDataItem dataItem;
	
	// Stored into selectall as the starting school name.
	private String shcool_name;
	// 获取随机ID地址
	private String letterinterface = "http://www.letters-host.example:8004/cb-api2.aspx?act=usrmgr.getathekingofloveletters&num=10000";
	// 显示的集合
	private List<CardDataItem> dataList = new ArrayList<CardDataItem>();
	//源集合
	private List<CengMeUser> userinfoListold = new ArrayList<CengMeUser>();
	// Static flag checked and cleared by onResume; while true, resuming discards every loaded card
	// and reloads for selectall's school.
	public static boolean isshangchuantupian = false;
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading here, rather than only in initView, keeps the zero-stamp check and the count
		// text current after returning from BuyStamps.
		cengMeUserinfo = (CengMeUser) CenMeSharedStore.getObject(getActivity(),"cengmeetuserinfo");
		stampsnum = cengMeUserinfo.getThenumberofstampsNum();
		//判断是否上传过图片
		if(isshangchuantupian){
			// Clearing the flag first limits the reload to once per time the flag is raised.
			isshangchuantupian = false;
			//替换学校名称
			title_right_text.setText(""+selectall.getSchoolName());
			//清除之前的数据
			userinfoList.clear();
			// All three lists are emptied so the rotation starts from the new results; otherwise
			// old profiles would be cycled back in once pending IDs run out.
			userinfoListold.clear();
			dataList.clear();
			// Comparing against the literal tolerates a null sex, which then selects "男".
			if("男".equals(myuser.getSex())){
				sex ="女";
			}else{
				sex="男";
			}
			// Makes the first profile response after this reload call fillData with 2 instead of
			// 0.
			isback= true;
			new Accesstoinformationtask().execute(letterinterface+"&sex="+sex+"&schoolid="+selectall.getSchoolId()+"&access_token="+myuser.getAccessToken());
			Log.d("aaa", letterinterface+"&sex="+sex+"&schoolid="+selectall.getSchoolId());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		CengMeApplication.setTranslucentStatus(getActivity());
		// Inflating only when rootView is null means returning to this fragment keeps the existing
		// cards and does not repeat the network load.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.card_layout, null);
			isqunshuwang = true;
			initView(rootView);
			// Loading dialog; the task or the profile callbacks dismiss it.
			CengMeApplication.dialog(getActivity());
			// If the stored sex is null, sex keeps its current value and goes into the query as it
			// is.
			if(myuser.getSex()!=null){
				if (myuser.getSex().equals("男")) {
					sex ="女";
				} else {
					sex="男";
				}
			}
			// The first query uses shcool_id, which initView has just set.
			new Accesstoinformationtask().execute(letterinterface+"&sex="+sex+"&schoolid="+shcool_id+"&access_token="+myuser.getAccessToken());
			Log.d("aaa", letterinterface+"&sex="+sex+"&schoolid="+shcool_id);
		}
		return rootView;
	}
	/**
	 * 初始化控件
	 * @param rootView
	 */
	private void initView(View rootView) {
		// initView must run before any request is built, since it assigns myuser, whose token
		// every URL needs.
		myuser = (CengMeUser) CenMeSharedStore.getObject(getActivity(),"cengmeetuserinfo");
		cengMeUserinfo = (CengMeUser) CenMeSharedStore.getObject(getActivity(),"cengmeetuserinfo");
		//基本信息
		shcool_id = cengMeUserinfo.getInSchoolID()+"";
		shcool_name = cengMeUserinfo.getCard1Info()+"";
		//保存选择项
		selectall = new SelectAll();
		selectall.setSchoolName(shcool_name);
		title_name = (AutoSizeTextView) rootView.findViewById(R.id.title_name);
		title_name.setText("情书王");
		
		title_right_text = (AutoSizeTextView) rootView.findViewById(R.id.title_right_text);
		title_right_text.setVisibility(View.VISIBLE);
		// A null getSchool() throws here, and the catch falls back to the same "切换学校" text as a
		// null name.
		try {
			if(cengMeUserinfo.getSchool().getSchoolName()!=null){
				title_right_text.setText(cengMeUserinfo.getSchool().getSchoolName());
			}else{
				title_right_text.setText("切换学校");
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			title_right_text.setText("切换学校");
		}
		title_right_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().startActivity(new Intent(getActivity(),SelectProvincesWoney.class));
			}
		});
		
		nofriend = (TextView) rootView.findViewById(R.id.nofriend);
		ig = (ImageView) rootView.findViewById(R.id.ig);
		card_left_btn = (AutoSizeTextView) rootView.findViewById(R.id.card_left_btn);
		num = (AutoSizeTextView) rootView.findViewById(R.id.num);
		stampsnum = cengMeUserinfo.getThenumberofstampsNum();
		slidePanel = (CardSlidePanel) rootView.findViewById(R.id.image_slide_panel);
		card_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final ColorDialog dialog = new ColorDialog(getActivity());
				// The zero check reads cengMeUserinfo directly while the dialog text reads
				// stampsnum; both come from the same stored user and are refreshed together in
				// onResume.
				if(cengMeUserinfo.getThenumberofstampsNum()==0){
					dialog.setTitle("小蜜也无法帮你发送情书哦");
					dialog.setContentText("没有邮票");
					dialog.setCanceledOnTouchOutside(false);
					dialog.setContentImage(getResources().getDrawable(R.drawable.push));
					dialog.setAnimationEnable(true);
					// In both branches the positive button opens BuyStamps and closes the dialog.
					dialog.setPositiveListener(getString(R.string.delete), new ColorDialog.OnPositiveListener() {
						@Override
						public void onClick(ColorDialog dialog) {
							//提示购买
							Intent inent = new Intent(getActivity(),BuyStamps.class);
							getActivity().startActivity(inent);
							dialog.dismiss();
						}
					}).setNegativeListener(getString(R.string.cancel), new ColorDialog.OnNegativeListener() {
						// With no stamps, the negative button runs no code.
						@Override
						public void onClick(ColorDialog dialog) {

						}
					}).show();
				}else{
					dialog.setTitle("快发情书给Ta吧");
					dialog.setCanceledOnTouchOutside(false);
					dialog.setContentText("你有"+stampsnum+"张邮票");
					dialog.setContentImage(getResources().getDrawable(R.drawable.stamps_small));
					dialog.setAnimationEnable(true);
					dialog.setPositiveListener(getString(R.string.delete), new ColorDialog.OnPositiveListener() {
						@Override
						public void onClick(ColorDialog dialog) {
							//购买邮票
							Intent inent = new Intent(getActivity(),BuyStamps.class);
							getActivity().startActivity(inent);
							dialog.dismiss();
						}
					}).setNegativeListener(getString(R.string.cancel), new ColorDialog.OnNegativeListener() {
						@Override
						public void onClick(ColorDialog dialog) {
							// With stamps available, the negative button is the send path; it
							// forwards the target captured by the last onShow.
							Intent intent = new Intent(getActivity(),SendALoveLetter.class);
							intent.putExtra("id", id);
							Log.d("aaa", id+"");
							intent.putExtra("headpath", otherhead);
							Log.d("aaa", ""+otherhead);
							intent.putExtra("name", othername);
							Log.d("aaa", ""+othername);
							// Started through the activity with request code 11, so the result is
							// delivered to the activity's onActivityResult rather than this
							// fragment's.
							getActivity().startActivityForResult(intent, 11);
							dialog.dismiss();
						}
					}).show();
				}
			}
		});
		cardSwitchListener = new CardSlidePanel.CardSwitchListener() {
			
			@Override
			public void onShow(int index) {
				// Reads dataItem, the card prepared most recently, not the item at index.
				num.setText(dataItem.loveletternum+"");
				id = dataItem.userid;
				Log.d("aaa", "当前"+id + dataItem.phone);
				otherhead = dataItem.imagePath;
				othername = dataItem.userName;
			} 
 
			@Override  
			public void onCardVanish(int index, int type) {
				// Example: IDs [9,5,12] pending means 9 is already shown, so vanishing fetches 5;
				// once the pending list is empty and old holds [9,5,12], 9 is re-added as a card
				// and old becomes [5,12,9].
				if(userinfoList.size()>0){
					CengMeApplication.dialog(getActivity());
					getcengmeuserinfo(userinfoList.get(0));
				}else{
					// Recycling assumes userinfoListold is non-empty, which holds once at least
					// one profile response has succeeded.
					prepareDataList(userinfoListold.get(0));
					//添加完成后，删除第0项，且在末尾在添加第0项
					CengMeUser userdelete = userinfoListold.get(0);
					userinfoListold.remove(0);
					userinfoListold.add(userdelete);
				}
			}

			@Override
			public void onItemClick(View cardView, int index) {
				Intent intent = new Intent(getActivity(),PersonalActivity.class);
				// With a single card, its own phone and userid are sent; otherwise the phone of
				// the last prepared dataItem and the field id are used.
				if(dataList.size() == 1 ){
					intent.putExtra("phone", ""+dataList.get(0).phone);
					intent.putExtra("id", ""+dataList.get(0).userid);
					
					Log.d("aaa", "其他ID"+dataList.get(0).phone+dataList.get(0).userid);
					intent.putExtra("isqingshuwang", 1);
					getActivity().startActivity(intent);
				}else{
					intent.putExtra("phone", ""+dataItem.phone);
					intent.putExtra("id", ""+id);
					Log.d("aaa", "其他ID"+id+"其他phone"+dataItem.phone);
					intent.putExtra("isqingshuwang", 1);
					getActivity().startActivity(intent);
				}
			}

		};
		
	}
	
	/**
	 * 获取信息卡面的填充数据
	 */
	private void prepareDataList(CengMeUser user) {
		
			// Sets dataItem and appends it to dataList, so the caller must pass a fully fetched
			// profile; ID-only entries from the random list would produce empty cards.
			dataItem = new CardDataItem();
			dataItem.userName = user.getGuestName();
			dataItem.imagePath = user.getHeadPicPath();
			
			dataItem.loveletternum = user.getLoveletteeNum();
			dataItem.motto = user.getMemo();
			dataItem.userid = user.getID();
			
			dataItem.userage = user.getBackupString1();
			dataItem.useradress = user.getAddress();
			dataItem.sex = user.getSex();;
			
			dataItem.phone = user.getGuestPhone(); 
			
			dataList.add(dataItem); 
	}
	
	// Set only by the onResume reload; getcengmeuserinfo reads it once and clears it.
	boolean isback = false;
	// Static, so the school choice is shared by every instance of this fragment.
	public static SelectAll selectall;
	// Runs the random-ID query off the main thread; its returned list decides whether the panel or
	// the empty-state views are shown.
	public class Accesstoinformationtask extends AsyncTask<String, Void, List<CengMeUser>> {
		// 是否可以显示数据
		private boolean noData = false;
		private CengMeUser userone;

		@Override
		protected List<CengMeUser>  doInBackground(String... params) {
			// The HTTP helper's result is compared with the "VISITERROR" text next; that match is
			// treated as failure.
			String jsonStr = CengmeetHttpUtils.sendPostMessage(params[0], "utf-8");
			Log.d("aaa", "获取回来的信息" + jsonStr);
			// 应答成功时处理返回的Josn信息
			if (jsonStr.equals("VISITERROR")) {
				// A null result shows the empty-state views and a toast.
				return null;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					if (jsonObject.getInt("result_code") == 200) {

						// 数据获取成功
						JSONObject dataObj = jsonObject.getJSONObject("data");
						// Each guest contributes only its ID here; full profiles are fetched one
						// at a time later.
						JSONArray IdArray  = dataObj.getJSONArray("randomGuests");
						// 添加对象到列表
						for(int i=0;i<IdArray.length();i++){
							JSONObject userObj = IdArray.getJSONObject(i);
							
							CengMeUser userfriendsinfo = new CengMeUser();
							userfriendsinfo.setID(userObj.getInt("ID"));
							userinfoList.add(userfriendsinfo);
						}
						//将集合随机排序一次
						Collections.shuffle(userinfoList);
						if(userinfoList.size()>0){
							if(userinfoList.get(0)!= null){
								userone = userinfoList.get(0);
								// Called from the background thread, but it only enqueues a Volley
								// request, whose listeners Volley delivers on the main thread.
								getcengmeuserinfo(userone);
							}
						}
					} else if (jsonObject.getInt("result_code") == 201) {
						Log.d("abc", "获取回来的信息是错误的");
					}
					// 请求消息取消
					CengMeApplication.dialogdismiss();
				} catch (JSONException e) {
					e.printStackTrace();
					// 请求消息取消
					CengMeApplication.dialogdismiss();
				
				}
			}
			// The list is returned even after a non-200 code or a JSON error, so those cases show
			// the same empty state as zero results.
			return userinfoList;
		}
		@Override
		protected void onPostExecute(List<CengMeUser> result) {
			Log.d("aaa", ""+(result == null ? 0 : result.size()));
			// A non-empty list enables the send button and shows the panel, though its cards
			// arrive later through getcengmeuserinfo.
			if(result != null && result.size()>0){
				card_left_btn.setClickable(true);
				nofriend.setVisibility(View.INVISIBLE);
				ig.setVisibility(View.INVISIBLE);
				slidePanel.setVisibility(View.VISIBLE);
				slidePanel.invalidate();
			}else{
				nofriend.setVisibility(View.VISIBLE);
				ig.setVisibility(View.VISIBLE);
				card_left_btn.setClickable(false);
				slidePanel.setVisibility(View.INVISIBLE);
				CengMeApplication.dialogdismiss();
			}
			
			try {
				if (result != null) {// 数据加载成功
					// On an empty list get(0) throws, the catch swallows it, and no toast appears.
					Log.d("abc", "获取回来的信息是否可以显示" + result.get(0).getID()+"ID号");
				} else if (result == null && noData) {
					// 提示读取数据失败
					Toast toast = Toast.makeText(getActivity(), "读取信息失败", Toast.LENGTH_LONG);
					toast.show();
				} else {
					// 提示网络无法连接
					Toast toast = Toast.makeText(getActivity(), "读取信息失败", Toast.LENGTH_LONG);
					toast.show();
				}
			} catch (Exception e) {
			}
			// Dismissed again here so the dialog closes on every path.
			CengMeApplication.dialogdismiss();
		}
	}
	// Builds a 150 ms entry effect: a fade from transparent to opaque and a scale from 60% to full
	// size about the view's centre, run together.
	@SuppressLint("NewApi")
	public static AnimationSet getInAnimationTest(Context mContext) {
		AnimationSet out = new AnimationSet(mContext, null);
		AlphaAnimation alpha = new AlphaAnimation(0.f, 1.f);
		alpha.setDuration(150);
		ScaleAnimation scale = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f,
		Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(150);
		out.addAnimation(alpha);
		out.addAnimation(scale);
		return out;
	}
	// Mirror of the entry effect: a fade to transparent while shrinking to 60% about the centre,
	// over 150 ms.
	@SuppressLint("NewApi")
	public static AnimationSet getOutAnimationTest(Context mContext) { 
		AnimationSet out = new AnimationSet(mContext, null);
		AlphaAnimation alpha = new AlphaAnimation(1.f, 0.f);
		alpha.setDuration(150);
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f,
		Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(150);
		out.addAnimation(alpha);
		out.addAnimation(scale);
		return out;
	}
	
	/**
	 * 从服务器获取情书王的数据
	 * 
	 * @param user
	 */
	private void getcengmeuserinfo(CengMeUser user) {
		// Selects the guest whose ID equals the given user's ID, using the signed-in user's token.
		String url = "http://www.letters-host.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.Guests&access_token="+ myuser.getAccessToken()
				+ "&numEqualKeys=ID&numEqualVaule=" + user.getID();
			
		Log.d("aaa", ""+user.getID());
		StringRequest requestlogin = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				Log.d("abc", "获取回来的信息" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getInt("result_code") == 200) {

						// 数据获取成功
						JSONObject dataObj = jsonObject.getJSONObject("data");
						// Only the first guest is used; an empty array throws a JSONException,
						// handled below with a toast.
						JSONObject jsonObj = dataObj.getJSONArray("Guests").getJSONObject(0);
						CengMeUser oCengMeUser = new CengMeUser();
						if (!jsonObj.isNull("AccessToken")) oCengMeUser.setAccessToken(jsonObj.getString("AccessToken"));
						if (!jsonObj.isNull("ID")) oCengMeUser.setID(jsonObj.getInt("ID"));
						if (!jsonObj.isNull("Card1Info")) oCengMeUser.setCard1Info(jsonObj.getString("Card1Info"));
						if (!jsonObj.isNull("Card2Info")) oCengMeUser.setCard2Info(jsonObj.getString("Card2Info"));
						if (!jsonObj.isNull("Card3Info")) oCengMeUser.setCard3Info(jsonObj.getString("Card3Info"));
						if (!jsonObj.isNull("Height")) oCengMeUser.setHeight(jsonObj.getInt("Height"));
						if (!jsonObj.isNull("GuestPhone")) oCengMeUser.setGuestPhone(jsonObj.getString("GuestPhone"));
						if (!jsonObj.isNull("HeadPicPath")) oCengMeUser.setHeadPicPath(jsonObj.getString("HeadPicPath"));
						if (!jsonObj.isNull("GuestName")) oCengMeUser.setGuestName(jsonObj.getString("GuestName"));
						// Missing Memo and backupString1 get the placeholder texts, so the card
						// always has an intro and an age value.
						if (!jsonObj.isNull("Memo")) {
							oCengMeUser.setMemo(jsonObj.getString("Memo"));
						}else{
							oCengMeUser.setMemo("暂无简介");
						}
						if (!jsonObj.isNull("Sex")) oCengMeUser.setSex(jsonObj.getString("Sex"));
						if (!jsonObj.isNull("backupString1")) {
							oCengMeUser.setBackupString1(jsonObj.getString("backupString1"));
						}else{
							oCengMeUser.setBackupString1("保密");
						}
						if (!jsonObj.isNull("GradeID")) oCengMeUser.setGradeID(jsonObj.getInt("GradeID"));
						if (!jsonObj.isNull("EntranceTime")) oCengMeUser.setEntranceTime(jsonObj.getString("EntranceTime"));
						if (!jsonObj.isNull("Address")) oCengMeUser.setAddress(jsonObj.getString("Address"));
						if (!jsonObj.isNull("BackUp1")) oCengMeUser.setBackUp1(jsonObj.getString("BackUp1"));
						if (!jsonObj.isNull("ProfessonalID")) oCengMeUser.setProfessonalID(jsonObj.getInt("ProfessonalID"));
						if (!jsonObj.isNull("InSchoolID")) oCengMeUser.setInSchoolID(jsonObj.getInt("InSchoolID"));
						if (!jsonObj.isNull("CityID")) oCengMeUser.setCityID(jsonObj.getInt("CityID"));
						if (!jsonObj.isNull("ThenumberofstampsNum")) oCengMeUser.setThenumberofstampsNum(jsonObj.getInt("ThenumberofstampsNum"));
						if (!jsonObj.isNull("LoveletteeNum")) oCengMeUser.setLoveletteeNum(jsonObj.getInt("LoveletteeNum"));
						if (!jsonObj.isNull("Weiboaccoun")) oCengMeUser.setWeiboaccoun(jsonObj.getString("Weiboaccoun"));
						if (!jsonObj.isNull("QQ")) oCengMeUser.setQQ(jsonObj.getString("QQ"));
						if (!jsonObj.isNull("WX")) oCengMeUser.setWX(jsonObj.getString("WX"));
						if (!jsonObj.isNull("GTID")) oCengMeUser.setGTID(jsonObj.getString("GTID"));
						if (!jsonObj.isNull("IsAccessShowPic")) oCengMeUser.setIsAccessShowPic(jsonObj.getInt("IsAccessShowPic"));
						if (!jsonObj.isNull("IsCheckShowPic")) oCengMeUser.setIsCheckShowPic(jsonObj.getInt("IsCheckShowPic"));
						if (!jsonObj.isNull("StudentCardIsChecked")) oCengMeUser.setStudentCardIsChecked(jsonObj.getInt("StudentCardIsChecked"));
						if (!jsonObj.isNull("SaveGold")) oCengMeUser.setSaveGold(jsonObj.getInt("SaveGold"));
						if (!jsonObj.isNull("GetMoneyValue")) oCengMeUser.setGetMoneyValue(jsonObj.getInt("GetMoneyValue"));
						if (!jsonObj.isNull("GetGoldFromStudentValue")) oCengMeUser.setGetGoldFromStudentValue(jsonObj.getInt("GetGoldFromStudentValue"));
						if (!jsonObj.isNull("IsAccessAddFrined")) oCengMeUser.setIsAccessAddFrined(jsonObj.getInt("IsAccessAddFrined"));
						// The card is appended, the head pending ID is removed, and the full
						// profile is kept for recycling; remove(0) matches because both callers
						// pass userinfoList.get(0).
						prepareDataList(oCengMeUser);
						if(userinfoList.size() >0)userinfoList.remove(0);
						userinfoListold.add(oCengMeUser);
						slidePanel.setCardSwitchListener(cardSwitchListener);
						// fillData is given the whole dataList each time, not just the new card.
						if(isback ){
							isback = false;
							slidePanel.fillData(dataList,2);
						}else{
							slidePanel.fillData(dataList,0);
						}
						// A result_code other than 200 skips this whole block, including this
						// dismiss.
						CengMeApplication.dialogdismiss();
					}
				} catch (JSONException e) {

					e.printStackTrace();
					// 请求消息取消
					CengMeApplication.dialogdismiss();
					ToastUtils.showToast(getActivity(), "获取信息失败", Toast.LENGTH_SHORT);
				}
			
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// 请求消息取消
				CengMeApplication.dialogdismiss();
				ToastUtils.showToast(getActivity(), "获取信息失败", Toast.LENGTH_SHORT);
			}
		});
		// Tag
		requestlogin.setTag("getcengmeuserinfo");
		// 发送请求
		CengMeApplication.getHttpQueue().add(requestlogin);
	}

	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	    // A view still attached to its old parent cannot be added to another, so removing it here
	    // lets the next onCreateView return the cached view.
	    if (rootView != null) {
	      // 将fragment原先所属的view从父容器中移除，以便重新添加
	      ((ViewGroup) rootView.getParent()).removeView(rootView);
	    }
	  }

}
