/*
 * Shows the user's love letters in a paged XListView. Each page of 10 is fetched with a Volley
 * POST, each entry's letter and sender objects are parsed into a LoveLetter, and the page is
 * merged into toatllist, which backs the adapter. The isloading flag lets only one request run at
 * a time: onRefresh and onLoadMore start a request only while it is true and clear it, and every
 * response path, the error listener and onStop set it back. pagenum moves forward after each
 * non-empty success. onResume clears the list and reloads from page 1, and tapping an entry opens
 * ReceiveALoveLetterActivity with that letter's fields.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.LoveLetterMailboxAadpter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.LoveLetter;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoveLetterMailbox extends BaseActivity implements XListView.IXListViewListener {

    private LoadingLayout loadingLayout;
    private RelativeLayout activity_title_all;
    private XListView lovelist;
    private AutoSizeTextView title_name;

    /**
     * Holds only the page being parsed. It is cleared before each request and then merged into
     * toatllist.
     */
    private List<LoveLetter> dateLoveLetterlist = new ArrayList<>();
    /**
     * Letters shown so far, passed to the adapter; notifyDataSetChanged is called after each
     * change to it.
     */
    private  List<LoveLetter> toatllist = new ArrayList<>();
    private LoveLetterMailboxAadpter aadpter;
    /**
     * Next page number to request. It starts at 1 and is reset to 1 by refresh and retry.
     */
    private int pagenum = 1;
    /**
     * True means no fetch is in flight, so a refresh or load-more may start one.
     */
    private boolean isloading = true;
    private CengMeUser mCengMeUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CengMeApplication.setTranslucentStatus(this);
        setContentView(R.layout.lovelettermailbox);
        mCengMeUser = (CengMeUser) CenMeSharedStore.getObject(LoveLetterMailbox.this, "cengmeetuserinfo");
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.showLoading();
        // Retry resets to page 1 and clears both lists, then calls GetloveletterInfos directly, so
        // the isloading check in onRefresh is not applied here.
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showLoading();
                pagenum = 1;
                toatllist.clear();
                dateLoveLetterlist.clear();
                GetloveletterInfos();
            }
        });

        lovelist = (XListView) findViewById(R.id.lovelist);
        // Lets the footer pull trigger onLoadMore.
        lovelist.setPullLoadEnable(true);
        lovelist.setXListViewListener(this);
        aadpter = new LoveLetterMailboxAadpter(LoveLetterMailbox.this, toatllist, mCengMeUser);
        lovelist.setAdapter(aadpter);

        activity_title_all = (RelativeLayout) findViewById(R.id.activity_title_all);
        title_name = (AutoSizeTextView) activity_title_all.findViewById(R.id.title_name);
        title_name.setText("情书信箱");
        lovelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
                // The list's header takes position 0
                Intent intent = new Intent(LoveLetterMailbox.this, ReceiveALoveLetterActivity.class);
                intent.putExtra("othername", toatllist.get(location - 1).getGuestName());
                intent.putExtra("datetime", toatllist.get(location - 1).getAddTime());
                intent.putExtra("Info", toatllist.get(location - 1).getInfo());
                intent.putExtra("title", "查看情书");
                intent.putExtra("otherpicture", toatllist.get(location - 1).getHeadPicPath());
                intent.putExtra("id", toatllist.get(location - 1).getID());
                intent.putExtra("FromID", toatllist.get(location - 1).getFromID());
                intent.putExtra("phone", toatllist.get(location - 1).getGuestPhone());
                intent.putExtra("type", toatllist.get(location - 1).getType());
                intent.putExtra("backupInt", toatllist.get(location - 1).getBackupInt());
                startActivity(intent);
            }
        });

    }

    public void GetloveletterInfos() {
        // Asks for pageSize 10 at the current pagenum; the double "&" before access_token is part
        // of the query string as sent.
        String url = "http://www.datingapp.example:8004/cb-api2.aspx?act=usrmgr.getaloveletter&status=1&updown=1&type=7&&access_token="
                + mCengMeUser.getAccessToken() + "&pageSize=10&pageNum=" + pagenum;
        Log.d("aaa", "getaloveletter pageNum=" + pagenum);

        StringRequest requestlogin = new StringRequest(com.android.volley.Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        Log.d("abc", "获取回来的信息" + result);
                        try {

                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("result_code") == 200) {
                                JSONObject json = jsonObject.getJSONObject("data");
                                JSONArray letterArray = json.getJSONArray("letterInfos");
                                // An empty first page shows the empty state and leaves pagenum at
                                // 1, so the next refresh asks for page 1 again.
                                if (pagenum == 1 && letterArray.length() == 0) {
                                    loadingLayout.showEmpty();
                                    isloading = true;
                                    onLoad();
                                } else {
                                    for (int i = 0; i < letterArray.length(); i++) {
                                        LoveLetter LoveLetterinfo = new LoveLetter();
                                        JSONObject Letterjson = letterArray.getJSONObject(i);
                                        JSONObject lovejson = Letterjson.getJSONObject("letter");
                                        JSONObject sendjson = Letterjson.getJSONObject("sender");
                                        LoveLetterinfo.setID(lovejson.getInt("ID"));
                                        LoveLetterinfo.setFromID(lovejson.getInt("FromID"));
                                        LoveLetterinfo.setToID(lovejson.getInt("ToID"));
                                        LoveLetterinfo.setInfo(lovejson.getString("Info"));
                                        LoveLetterinfo.setAddTime(lovejson.getString("AddTime"));
                                        LoveLetterinfo.setType(lovejson.getInt("type"));

                                        // backupInt is optional in the response and defaults to 0
                                        // when absent. StudentCardIsChecked below is handled the
                                        // same way.
                                        if (lovejson.has("backupInt")) {
                                            LoveLetterinfo.setBackupInt(lovejson.getInt("backupInt"));
                                        } else {
                                            LoveLetterinfo.setBackupInt(0);
                                        }
                                        LoveLetterinfo.setLovestatus(lovejson.getInt("status"));

                                        LoveLetterinfo.setGuestName(sendjson.getString("GuestName"));
                                        LoveLetterinfo.setGuestPhone(sendjson.getString("GuestPhone"));
                                        LoveLetterinfo.setHeadPicPath(sendjson.getString("HeadPicPath"));
                                        LoveLetterinfo.setSex(sendjson.getString("Sex"));
                                        if (sendjson.has("StudentCardIsChecked")) {
                                            LoveLetterinfo.setStudentCardIsChecked(sendjson.getInt("StudentCardIsChecked"));
                                        } else {
                                            LoveLetterinfo.setStudentCardIsChecked(0);
                                        }
                                        LoveLetterinfo.setStatus(sendjson.getInt("Status"));
                                        dateLoveLetterlist.add(LoveLetterinfo);
                                    }

                                    // On page 1 the new letters either fill an empty adapter or
                                    // replace what is shown. Later pages are appended. Example:
                                    // with 25 letters shown, a pull-to-refresh that returns 10
                                    // leaves 10 in the list and sets pagenum to 2.
                                    if (pagenum == 1 && aadpter.getCount() == 0) {
                                        toatllist.addAll(dateLoveLetterlist);
                                    } else if (pagenum == 1 && aadpter.getCount() > 0) {
                                        toatllist.clear();
                                        toatllist.addAll(dateLoveLetterlist);
                                    } else if (pagenum != 1) {
                                        toatllist.addAll(dateLoveLetterlist);
                                    }

                                    // A later page with no letters marks the list as having no
                                    // more. pagenum still advances, so after an empty page 3 it
                                    // becomes 4.
                                    if (pagenum != 1 && dateLoveLetterlist.size() == 0) {
                                        lovelist.setNomore(true);
                                    }
                                    aadpter.notifyDataSetChanged();


                                    pagenum = pagenum + 1;
                                    loadingLayout.showContent();
                                    isloading = true;
                                    onLoad();
                                }
                            } else {
                                // A result_code other than 200 shows the error view, from which
                                // the retry handler can restart at page 1.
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
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingLayout.showError();
                        isloading = true;
                    }
                }
        );
        // The tag lets onStop cancel this request.
        requestlogin.setTag("GetloveletterInfos");
        CengMeApplication.getHttpQueue().add(requestlogin);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Volley delivers nothing for a cancelled request, so its listeners never reset isloading.
        // Setting it here lets the refresh in onResume run.
        CengMeApplication.getHttpQueue().cancelAll("GetloveletterInfos");
        isloading = true;
    }

    @SuppressLint("SimpleDateFormat")
    private void onLoad() {
        lovelist.stopRefresh();
        lovelist.stopLoadMore();
        lovelist.setRefreshTime("刚刚");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including coming back from
        // ReceiveALoveLetterActivity. The list is emptied first, so the page-1 response takes the
        // empty-adapter branch.
        loadingLayout.showLoading();
        toatllist.clear();
        aadpter.notifyDataSetChanged();
        onRefresh();
    }


    @Override
    public void onRefresh() {
        // Ignored while a fetch is running, so repeated pulls do not send duplicate page-1
        // requests.
        if (isloading){
            isloading = false;
            pagenum = 1;
            dateLoveLetterlist.clear();
            GetloveletterInfos();
        }
    }

    @Override
    public void onLoadMore() {
        // Keeps pagenum, which the last successful response already advanced to the next page.
        if (isloading) {
            isloading = false;
            dateLoveLetterlist.clear();
            GetloveletterInfos();
        }
    }

}
