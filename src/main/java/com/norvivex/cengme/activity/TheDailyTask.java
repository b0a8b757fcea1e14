/*
 * Drives a daily-task screen that lists six reward tasks in a RecyclerView and lets the user act
 * on them: sign in, upload a student card image, share an invite, open a red packet, or jump to
 * other screens. onCreate loads the cached CengMeUser. getdatainfo then copies reward amounts from
 * CengMeApplication.Systeminfolist, initData builds the rows, and initView wires the view.
 * Completion state is kept in a set of label strings. check, the per-task Volley requests and the
 * dialog callbacks set those labels, then call initData and notify the adapter so the rows redraw.
 * Each Volley request carries a tag so onStop can cancel it, and coin rewards are added to the
 * cached user and saved back through CenMeSharedStore.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dravovo.camerasdk.model.CameraSdkParameterInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.RecyclerAdapter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.alldialog.EveryDayMoneyDialog;
import com.norvivex.cengme.alldialog.OpenRedPacketDialog;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.Data;
import com.norvivex.cengme.entity.PaymentDetailsUser;
import com.norvivex.cengme.entity.SystemSettingInfo;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.Share.AllShare;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.UpLoadpic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own callback for the sign-in reward dialog (clickkk), the red-packet dialogs
 * (openclickkk) and the share SDK's IUiListener results, so all of them report back into this
 * activity's fields.
 */
public class TheDailyTask extends BaseActivity implements EveryDayMoneyDialog.Clickk, OpenRedPacketDialog.openClickk, IUiListener {


    /**
     * Backing rows for the adapter. initData clears and refills this same object instead of
     * replacing it, and the click switch in initView relies on its positions 0 to 5.
     */
    private List<Data> list = new ArrayList<Data>();
    private RecyclerView recyclerview;
    private RecyclerAdapter recyclerAdapter;
    /**
     * Share popup built once in showpopHead. Row 3 shows it, so getdatainfo must have run before
     * that row can be clicked.
     */
    private PopupWindow pop2;
    private CengMeUser user;
    /**
     * Derived from the user ID in initView and embedded in the share text.
     */
    private int InviteCode;
    //分享
    private String Title, context;
    private int weixintype = 1;
    private String lingurl;
    /**
     * Two-step flag for openclickkk: true means the next click opens the result dialog, false
     * means the next click credits the coins.
     */
    private boolean isOpen = true;
    private List<PaymentDetailsUser> toatllist = new ArrayList<PaymentDetailsUser>();
    TextView fangun;
    //每日签到
    EveryDayMoneyDialog dayMoneyDialog;
    //领取红包
    OpenRedPacketDialog redpacketdialog;
    OpenRedPacketDialog openredpacketdialog;
    //const的值
    String fandao = "去完成";
    /**
     * Reward values copied from system settings in getdatainfo. Each stays null if its setting ID
     * is absent, and string concatenation then shows "null" in the row text.
     */
    String qiandao = null;
    String shangchaung = null;
    String zhaoshou = null;
    String hongbao = null;
    String huanre = null;
    String wxgold = null;
    String wxquangold = null;
    String qqgold = null;
    String wbgold = null;
    String fanguntlan = null;

    String qiandaowancheng = "签到";

    String shangchuanwancheng = "上传";

