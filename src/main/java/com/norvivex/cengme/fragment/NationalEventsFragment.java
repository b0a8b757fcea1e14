/*
 * Shows a paged, pull-to-refresh list of forum posts fetched with Volley, ten per request. Each
 * response is parsed entry by entry into MessageMore objects in the page buffer
 * NationalEventsList. That buffer is then merged into NationalEventsToatlList, the list the
 * adapter displays: page 1 replaces it and later pages append to it. pageNum, next and the
 * isloading flag are shared by the response callbacks and by the refresh, load-more, resume and
 * event-bus entry points, and isloading stops those entry points from starting a second request
 * while one is pending. Tapping a row opens BBSDetails with that post.
 */
package com.norvivex.cengme.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.otto.Subscribe;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.BBSDetails;
import com.norvivex.cengme.adapter.MessageMore;
import com.norvivex.cengme.adapter.NationalEventsAdapter;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.bus.event.OnGetRefresh3;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the XListView listener, so a pull-down gesture calls onRefresh and a pull-up gesture
 * calls onLoadMore.
 */
public class NationalEventsFragment extends Fragment implements XListView.IXListViewListener {
    /**
     * Root view is inflated once and kept when the view is recreated; onDestroyView detaches it
     * from its parent so onCreateView can return it again.
     */
    private View v;
    private NationalEventsAdapter adapter;
    private XListView listview;
    private LoadingLayout loadingLayout;
    private CengMeUser user;
    /**
     * Holds only the entries parsed from the latest response; it is cleared before each request
     * and copied into NationalEventsToatlList on success.
     */
    private ArrayList<MessageMore> NationalEventsList = new ArrayList<MessageMore>();
    /**
     * Backing list shared with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<MessageMore> NationalEventsToatlList = new ArrayList<MessageMore>();
    /**
     * Next page to request; set to 1 before the first request and before each refresh, and
     * incremented after each page that yields content, so load-more asks for the page after the
     * last one shown.
     */
    int pageNum = 0;
    /**
     * Counts successful content pages starting at 1; while it is still 1 a zero BBSInfosCount
     * shows the empty state, but once a page has loaded a zero count goes through the parsing
     * branch instead.
     */
    private int next = 1;
    /**
     * Static one-shot flag: onResume checks it, clears it and refreshes when it was true.
     */
    public static boolean isback=false;
    /**
     * True means no refresh or load-more is pending; onRefresh and onLoadMore proceed only when it
     * is true and set it false, and every response outcome plus onStop sets it back to true.
     */
    private boolean isloading=true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and wires the list; later calls reuse the same view
        // together with its list state.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment1, container, false);
            initview(v);
        }
        // Registers for bus events on each view creation; onDestroyView unregisters, pairing the
        // two per view lifetime.
        BusProviderd.getInstacne().register(this);
        return v;
    }
    private void initview(final View v) {
        // The stored user's access token is read for every request, so this must be non-null
        // before the first fetch.
        user = (CengMeUser) CenMeSharedStore.getObject(v.getContext(), "cengmeetuserinfo");
        listview = (XListView) v.findViewById(R.id.listview);
        loadingLayout = (LoadingLayout) v.findViewById(R.id.loading_layout);

        loadingLayout.noEmptyBtn();
        // Retry restarts from page 1; it neither checks nor changes isloading.
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showLoading();
                NationalEventsList.clear();
                pageNum = 1;
                getNationalEventsFragmentData();
            }
        });
        // Adapter is bound to the total list, not the page buffer.
        adapter = new NationalEventsAdapter(getActivity(), NationalEventsToatlList);
        listview.setAdapter(adapter);
        listview.setCacheColorHint(0);



        // Passes the tapped post to BBSDetails as a Serializable extra under the key "123".
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // position - 1 skips the list header
                bundle.putSerializable("123", (Serializable) NationalEventsToatlList.get(position -1));
                intent.putExtras(bundle);
                intent.setClass(getActivity(), BBSDetails.class);
                startActivity(intent);
            }
        });


        listview.setIsvisible(true);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        // Initial load shows the spinner, starts at page 1 and fetches without going through
        // onRefresh, so isloading stays true during it.
        loadingLayout.showLoading();
        pageNum = 1;
        NationalEventsList.clear();
        adapter.notifyDataSetChanged();
        getNationalEventsFragmentData();
    }
    public void getNationalEventsFragmentData() {
        // The access token and pageNum travel as query parameters of a POST; pageSize is fixed at
        // 10.
        String url = "http://api.service.example:8004/cb-api2.aspx?act=usrmgr.getHoneythealtarinfo&access_token="
                + user.getAccessToken() + "&state=2&pageSize=10&pageNum="+pageNum;
        StringRequest getNationalEventsdata = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any result_code other than 200 leads to the error state without calling
                    // onLoad.
                    int result_code = jsonObject.getInt("result_code");
                    if (result_code == 200) {
                        // The empty state appears only when the server reports zero posts and no
                        // page has loaded yet, that is, while next is still 1.
                        if (jsonObject.getJSONObject("data").getInt("BBSInfosCount") == 0&&next == 1) {
                            loadingLayout.showEmpty();
                            isloading=true;
                        }  else {
                            JSONObject datajson = jsonObject.getJSONObject("data");
                            JSONArray BBSInfosArray = datajson.getJSONArray("BBSInfos");
                            // Each array element becomes one MessageMore; optional keys are
                            // checked with has before reading, so an absent key leaves its setter
                            // uncalled.
                            for (int i = 0; i < BBSInfosArray.length(); i++) {
                                MessageMore messageMore =new MessageMore();
                                JSONObject BBSInfosObject = BBSInfosArray.getJSONObject(i);
                                if (BBSInfosObject.has("senderSchooName")) {
                                    messageMore.setSenderSchooName(BBSInfosObject.getString("senderSchooName"));
                                }
                                if (BBSInfosObject.has("answerInfoCount")) {
                                    messageMore.setPinlunumber(BBSInfosObject.getInt("answerInfoCount"));
                                }

                                if (BBSInfosObject.has("senderInfo")) {
                                    JSONObject senderInfoObject = BBSInfosObject.getJSONObject("senderInfo");
                                    if (senderInfoObject.has("GuestName")) {
                                        messageMore.setUsername(senderInfoObject.getString("GuestName"));
                                    }
                                    if (senderInfoObject.has("Sex")) {
                                        messageMore.setSex(senderInfoObject.getString("Sex"));
                                    }
                                    if (senderInfoObject.has("ID")) {
                                        messageMore.setUserId(senderInfoObject.getString("ID"));
                                    }
                                    if (senderInfoObject.has("HeadPicPath")) {
                                        messageMore.setHeadPicPath(senderInfoObject.getString("HeadPicPath"));
                                    }
                                    // isNull is true for a missing key as well as for an explicit
                                    // JSON null, so both cases skip the getInt.
                                    if (!senderInfoObject.isNull("StudentCardIsChecked")) {
                                        messageMore.setStudentCardIsChecked(senderInfoObject.getInt("StudentCardIsChecked"));
                                    }
                                }
                                if (BBSInfosObject.has("BBSInfo")) {
                                    JSONObject BBSInfoObject = BBSInfosObject.getJSONObject("BBSInfo");
                                    if (BBSInfoObject.has("Title")) {
                                        messageMore.setTitle(BBSInfoObject.getString("Title"));
                                    }
                                    if (BBSInfoObject.has("ID")) {
                                        messageMore.setID(BBSInfoObject.getString("ID"));
                                    }
                                    if (BBSInfoObject.has("Contents")) {
                                        messageMore.setContents(BBSInfoObject.getString("Contents"));
                                    }
                                    if (BBSInfoObject.has("Addtime")) {
                                        messageMore.setAddtime(BBSInfoObject.getString("Addtime"));
                                    }
                                    if (BBSInfoObject.has("NickName")) {
                                        messageMore.setNickName(BBSInfoObject.getString("NickName"));
                                    }
                                    if (BBSInfoObject.has("GoodNum")) {
                                        // The like count is stored one below the server value,
                                        // e.g. a GoodNum of 5 becomes 4.
                                        messageMore.setGoodNum(BBSInfoObject.getInt("GoodNum")-1);
                                    }
                                    if (BBSInfoObject.has("ReplyCount")) {
                                        messageMore.setReplyCount(BBSInfoObject.getInt("ReplyCount"));
                                    }
                                    // Same isNull rule as above: a missing or null backupString1
                                    // is skipped.
                                    if(!BBSInfoObject.isNull("backupString1")) {
                                        messageMore.setBackupString1(BBSInfoObject.getString("backupString1"));
                                    }
                                    if(BBSInfoObject.has("backupString2")) {
                                        messageMore.setBackupString2(BBSInfoObject.getString("backupString2"));
                                    }

                                }
                                if (BBSInfosObject.has("goodAction")) {
                                    JSONArray   goodActionArray =BBSInfosObject.getJSONArray("goodAction");
                                    // Liker avatar paths are joined with a leading comma per
                                    // entry, e.g. two likers with paths p and q give ",p,q"; the
                                    // setter runs inside the loop, so its last call holds all
                                    // paths and an empty array never calls it.
                                    String touxiang ="";
                                    for(int r=0;r<goodActionArray.length();r++) {
                                        JSONObject goodAction = new JSONObject(goodActionArray.get(r).toString());
                                        if (goodAction.has("actionAddGuest")) {
                                            JSONObject a = new JSONObject(goodAction.getString("actionAddGuest"));
                                            // Read without a has check, so a liker entry lacking
                                            // HeadPicPath throws JSONException and sends the whole
                                            // response to the error state.
                                            touxiang = touxiang + "," + a.getString("HeadPicPath");
                                        }
                                        messageMore.setGood_Picpath(touxiang);
                                    }
                                }
                                if (BBSInfosObject.has("answerInfo")) {
                                    JSONArray   answerInfoArray =BBSInfosObject.getJSONArray("answerInfo");
                                    // Every answer writes the same MessageMore fields, so after
                                    // the loop they hold the last answer's data; answerInfoCount
                                    // likewise ends as the last answer's answerToanswersCount.
                                    for (int j=0;j<answerInfoArray.length();j++) {
                                        JSONObject objecthuifu =new JSONObject(answerInfoArray.get(j).toString());
                                        if (objecthuifu.has("answerBBSGuest")) {
                                            JSONObject answerBBSGuestObject = new JSONObject(objecthuifu.getString("answerBBSGuest"));
                                            if (answerBBSGuestObject.has("HeadPicPath")) {
                                                messageMore.setHeadPicPathHuifu(answerBBSGuestObject.getString("HeadPicPath"));
                                            }
                                        }
                                        if (objecthuifu.has("answerBBS")) {
                                            JSONObject answerBBSObject = new JSONObject(objecthuifu.getString("answerBBS"));
                                            if (answerBBSObject.has("NickName")) {
                                                messageMore.setNickNameHuifu(answerBBSObject.getString("NickName"));
                                            }
                                            if (answerBBSObject.has("Contents")) {
                                                messageMore.setContentsHuifu(answerBBSObject.getString("Contents"));
                                            }
                                            if (answerBBSObject.has("Addtime")) {
                                                messageMore.setPinglun_time(answerBBSObject.getString("Addtime"));
                                            }
                                        }
                                        if (objecthuifu.has("answerToanswersCount")) {
                                            messageMore.setAnswerInfoCount(objecthuifu.getInt("answerToanswersCount"));
                                        }
                                        if (objecthuifu.has("answerToanswers")) {
                                            JSONArray answerToanswersObject=objecthuifu.getJSONArray("answerToanswers");
                                            // Same overwrite pattern: only the last reply to an
                                            // answer survives. answerToanswerBBS and
                                            // answerToanswerBBSGuest are read without has checks,
                                            // so a missing one throws and the whole page ends in
                                            // the error state.
                                            for (int h=0;h<answerToanswersObject.length();h++) {
                                                JSONObject objecthuifupinglun=new JSONObject(answerToanswersObject.get(h).toString());
                                                JSONObject answerToanswersBBSsObject=new JSONObject(objecthuifupinglun.getString("answerToanswerBBS"));
                                                if (answerToanswersBBSsObject.has("Contents")) {
                                                    messageMore.setHuifu_content(answerToanswersBBSsObject.getString("Contents"));
                                                }
                                                if (answerToanswersBBSsObject.has("Addtime")) {
                                                    messageMore.setHuifu_time(answerToanswersBBSsObject.getString("Addtime"));
                                                }
                                                JSONObject answerToanswersBBSGuestObject=new JSONObject(objecthuifupinglun.getString("answerToanswerBBSGuest"));
                                                if (answerToanswersBBSGuestObject.has("HeadPicPath")) {
                                                    messageMore.setHuifu_head(answerToanswersBBSGuestObject.getString("HeadPicPath"));
                                                }
                                                if (answerToanswersBBSGuestObject.has("GuestName")) {
                                                    messageMore.setHuifu_name(answerToanswersBBSGuestObject.getString("GuestName"));
                                                }
                                            }

                                        }
                                    }
                                }
                                // The entry is added even when none of its optional keys were
                                // present.
                                NationalEventsList.add(messageMore);
                            }
                            // Later pages append when rows already exist, while page 1 replaces
                            // the whole list; if the adapter is empty and pageNum is not 1,
                            // neither branch runs and the page is not shown.
                            if (adapter.getCount() > 0 && pageNum != 1) {
                                NationalEventsToatlList.addAll(NationalEventsList);
                            } else if (pageNum == 1) {
                                NationalEventsToatlList.clear();
                                NationalEventsToatlList.addAll(NationalEventsList);
                            }
                            adapter.notifyDataSetChanged();
                            // pageNum and next advance only here, so a failed or empty response
                            // leaves the same page to be requested again.
                            pageNum++;
                            next++;
                            loadingLayout.showContent();
                            isloading=true;
                        }
                    // Runs for both the empty branch and the content branch of a 200 response; it
                    // stops the pull indicators and stamps the refresh time.
                    onLoad();
                    } else {
                        loadingLayout.showError();
                        isloading=true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingLayout.showError();
                    isloading=true;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                loadingLayout.showError();
                isloading=true;
            }
        });
        // The tag lets onStop cancel this request.
        getNationalEventsdata.setTag("getNationalEventsFragmentData");
        CengMeApplication.getHttpQueue().add(getNationalEventsdata);
    }
    @Override
    public void onStop() {
        super.onStop();
        // A cancelled Volley request delivers no callback, so isloading is reset here instead and
        // the indicators are stopped directly.
        CengMeApplication.getHttpQueue().cancelAll("getNationalEventsFragmentData");
        isloading=true;
        listview.stopRefresh();
        listview.stopLoadMore();
        Log.d("aaa","getNationalEventsFragmentData");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes the flag once, so later resumes do not refresh again.
        if (isback){
            isback=false;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Guarded by isloading, so a pull or bus event during a pending request is ignored.
        if (isloading) {
            isloading=false;
            pageNum = 1;
            NationalEventsList.clear();
            getNationalEventsFragmentData();
        }
    }

    @Override
    public void onLoadMore() {
     // Keeps pageNum as the last successful page left it, so this requests the following page, and
     // onResponse appends the results.
     if(isloading){
            isloading=false;
            NationalEventsList.clear();
            getNationalEventsFragmentData();

        }
    }
    @SuppressLint("SimpleDateFormat")
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // Formats the current local time as year-month-day hour:minute:second for the list
        // header's last-refresh text.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date());
        listview.setRefreshTime(date);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached view so the next onCreateView can add it to a new container.
        if (v != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        BusProviderd.getInstacne().unregister(this);
    }


    @Subscribe
    public void OnGetRefresh3(OnGetRefresh3 event) {

        onRefresh();
        Log.d("aaa","这是刷新");

    }
}
