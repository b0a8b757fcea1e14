/*
 * Lists, page by page, the guests registered for one treat, given by the Intent's "id" extra, that
 * the logged-in user is allowed to see. Each page is fetched by a SeachYoyo AsyncTask from a URL
 * built from the stored user's access token and ID. Results pile up in Total, which ReportAdapter
 * shows. pagNo moves on only after a page is merged, so load-more asks for the next page, while
 * pull-to-refresh clears Total and starts again at page 1. Tapping a row opens PersonalActivity
 * for that guest, but only when the network is up.
 */
package com.norvivex.cengme.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.ReportAdapter;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.srh.util.MyDialogX;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.HttpUtils;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends Activity implements XListView.IXListViewListener{

    private XListView reportlv = null;

    private MyDialogX dialogX;

    private String phone;

    /**
     * Next page number to request: it starts at 1, onRefresh resets it, and onPostExecute raises
     * it after each non-null result.
     */
    private int pagNo = 1;

    private int idX;

    private CengMeUser userX;

    /**
     * The adapter's backing list, which is changed and read on the UI thread in onRefresh,
     * onPostExecute and the item click handler.
     */
    private List<CengMeUser> Total = new ArrayList<CengMeUser>();

    private ReportAdapter myadapter;

    private List<CengMeUser> totast;


    /**
     * Base query URL that ends at "access_token=", so the token and the filter parameters are
     * appended to it.
     */
    private static final String URL_LOAD_INVATATION = "http://203.0.113.207:8001/cb-api.aspx?act=usrmgr.GetAllForSearch.View_RegistrationInfo&access_token=";





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zj_report);

        reportlv = (XListView) findViewById(R.id.reportlv);

        // Later lines call userX.getID() and getAccessToken(), so a user object must already be
        // stored under this key.
        userX = (CengMeUser) CenMeSharedStore.getObject(getApplicationContext(), "cengmeetuserinfo");

        idX = this.getIntent().getExtras().getInt("id");

        phone = this.getIntent().getExtras().getString("phone");

        Log.d("bug=i=heat=you","请客ID" + idX);

        Log.d("bug=i=heat=you","接受者的ID" + userX.getID());

        // The adapter is built over Total, but onPostExecute attaches it to the list only when
        // page 1 arrives.
        myadapter = new ReportAdapter(ReportActivity.this, Total);

        dialogX = new MyDialogX(ReportActivity.this, R.style.MyDialogStyleX);
        // A non-cancelable dialog blocks the screen while each request runs.
        dialogX.setCancelable(false);

        SeachYoyo seach = new SeachYoyo();
        // Filters on AccessGuestID equal to the user's ID and TreatID equal to idX, sorted
        // descending. For example, the first call ends in "&pageNum=1".
        seach.execute(URL_LOAD_INVATATION + userX.getAccessToken() + "&numEqualKeys=AccessGuestID&numEqualVaule=" + userX.getID() + "&numEqualKeys=TreatID&numEqualVaule="+idX+"&isdesc=desc&pageNum=" + pagNo);

        reportlv.setXListViewListener(this);
        reportlv.setPullRefreshEnable(true);
        reportlv.setPullLoadEnable(true);

        reportlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                boolean b = CommonUtils.isNetWorkConnected(getApplicationContext());
                if (!b) {
                    ToastUtils.showToast(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT);
                } else {

                    Intent store = new Intent(ReportActivity.this, PersonalActivity.class);


                    Bundle datashop = new Bundle();

                    // List positions run one ahead of Total's indices, so tapping position 1 opens
                    // Total.get(0).
                    datashop.putString("phone", Total.get(position - 1).getGuestPhone());
                    datashop.putString("id", Total.get(position - 1).getID() + "");

                    store.putExtras(datashop);
                    startActivity(store);
                }

            }
        });

    }


    /**
     * Stops both the refresh and load-more indicators and stamps the time without zero padding, so
     * 9:05 shows as "9:5".
     */
    public void onLoad() {
        reportlv.stopLoadMore();
        reportlv.stopRefresh();
        Date date = new Date();
        String str = date.getHours() + ":" + date.getMinutes() ;
        reportlv.setRefreshTime(str);
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {

        pagNo = 1;

        // Clearing and notifying at once empties the list before the new first page arrives.
        Total.clear();
        myadapter.notifyDataSetChanged();

        SeachYoyo seach = new SeachYoyo();
        seach.execute(URL_LOAD_INVATATION + userX.getAccessToken() + "&numEqualKeys=AccessGuestID&numEqualVaule=" + userX.getID() + "&numEqualKeys=TreatID&numEqualVaule="+idX+"&isdesc=desc&pageNum=" + pagNo);

        // onLoad runs right after execute, so the pull indicators stop before the request
        // finishes, and the dialog covers the wait.
        onLoad();//刷新完加载
    }

    /**
     * 加的时候 加载
     */
    @Override
    public void onLoadMore() {

        SeachYoyo seach = new SeachYoyo();
        // Uses the pagNo that the last successful onPostExecute already advanced.
        seach.execute(URL_LOAD_INVATATION + userX.getAccessToken() + "&numEqualKeys=AccessGuestID&numEqualVaule=" + userX.getID() + "&numEqualKeys=TreatID&numEqualVaule="+idX+"&isdesc=desc&pageNum=" + pagNo);

        onLoad();//加载完加载


    }


    public void back(View v){
        finish();
    }




    /**
     * Shows the dialog, downloads and parses one page off the UI thread, then merges it into Total
     * on the UI thread.
     */
    public class SeachYoyo extends AsyncTask<String, Void, List<CengMeUser>> {


        //设置无数据初始值为false
        private boolean noData = false;

        List<CengMeUser> arrX;

        @Override
        protected void onPreExecute() {
            dialogX.show();

        }

        @Override
        protected List<CengMeUser> doInBackground(String... params) {

            arrX = new ArrayList<CengMeUser>();

            // The string "VISITERROR" as the response maps to a null result, which onPostExecute
            // reports as a timeout.
            String json = HttpUtils.sendPostMessage(params[0], "utf-8");

            Log.i("toNight", json);

            if (json.equals("VISITERROR")) {
                return null;
            }
            JSONObject j = null;
            try {
                j = new JSONObject(json);
                Log.i("toNight", j + "");

                // Only result_code 200 fills the list. Any other code, or a parse error, returns a
                // list that is empty or partial but not null.
                if (j.getInt("result_code") == 200) {
                    JSONArray jsonarr = j.getJSONObject("data").getJSONArray("View_RegistrationInfo");

                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject jsonuser = jsonarr.getJSONObject(i);

                        CengMeUser xiaojie = new CengMeUser();
                        // Each record maps the initiating guest's name, picture path, phone and ID
                        // into a CengMeUser. A missing key throws JSONException, which ends the
                        // loop but keeps the entries already added.
                        xiaojie.setGuestName(jsonuser.getString("InitiatedGuestName"));
                        xiaojie.setHeadPicPath(jsonuser.getString("InitiatedGuestPicPath"));
                        xiaojie.setGuestPhone(jsonuser.getString("InitiatedGuestPhone"));
                        xiaojie.setID(jsonuser.getInt("InitiatedGuestID"));

                        arrX.add(xiaojie);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.i("toNight", arrX + "");

            return arrX;
        }

        @Override
        protected void onPostExecute(List<CengMeUser> result) {
            super.onPostExecute(result);

            try {
                if (result != null) {

                    totast = result;

                    Total.addAll(totast);

                    // pagNo is still 1 here because it is raised only after this check, so the
                    // adapter is attached once, on the first page.
                    if (pagNo == 1) {

                        reportlv.setAdapter(myadapter);
                    }
                    myadapter.notifyDataSetChanged();
                    //合并数据之后 实现页数+1
                    pagNo++;

                } else if (result == null && noData) {

                    ToastUtils.showToast(ReportActivity.this,"没有人报名",Toast.LENGTH_SHORT);

                } else {

                    // Reached when doInBackground returned null, that is, on a "VISITERROR"
                    // response.
                    ToastUtils.showToast(ReportActivity.this,"数据读取超时，请检查网络",Toast.LENGTH_SHORT);

                }
            } catch (Exception e) {

            }
            // Sits outside the try block, so the dialog closes even when the update throws.
            dialogX.dismiss();
        }
    }

}
