/*
 * Shows the task categories as swipeable tabs. onCreate shows the loading state and sends one
 * Volley POST for the category list. A successful response fills typelist, which then drives three
 * things in matching order: the horizontal list adapter, one MoreTaskItemFragment per category in
 * the ViewPager, and the indicator titles. Item clicks and page changes keep these views in step
 * through the static select_item. requestPending marks a request that has not been answered;
 * onStop cancels it by tag and onRestart sends it again. Activity results are handed to Tencent's
 * callback dispatch, which reports through toast-only listeners.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.HorizontalListViewAdapter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.MoreTaskUser;
import com.norvivex.cengme.fragment.MoreTaskItemFragment;
import com.norvivex.cengme.listview.BounceScrollView;
import com.norvivex.cengme.listview.ViewPagerIndicator;
import com.norvivex.cengme.srh.util.HorizontalListView;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreTask extends FragmentActivity {

	private RelativeLayout left_btn;
	private List<String> mDatas;
	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	private BounceScrollView mScrollView;
	private ViewPagerIndicator mIndicator;
	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;
	private HorizontalListView horizontanl;
	 HorizontalListViewAdapter mHorizontalListViewAdapter;
	private AutoSizeTextView textview;
	private FrameLayout iamge;
	/**
	 * Public and static so other classes can read the selected tab position. Both the item-click
	 * and page-change handlers write it before calling notifyDataSetChanged on the horizontal
	 * adapter.
	 */
	public static int select_item = 0;
	/**
	 * Written only by onPageSelected, so it follows page changes, including those caused by item
	 * clicks.
	 */
	public static int select_item_= 0;
	private Animation an;
	private ImageView iamge2;
	private int count=0;
	private LinearLayout layout;
	private int pagenum=1;
	/**
	 * Filled once by a successful GetTypeInfo response. Its order fixes the order of the
	 * horizontal list items, the fragments and the indicator titles.
	 */
	List<MoreTaskUser> typelist= new ArrayList<MoreTaskUser>();
	private CengMeUser mCengMeUser;
	private int mtype;
	boolean isEmpty=false;
	private LoadingLayout loadingLayout;
	/**
	 * True from the moment GetTypeInfo sends until a success or error callback runs. A request
	 * cancelled in onStop delivers neither callback, so the flag stays true and onRestart resends.
	 */
	private boolean requestPending;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		/**透明状态栏*/
		CengMeApplication.setTranslucentStatus(MoreTask.this);
		setContentView(R.layout.moretask);
		// initView must run first, so loadingLayout exists and shows loading before inint starts
		// the request whose callbacks use it.
		initView();
		inint();
	}

	public void inint() {
		// GetTypeInfo reads the access token from this user, so it must be loaded before that
		// call.
		mCengMeUser = (CengMeUser) CenMeSharedStore
				.getObject(this, "cengmeetuserinfo");
		RelativeLayout activity_title_all =(RelativeLayout) findViewById(R.id.activity_title_all);
		AutoSizeTextView title_name =(AutoSizeTextView)activity_title_all.findViewById(R.id.title_name);
		left_btn =(RelativeLayout)activity_title_all.findViewById(R.id.left_back);
		left_btn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
			}
		});
		title_name.setText("黄金屋");
		AutoSizeTextView title_right_text =(AutoSizeTextView)activity_title_all.findViewById(R.id.title_right_text);
		title_right_text.setVisibility(View.VISIBLE);
		title_right_text.setText("新手学堂");
		title_right_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MoreTask.this, TheNewSchool.class));
				
			}
		});
		mScrollView = (BounceScrollView) findViewById(R.id.id_scrollview);
		mIndicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
		mViewPager = (ViewPager) findViewById(R.id.moretaskviewpage);
		an = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		an.setDuration(500);
		an.setFillAfter(true);
		horizontanl =(HorizontalListView) findViewById(R.id.horizontanl);
		textview =(AutoSizeTextView) findViewById(R.id.textview);
		iamge=(FrameLayout) findViewById(R.id.iamge);
		iamge2 =(ImageView) findViewById(R.id.iamge2);
		iamge2.setBackgroundDrawable(getResources().getDrawable(R.drawable.cehua_v));
		iamge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Advances one page and wraps to the first page past the last, using the
				// indicator's child count as the tab count. For example, with 4 tabs on page 3,
				// index becomes 4, which equals the count, so the pager returns to page 0.
				int index = mViewPager.getCurrentItem()+1;
				if(index == mIndicator.getChildCount()){
					mViewPager.setCurrentItem(0);
				}else
					mViewPager.setCurrentItem(index);

			}
		});
	
		// Volley delivers responses on the main thread after onCreate returns, so the listeners
		// attached below are in place before the adapter and pages exist.
		GetTypeInfo();
		
		horizontanl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Also switches the pager page, which in turn fires onPageSelected, so
				// select_item_ is updated too.
				select_item = arg2;
				mHorizontalListViewAdapter.notifyDataSetChanged();
				mViewPager.setCurrentItem(arg2);
			}

		});
		
		
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {

					select_item = arg0;
					mHorizontalListViewAdapter.notifyDataSetChanged();
					select_item_ = arg0;
					Log.d("aaa", arg0+"");
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
			
		});
		
	}
	
	/*
	 * 返回分类信息
	 */
	
	public void GetTypeInfo(){
		// Set before sending, so a stop that happens before any answer leads onRestart to resend.
		requestPending = true;
		String url = "http://www.app-server.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.CateGory&numEqualKeys=State&numEqualVaule=0&numGreateKey=ID&numGreateValues=0&State=0&access_token="+mCengMeUser.getAccessToken();
		// the access token is left out of the log
		Log.d("abc", "我是查询规则的接口"+url.substring(0, url.indexOf("access_token=")));
		StringRequest requestlogin = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
			
			@Override
			public void onResponse(String result) {
				requestPending = false;
				Log.d("abc", "获取回来的信息"+result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					int result_code = jsonObject.getInt("result_code");	
					// Any other result_code shows the error view. A 200 with fetch_size 0 changes
					// nothing, so the loading view stays up.
					if(result_code==200){
						JSONObject j= jsonObject.getJSONObject("data");
						int check = j.getInt("fetch_size");
						if(!(check==0)){
							JSONArray Thearticlesarray = j.getJSONArray("CateGory");
							for(int i=0;i<Thearticlesarray.length();i++){
								JSONObject typejson = Thearticlesarray.getJSONObject(i);
								MoreTaskUser typeTaskinfo = new MoreTaskUser();
								// The category with ID 2 is never added, so it gets no tab, page
								// or title.
								if(!(typejson.getInt("ID")==2)){
									typeTaskinfo.setType(typejson.getInt("ID"));
									typeTaskinfo.setTitle(typejson
											.getString("Name"));
									typeTaskinfo.setStatus(typejson.getInt("State"));
									typelist.add(typeTaskinfo);
								}
							}
							mHorizontalListViewAdapter= new HorizontalListViewAdapter(MoreTask.this, typelist);
							horizontanl.setAdapter(mHorizontalListViewAdapter);
							mtype=typelist.get(0).getType();
							Log.d("abc", "我是推荐的类别"+mtype);
							// Runs after typelist is complete, so each kept category gets exactly
							// one fragment.
							initDatas();
							// Titles are built in typelist order, so indicator tab i matches pager
							// page i.
							mDatas = new ArrayList<String>();
							for (MoreTaskUser data : typelist) {
								mDatas.add(data.getTitle());
							}
							loadingLayout.showContent();
							mIndicator.setTabItemTitles(mDatas);
						}
					}else{
							loadingLayout.showError();						
					}
				} catch (JSONException e) {
					e.printStackTrace();
					loadingLayout.showError();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				requestPending = false;
				loadingLayout.showError();
			}
		});
		// This tag is what onStop uses to cancel the request.
		requestlogin.setTag("GetTypeInfo");
		CengMeApplication.getHttpQueue().add(requestlogin);		
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Cancels an unanswered category request so no callback touches the views while stopped.
		CengMeApplication.getHttpQueue().cancelAll("GetTypeInfo");
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Resends only when the earlier request was cancelled or is still unanswered. After a
		// success the flag is false, so typelist is not filled twice.
		if (requestPending) {
			GetTypeInfo();
		}
	}


	/**
	 * Builds one fragment per category from its type. The anonymous adapter serves them from
	 * mTabContents by position, and the indicator is bound to the pager starting at tab 0.
	 */
	private void initDatas() {

		for (MoreTaskUser data : typelist) {
			MoreTaskItemFragment fragment = MoreTaskItemFragment
					.newInstance(data.getType());
			mTabContents.add(fragment);
		}


		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mTabContents.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mTabContents.get(position);
			}
		};
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager, mScrollView, 0);
	}

	/**
	 * Initialised at declaration, so it is non-null when initDatas adds to it.
	 */
	private List<Fragment> mTabContents = new ArrayList<Fragment>();

	private void initView() {
		    loadingLayout=(LoadingLayout) findViewById(R.id.loading_layout);
			// Hides the empty-state button, then shows the loading view until the category
			// response arrives.
			loadingLayout.noEmptyBtn();   
			loadingLayout.showLoading();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		/**调用腾讯的回调监听***/
		Tencent mTencent = CengMeApplication.mTencent;
		// Passes the result to Tencent's static dispatcher, which calls the listener below for
		// share results.
		Tencent.onActivityResultData(requestCode, responseCode, intent, new BaseUiListener());		
	}
	
	/**
	 * SHARE_MEDIA.QQ 需要重写该类容*/
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			Toast.makeText(MoreTask.this, "分享成功", Toast.LENGTH_SHORT).show();
			doComplete(response);
		}

		/**
		 * An empty hook that onComplete calls after the toast.
		 */
		protected void doComplete(Object values) { 

		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(MoreTask.this, "分享出错", Toast.LENGTH_SHORT).show();
			Log.d("aaa", "onError:" + "code:" + e.errorCode + ", msg:"
					+ e.errorMessage + ", detail:" + e.errorDetail);
		}

		@Override
		public void onCancel() {
			Toast.makeText(MoreTask.this, "分享取消", Toast.LENGTH_SHORT).show();
				Log.d("aaa", "取消");
		}
	}
}
