/*
 * Lists, page by page, the VolumeDiscountRelations records whose Status is 1 and whose PartyIDs
 * equals the logged-in user's ID. Each page is fetched by a LoadRoIinvitedActivityTask that shows
 * a blocking dialog, parses the JSON off the UI thread and appends the rows to Total. Total is
 * shared with RoIinvitedAdapter, which also receives the access token. pagNo is raised only after
 * a page is merged, so load-more fetches the next page, while pull-to-refresh clears Total and
 * restarts at page 1.
 */
package com.norvivex.cengme.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.RoIinvitedAdapter;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.VolumeDiscountRelations;
import com.norvivex.cengme.srh.util.MyDialogX;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.HttpUtils;
import com.norvivex.cengme.utils.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoIinvitedActivity extends BaseActivity implements XListView.IXListViewListener{

    private XListView RoIinvitedlist = null;

    private RoIinvitedAdapter roIinvitedAdapter = null;

    private CengMeUser user;

    private String accesstoken;

    private String refreshTime;
    /**
     * Holds the most recently merged page.
     */
    private List<VolumeDiscountRelations> Relations = null;

    private List<VolumeDiscountRelations> Total = new ArrayList<>();

    /**
     * Next page to request; it is reset to 1 on refresh and raised in onPostExecute after a
     * non-null result.
     */
    private int pagNo = 1;

    private MyDialogX dialogX;

    /**
     * Pairs the keys Status and PartyIDs with the values 1 and the ID appended after the trailing
     * comma. For user ID 42 the parameter reads numEqualVaule=1,42.
     */
    private static final String URL_ROLI = "http://203.0.113.207:8001/cb-api.aspx?act=usrmgr.GetAllForSearch.View_VolumeDiscountRelations&numEqualKeys=Status,PartyIDs&numEqualVaule=1,";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_robinvited);

        dialogX = new MyDialogX(this, R.style.MyDialogStyleX);
        dialogX.setCancelable(false);

        RoIinvitedlist = (XListView) findViewById(R.id.RoIinvitedListview);

        // A user object must already be stored under this key, since its ID and token are read
        // right after.
        user = (CengMeUser) CenMeSharedStore.getObject(this, "cengmeetuserinfo");

        accesstoken = user.getAccessToken();

        // Not attached to the list until the first page arrives in onPostExecute.
        roIinvitedAdapter = new RoIinvitedAdapter(this, Total, accesstoken);

        LoadRoIinvitedActivityTask task = new LoadRoIinvitedActivityTask();

        // For example, this ends in "1,42&access_token=T&isdesc=desc&pageNum=1".
        task.execute(URL_ROLI + user.getID() + "&access_token=" + accesstoken + "&isdesc=desc&" + "pageNum=" + pagNo);

        RoIinvitedlist.setXListViewListener(this);
        RoIinvitedlist.setPullRefreshEnable(true);
        RoIinvitedlist.setPullLoadEnable(true);
    }

    private void onLoad() {
        RoIinvitedlist.stopRefresh();
        RoIinvitedlist.stopLoadMore();
        Date date = new Date();
        // Unpadded hours, minutes and seconds, so 14:03:07 shows as "14:3:7".
        refreshTime = date.getHours() + ":" + date.getMinutes() + ":" + date.getSeconds();
        RoIinvitedlist.setRefreshTime(refreshTime);
    }

    @Override
    public void onRefresh() {

        pagNo = 1;

        // The list is emptied and redrawn at once, before the new page 1 arrives.
        Total.clear();
        roIinvitedAdapter.notifyDataSetChanged();

        LoadRoIinvitedActivityTask task = new LoadRoIinvitedActivityTask();

        task.execute(URL_ROLI + user.getID() + "&access_token=" + accesstoken + "&isdesc=desc&" + "pageNum=" + pagNo);

        // Stops the indicators right after starting the request, and the dialog covers the rest of
        // the wait.
        onLoad();//刷新完加载
    }

    @Override
    public void onLoadMore() {

        LoadRoIinvitedActivityTask task = new LoadRoIinvitedActivityTask();

        // pagNo already points past the last merged page.
        task.execute(URL_ROLI + user.getID() + "&access_token=" + accesstoken + "&isdesc=desc&" + "pageNum=" + pagNo);

        onLoad();//加载完加载
    }



    public class LoadRoIinvitedActivityTask extends AsyncTask<String, Void, List<VolumeDiscountRelations>> {

        //设置无数据初始值为false
        private boolean noData = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialogX.show();
        }

        @Override
        protected List<VolumeDiscountRelations> doInBackground(String... params) {

            List<VolumeDiscountRelations> Infolist = new ArrayList<>();

            String jsonStr = HttpUtils.sendPostMessage(params[0], "utf-8");

            Log.d("bug=i=heat=you","接受好友邀请的信息表" + jsonStr);

            // A "VISITERROR" response gives a null result, which onPostExecute reports as a
            // timeout.
            if (jsonStr.equals("VISITERROR")) {
                return null;
            }

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonStr);
                // Only code 200 fills Infolist. Every other case returns the list, possibly empty,
                // and never null.
                if (jsonObject.getInt("result_code") == 200) {
                    JSONArray userArray = jsonObject.getJSONObject("data").getJSONArray("View_VolumeDiscountRelations");

                    for (int i = 0; i < userArray.length(); i++) {
                        JSONObject InfoObj = userArray.getJSONObject(i);

                        VolumeDiscountRelations volumeDiscountRelations = new VolumeDiscountRelations();
                        // getInt and getString throw when a key is missing. The catch below then
                        // returns the rows parsed before the bad entry.
                        volumeDiscountRelations.setPartyIDs(InfoObj.getInt("PartyIDs"));
                        volumeDiscountRelations.setMasterID(InfoObj.getInt("MasterID"));
                        volumeDiscountRelations.setID(InfoObj.getInt("ID"));
                        volumeDiscountRelations.setPartyInfo(InfoObj.getString("PartyInfo"));
                        volumeDiscountRelations.setStatus(InfoObj.getInt("Status"));
                        volumeDiscountRelations.setMasterPhone(InfoObj.getString("MasterPhone"));

                        Infolist.add(volumeDiscountRelations);
                    }
                } else if (jsonObject.getInt("result_code") == 201) {
                    // Code 201 sets noData, and the list returned stays empty.
                    noData = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return Infolist;
        }

        @Override
        protected void onPostExecute(List<VolumeDiscountRelations> result) {
            super.onPostExecute(result);

            try {
                if (result != null) {
                    Relations = result;
                    Total.addAll(Relations);


                    // The check runs before the increment, so the adapter is attached only for
                    // page 1.
                    if (pagNo == 1) {

                        RoIinvitedlist.setAdapter(roIinvitedAdapter);
                    }

                    roIinvitedAdapter.notifyDataSetChanged();

                    // Also advances after an empty page, since an empty list is still non-null.
                    pagNo = pagNo + 1;

                } else if (result == null && noData) {

                    Toast.makeText(RoIinvitedActivity.this, "没有好友的邀请", Toast.LENGTH_LONG).show();

                } else {

                    Toast.makeText(RoIinvitedActivity.this, "数据读取超时，请检查网络!", Toast.LENGTH_LONG).show();

                }
            } catch (Exception e) {
                // Any exception while updating the list shows this generic toast instead of
                // failing.
                Toast.makeText(RoIinvitedActivity.this, "怎么回事呢？", Toast.LENGTH_LONG).show();

            }

            // Outside the try block, so the dialog always closes.
            dialogX.dismiss();
        }
    }

}
