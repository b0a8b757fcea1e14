/*
 * Shows a paged list of comments for the activity whose id is passed as "Invitation_id",
 * requesting pages through WoneyWillPresent.asyncComment with the stored user's access token. As
 * in the sign-up list, the view is inflated and registered on the Otto bus only once, and
 * OnSucceed or OnFail stop the list indicators and switch the loading layout. The static refresh
 * flag gates pull-to-refresh and load-more, so a new page request starts only after the previous
 * one has reported back. An OnGetRefresh event reloads page 1 and requests the comment total,
 * which is posted on the bus as an OnGetNum event together with the page number.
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
import com.norvivex.cengme.adapter.DetailsCommentAdapter;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.bus.event.OnGetNum;
import com.norvivex.cengme.bus.event.OnGetRefresh;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.iview.IWoneyWillView;
import com.norvivex.cengme.presenter.WoneyWillPresent;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsCommentFragment extends Fragment implements IWoneyWillView, XListView.IXListViewListener {
    /**
     * Because it is static, one flag is shared by every instance of this fragment. It is cleared
     * when a request starts and set again by OnSucceed or OnFail, and while it is false onRefresh
     * and onLoadMore do nothing.
     */
    public static boolean refresh = true;
    private View viewHolder;
    private XListView listView;
    private LoadingLayout loadingLayout;
    private WoneyWillPresent present;
    //分页展示数据
    private int pageNum = 1;
    private DetailsCommentAdapter adapter;
    //saveobject用来获得用户信息
    private CengMeUser user;
    //活动的id
    private int Invitation_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Caching the view keeps init and bus registration to one run per fragment instance.
        if (viewHolder == null) {
            viewHolder = inflater.inflate(R.layout.fragment_details_see, container, false);
            init(viewHolder);
            //注册事件
            BusProviderd.getInstacne().register(this);
        } else {
            // The cached view must leave its old parent before the framework attaches it again,
            // because a view can have only one parent.
            ViewGroup viewGroup = (ViewGroup) viewHolder.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(viewHolder);
            }
        }

        return viewHolder;
    }

    private void init(View viewHolder) {
        //从本地存储获得用户信息
        user = (CengMeUser) CenMeSharedStore.getObject(CengMeApplication.getInstance(), "cengmeetuserinfo");
        //获得bundle
        Bundle bundle = getArguments();
        //通过bundle获得Id
        Invitation_id = bundle.getInt("Invitation_id");
        //获得底层对象
        present = new WoneyWillPresent(this);
        //请求底层数据进行适配
        present.asyncComment(user.getAccessToken(), Invitation_id, 1, false);
        //初始化listview
        listView = (XListView) viewHolder.findViewById(R.id.lv_details_see_fragment);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        //去掉分割线
        listView.setDivider(null);
        //初始化adapter对象
        adapter = new DetailsCommentAdapter(getActivity());
        listView.setAdapter(adapter);
        loadingLayout = (LoadingLayout) viewHolder.findViewById(R.id.loading_layout);
        // The loading view stays until a callback shows the content or the error view.
        loadingLayout.showLoading();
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
        // Setting the flag again releases the lock taken in onRefresh or onLoadMore, so the next
        // request can go out.
        refresh = true;
        listView.stopRefresh();
        listView.stopLoadMore();
        loadingLayout.showContent();
    }

    @Override
    public void OnFail(String msg) {
        refresh = true;
        // Unlike success, a failure also shows the presenter's message to the user.
        ToastUtils.showToast(getActivity(), msg, 3000);
        listView.stopRefresh();
        listView.stopLoadMore();
        loadingLayout.showError();
    }

    @Override
    public void OnSendSucceed(String msg) {

    }

    //下拉刷新
    @Override
    public void onRefresh() {
        //上一次请求结束后才能再次请求，分页重置为1
        if (refresh) {
            refresh = false;
            pageNum = 1;
            //下拉刷新为true
            present.asyncComment(user.getAccessToken(), Invitation_id, pageNum, true);
            // The request is asynchronous, so this redraws the data already held; the new page
            // arrives later through the presenter.
            adapter.notifyDataSetChanged();

        }
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        //上一次请求结束后才加载下一页
        if (refresh) {
            refresh = false;
            // With the lock free after page 1, this advances to page 2 and requests it with false.
            pageNum++;
            //listview获取下拉或者上拉刷新的参数，获取数据
            present.asyncComment(user.getAccessToken(), Invitation_id, pageNum, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        present.onDestory();
        // A non-null view means onCreateView ran and registered this fragment on the bus, so
        // unregistering is attempted only in that case.
        if (viewHolder != null) {
            BusProviderd.getInstacne().unregister(this);
        }
    }

    /**
     * Otto监听
     *
     * @param oData
     */
    @Subscribe
    public void OnGetRefresh(OnGetRefresh oData) {
        // If an earlier request has not reported back, onRefresh returns without reloading, but
        // the count is still requested.
        onRefresh();
        CountDetails();
    }


    /**
     * 返回评论的总数
     */
    public void CountDetails() {
        // The query carries the stored user's access token, the activity id as the TreatID filter,
        // a page size of 10 and the current page.
        String url = "http://www.app-server.example:8004/cb-api2.aspx?act=usrmgr.GetTreatCommentInfoByTreatID&pageSize=10&num=2&access_token=" + user.getAccessToken() + "&numEqualKeys=TreatID&numEqualVaule=" + Invitation_id + "&pageNum=" + pageNum;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int result_code = jsonObject.getInt("result_code");
                    if (result_code == 200) {
                        JSONObject datajson = jsonObject.getJSONObject("data");
                        if (datajson.has("total")) {
                            int applyCount = datajson.getInt("total");
                            // The total is sent as a string together with the current page, and
                            // only when result_code is 200 and data contains "total"; other
                            // responses and parse errors post nothing.
                            BusProviderd.getInstacne().post(new OnGetNum(applyCount + "", pageNum));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            }
        });

        // The tag lets this request be cancelled by tag in the shared queue.
        stringRequest.setTag("CountDetails");
        CengMeApplication.getHttpQueue().add(stringRequest);
    }
}
