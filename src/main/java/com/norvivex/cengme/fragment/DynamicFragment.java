/*
 * Shows a paged list of posts fetched from a server for one guest ID, with pull-to-refresh and
 * load-more through an XListView. Each fetch is a Volley POST whose JSON reply is parsed into
 * MessageMore items. The items are first gathered in a per-request buffer and then merged into the
 * list the adapter displays. upId supplies the guest ID and access token that the URL needs and
 * starts the first fetch. The isloading flag lets only one request run at a time. Refreshes are
 * also triggered by returning to the fragment while isback is set, or by an OnGetRefresh4 bus
 * event.
 */
package com.norvivex.cengme.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.norvivex.cengme.bus.event.OnGetRefresh4;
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

public class DynamicFragment extends Fragment implements XListView.IXListViewListener {
private View v;
private XListView listview;
private LoadingLayout loadingLayout;
/**
 * The access token is appended directly after this prefix, and the paging and guest parameters
 * follow it in getNationalEventsFragmentData.
 */
private String urlPrefix = "http://www.server.example:8004/cb-api2.aspx?act=usrmgr.getdynamicinformation&access_token=";
/**
 * Per-request buffer holding only the items parsed from the latest reply; it is cleared before
 * each fetch, then merged into NationalEventsToatlList.
 */
private ArrayList<MessageMore> NationalEventsList = new ArrayList<MessageMore>();
/**
 * Backing list shared with the adapter and read by the item click handler; it is changed in place
 * and then followed by notifyDataSetChanged.
 */
private ArrayList<MessageMore> NationalEventsToatlList = new ArrayList<MessageMore>();
private NationalEventsAdapter adapter;
/**
 * Next page number to request: reset to 1 by refresh and retry, and raised only after a non-empty
 * page has been merged.
 */
int pageNum = 1;
/**
 * Counts merged pages starting at 1 and is not reset by refresh, so the empty view can appear only
 * while no page has been shown yet.
 */
private int next = 1;
private CengMeUser user;
    String AccessToken;
    private String ID;
    /**
     * Static, so another screen can set it; onResume consumes it once and triggers a refresh.
     */
    public static boolean isback=false;
@Override
public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The inflated view is kept across view recreation, so inflation and listener setup happen
    // only once; onDestroyView detaches it from its old parent so it can be returned again.
    if (v == null) {
        v = inflater.inflate(R.layout.fragment1, container, false);
        initview(v);
    }
    // Registration is paired with the unregister in onDestroyView, so bus events reach the
    // fragment only while its view exists.
    BusProviderd.getInstacne().register(this);
    return v;
}

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing so that a single return causes only one reload.
        if(isback){
            isback=false;
            onRefresh();
        }
    }

    /**
     * Wires up the list, adapter and retry handling and shows the loading state, but starts no
     * request; the first fetch comes from upId or a refresh.
     */
    private void initview(View v) {
    user = (CengMeUser) CenMeSharedStore.getObject(v.getContext(), "cengmeetuserinfo");
    listview = (XListView) v.findViewById(R.id.listview);
    loadingLayout = (LoadingLayout) v.findViewById(R.id.loading_layout);
    loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry starts over at page 1 and calls the fetch directly, bypassing the isloading
            // check used by refresh and load-more.
            loadingLayout.showLoading();
            NationalEventsList.clear();
            pageNum = 1;
            getNationalEventsFragmentData();
        }
    });
    adapter = new NationalEventsAdapter(getActivity(), NationalEventsToatlList);
        adapter.setIsmy(true);
    listview.setAdapter(adapter);
    listview.setCacheColorHint(0);
    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The list's position counts the pull-to-refresh header row, so one is subtracted to
            // index the data list; the chosen item is passed to BBSDetails under the key "123".
            bundle.putSerializable("123", (Serializable) NationalEventsToatlList.get(position - 1));
            intent.putExtras(bundle);
            intent.setClass(getActivity(), BBSDetails.class);
            startActivity(intent);

        }
    });
    listview.setIsvisible(true);
    listview.setPullLoadEnable(true);
    listview.setPullRefreshEnable(true);
    listview.setXListViewListener(this);
    loadingLayout.showLoading();

}

    /**
     * Requests page pageNum with ten posts per page; for example, after two pages have loaded,
     * pageNum is 3 and the URL carries page_no=3.
     */
    public void getNationalEventsFragmentData() {
        String url = urlPrefix + AccessToken + "&page_size=10&page_no=" + pageNum + "&answerNum=2&answerToAnswerNum=2&goodNum=5&GuestID="+ID;
        StringRequest dynamicFragment = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int result_code = jsonObject.getInt("result_code");
                            // Any result code other than 200, a network error, or a JSONException
                            // from a missing required key shows the error view and discards the
                            // whole page.
                            if (result_code == 200) {
                                int bbsCount = jsonObject.getJSONObject("data").getInt("bbsCount");
                                // A zero count is treated as empty only before any page has
                                // loaded; on later pages it falls through and parses whatever
                                // "bbs" array is present.
                                if (bbsCount == 0 && next == 1) {
                                    loadingLayout.showEmpty();
                                    // Every finished path sets isloading back to true so the next
                                    // refresh or load-more is allowed.
                                    isloading = true;
                                } else {
                                    JSONObject datajson = jsonObject.getJSONObject("data");
                                    JSONArray BBSInfosArray = datajson.getJSONArray("bbs");
                                    for (int i = 0; i < BBSInfosArray.length(); i++) {
                                        MessageMore messageMore = new MessageMore();
                                        JSONObject BBSInfosObject = BBSInfosArray.getJSONObject(i);
                                        messageMore.setSenderSchooName(BBSInfosObject.getString("senderSchooName"));
                                        messageMore.setPinlunumber(BBSInfosObject.getInt("answerInfoCount"));
                                        JSONObject senderInfoObject = BBSInfosObject.getJSONObject("senderInfo");
                                        messageMore.setUsername(senderInfoObject.getString("GuestName"));
                                        messageMore.setSex(senderInfoObject.getString("Sex"));
                                        messageMore.setUserId(senderInfoObject.getString("ID"));
                                        messageMore.setHeadPicPath(senderInfoObject.getString("HeadPicPath"));//头像
                                        // isNull skips the setter both when the key is absent and
                                        // when it holds JSON null, whereas the has checks below
                                        // test presence only.
                                        if (!senderInfoObject.isNull("StudentCardIsChecked")) {
                                            messageMore.setStudentCardIsChecked(senderInfoObject.getInt("StudentCardIsChecked"));
                                        }
                                        JSONObject BBSInfoObject = BBSInfosObject.getJSONObject("BBSInfo");
                                        messageMore.setTitle(BBSInfoObject.getString("Title"));
                                        messageMore.setID(BBSInfoObject.getString("ID"));
                                        messageMore.setContents(BBSInfoObject.getString("Contents"));
                                        messageMore.setAddtime(BBSInfoObject.getString("Addtime"));
                                        messageMore.setNickName(BBSInfoObject.getString("NickName"));
                                        messageMore.setGoodNum(BBSInfoObject.getInt("GoodNum"));
                                        if (BBSInfoObject.has("ReplyCount")) {
                                            messageMore.setReplyCount(BBSInfoObject.getInt("ReplyCount"));
                                        }
                                        if (!BBSInfoObject.isNull("backupString1")) {
                                            messageMore.setBackupString1(BBSInfoObject.getString("backupString1"));
                                        }
                                        if (BBSInfoObject.has("backupString2")) {
                                            messageMore.setBackupString2(BBSInfoObject.getString("backupString2"));
                                        }
                                        JSONArray goodActionArray = BBSInfosObject.getJSONArray("goodAction");
                                        // Collects the head picture path of each liker as a
                                        // comma-prefixed string; for example, likers with paths a
                                        // and b give ",a,b". If the array is empty, the setter is
                                        // never called.
                                        String touxiang = "";
                                        for (int r = 0; r < goodActionArray.length(); r++) {
                                            // Each element is turned into text and parsed again as
                                            // an object, and the nested actionAddGuest value is
                                            // parsed from its string form in the same way.
                                            JSONObject goodAction = new JSONObject(goodActionArray.get(r).toString());
                                            if (goodAction.has("actionAddGuest")) {
                                                JSONObject a = new JSONObject(goodAction.getString("actionAddGuest"));
                                                touxiang = touxiang + "," + a.getString("HeadPicPath");
                                            }
                                            messageMore.setGood_Picpath(touxiang);
                                        }
                                        JSONArray answerInfoArray = BBSInfosObject.getJSONArray("answerInfo");
                                        // Each reply writes to the same single-value fields of
                                        // messageMore, so after the loop those fields hold the
                                        // values from the last reply, and likewise from the last
                                        // nested answer.
                                        for (int j = 0; j < answerInfoArray.length(); j++) {
                                            JSONObject objecthuifu = new JSONObject(answerInfoArray.get(j).toString());
                                            JSONObject answerBBSGuestObject = new JSONObject(objecthuifu.getString("answerBBSGuest"));
                                            messageMore.setHeadPicPathHuifu(answerBBSGuestObject.getString("HeadPicPath"));
                                            JSONObject answerBBSObject = new JSONObject(objecthuifu.getString("answerBBS"));
                                            messageMore.setNickNameHuifu(answerBBSObject.getString("NickName"));
                                            messageMore.setContentsHuifu(answerBBSObject.getString("Contents"));
                                            messageMore.setPinglun_time(answerBBSObject.getString("Addtime"));
                                            if (objecthuifu.has("answerToanswersCount")) {
                                                messageMore.setAnswerInfoCount(objecthuifu.getInt("answerToanswersCount"));
                                            }
                                            if(objecthuifu.has("answerToanswers")){
                                                JSONArray answerToanswersObject = objecthuifu.getJSONArray("answerToanswers");
                                                for (int h =0; h< answerToanswersObject.length();h++){
                                                    JSONObject objecthuifupinglun = new JSONObject(answerToanswersObject.get(h).toString());
                                                    JSONObject answerToanswersBBSsObject = new JSONObject(objecthuifupinglun.getString("answerToanswerBBS"));
                                                    if (answerToanswersBBSsObject.has("Contents")) {
                                                        messageMore.setHuifu_content(answerToanswersBBSsObject.getString("Contents"));
                                                    }
                                                    if (answerToanswersBBSsObject.has("Addtime")) {
                                                        messageMore.setHuifu_time(answerToanswersBBSsObject.getString("Addtime"));
                                                    }
                                                    JSONObject answerToanswersBBSGuestObject = new JSONObject(objecthuifupinglun.getString("answerToanswerBBSGuest"));
                                                    if (answerToanswersBBSGuestObject.has("HeadPicPath")) {
                                                        messageMore.setHuifu_head(answerToanswersBBSGuestObject.getString("HeadPicPath"));
                                                    }
                                                    if (answerToanswersBBSGuestObject.has("GuestName")) {
                                                        messageMore.setHuifu_name(answerToanswersBBSGuestObject.getString("GuestName"));
                                                    }

                                                }
                                            }
                                        }
                                        NationalEventsList.add(messageMore);
                                    }
                                    // Later pages are appended only if something is already shown;
                                    // page 1 replaces the list. For example, a 10-item page 1
                                    // leaves 10 items, and the next 10-item page makes 20. A later
                                    // page that arrives while the adapter is empty is dropped.
                                    if (adapter.getCount() > 0 && pageNum != 1) {
                                        NationalEventsToatlList.addAll(NationalEventsList);
                                    } else if (pageNum == 1) {
                                        NationalEventsToatlList.clear();
                                        NationalEventsToatlList.addAll(NationalEventsList);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // The page counter advances only here, so a failed or empty
                                    // request retries the same page next time.
                                    pageNum++;
                                    next++;
                                    loadingLayout.showContent();
                                    isloading = true;
                                }
                                // Stops both pull indicators and stamps the refresh time after a
                                // code-200 reply, whether or not it was empty.
                                onLoad();
                            } else {
                                loadingLayout.showError();
                                isloading = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingLayout.showError();
                            isloading = true;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingLayout.showError();
                        isloading = true;
                    }
                });
        dynamicFragment.setTag("DynamicFragment");
        CengMeApplication.getHttpQueue().add(dynamicFragment);
    }

    /**
     * Stores the guest ID and token used in every later URL, then fetches the current pageNum at
     * once without checking or changing isloading.
     */
    public void upId(String Id,String AccessToken_){
        ID=Id;
        this.AccessToken=AccessToken_;
        getNationalEventsFragmentData();
    }

    /**
     * True means no request is pending; it starts true so the first refresh or load-more can
     * proceed, and it is set to false while a request is in flight.
     */
    private boolean isloading = true;

    @Override
    public void onRefresh() {
        // A pull that arrives while a request is in flight is ignored rather than queued.
        if (isloading) {
            isloading = false;
            pageNum = 1;
            NationalEventsList.clear();
            getNationalEventsFragmentData();
        }
    }

    @Override
    public void onLoadMore() {
        if (isloading) {
            isloading = false;
            // pageNum is kept, so this requests the page after the last merged one; only the
            // per-request buffer is cleared.
            NationalEventsList.clear();
            getNationalEventsFragmentData();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void onLoad() {
        // Both indicators are stopped because the same reply may complete either a refresh or a
        // load-more.
        listview.stopRefresh();
        listview.stopLoadMore();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date());
        listview.setRefreshTime(date);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the cached view from its old parent so the next onCreateView can return it to a
        // new container.
        if (v != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        BusProviderd.getInstacne().unregister(this);
    }

    @Subscribe
    public void OnGetRefresh4(OnGetRefresh4 event) {
        // Bus-driven refreshes go through the same isloading check, so they are ignored while a
        // request is running.
        onRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending requests tagged "DynamicFragment". Volley does not deliver cancelled
        // requests to their listeners, so isloading is reset here to allow the next fetch, and the
        // indicators are stopped by hand.
        CengMeApplication.getHttpQueue().cancelAll("DynamicFragment");
        isloading = true;
        listview.stopRefresh();
        listview.stopLoadMore();
    }
}
