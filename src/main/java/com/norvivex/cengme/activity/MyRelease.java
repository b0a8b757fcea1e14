/*
 * Shows the user's releases as a paged pull list. WoneyWillPresent fetches the pages and reports
 * back through the IWoneyWillView callbacks. Page 1 is requested on create, pull-to-refresh resets
 * to page 1, and load-more asks for the next page. OnSucceed and OnFail end both list animations
 * and switch the loading layout.
 */
package com.norvivex.cengme.activity;

import android.content.Context;
import android.os.Bundle;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.MyReleaseAdapter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.iview.IWoneyWillView;
import com.norvivex.cengme.presenter.WoneyWillPresent;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.XListView;

//我的发布页面

public class MyRelease  extends BaseActivity implements IWoneyWillView,XListView.IXListViewListener{
	private CengMeUser user;
	private WoneyWillPresent present;
	private XListView listview;
	private MyReleaseAdapter adapter;
	/**
	 * The page most recently requested, starting at 1. Refresh resets it and load-more increments
	 * it before requesting.
	 */
	private  int pagenum=1;
	private AutoSizeTextView title_name;
	private LoadingLayout loadingLayout;
	
	@Override
	protected void onCreate(Bundle arg0) {
			super.onCreate(arg0);
		    CengMeApplication.setTranslucentStatus(MyRelease.this);
			setContentView(R.layout.myreleaselayout);
			title_name=(AutoSizeTextView) findViewById(R.id.title_name);
			title_name.setText("我的发布");
			user = (CengMeUser) CenMeSharedStore.getObject(CengMeApplication
					.getInstance(), "cengmeetuserinfo");
			listview = (XListView) findViewById(R.id.listview);
			listview.setPullLoadEnable(true);
			listview.setXListViewListener(this);
			 listview.setHeaderDividersEnabled(false);
			loadingLayout =(LoadingLayout) findViewById(R.id.loading_layout);
		    loadingLayout.showLoading();
			present = new WoneyWillPresent(MyRelease.this);
		    // Passes false for the first load, as load-more does; only onRefresh passes true.
		    present.asyncMyInvitation(user.getAccessToken(), user.getID(), false, pagenum);
		    adapter = new MyReleaseAdapter(MyRelease.this);
		    listview.setAdapter(adapter);
	}
	/**
	 * Converts dp to pixels with the screen density and rounds by adding 0.5 before truncating.
	 * For example, 10 dp at density 1.5 gives 15.5, which truncates to 15.
	 */
	public int dip2px(Context context, float dpValue) {   
        final float scale = context.getResources().getDisplayMetrics().density;      
        return (int) (dpValue * scale + 0.5f);   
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
			// Both stop calls run because the same callback ends either a refresh or a load-more.
			listview.stopRefresh();
			listview.stopLoadMore();
			loadingLayout.showContent();
	}
	@Override
	public void OnFail(String msg) {
		listview.stopRefresh();
		listview.stopLoadMore();
		loadingLayout.showError();
	}
	
	@Override
	public void OnSendSucceed(String msg) {
	}

	@Override
	public void onRefresh() {

		pagenum = 1;
		present.asyncMyInvitation(user.getAccessToken(), user.getID(),true, pagenum);
	}
	@Override
	public void onLoadMore() {
			// The counter is advanced before the request, so the presenter receives the new page
			// number.
			pagenum++;
		    present.asyncMyInvitation(user.getAccessToken(), user.getID(), false, pagenum);
	}
	
	
}
