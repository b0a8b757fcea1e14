/*
 * Shows a paged list of sign-ups for one invitation, whose id comes from the fragment arguments.
 * onCreateView inflates the layout once and caches it, so init and the Otto bus registration run
 * only on first creation. init requests page 1 through WoneyWillPresent, which answers through the
 * IWoneyWillView callbacks; OnSucceed and OnFail stop the list indicators and switch the loading
 * layout. Pull-to-refresh resets pagerNum to 1 and load-more increments it. An OnApplySucceed bus
 * event reloads page 1 and fetches the sign-up total with a separate Volley request, passing it to
 * XiangQingActivity.baoming.
 */
package com.norvivex.cengme.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.otto.Subscribe;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.XiangQingActivity;
import com.norvivex.cengme.adapter.DetailsApplyAdapter;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.bus.event.OnApplySucceed;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.iview.IWoneyWillView;
import com.norvivex.cengme.presenter.WoneyWillPresent;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.ObjectUtil;
import com.norvivex.cengme.utils.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsApplyFragment extends Fragment implements IWoneyWillView, XListView.IXListViewListener {

    private View viewHolder;
    private XListView listView;
    private LoadingLayout loadingLayout;
    private WoneyWillPresent present;
    private DetailsApplyAdapter adapter;
    /**
     * onRefresh resets this and onLoadMore increments it, and CountApply also puts it in its
     * query.
     */
    private int pagerNum = 1;//分页初始化为1
    private CengMeUser user;
    private int Invitation_id;//邀请id

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Keeping the inflated view means init and bus registration happen once per fragment
        // instance, not each time the view is recreated.
        if (viewHolder == null) {
            viewHolder = inflater.inflate(R.layout.fragment_details_see, container, false);
            init(viewHolder);
            //注册事件
            BusProviderd.getInstacne().register(this);
        } else {
            // A cached view may still be attached to its previous container, and a view can have
            // only one parent, so it must be detached before being returned for reattachment.
            ViewGroup viewGroup = (ViewGroup) viewHolder.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(viewHolder);
            }
        }
        return viewHolder;
    }

    private void init(View viewHolder) {
        //获得传过来的参数
        Bundle extras = getArguments();
        //从本地存储获得用户信息
        user = (CengMeUser) CenMeSharedStore.getObject(getContext(), "cengmeetuserinfo");
        //通过bundle获得邀请id
        Invitation_id = extras.getInt("Invitation_id");
        //获取present对象
        present = new WoneyWillPresent(this);
        //异步获取数据
        present.asyncDetailsGetApply(Invitation_id, 1, false);
        //获得adapter对象
        adapter = new DetailsApplyAdapter(getActivity());
        listView = (XListView) viewHolder.findViewById(R.id.lv_details_see_fragment);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        loadingLayout = (LoadingLayout) viewHolder.findViewById(R.id.loading_layout);
        // The loading view stays up until OnSucceed shows the content or OnFail shows the error
        // view.
        loadingLayout.showLoading();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放资源并取消注册
        if (ObjectUtil.checkObject(adapter)) {
            adapter.onDestory();
            adapter = null;
        }
        present.onDestory();
        BusProviderd.getInstacne().unregister(this);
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

    /**
     * The same callback ends the initial load, a refresh and a load-more, so both indicators are
     * stopped whichever one was running.
     */
    @Override
    public void OnSucceed(String msg) {
        listView.stopRefresh();
        listView.stopLoadMore();
        loadingLayout.showContent();
    }

    @Override
    public void OnFail(String msg) {
        // The failure message is not displayed; only the error view is shown.
        listView.stopRefresh();
        listView.stopLoadMore();
        loadingLayout.showError();
    }

    @Override
    public void OnSendSucceed(String msg) {

    }

    @Override
    public void onRefresh() {
        pagerNum = 1;
        // The third argument is true only on this path.
        present.asyncDetailsGetApply(Invitation_id, pagerNum, true);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so after page 1 this asks for page 2.
        pagerNum++;
        present.asyncDetailsGetApply(Invitation_id, pagerNum, false);
    }

    /**
     * otto监听事件
     *
     * @param apply
     */
    @Subscribe
    public void applySucceed(OnApplySucceed apply) {
        // onRefresh has already set pagerNum back to 1 by the time CountApply builds its query, so
        // the count request also uses page 1.
        onRefresh();
        CountApply();
    }

    /**
     * 报名人数的方法
     */
    public void CountApply() {


        // The query carries the stored user's access token, the invitation id as the TreatID
        // filter, a page size of 10 and the current page; user must be non-null here.
        String url = "http://www.app-server.example:8004/cb-api2.aspx?act=usrmgr.getTheregistrationmanagement&updown=1&pageSize=10&access_token=" + user.getAccessToken() + "&numEqualKeys=TreatID&numEqualVaule=" + Invitation_id + "&pageNum=" + pagerNum;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int result_code = jsonObject.getInt("result_code");
                    // The count is updated only when result_code is 200 and data has a "total"
                    // key; any other code, a missing key or a parse error leaves it unchanged.
                    if (result_code == 200) {
                        JSONObject datajson = jsonObject.getJSONObject("data");
                        if (datajson.has("total")) {
                            int applyCount = datajson.getInt("total");
                            // 更新报名总人数
                            XiangQingActivity.baoming(applyCount);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are dropped without any feedback.
            @Override
            public void onErrorResponse(VolleyError arg0) {
            }
        });

        // The tag lets requests in the shared application queue be cancelled together by tag.
        stringRequest.setTag("CountApply");
        CengMeApplication.getHttpQueue().add(stringRequest);
    }
}
