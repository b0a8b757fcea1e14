/*
 * Shows the details of one job passed in by intent and lets the user spend gold to phone its
 * contact. onCreate loads the saved user and the CengJobOne, init fills the views and the grid of
 * avatar paths, and measure sizes the header image. Tapping the phone icon opens a PayPhoneDialog
 * whose button calls back clickkk. That either opens the daily-task screen or runs UpDataCengJob
 * to add the user's head picture to the job's backupString1 list, and a successful upload leads to
 * changegould. changegould posts a code built by changeGoldnum, saves the returned gold balance
 * and starts the call.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.CengJobEatDetailsGridAdapter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.alldialog.PayPhoneDialog;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengJobOne;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CengJobEatDetails extends BaseActivity implements View.OnClickListener, PayPhoneDialog.Clickk {
    private CengJobEatDetailsGridAdapter adapter;
    private TextView dianming, content, content2, renshu, address, time, tv_oneday_money, lianxiren, yilixnaxi;
    private GridView gridview;
    private ImageView img_top, phone;
    /**
     * Filled from the job in initData and used only to build the tel: URI once the gold deduction
     * succeeds.
     */
    private String phonenum;
    /**
     * Read from shared storage under "cengmeetuserinfo" and written back there after a deduction,
     * so other screens see the new gold count.
     */
    private CengMeUser mcengMeUser;
    /**
     * The job being shown, taken from the intent extras under the key "123"; every method below
     * reads it, so it must be set before init runs.
     */
    private CengJobOne cjo;
    /**
     * Kept as a field so clickkk, which the dialog calls back, can dismiss the same dialog that
     * onClick created.
     */
    PayPhoneDialog payPhoneDialog;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        CengMeApplication.setTranslucentStatus(this);
        setContentView(R.layout.cengjobeatdetails);
        mcengMeUser = (CengMeUser) CenMeSharedStore.getObject(this, "cengmeetuserinfo");
        Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check, so the starting intent must carry this extra.
        cjo = (CengJobOne) bundle.getSerializable("123");
        AutoSizeTextView tv = (AutoSizeTextView) findViewById(R.id.title_name);
        tv.setText("职业详情");
        init();
        // Runs after init so that img_top has already been looked up.
        measure();
    }

    private void init() {
        Log.d("abc", "url" + "http://api.example:8004/cb-api.aspx?act=usrmgr.Update.WorksInfo");
        img_top = (ImageView) findViewById(R.id.img_top);
        dianming = (TextView) findViewById(R.id.first);
        content = (TextView) findViewById(R.id.content);
        content2 = (TextView) findViewById(R.id.content1);
        renshu = (TextView) findViewById(R.id.renshu);
        address = (TextView) findViewById(R.id.address);
        time = (TextView) findViewById(R.id.time);
        tv_oneday_money = (TextView) findViewById(R.id.tv_oneday_money);
        lianxiren = (TextView) findViewById(R.id.lianxiren);
        yilixnaxi = (TextView) findViewById(R.id.yilixnaxi);
        gridview = (GridView) findViewById(R.id.gridview);
        phone = (ImageView) findViewById(R.id.phone);
        phone.setOnClickListener(this);
        List<String> cengjobslist = new ArrayList<String>();
        // backupString1 holds either the fixed marker value for "no avatars" or avatar paths
        // joined by "&"; the marker hides the grid and shows the yilixnaxi view instead.
        if (cjo.getBackupString1().equals("没有头像数据")) {
            gridview.setVisibility(View.GONE);
            yilixnaxi.setVisibility(View.VISIBLE);
        } else {
            if (cjo.getBackupString1().contains("&")) {
                // For example "a.jpg&b.jpg" gives two grid cells, while a value with no "&" falls
                // to the else branch and gives one.
                String[] cengjobs = cjo.getBackupString1().split("&");
                for (int s = 0; s < cengjobs.length; s++) {
                    cengjobslist.add(cengjobs[s]);
                }
            } else {
                cengjobslist.add(cjo.getBackupString1());
            }
            adapter = new CengJobEatDetailsGridAdapter(this, cengjobslist);
            gridview.setAdapter(adapter);
        }
        initData();
    }

    private void initData() {
        dianming.setFocusable(true);
        dianming.setText("" + cjo.getSellerName());
        Picasso
                .with(this)
                .load("http://api.example:8004/" + cjo.getPicUrl())
                .placeholder(R.drawable.img_default_part_time)
                .error(R.drawable.img_default_part_time)
                .into(img_top);

        time.setText(cjo.getWorkTimeDesc());
        tv_oneday_money.setText(cjo.getPriceDesc());
        address.setText(cjo.getAddress());

        // The limit of -1 keeps trailing empty parts, so "Cook!" still yields two entries; the
        // name must contain at least one "!", otherwise sy1[1] is out of bounds.
        String[] sy1 = cjo.getName().split("!", -1);
        content.setText(sy1[0]);
        renshu.setText(sy1[1]);
        phonenum = cjo.getPhoneNum();
        lianxiren.setText(cjo.getLinkManName());
        // The description is rendered as HTML, so tags in it become formatting rather than literal
        // text.
        content2.setText(Html.fromHtml(cjo.getDescription()));
    }

    private void measure() {
        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenHeight = dm.heightPixels;

        // Sets the header to 23.5% of the screen height, rounded to nearest; with a 1920-pixel
        // screen, 1920 * 0.235 + 0.5 = 451.7, which truncates to 451.
        int imgTopH = (int) (screenHeight * 0.235f + 0.5f);

        ViewGroup.LayoutParams lp = img_top.getLayoutParams();
        lp.height = imgTopH;

        img_top.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.phone) {
            Log.d("abc", "金币数" + mcengMeUser.getGoldNum());
            // The user's gold is stored as a string and parsed here, so a non-numeric value
            // throws. Below the job's price the dialog offers tasks; otherwise it asks to confirm
            // the call. Both dialogs send their button press to clickkk.
            if (Integer.parseInt(mcengMeUser.getGoldNum())<cjo.getGoodNum()) {
                payPhoneDialog = new PayPhoneDialog(CengJobEatDetails.this, CengJobEatDetails.this);
                payPhoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                payPhoneDialog.setTitle("好可惜哦，金币不足"+cjo.getGoodNum()+"赶紧去做任务吧！");
                payPhoneDialog.setTitle2("任务");
                // The transparent background lets the dialog's own layout supply its visible
                // shape.
                payPhoneDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                payPhoneDialog.show();
            }  else{
                payPhoneDialog = new PayPhoneDialog(CengJobEatDetails.this, CengJobEatDetails.this);
                payPhoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                payPhoneDialog.setTitle("拨打兼职电话需要消耗"+cjo.getGoodNum() + "金币,是否拨打？");
                payPhoneDialog.setTitle2("拨打");
                payPhoneDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                payPhoneDialog.show();
            }
        }

    }

    @Override
    public void clickkk(View v){
        Log.d("abc", "我是用户的金币数" + mcengMeUser.getGoldNum());
        // Gold is compared with the fixed 50 here rather than with getGoodNum. Below 50, the
        // button leads to the daily-task screen and the dialog stays open.
        if (Integer.parseInt(mcengMeUser.getGoldNum()) >= 50) {
            payPhoneDialog.dismiss();
            // On the marker value the list starts fresh with just the user's head picture;
            // otherwise the picture is appended after "&", and UpDataCengJob uploads the new list
            // before gold is taken.
            if(cjo.getBackupString1().equals("没有头像数据")){
                CengMeApplication.dialog(CengJobEatDetails.this);
                UpDataCengJob mupdatacengjob = new UpDataCengJob(mcengMeUser.getHeadPicPath());
                mupdatacengjob.execute("http://api.example:8004/cb-api.aspx?act=usrmgr.Update.WorksInfo&access_token=" + mcengMeUser.getAccessToken());
            } else {
                if(cjo.getBackupString1().contains("&")) {
                    String[] cengjobs = cjo.getBackupString1().split("&");
                    // With more than 8 entries the list is not extended, and the deduction and
                    // call go ahead directly.
                    if(cengjobs.length>8){
                        CengMeApplication.dialog(CengJobEatDetails.this);
                        changegould(changeGoldnum(cjo.getGoodNum(), 1));
                    } else {
                        CengMeApplication.dialog(CengJobEatDetails.this);
                        UpDataCengJob mupdatacengjob = new UpDataCengJob(cjo.getBackupString1() + "&" + mcengMeUser.getHeadPicPath());
                        mupdatacengjob.execute("http://api.example:8004/cb-api.aspx?act=usrmgr.Update.WorksInfo&access_token=" + mcengMeUser.getAccessToken());
                    }
                } else {
                    CengMeApplication.dialog(CengJobEatDetails.this);
                    UpDataCengJob mupdatacengjob = new UpDataCengJob(cjo.getBackupString1() + "&" + mcengMeUser.getHeadPicPath());
                    mupdatacengjob.execute("http://api.example:8004/cb-api.aspx?act=usrmgr.Update.WorksInfo&access_token=" + mcengMeUser.getAccessToken());
                }
            }
        } else {
            Intent intent = new Intent(CengJobEatDetails.this, TheDailyTask.class);
            startActivity(intent);
        }

    }
    //扣除金币，成功后拨打兼职电话
    private void changegould(String Goldnum){
        // The deduction is sent as query parameters on a POST with no body; Goldnum is the code
        // from changeGoldnum, not a plain amount.
        String url = "http://api.example:8004/cb-api2.aspx?act=usrmgr.updategoldnum&access_token=" + mcengMeUser.getAccessToken()+"&goldnum="+Goldnum+"&meno=拨打了蹭职电话扣除50金币";
        StringRequest requestchangegould = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Log.d("abc", "我是获取回来的数据" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only result_code 200 updates and saves the balance and places the call.
                    // Every other path, including a JSON parse failure and a network error, only
                    // dismisses the progress dialog started in clickkk.
                    if (jsonObject.getInt("result_code") == 200) {
                        JSONObject userjingbi = jsonObject.getJSONObject("data");
                        mcengMeUser.setGoldNum(userjingbi.getString("GoldNum"));
                        CenMeSharedStore.saveObject(mcengMeUser, CengJobEatDetails.this, "cengmeetuserinfo");
                        CengMeApplication.dialogdismiss();
                        Intent intent = new Intent();
                        // ACTION_CALL dials at once instead of opening the dialer.
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phonenum));
                        startActivity(intent);
                    } else {
                        CengMeApplication.dialogdismiss();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    CengMeApplication.dialogdismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                CengMeApplication.dialogdismiss();
            }
        });
        // The tag lets onStop cancel this request if the page is left before it finishes.
        requestchangegould.setTag("getallinfo");
        CengMeApplication.getHttpQueue().add(requestchangegould);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // 退出页面时，若网络请求队列有该请求，则中断
        CengMeApplication.getHttpQueue().cancelAll("getallinfo");
    }



    /**
     * An inner (non-static) class, so it reads cjo and calls changegould on the enclosing
     * activity. One instance is created per upload.
     */
    public class UpDataCengJob extends AsyncTask<String, Void, String> {
        private String mCengJobyilianxi;


        public UpDataCengJob(String cengyilianxi) {
            mCengJobyilianxi = cengyilianxi;
        }


        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The POST carries the job ID and the full new avatar list, which replaces the stored
            // backupString1 as a whole rather than adding one entry.
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("ID", cjo.getID());
            data.put("backupString1", mCengJobyilianxi);
            String userinfo = null;
            // Runs on the background thread; the raw response string is handed to onPostExecute on
            // the UI thread.
            userinfo = CengmeetHttpUtils.sendPostMessage(params[0], data, "utf-8");
            Log.d("abc", "发上去的头像数据" + userinfo);
            Log.d("abc", "发上去的头像数据" + mCengJobyilianxi);
            Log.d("abc", "发上去的头像数据" + cjo.getID());
            Log.d("abc", "发上去的头像数据" + data);
            return userinfo;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject jsonobj = new JSONObject(result);
                // The gold deduction is chained only after the list update succeeds, so a failed
                // upload takes no gold and places no call.
                if (jsonobj.getInt("result_code") == 200) {

                    changegould(changeGoldnum(cjo.getGoodNum(), 1));

                } else {
                    CengMeApplication.dialogdismiss();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                CengMeApplication.dialogdismiss();
            }
        }


    }

    //生产换工币的号码
    public String changeGoldnum(int sy1, int sy2){
        String URT = null;
        Date date = new Date();  //这里的date就是现在的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        String msg = sdf.format(date);
        //   msg即为yyyy/MM/dd HH:mm:ss.SSS格式的当前时间
        String[] tts0 = msg.split(" ");
        String[] tts1 = tts0[0].split("/");
        String[] tts2 = tts0[1].split(":");
        String YY,MM,DD,HH,NN,SS,MI;
        String k1 = tts1[0];
        // Takes the last two digits of the four-digit year, so together with MM, DD, HH, NN, SS
        // and the three-digit MI, II is always 15 digits.
        YY = k1.substring(2, 4);
        MM = tts1[1];
        DD=tts1[2];
        HH = tts2[0];
        NN = tts2[1];
        String k6 = tts2[2];
        SS = k6.substring(0, 2);
        MI = k6.substring(3, 6);
        Log.d("abc", "时间"+YY+"年"+MM+"月"+DD+"日"+HH+"时"+NN+"分"+SS+"秒"+MI+"毫秒");
        //随机4位数
        int FF=(int)(Math.random()*9000)+1000;
        //签名数值
        int OO=(int)(Math.random()*9000)+1000;

        String PP=String.valueOf(OO);
        String CC=String.valueOf(6534);
        String ZY=String.valueOf(6543);
        //将int类型转到String类型
        String BB=String.valueOf(sy1);
        String AA=String.valueOf(FF);
        String EE=String.valueOf(sy2);

        // With sy1 = 50, FF = 1234 and sy2 = 1, GG is "65345012341". Step 347 turns it into
        // (65345012341 + 123456) * 3 + 123456 = 196035530847.
        String GG=CC+BB+AA+EE;
        String II=YY+MM+DD+HH+NN+SS+MI;
        // With sy2 = 1 and PP = "5678", JJ is "156786543", and step 349 gives (156786543 + 123456)
        // * 3 + 123456 = 470853453.
        String JJ=EE+PP+ZY;
        Log.d("abc","我是获取回来的数据GG"+GG);
        Log.d("abc","我是获取回来的数据II"+II);
        Log.d("abc","我是获取回来的数据JJ"+JJ);

        Long VV;
        Long XX;
        Long ZZ;
        Long LL;
        Long QQ;
        Long WW;
        try {
            if (GG != null && II != null && JJ != null ) {
                //将String类型转为long类型
                VV = Long.parseLong(GG.trim());
                XX = Long.parseLong(II.trim());
                ZZ= Long.parseLong(JJ.trim());
                Log.d("abc", "我是获取回来的数据VV" + VV);
                Log.d("abc", "我是获取回来的数据XX" + XX);
                Log.d("abc", "我是获取回来的数据ZZ" + ZZ);
                LL=(VV+123456)*3+123456;
                QQ=(XX+123456)*3+123456;
                WW=(ZZ+123456)*3+123456;

                Log.d("abc","我是获取回来的数据LL"+LL);
                Log.d("abc", "我是获取回来的数据QQ" + QQ);
                Log.d("abc", "我是获取回来的数据WW" + WW);

                //将long数据转为String类型

                String   UU=String.valueOf(LL);
                String   RR=String.valueOf(QQ);
                String   TT=String.valueOf(WW);
                // The three transformed numbers are joined with no separator, so the output length
                // changes with the number of digits in sy1 and sy2.
                URT=UU+RR+TT;
                return URT;
            }


        } catch (Exception e) {
            e.toString();
        }

        return  URT;
    }






}
