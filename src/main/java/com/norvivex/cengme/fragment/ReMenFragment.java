/*
 * Shows the invitation list for one school in a pull-to-refresh list. Pages are requested from
 * WoneyWillPresent, and the results come back through the IWoneyWillView callbacks. The inflated
 * view is built once and reused when the fragment's view is created again. OnSucceed only stops
 * the indicators and shows the content, since no data is passed to the adapter here. pageNum is
 * raised before a load-more request and lowered again if that request fails.
 */
package com.norvivex.cengme.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.WoneyWillActivity;
import com.norvivex.cengme.adapter.WoneyWillAdapter;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.iview.IWoneyWillView;
import com.norvivex.cengme.presenter.WoneyWillPresent;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.XListView;

/**
 * 我有 - 热门：当前学校的请客邀约列表（数据经 otto 送到 WoneyWillAdapter）
 */
public class ReMenFragment extends Fragment implements IWoneyWillView, XListView.IXListViewListener {

	private View viewHolder;
	private XListView listView;
	private LoadingLayout loadingLayout;
	private WoneyWillPresent present;
	private WoneyWillAdapter adapter;
	private int pageNum = 1;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A view kept from an earlier call is detached from its old parent before it is returned,
		// since a view can have only one parent.
		if (viewHolder == null) {
			viewHolder = inflater.inflate(R.layout.remenfragment, container, false);
			present = new WoneyWillPresent(this);
			adapter = new WoneyWillAdapter(getActivity());
			listView = (XListView) viewHolder.findViewById(R.id.remen_listview);
			listView.setPullRefreshEnable(true);
			listView.setPullLoadEnable(true);
			listView.setXListViewListener(this);
			listView.setAdapter(adapter);
			loadingLayout = (LoadingLayout) viewHolder.findViewById(R.id.remen_loading_layout);
			loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingLayout.showLoading();
					onRefresh();
				}
			});
			loadingLayout.showLoading();
			// The third argument is true for a first page or a refresh and false for load-more.
			present.asyncWoneyWill(schoolId(), pageNum, true);
		} else {
			ViewGroup viewGroup = (ViewGroup) viewHolder.getParent();
			if (viewGroup != null) {
				viewGroup.removeView(viewHolder);
			}
		}
		return viewHolder;
	}

	/**
	 * 切换过学校就用选的学校，否则用自己的学校
	 */
	private String schoolId() {
		// A selected school id of 0 counts as no selection, which falls back to the signed-in
		// user's school.
		if (WoneyWillActivity.selectall != null && WoneyWillActivity.selectall.getSchoolId() != 0) {
			return WoneyWillActivity.selectall.getSchoolId() + "";
		}
		CengMeUser user = (CengMeUser) CenMeSharedStore.getObject(getActivity(), "cengmeetuserinfo");
		return user.getInSchoolID() + "";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.onDestory();
			// The presenter is released under the same check, which holds once onCreateView has
			// run.
			present.onDestory();
		}
	}

	@Override
	public void OnSucceed(String data) {
		listView.stopRefresh();
		listView.stopLoadMore();
		loadingLayout.showContent();
	}

	@Override
	public void OnFail(String msg) {
		// Undoes the increment from onLoadMore so the same page is asked for next time; a failed
		// page 3 leaves pageNum at 2. Page 1 is never lowered.
		if (pageNum > 1) {
			pageNum--;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		// With nothing listed, the full error view with retry is shown; otherwise the list stays
		// and only a toast appears.
		if (adapter.getCount() == 0) {
			loadingLayout.showError();
		} else {
			ToastUtils.showToastX(getActivity(), msg);
		}
	}

	@Override
	public void OnSendSucceed(String result) {
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onLoadFail(String msg) {
	}

	@Override
	public void onLoaded() {
	}

	@Override
	public void onRefresh() {
		pageNum = 1;
		present.asyncWoneyWill(schoolId(), pageNum, true);
	}

	@Override
	public void onLoadMore() {
		pageNum++;
		present.asyncWoneyWill(schoolId(), pageNum, false);
	}
}