    String lingquhongbaowancheng = "领取";
    /**
     * Today's date as yyyy-MM-dd. It is set in onCreate, and check compares it with the mystring
     * output to decide which log entries belong to today.
     */
    String date;
    /**
     * Request code under which the image-selection result must arrive for onActivityResult to
     * start the upload.
     */
    private static final int REQUEST_IMAGE = 200;
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    private ArrayList<String> mSelectPath;
    private boolean isimage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CengMeApplication.setTranslucentStatus(this);
        setContentView(R.layout.thedailytask);
        // The cached user must be present here, because its ID and access token feed every request
        // URL and the invite code.
        user = (CengMeUser) CenMeSharedStore.getObject(this, "cengmeetuserinfo");
        // Maps StudentCardIsChecked to the upload row label. 1, 2 and 0 each get a fixed label,
        // and any other value leaves "上传". Row 2 stays clickable while the label is neither "已上传"
        // nor "审核中", so a value of 2 still lets the user upload again.
        if (user.getStudentCardIsChecked()==1) {
            isimage = false;
            shangchuanwancheng="已上传";
        } else if(user.getStudentCardIsChecked()==2){
            isimage = false;
            shangchuanwancheng="未通过";
        }else if(user.getStudentCardIsChecked()==0){
            isimage = false;
            shangchuanwancheng="审核中";
        }else {
            isimage = true;
            shangchuanwancheng="上传";
        }
        // Shows the loading dialog. check dismisses it on each of its outcomes, including network
        // and parse errors.
        CengMeApplication.dialog(TheDailyTask.this);
        check();
        // date is set synchronously here, while check's response is delivered later on the main
        // thread. The comparison inside check therefore always sees a value.
        SimpleDateFormat  sDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        date=(sDateFormat.format(new Date()));
        Log.d("aaa",date);
        // Must come before initView. getdatainfo fills list and builds pop2, and initView reads
        // fanguntlan and hands list to the adapter.
        getdatainfo();
        initView();
    }

    /**
     * Builds the share title and text, then creates the adapter over list and maps each row
     * position to an action. Clicks on rows whose label already shows completion do nothing.
     */
    private void initView() {
        //邀请码 (用户id+126329)*3-12345
        InviteCode = (user.getID() + 126329) * 3 - 12345;

        Title = "蹭蜜赚外快";
        fangun = (TextView) findViewById(R.id.fangun);
        fangun.setFocusable(true);
        // Prefixing with "" turns a null fanguntlan into the text "null" rather than passing null
        // to setText.
        fangun.setText(""+fanguntlan);
        context = "邀请码" + InviteCode + "--填写邀请码进入蹭蜜，有惊喜哦！和我一起来蹭蹭吧";

        lingurl = "http://openbox.mobilem.360.cn/index/d/sid/3142893";
        //设置标题
        RelativeLayout rlTitle = (RelativeLayout) this.findViewById(R.id.activity_title_all);
        AutoSizeTextView tvTitle = (AutoSizeTextView) rlTitle.findViewById(R.id.title_name);
        tvTitle.setText("每日任务");
        recyclerAdapter = new RecyclerAdapter(this, list);
        recyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Positions follow the add order in initData: 0 opens RoundFriendActivity, 1 signs
                // in, 2 uploads, 3 opens the share popup, 4 starts the red-packet chain, 5 opens
                // DazhuanPang. Reordering rows there without changing these cases sends clicks to
                // the wrong task.
                switch (position) {
                    case 0:
                        if (!fandao.equals("已完成")) {
                            startActivity(new Intent(TheDailyTask.this, RoundFriendActivity.class));
                        }
                        break;
                    case 1:
                        //每日签到
                        if (!qiandaowancheng.equals("已签到")) {
                            dailycheck();
                        }
                        break;
                    case 2:
                        if (!shangchuanwancheng.equals("已上传")&&!shangchuanwancheng.equals("审核中")) {
                            UpLoadpic.setPicParameter(TheDailyTask.this, true, true, false, true);
                        }

                        break;
                    case 3:
                        pop2.showAtLocation(recyclerview, Gravity.BOTTOM, 0, 0);
                        break;
                    case 4:
                        // The red-packet amount depends on the current wallet coin count, so
                        // GetWallInfo2 fetches that first and then calls getred.
                        GetWallInfo2();
                        break;
                    case 5:
                        startActivity(new Intent(TheDailyTask.this,DazhuanPang.class));
                        break;

                }
            }

            @Override
            public void onLongClick(int position) {

            }
        });
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // A one-column grid with vertical orientation lays the rows out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerview.setLayoutManager(layoutManager);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerview.setAdapter(recyclerAdapter);

    }

    /**
     * Scans every setting and copies the value of each recognised ID into its field. If an ID
     * appears twice, the later entry wins. It then rebuilds the rows and the share popup, so it
     * must finish before initView reads list and fanguntlan.
     */
    public void getdatainfo() {

        for (SystemSettingInfo systemSettingInfo : CengMeApplication.Systeminfolist) {


            if (systemSettingInfo.getID() == 19) {


            }
            if (systemSettingInfo.getID() == 31) {

                qiandao = systemSettingInfo.getValue();
            }
            if (systemSettingInfo.getID() == 35) {
                shangchaung = systemSettingInfo.getValue();

            }
            if (systemSettingInfo.getID() == 39) {
                huanre = systemSettingInfo.getValue();

            }
            if (systemSettingInfo.getID() == 1) {
                zhaoshou = systemSettingInfo.getValue();

            }
            if (systemSettingInfo.getID() == 26) {


            }
            if (systemSettingInfo.getID() == 21) {
                wbgold = systemSettingInfo.getValue();

            }
            if (systemSettingInfo.getID() == 22) {
                qqgold = systemSettingInfo.getValue();

            }
            if (systemSettingInfo.getID() == 23) {
                wxgold = systemSettingInfo.getValue();

            }
            if (systemSettingInfo.getID() == 24) {
                wxquangold = systemSettingInfo.getValue();

            }
            if (systemSettingInfo.getID() == 53) {
                fanguntlan = systemSettingInfo.getValue();
                Log.d("aaa",fanguntlan);
            }


        }
        initData();
        showpopHead(wxgold, wxquangold, qqgold, wbgold);
    }

    @SuppressLint({"InlinedApi", "InflateParams"})
    private void showpopHead(String wxgold, String wxguangold, String qqgold, String wbgold) {
        // Creates the bottom share popup. Each share button dismisses it before starting an
        // AllShare for its target. The listeners read Title, context and lingurl at tap time, so
        // the values initView assigns after this method runs are the ones shared.
        pop2 = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.bbspuplayout, null);
        WindowManager m = getWindowManager();
        pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable combined with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        pop2.setContentView(view);
        pop2.setAnimationStyle(R.style.mypopwindow_anim_style);
        ImageView bt1 = (ImageView) view
                .findViewById(R.id.weixin);
        ImageView bt2 = (ImageView) view
                .findViewById(R.id.pengyouquan);
        ImageView bt3 = (ImageView) view
                .findViewById(R.id.weibo);
        ImageView bt4 = (ImageView) view
                .findViewById(R.id.koukoukongjian);
        ImageView bt6 = (ImageView) view
                .findViewById(R.id.qq);
        TextView bt5 = (TextView) view
                .findViewById(R.id.quxiao);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        };
        // Tapping the popup's root view outside the buttons also closes it.
        view.setOnClickListener(listener);
        bt1.setOnClickListener(new View.OnClickListener() {// 微信好友
            @Override
            public void onClick(View v) {
                pop2.dismiss();
                new AllShare(TheDailyTask.this, Title, context,
                        "http://api.taskhub.example:8004/UploadFiles/share.jpg", lingurl, Title,
                        AllShare.WEIXIN);
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {// 微信朋友圈
            @Override
            public void onClick(View v) {
                pop2.dismiss();
                // This target receives the share text as its title as well, not Title.
                new AllShare(TheDailyTask.this, context, context,
                        "http://api.taskhub.example:8004/UploadFiles/share.jpg", lingurl, Title,
                        AllShare.WEIXIN_CIRCLE);

            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {// 微博
            @Override
            public void onClick(View v) {
                pop2.dismiss();
                new AllShare(TheDailyTask.this, Title, context,
                        "http://api.taskhub.example:8004/UploadFiles/share.jpg", lingurl, Title,
                        AllShare.SINA);

            }
        });
        bt4.setOnClickListener(new View.OnClickListener() {// QQ空间
            @Override
            public void onClick(View v) {
                pop2.dismiss();
                new AllShare(TheDailyTask.this, Title, context,
                        "http://api.taskhub.example:8004/UploadFiles/share.jpg", lingurl, Title,
                        AllShare.QZONE);
            }
        });
        bt5.setOnClickListener(new View.OnClickListener() {// 取消
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
        bt6.setOnClickListener(new View.OnClickListener() {// QQ
            @Override
            public void onClick(View v) {
                pop2.dismiss();
                new AllShare(TheDailyTask.this, Title, context,
                        "http://api.taskhub.example:8004/UploadFiles/share.jpg", lingurl, Title,
                        AllShare.QQ);
            }
        });
    }

    /**
     * Clears the list and refills it with six rows built from the current label and reward fields.
     * Callers must notify the adapter afterwards, as every caller here does. For example, with
     * qiandao "10", row 1 shows "10金币"; with qiandao null it shows "null金币".
     */
    public void initData() {

        if (list != null) {
            list.clear();
        }

        list.add(new Data("防盗任务", "(好友可偷币)", "", "每天阅读并分享一篇文章", "", fandao, R.drawable.safetytask0, "", "", ""));
        list.add(new Data("每日签到", "", "", "每日一次", qiandao + "金币", qiandaowancheng, R.drawable.signin1, "", "", ""));
        list.add(new Data("上传学生证", "", "", "审核通过", shangchaung + "金币", shangchuanwancheng, R.drawable.certificationmark0, "", "", ""));
        // This row's button label is fixed to "发送" and has no completion state, so the click
        // handler always opens the share popup.
        list.add(new Data("招收徒弟", "", "", "徒弟注册(填写推荐码)", zhaoshou + "金币", "发送", R.drawable.invitedisciple0, "", "蹭蜜提供徒弟提现金额的", "20%"));
        list.add(new Data("领取红包", "", "每天", "可以领取一次", "", lingquhongbaowancheng, R.drawable.redenvelope0, "", "", ""));
        list.add(new Data("幸运大转盘", "", "", "每天转一转", "", "去完成", R.drawable.thepointer0, "", "", ""));
    }

    //防盗任务
    public void securitytask() {

        // Reports the anti-theft task done. Both a 200 and any other result code mark the row
        // "已完成", and only a 200 also sets weixintype to 1. A network error only dismisses the
        // loading dialog.
        String url = "http://api.taskhub.example:8004/cb-api2.aspx?act=usrmgr.Securitytask&access_token=" + user.getAccessToken()+"&doing=防盗任务完成";

        StringRequest requestlogin = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d("abc", "获取回来的信息" + s);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("result_code") == 200) {
                                weixintype = 1;
                                fandao="已完成";
                                initData();
                                recyclerAdapter.notifyDataSetChanged();


                            } else {
                                fandao="已完成";
                                initData();
                                recyclerAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                CengMeApplication.dialogdismiss();
            }
        });
        requestlogin.setTag("securitytask");
        CengMeApplication.getHttpQueue().add(requestlogin);

    }
    //每日签到
    public void dailycheck() {

        // A 200 means the sign-in was accepted: the reward dialog opens, and coins are credited
        // only when its button fires clickkk. Any other result code is treated as already signed
        // in today and only updates the label.
        String url = "http://api.taskhub.example:8004/cb-api2.aspx?act=usrmgr.Dailycheck&access_token=" + user.getAccessToken()+"&doing=每日签到";

        StringRequest requestlogin = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d("abc", "获取回来的信息" + s);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("result_code") == 200) {


                                ondayMoneyDialog();
                            } else {
                                qiandaowancheng="已签到";
                                initData();
                                recyclerAdapter.notifyDataSetChanged();
                                recyclerview.invalidate();
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        requestlogin.setTag("dailycheck");
        CengMeApplication.getHttpQueue().add(requestlogin);

    }
    //领取红包
    public void getred(final int coins) {

        // Asks the server to open today's red packet. coins is the wallet count that GetWallInfo2
        // read just before.
        String url = "http://api.taskhub.example:8004/cb-api2.aspx?act=usrmgr.Toreceivearedenvelope&access_token=" + user.getAccessToken()+"&doing=领取红包";

        StringRequest requestlogin = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d("abc", "获取回来的信息" + s);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("result_code") == 200) {
                                jsonObject = jsonObject.getJSONObject("data");

                                // The amount shown and later credited is the reward field minus
                                // the coins passed in. For example, Theamountofreward "150" with
                                // coins 100 stores hongbao "50". A non-200 result marks the row
                                // "已领取" without showing a dialog.
                                hongbao=""+(Integer.parseInt(jsonObject.getString("Theamountofreward"))-coins);
                                onRedPacketDialog();
                            } else {
                                lingquhongbaowancheng="已领取";
                                initData();
                                recyclerAdapter.notifyDataSetChanged();
                                recyclerview.invalidate();
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        requestlogin.setTag("getred");
        CengMeApplication.getHttpQueue().add(requestlogin);

    }

    @Override
    public void onComplete(Object o) {
        // The three IUiListener methods receive share outcomes routed through
        // Tencent.onActivityResultData in onActivityResult, and each one only shows a toast.
        Toast.makeText(TheDailyTask.this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError uiError) {
        Toast.makeText(TheDailyTask.this, "分享失败", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onCancel() {
        Toast.makeText(TheDailyTask.this, "取消分享", Toast.LENGTH_SHORT).show();

    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent mTencent = CengMeApplication.mTencent;
        // Forwards every activity result to the share SDK so the IUiListener methods above fire
        // for shares it started. The image branch below still runs independently.
        Tencent.onActivityResultData(requestCode, resultCode, data, TheDailyTask.this);
        Log.d("aaa",""+requestCode);
        // Only a successful REQUEST_IMAGE result with data starts the upload. The first selected
        // image is compressed through UpLoadpic.ImgCompress, and its returned path is passed to
        // UploadGuastIdCardTask as the second argument after the URL.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras().getSerializable("extra_camerasdk_parameter");
            new UploadGuastIdCardTask().execute("http://api.taskhub.example:8004/cb-api2.aspx?act=usrmgr.Uploadthepicture&state=1" + "&access_token=" + user.getAccessToken()
                    ,UpLoadpic.ImgCompress(mCameraSdkParameterInfo.getImage_list().get(0), "CENGME_BG"));
        }

    }

    /**
     * 上传图片的接口
     */
    public class UploadGuastIdCardTask extends AsyncTask<String, Void, String> {

        @SuppressLint("SdCardPath")
        @Override
        protected String doInBackground(String... urls) {
            // Runs off the main thread. It returns result_desc only when result_code is 200. Any
            // other code or an unparsable reply leaves null, which onPostExecute treats as a
            // failure.
            String imagepath = null;
            String uploadResult = CengmeetHttpUtils.uploadFile2(urls[0], urls[1], "utf-8");
            Log.d("abc", "我是图片的返回数据" + uploadResult);

            try {
                JSONObject jsonObject = new JSONObject(uploadResult);
                Log.d("abc", "" + jsonObject);

                if (jsonObject.getInt("result_code") == 200) {
                    imagepath = jsonObject.getString("result_desc");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return imagepath;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s == null) {
                ToastUtils.showToastX(TheDailyTask.this, "网络出错");
                return;
            }
            // The tasks are chained so the card status is set to pending on the server only after
            // the image upload has succeeded.
            new UpdataPersonal().execute("http://api.taskhub.example:8004/cb-api.aspx?act=usrmgr.Update.Guests" + "&access_token=" + user.getAccessToken());

        }
    }

    /**
     * 更新个人信息的接口
     */
    public class UpdataPersonal extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {

            // Posts the user ID with StudentCardIsChecked 0, the value that onCreate labels "审核中".
            LinkedHashMap<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("ID", user.getID());
            data.put("StudentCardIsChecked", 0);
            String headerUploadResult = CengmeetHttpUtils.sendPostMessage(url[0], data, "utf-8");
            return headerUploadResult;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(s);
                Log.d("aaa",s);
                // Only after the server accepts does the cached user get the same status and get
                // saved, so reopening the screen still shows the pending label.
                if (jsonObject.getInt("result_code") == 200) {
                    user.setStudentCardIsChecked(0);
                    CenMeSharedStore.saveObject(user, TheDailyTask.this, "cengmeetuserinfo");
                    ToastUtils.showToastX(TheDailyTask.this, "学生证上传成功，请等待工作人员审核");
                    shangchuanwancheng="审核中";
                    initData();
                    recyclerAdapter.notifyDataSetChanged();
                    recyclerview.invalidate();
                } else {
                    ToastUtils.showToastX(TheDailyTask.this, "网络出错");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Shows the sign-in reward dialog. Back, outside touches and the search key are all blocked,
     * so the only way out is the button that calls clickkk.
     */
    private void ondayMoneyDialog() {
        dayMoneyDialog = new EveryDayMoneyDialog(this, android.R.style.Theme_DeviceDefault_Dialog, TheDailyTask.this,1);
        dayMoneyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dayMoneyDialog.setCanceledOnTouchOutside(false);
        dayMoneyDialog.setBtn("领取奖励");
        dayMoneyDialog.setJingbi("签到成功，恭喜获得" + qiandao + "金币");
        dayMoneyDialog.show();
        dayMoneyDialog.setCancelable(false);
        dayMoneyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Credits the sign-in reward locally by parsing the gold count string and qiandao as integers
     * and summing them; for example, "120" plus "10" saves "130". The label then changes to "已签到"
     * so row 1 ignores further clicks.
     */
    @Override
    public void clickkk(View view) {
        int total = Integer.parseInt(user.getGoldNum()) + Integer.parseInt(qiandao);
        user.setGoldNum(total + "");
        CenMeSharedStore.saveObject(user, this, "cengmeetuserinfo");
        qiandaowancheng="已签到";
        initData();
        recyclerAdapter.notifyDataSetChanged();
        recyclerview.invalidate();
        dayMoneyDialog.dismiss();

    }
    /**
     * First red-packet dialog: type 0 with empty title and content. Its button calls openclickkk
     * while isOpen is still true.
     */
    private void onRedPacketDialog() {
        redpacketdialog = new OpenRedPacketDialog(this, android.R.style.Theme_DeviceDefault_Dialog, TheDailyTask.this);
        redpacketdialog.setBiaoTi("");
        redpacketdialog.setType(0);
        redpacketdialog.setContent("");
        redpacketdialog.setBtnContent("立即拆开");

        redpacketdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        redpacketdialog.setCanceledOnTouchOutside(false);
        redpacketdialog.setCancelable(false);
        redpacketdialog.show();
    }

    /**
     * Handles both red-packet dialog buttons through isOpen. The first call swaps the closed
     * packet for a result dialog showing hongbao. The next call adds hongbao to the gold count,
     * saves the user and marks the row claimed. isOpen is assigned true only at its declaration,
     * so calls after the first on this instance take the crediting branch.
     */
    @Override
    public void openclickkk(View view) {

        if (isOpen) {
            openredpacketdialog = new OpenRedPacketDialog(this, android.R.style.Theme_DeviceDefault_Dialog, TheDailyTask.this);
            openredpacketdialog.setBiaoTi("恭喜你获得");
            openredpacketdialog.setType(1);
            openredpacketdialog.setContent(hongbao + "金币");
            openredpacketdialog.setBtnContent("关闭");
            openredpacketdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            openredpacketdialog.setCanceledOnTouchOutside(false);
            openredpacketdialog.setCancelable(false);
            openredpacketdialog.show();
            // The closed packet is dismissed only after the result dialog is shown, so one dialog
            // is always on screen.
            redpacketdialog.dismiss();
            isOpen = false;


        } else {

            int total = Integer.parseInt(user.getGoldNum()) + Integer.parseInt(hongbao);
            user.setGoldNum(total + "");
            CenMeSharedStore.saveObject(user, this, "cengmeetuserinfo");
            lingquhongbaowancheng="已领取";
            initData();
            recyclerAdapter.notifyDataSetChanged();
            recyclerview.invalidate();
            openredpacketdialog.dismiss();
        }
    }
    /**
     * Queries sign-in status with a type parameter. A 200 resets the label to "签到" so row 1 is
     * clickable again, and any other code marks it done. It shares the "dailycheck" tag, so onStop
     * cancels it as well.
     */
    public void daydailycheck() {

        String url = "http://api.taskhub.example:8004/cb-api2.aspx?act=usrmgr.Dailycheck" + "&access_token=" + user.getAccessToken()+"&type=领取红包";
        StringRequest requestlogin = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d("abc", "获取回来的信息" + s);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("result_code") == 200) {
                                qiandaowancheng="签到";
                                initData();
                                recyclerAdapter.notifyDataSetChanged();
                                recyclerview.invalidate();
                            } else {
                                qiandaowancheng="已签到";
                                initData();
                                recyclerAdapter.notifyDataSetChanged();
                                recyclerview.invalidate();
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        requestlogin.setTag("dailycheck");
        CengMeApplication.getHttpQueue().add(requestlogin);

    }
    /**
     * Sends the same request as daydailycheck but drives the red-packet label: a 200 reopens it as
     * "领取", anything else marks it "已领取".
     */
    public void hongbaodaydailycheck() {

        String url = "http://api.taskhub.example:8004/cb-api2.aspx?act=usrmgr.Dailycheck" + "&access_token=" + user.getAccessToken()+"&type=领取红包";
        StringRequest requestlogin = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d("abc", "获取回来的信息" + s);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("result_code") == 200) {
                                lingquhongbaowancheng="领取";
                                initData();
                                recyclerAdapter.notifyDataSetChanged();
                                recyclerview.invalidate();
                            } else {
                                lingquhongbaowancheng="已领取";
                                initData();
                                recyclerAdapter.notifyDataSetChanged();
                                recyclerview.invalidate();
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        requestlogin.setTag("dailycheck");
        CengMeApplication.getHttpQueue().add(requestlogin);

    }

    /**
     * Rebuilds completion state from the server's action log. Up to 1000 entries for this user are
     * fetched in one page, newest first.
     */
    public void check() {

        String url = "http://api.taskhub.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.ActionLog" + "&isdesc=desc" + "&access_token=" + user.getAccessToken() +
                "&numEqualKeys=" + "GuestID" + "&numEqualVaule=" + user.getID() + "&pageSize=" + 1000 + "&pageNum=" + 1;

        StringRequest checkrequestlogin = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        Log.d("abc", "获取回来的信息" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);

                            if (jsonObject.getInt("result_code") == 200) {
                                jsonObject = jsonObject.getJSONObject("data");

                                if (jsonObject.getInt("fetch_size") != 0) {
                                    JSONArray mPaymentArray = jsonObject
                                            .getJSONArray("ActionLog");

                                    for (int i = 0; i < mPaymentArray.length(); i++) {
                                        JSONObject mPaymentObj = mPaymentArray.getJSONObject(i);
                                        // Only entries that have a Meno and whose AddTime falls on
                                        // today's date set a label. This loop only ever sets
                                        // labels to done and never clears them, so entries from
                                        // earlier days change nothing.
                                        if (mPaymentObj.has("Meno")) {
                                         String s1= mystring(mPaymentObj.getString("AddTime"));
                                            if(s1.equals(date)){

                                                // Meno texts must match these literals exactly; any
                                                // other text is ignored.
                                                switch (mPaymentObj.getString("Meno")){
                                                    case "防盗任务完成":
                                                        fandao="已完成";
                                                        break;
                                                    case "完成每日签到":
                                                        qiandaowancheng="已签到";
                                                        break;
                                                    case "完成领取红包":
                                                        lingquhongbaowancheng="已领取";
                                                        break;
                                                }
                                            }

                                        }

                                    }
                                    // Each branch, including parse and network errors, dismisses
                                    // the loading dialog shown in onCreate. Only a non-empty log
                                    // rebuilds the rows.
                                    CengMeApplication.dialogdismiss();
                                    initData();
                                    recyclerAdapter.notifyDataSetChanged();
                                    recyclerview.invalidate();
                                } else {
                                    CengMeApplication.dialogdismiss();
                                }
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
            public void onErrorResponse(VolleyError volleyError) {
                CengMeApplication.dialogdismiss();
            }
        });
        checkrequestlogin.setTag("check");
        CengMeApplication.getHttpQueue().add(checkrequestlogin);
    }
    // 如果是1分钟以内显示 刚刚   ；1~60分钟内显示xx分钟前；今天内1小时以上显示xx小时前；
    // 昨天的时间显示为：昨天 xx:xx；今年内的日期显示为：xx月xx日；今年之前的日期显示为：xxxx年xx月xx日
    public static String formatDisplayTime(String sDate, String format) {
        // Returns an empty string when sDate is null or does not parse with the given format,
        // because the exception is caught and display keeps its initial value.
        String display = "";
        long ONE_MINUTE = 60000;// 1分钟
        long ONE_HOUR = 3600000;// 1小时
        long ONE_DAY = 86400000;// 24小时
        if (sDate != null) {
            try {
                Date date = new SimpleDateFormat(format).parse(sDate);
                Date today = new Date();
                SimpleDateFormat thisYearDf = new SimpleDateFormat("yyyy");
                SimpleDateFormat todayDf = new SimpleDateFormat("yyyy-MM-dd");
                Date thisYear = new Date(thisYearDf.parse(thisYearDf.format(today)).getTime());
                // yesterday holds midnight at the start of the current day, and beforeYes holds
                // midnight one day earlier. The branches below use these as the bounds of today
                // and the previous day.
                Date yesterday = new Date(todayDf.parse(todayDf.format(today)).getTime());
                Date beforeYes = new Date(yesterday.getTime() - ONE_DAY);
                if (date != null) {
                    SimpleDateFormat halfDf = new SimpleDateFormat("MM月dd日");
                    long dTime = today.getTime() - date.getTime();
                    // The checks run in order, so any date before this year gets the full
                    // year-month-day form, whatever its distance from now.
                    if (date.before(thisYear)) {// 是否今年之前
                        SimpleDateFormat twoDf = new SimpleDateFormat("yyyy年MM月dd日");
                        display = twoDf.format(date);
                    } else if (dTime < ONE_MINUTE) {
                        display = "刚刚";
                    } else if (dTime < ONE_HOUR) {
                        // Whole minutes come from integer division; for example, a time 150000 ms
                        // ago gives 150000 / 60000 = 2, shown as "2分钟前".
                        long i1 = dTime / ONE_MINUTE;
                        display = (int) Math.ceil(i1) + "分钟前";
                    } else if (dTime < ONE_DAY && date.after(yesterday)) {
                        long i1 = dTime / ONE_HOUR; // 时
                        display = (int) Math.ceil(i1) + "小时前";
                    } else if (date.after(beforeYes) && date.before(yesterday)) {
                        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
                        display = "昨天" + sf.format(date);
                    } else {
                        display = halfDf.format(date);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return display;
    }

    /**
     * Turns an AddTime string shaped like "Mar 15, Y h:mm:ss PM" into the yyyy-MM-dd form compared
     * in check. Tracing it: commas are dropped, spaces become separators, and the pieces Mar, 15,
     * Y, h:mm:ss and PM are split out. Pieces 2, 0 and 1 are joined as "Y-Mar15", which becomes
     * "Y-03-15" after the month replacement.
     */
    private String mystring(String addTime) {
        addTime = addTime.replaceAll(",", "");
        addTime = addTime.replaceAll(" ", "，");
        String[] chinesestr = addTime.split("，");
        // Only the first three pieces are used, so the input needs at least three space-separated
        // parts.
        String ss = chinesestr[2] + "-" + chinesestr[0] + chinesestr[1];
        ss = ss.replaceAll("AM", "上午");
        ss = ss.replaceAll("PM", "下午");
        // Each month name becomes its number plus a dash, which supplies the separator before the
        // day.
        ss = ss.replaceAll("Jan", "01-");
        ss = ss.replaceAll("Feb", "02-");
        ss = ss.replaceAll("Mar", "03-");
        ss = ss.replaceAll("Apr", "04-");
        ss = ss.replaceAll("May", "05-");
        ss = ss.replaceAll("Jun", "06-");
        ss = ss.replaceAll("Jul", "07-");
        ss = ss.replaceAll("Aug", "08-");
        ss = ss.replaceAll("Sep", "09-");
        ss = ss.replaceAll("Oct", "10-");
        ss = ss.replaceAll("Nov", "11-");
        ss = ss.replaceAll("Dec", "12-");
        // Cuts at the first colon. In the traced shape the joined string has no colon, so it comes
        // back whole.
        String[] timestr = ss.split(":");
        String resultstr = timestr[0];
        return resultstr;
    }


    /**
     * Reads the wallet coin count and hands it to getred, treating the literal text "null" in
     * NumberofgoldCOINS as 0. Every failure path only shows a network-error toast, and getred is
     * not called.
     */
    public void GetWallInfo2() {

        String url = "http://api.taskhub.example:8004/cb-api2.aspx?act=usrmgr.getthewalletdata" + "&access_token=" + user.getAccessToken();

        StringRequest requestlogin2 = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("result_code") == 200) {
                                // data arrives as a string that holds JSON, so it is parsed a
                                // second time.
                                jsonObject = new JSONObject(jsonObject.getString("data"));
                                if ("null".equals(jsonObject.getString("NumberofgoldCOINS"))) {

                                    getred(0);
                                } else {
                                    int jinbi=Integer.parseInt(jsonObject.getString("NumberofgoldCOINS"));
                                    getred(jinbi);
                                }

                            } else {
                                ToastUtils.showToastX(TheDailyTask.this, "网络出错");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToastX(TheDailyTask.this, "网络出错");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToastX(TheDailyTask.this, "网络出错");
            }
        });
        requestlogin2.setTag("GetWallInfo2");

        CengMeApplication.getHttpQueue().add(requestlogin2);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, and also right after onCreate on
        // first start, so labels follow actions finished on other screens such as
        // RoundFriendActivity.
        check();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending Volley requests by the tags set above so their callbacks do not update
        // this activity after it stops. A new request needs its tag listed here to be cancelled
        // the same way.
        CengMeApplication.getHttpQueue().cancelAll("GetWallInfo2");
        CengMeApplication.getHttpQueue().cancelAll("check");
        CengMeApplication.getHttpQueue().cancelAll("securitytask");
        CengMeApplication.getHttpQueue().cancelAll("dailycheck");
        CengMeApplication.getHttpQueue().cancelAll("getred");
    }
}
