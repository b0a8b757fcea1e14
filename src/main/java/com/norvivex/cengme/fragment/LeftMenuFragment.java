package com.norvivex.cengme.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.EMCallBack;
import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.BuyStamps;
import com.norvivex.cengme.activity.SuggestionActivity;
import com.norvivex.cengme.activity.GameActivity;
import com.norvivex.cengme.activity.LoveLetterMailbox;
import com.norvivex.cengme.activity.PersonalActivity;
import com.norvivex.cengme.activity.SecondLoginActivity;
import com.norvivex.cengme.activity.SettingActivitynew;
import com.norvivex.cengme.activity.TheNewSchool;
import com.norvivex.cengme.activity.TheWallet;
import com.norvivex.cengme.activity.WriteNichen;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.applib.controller.HXSDKHelper;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.GlobalConstant;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.Share.AllShare;
import com.norvivex.cengme.utils.UpLoadpic;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeftMenuFragment extends Fragment implements OnClickListener{
    /**
     * Static, so the flag is shared by every instance and outlives this fragment. It is set when
     * an avatar click starts the picture picker.
     */
    public static boolean lefthead=false;
    private FrameLayout headleft;
    private View fragmentView;
    private String picPath;
    private PolygonImageView sliding_sy_touxiang;
    private AutoSizeTextView sliding_sy_name;
    private AutoSizeTextView sliding_sy_xingbie;//男女
    private AutoSizeTextView jiaoyouxuanyan;//签名
    private TextView sliding_sy_xuexiao;
    private AutoSizeTextView sliding_sy_xuezhi;
    private AutoSizeTextView sliding_sy_shenggao;
    private TextView sliding_sy_nianling;//年龄
    private AutoSizeTextView sliding_sy_ruxuenianfen;
    private TextView sliding_sy_shengfen;
    private TextView wodejingbi;//我的金币
    private LinearLayout inset;//设置
    CengMeUser user;
    private LinearLayout inpersonalcenter;
    private LinearLayout myqianbao, cos_day_tesk, cos_love_mail, cos_stamp, cos_game, cos_opinion, fengxiangruanjian, exit_app;//新菜单
    private String titelname, context, lingurl;
    private PopupWindow pop2;
    private CengMeUser mCengMeetUser;
    private ImageView student_prove,dayqiandao,sex_lift;
    private TextView youjianshu;
    ArrayList<String> arr;
    private String daytime;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable
                             ViewGroup container,
                             @Nullable
                             Bundle savedInstanceState) {
        // The view is inflated with no parent, so any layout params on the root element of the
        // layout are ignored.
        fragmentView = inflater.inflate(R.layout.sliding_mene_x, null);

        //链接
        lingurl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.norvivex.cengme";
        //描述
        context = "我只告诉你这是一款可以赚钱，交友，娱乐的软件,下不下载你看着办吧";
        //标题
        titelname = "蹭蜜";
        // Must be non-null. init and initView both dereference it without a check, and check() and
        // dailycheck() take the token and ID from this object.
        user = (CengMeUser) CenMeSharedStore.getObject(getActivity(), "cengmeetuserinfo");
        arr = new ArrayList<>();
        init(fragmentView);
        initView(fragmentView);
        return fragmentView;
    }

    /**
     *不需要计算像素直接用autostextview即可
     * @param fragmentView
     */
    private void init(View fragmentView) {
        sliding_sy_touxiang = (PolygonImageView) fragmentView.findViewById(R.id.sliding_sy_touxiang);
        sliding_sy_name = (AutoSizeTextView) fragmentView.findViewById(R.id.sliding_sy_name);
        student_prove= (ImageView) fragmentView.findViewById(R.id.vip);
        youjianshu= (TextView) fragmentView.findViewById(R.id.youjianshu);
        sex_lift= (ImageView) fragmentView.findViewById(R.id.sex_lift);
        sliding_sy_shenggao = (AutoSizeTextView) fragmentView.findViewById(R.id.sliding_sy_shenggao);
        sliding_sy_nianling = (TextView) fragmentView.findViewById(R.id.sliding_sy_nianling);
        sliding_sy_xingbie = (AutoSizeTextView) fragmentView.findViewById(R.id.sliding_sy_xingbie);
        jiaoyouxuanyan = (AutoSizeTextView) fragmentView.findViewById(R.id.jiaoyouxuanyan);
        jiaoyouxuanyan.setFocusable(true);
        jiaoyouxuanyan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),WriteNichen.class);//写昵称
                intent.putExtra("title","签名");
                intent.putExtra("signature",mCengMeetUser.getMemo());//传入原签名
                startActivity(intent);
            }
        });
        sliding_sy_xuexiao = (TextView) fragmentView.findViewById(R.id.sliding_sy_xuexiao);
        sliding_sy_xuezhi = (AutoSizeTextView)fragmentView. findViewById(R.id.sliding_sy_xuezhi);
        sliding_sy_ruxuenianfen = (AutoSizeTextView)fragmentView. findViewById(R.id.sliding_sy_ruxuenianfen);
        sliding_sy_shengfen = (TextView)fragmentView. findViewById(R.id.sliding_sy_shengfen);
        inset = (LinearLayout) fragmentView.findViewById(R.id.inset);
        inpersonalcenter = (LinearLayout) fragmentView.findViewById(R.id.inpersonalcenter);
        // This is a second read of the same key. The signature click, love() and the field display
        // use this object, while check() and dailycheck() keep using user.
        mCengMeetUser = (CengMeUser) CenMeSharedStore.getObject(getActivity(), "cengmeetuserinfo");
        // Only the value 1 shows the authenticated badge. Any other value shows cm_vs.
        if (user.getStudentCardIsChecked() == 1) {
            student_prove.setBackgroundResource(R.drawable.authentication_id);
        } else {
            student_prove.setBackgroundResource(R.drawable.cm_vs);
        }
        // With no stored path, the avatar keeps whatever image the layout sets.
        if (mCengMeetUser.getHeadPicPath() != null) {
            Picasso.with(getActivity())
            	.load("http://www.service-host.example:8004/UploadFiles/" + mCengMeetUser.getHeadPicPath())
                .placeholder(R.drawable.cengme_touxiang)
                .into(sliding_sy_touxiang);
            Log.d("abc",mCengMeetUser.getHeadPicPath());
        }
        if (mCengMeetUser.getGuestName() != null) {
            sliding_sy_name.setText(mCengMeetUser.getGuestName());
        } else {
            sliding_sy_name.setText("未设置");
        }
        // A height of 0 counts as unset.
        if (mCengMeetUser.getHeight() != 0) {
            sliding_sy_shenggao.setText(mCengMeetUser.getHeight() + "");
        } else {
            sliding_sy_shenggao.setText("未设置");
        }
        if (mCengMeetUser.getBirthday() != null) {
            sliding_sy_nianling.setText(mCengMeetUser.getBackupString1());
        } else {
            sliding_sy_nianling.setText("未设置");
        }
        // love() must run after mCengMeetUser is assigned, because it reads the access token from
        // that object.
        love();
        // This must be set before check() is queued, because the response compares each log date
        // against it. The format is device-local, e.g. "2015-01-15". It is only reset here, so the
        // check() calls from updataGold keep comparing against the day the view was created.
        daytime=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        check();
        if(mCengMeetUser.getSex()!=null){
            sliding_sy_xingbie.setText(mCengMeetUser.getSex());
            // Only the exact string "男" selects the male icon. Any other non-null value selects
            // the female icon.
            if(mCengMeetUser.getSex().equals("男")){
                sex_lift.setBackgroundResource(R.drawable.meet_sex_man);
            }else{
                sex_lift.setBackgroundResource(R.drawable.meet_sex_women);
            }
        }else{
            sex_lift.setVisibility(View.INVISIBLE);
            sliding_sy_xingbie.setText("未设置");
        }
        if (mCengMeetUser.getMemo() != null) {
            jiaoyouxuanyan.setText(mCengMeetUser.getMemo());
        } else {
            jiaoyouxuanyan.setText("签名未设置");
        }
        if (mCengMeetUser.getCard1Info() != null) {
            sliding_sy_xuexiao.setText(mCengMeetUser.getCard1Info());
        } else {
            sliding_sy_xuexiao.setText("未设置");
        }
        // Only grades 0 to 4 have labels. Any other non-null value leaves the text as it was.
        if (mCengMeetUser.getGradeID() != null) {
            if (mCengMeetUser.getGradeID() == 0) {
                sliding_sy_xuezhi.setText("大学本科");
            } else if (mCengMeetUser.getGradeID() == 1) {
                sliding_sy_xuezhi.setText("硕士研究生");
            } else if (mCengMeetUser.getGradeID() == 2) {
                sliding_sy_xuezhi.setText("博士");
            } else if (mCengMeetUser.getGradeID() == 3) {
                sliding_sy_xuezhi.setText("大学专科");
            } else if (mCengMeetUser.getGradeID() == 4) {
                sliding_sy_xuezhi.setText("专科");
            }
        } else {
            sliding_sy_xuezhi.setText("未设置");
        }
        if (mCengMeetUser.getEntranceTime() != null) {
            // mystring returns a form like "2015年1月5日", and the first five characters keep the
            // year with its suffix, "2015年". This throws if the result is shorter than five
            // characters.
            sliding_sy_ruxuenianfen.setText(mystring(mCengMeetUser.getEntranceTime()).substring(0,5));
        } else {
            sliding_sy_ruxuenianfen.setText("未设置");
        }
        if (mCengMeetUser.getAddress() != null) {
            sliding_sy_shengfen.setText(mCengMeetUser.getAddress());
        } else {
            sliding_sy_shengfen.setText("未设置");
        }
        sliding_sy_touxiang.setOnClickListener(this);
        inset.setOnClickListener(this);
        inpersonalcenter.setOnClickListener(this);
    }

    /**
     * 布局计算
     *
     *
     */
    private void ininMeasure() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        LinearLayout.LayoutParams paramsleft = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Adding 0.5f before the int cast rounds to the nearest pixel. For a 1920px-high screen
        // the header is 576px and the avatar is 288px square.
        paramsleft.height=(int) (screenHeigh * 0.3f + 0.5f);
        headleft.setLayoutParams(paramsleft);
        ViewGroup.LayoutParams para=sliding_sy_touxiang.getLayoutParams();
        para.height=(int) (screenHeigh * 0.15f + 0.5f);
        para.width=(int) (screenHeigh * 0.15f + 0.5f);
        sliding_sy_touxiang.setLayoutParams(para);
    }

    /**
     * 时间转义
     *
     * @param dateText
     * @return
     */
    private String mystring2(String dateText) {
        // The caller compares the result with daytime ("yyyy-MM-dd"). Only the first three tokens
        // are used. For example, "Jan 15, 2015 3:04:05 PM" becomes "2015-01-15". The input needs
        // at least three space-separated tokens, or the array access throws.
        dateText = dateText.replaceAll(",", "");
        dateText = dateText.replaceAll(" ", "，");
        String strDate[] = dateText.split("，");
        String dateNow = strDate[0];
        String day = strDate[2];
        String hour = strDate[1];
        String finalstring = day + "-" + dateNow + hour;
        finalstring = finalstring.replaceAll("AM", "上午");
        finalstring = finalstring.replaceAll("PM", "下午");
        finalstring = finalstring.replaceAll("Jan", "01-");
        finalstring = finalstring.replaceAll("Feb", "02-");
        finalstring = finalstring.replaceAll("Mar", "03-");
        finalstring = finalstring.replaceAll("Apr", "04-");
        finalstring = finalstring.replaceAll("May", "05-");
        finalstring = finalstring.replaceAll("Jun", "06-");
        finalstring = finalstring.replaceAll("Jul", "07-");
        finalstring = finalstring.replaceAll("Aug", "08-");
        finalstring = finalstring.replaceAll("Sep", "09-");
        finalstring = finalstring.replaceAll("Oct", "10-");
        finalstring = finalstring.replaceAll("Nov", "11-");
        finalstring = finalstring.replaceAll("Dec", "12-");
        // The result never contains the time, so this split has nothing to cut and returns the
        // whole string.
        String strarr[] = finalstring.split(":");
        String strfinal = strarr[0];
        return strfinal;
    }

    private String mystring(String dateText) {
        // This expects five tokens of the form "Jan 5, 2015 3:04:05 PM". Fewer tokens throw
        // ArrayIndexOutOfBoundsException.
        dateText = dateText.replaceAll(",", "");
        dateText = dateText.replaceAll(" ", "，");
        String strDate[] = dateText.split("，");
        String dateNow = strDate[0];
        String day = strDate[2];
        String hour = strDate[1];
        String tima1 = strDate[4];// 上下午
        String time2 = strDate[3];
        // With the example input this builds "2015年Jan5日 PM 3:04:05", and the replacements turn it
        // into "2015年1月5日 下午 3:04:05".
        String finalstring = day + "年" + dateNow + hour + "日" + " " + tima1 + " "
                + time2;
        finalstring = finalstring.replaceAll("AM", "上午");
        finalstring = finalstring.replaceAll("PM", "下午");
        finalstring = finalstring.replaceAll("Jan", "1月");
        finalstring = finalstring.replaceAll("Feb", "2月");
        finalstring = finalstring.replaceAll("Mar", "3月");
        finalstring = finalstring.replaceAll("Apr", "4月");
        finalstring = finalstring.replaceAll("May", "5月");
        finalstring = finalstring.replaceAll("Jun", "6月");
        finalstring = finalstring.replaceAll("Jul", "7月");
        finalstring = finalstring.replaceAll("Aug", "8月");
        finalstring = finalstring.replaceAll("Sep", "9月");
        finalstring = finalstring.replaceAll("Oct", "10月");
        finalstring = finalstring.replaceAll("Nov", "11月");
        finalstring = finalstring.replaceAll("Dec", "12月");
        String strarr[] = finalstring.split(":");
        // Keeping hour and minute gives "2015年1月5日 下午 3:04", which is 17 characters.
        finalstring = strarr[0] + ":" + strarr[1];
        // Dropping the last 8 characters removes " 下午 3:04" and leaves "2015年1月5日". With a
        // two-digit hour one more character survives, which is a trailing space. Callers only rely
        // on the leading year.
        finalstring = finalstring.substring(0, finalstring.length() - 8);
        return finalstring;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sliding_sy_touxiang) {
            // This is set before the picker opens so that the uploaded picture is applied to this
            // side menu's avatar.
            lefthead=true;
            // 拍照后头像上传的位置在左侧滑动页面中
            UpLoadpic.setPicParameter(getActivity(), true, true, true, true);
        }else if(v.getId()==R.id.inset){
            getActivity().startActivity(new Intent(getActivity(),SettingActivitynew.class));
        }
        else if(v.getId()==R.id.inpersonalcenter){//进入个人中心
            // The user is reloaded here so the ID passed on is the current stored one and not the
            // one captured at view creation.
            CengMeUser user=(CengMeUser) CenMeSharedStore.getObject(getView().getContext(), "cengmeetuserinfo");
            Intent intent=new Intent();
            intent.setClass(getView().getContext(), PersonalActivity.class);
            intent.putExtra("id", user.getID()+"");
            getView().getContext().startActivity(intent);
        }else if(v.getId()==R.id.dayqiandao ){//每日签到
            dailycheck();
        }
    }


    private void initView(View fragmentView) {
        cos_day_tesk = (LinearLayout)fragmentView. findViewById(R.id.cos_day_tesk);
        cos_love_mail = (LinearLayout)fragmentView. findViewById(R.id.cos_love_mail);
        cos_stamp = (LinearLayout)fragmentView.findViewById(R.id.cos_stamp);
        cos_game = (LinearLayout)fragmentView. findViewById(R.id.cos_game);
        myqianbao = (LinearLayout) fragmentView.findViewById(R.id.myqianbao);
        cos_opinion = (LinearLayout)fragmentView. findViewById(R.id.cos_opinion);
        fengxiangruanjian = (LinearLayout)fragmentView. findViewById(R.id.fengxiangruanjian);
        cos_day_tesk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TheNewSchool.class));

            }
        });
        cos_love_mail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoveLetterMailbox.class));

            }
        });
        cos_stamp.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BuyStamps.class));

            }
        });
        cos_game.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GameActivity.class));

            }
        });
        myqianbao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TheWallet.class));

            }
        });
        cos_opinion.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SuggestionActivity.class));

            }
        });
        fengxiangruanjian.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // context is the share description string field, not an Android Context. It
                // arrives in popWindow as the username parameter.
                popWindow(context, titelname, "http://www.service-host.example:8004/UploadFiles/cengmeshare.jpg");
                // popWindow builds a new PopupWindow into pop2 on every click, so this always
                // shows the freshly created one.
                pop2.showAtLocation(fengxiangruanjian, Gravity.BOTTOM, 0, 0);
            }
        });
        dayqiandao=(ImageView) fragmentView.findViewById(R.id.dayqiandao);
        dayqiandao.setOnClickListener(this);
        wodejingbi=(TextView) fragmentView.findViewById(R.id.wodejingbi);
        // This reads the gold count from user as loaded in onCreateView. updataGold later
        // overwrites it from a fresh read.
        wodejingbi.setText(user.getGoldNum()+"金币");
        wodejingbi.setOnClickListener(this);
        exit_app=(LinearLayout) fragmentView.findViewById(R.id.exit_app);
        exit_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

    }

    /**
     * This builds a share sheet and stores it in pop2 without showing it. username carries the
     * description text and Title is passed twice to AllShare. The parameters are captured by the
     * listeners, so they must stay effectively final.
     */
    public void popWindow(String username, String Title, String PicUrl) {
        final Activity activity = getActivity();
        pop2 = new PopupWindow(getActivity());
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.bbspuplayout, null);
        activity.getWindowManager();
        // 设置pop窗体的属性
        pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is what lets outside touches and the back key dismiss the popup
        // together with setOutsideTouchable.
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        pop2.setContentView(view);
        pop2.setAnimationStyle(R.style.mypopwindow_anim_style);
        ImageView bt1 = (ImageView) view.findViewById(R.id.weixin);
        ImageView bt2 = (ImageView) view.findViewById(R.id.pengyouquan);
        ImageView bt3 = (ImageView) view.findViewById(R.id.weibo);
        ImageView bt4 = (ImageView) view.findViewById(R.id.koukoukongjian);
        ImageView bt6 = (ImageView) view.findViewById(R.id.qq);
        TextView bt5 = (TextView) view.findViewById(R.id.quxiao);
        bt5.setText("取消");
        // A tap anywhere on the sheet that no button consumes dismisses it.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();

            }
        });
        bt1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share button dismisses the sheet before starting the share.
                pop2.dismiss();
                new AllShare(getActivity(), Title, username, PicUrl,
                        lingurl, Title, AllShare.WEIXIN);
            }
        });
        bt2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pop2.dismiss();
                new AllShare(getActivity(), Title, username, PicUrl,
                        lingurl, Title, AllShare.WEIXIN_CIRCLE);
            }
        });
        bt3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pop2.dismiss();
                new AllShare(getActivity(), Title, username, PicUrl,
                        lingurl, Title, AllShare.SINA);
            }
        });
        bt4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pop2.dismiss();
                new AllShare(getActivity(), Title, username, PicUrl,
                        lingurl, Title, AllShare.QZONE);
            }
        });
        bt5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
        bt6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
                new AllShare(getActivity(), Title, username, PicUrl,
                        lingurl, Title, AllShare.QQ);
            }
        });

    }
    public void updatehead(){
        mCengMeetUser = (CengMeUser) CenMeSharedStore.getObject(getActivity(), "cengmeetuserinfo");
        // Unlike onResume, this resizes the avatar to 250x250 before display.
        PicassoImageHead.PicassoImage(getActivity(), mCengMeetUser.getHeadPicPath(),250,250,R.drawable.cengme_touxiang).into(sliding_sy_touxiang);
    }
    public void updataGold() {//更新金币
        // check() and love() are queued before mCengMeetUser is reloaded. love() therefore uses
        // the token of the previously loaded object.
        check();
        love();
        mCengMeetUser = (CengMeUser) CenMeSharedStore.getObject(getActivity(), "cengmeetuserinfo");
        wodejingbi.setText(mCengMeetUser.getGoldNum()+"金币");
    }
    @Override
    public void onResume() {
        super.onResume();
        updataGold();
        // mCengMeetUser was just reloaded by updataGold, so everything below shows the current
        // stored profile. The sex icon is not refreshed here, only its text.
        PicassoImageHead.PicassoImage(getActivity(), mCengMeetUser.getHeadPicPath(), R.drawable.cengme_touxiang).into(sliding_sy_touxiang);
        if (mCengMeetUser.getGuestName() != null) {
            sliding_sy_name.setText(mCengMeetUser.getGuestName());
        } else {
            sliding_sy_name.setText("未设置");
        }
        if (mCengMeetUser.getHeight() != 0) {
            sliding_sy_shenggao.setText(mCengMeetUser.getHeight() + "");
        } else {
            sliding_sy_shenggao.setText("未设置");
        }
        if (mCengMeetUser.getBackupString1() != null) {
            sliding_sy_nianling.setText(mCengMeetUser.getBackupString1());
        } else {
            sliding_sy_nianling.setText("未设置");
        }
        if (mCengMeetUser.getSex() != null) {
            sliding_sy_xingbie.setText(mCengMeetUser.getSex());
        } else {
            sliding_sy_xingbie.setText("未设置");
        }
        if (mCengMeetUser.getMemo() != null) {
            jiaoyouxuanyan.setText(mCengMeetUser.getMemo());
        } else {
            jiaoyouxuanyan.setText("签名未设置");
        }
        if (mCengMeetUser.getCard1Info() != null) {
            sliding_sy_xuexiao.setText(mCengMeetUser.getCard1Info());
        } else {
            sliding_sy_xuexiao.setText("未设置");
        }
        if (mCengMeetUser.getGradeID() != null) {
            if (mCengMeetUser.getGradeID() == 0) {
                sliding_sy_xuezhi.setText("大学本科");
            } else if (mCengMeetUser.getGradeID() == 1) {
                sliding_sy_xuezhi.setText("硕士研究生");
            } else if (mCengMeetUser.getGradeID() == 2) {
                sliding_sy_xuezhi.setText("博士");
            } else if (mCengMeetUser.getGradeID() == 3) {
                sliding_sy_xuezhi.setText("大学专科");
            } else if (mCengMeetUser.getGradeID() == 4) {
                sliding_sy_xuezhi.setText("专科");
            }
        } else {
            sliding_sy_xuezhi.setText("未设置");
        }
        if (mCengMeetUser.getEntranceTime() != null) {
            sliding_sy_ruxuenianfen.setText(mystring(mCengMeetUser.getEntranceTime()).substring(0,5));
        } else {
            sliding_sy_ruxuenianfen.setText("未设置");
        }
        if (mCengMeetUser.getAddress() != null) {
            sliding_sy_shengfen.setText(mCengMeetUser.getAddress());
        } else {
            sliding_sy_shengfen.setText("未设置");
        }
    }


    /**
     * 是否有新的情书
     */
    private void love(){
        // The request is tagged "lovenum" so onStop can cancel it. Result codes other than 200 and
        // network errors leave youjianshu unchanged.
        StringRequest requestlogin = new StringRequest(
                Request.Method.POST,
                "http://www.service-host.example:8004/cb-api2.aspx?act=usrmgr.getallinfo&access_token="
                        + mCengMeetUser.getAccessToken() + "&num=5",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("result_code") == 200) {
                                Log.d("aaa",result);
                                int num=jsonObject.getJSONObject("data").getInt("notReadLetterCount");

                                // A count of zero or less hides the label but keeps its space in
                                // the layout.
                                if(num>0){
                                    youjianshu.setText("你有"+num+"封新情书");
                                    youjianshu.setVisibility(View.VISIBLE);
                                }else{
                                    youjianshu.setVisibility(View.INVISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }//endcatch
                    }//endonResponse
                }, new Response.ErrorListener() {
            // 出现异常的情况
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestlogin.setTag("lovenum");
        CengMeApplication.getHttpQueue().add(requestlogin);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the love request is cancelled. Responses from check and dailycheck can still arrive
        // after stop and update the views.
        CengMeApplication.getHttpQueue().cancelAll("lovenum");
    }


    /**
     * 每日签到
     *
     */
    public void dailycheck() {
        String url="http://www.service-host.example:8004/cb-api2.aspx?act=usrmgr.Dailycheck&access_token="+ user.getAccessToken() + "&doing=每日签到";
        StringRequest requestlogin = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        Log.d("abc", "获取回来的信息" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Every parsed response marks the button as signed and makes it
                            // unclickable. Only result code 200 also replaces the gold text, using
                            // the reward amount from the response. A network error leaves the
                            // button clickable.
                            if (jsonObject.getInt("result_code") == 200) {
                                dayqiandao.setBackgroundResource(R.drawable.yiqiaodao);
                                dayqiandao.setClickable(false);
                                JSONObject jsonObject1=jsonObject.getJSONObject("data");
                                wodejingbi.setText(jsonObject1.getInt("Theamountofreward")+"金币");
                            }else{
                                dayqiandao.setBackgroundResource(R.drawable.yiqiaodao);
                                dayqiandao.setClickable(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }//endcatch
                    }//endonResponse
                }, new Response.ErrorListener() {
            // 出现异常的情况
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestlogin.setTag("dailycheck");
        // 将请求添加添加到请求队列
        CengMeApplication.getHttpQueue().add(requestlogin);
    }

    /**
     * 判断是否签过到
     */
    public void check() {
        // Only the first page of up to 1000 log entries is scanned. A sign-in that is not on that
        // page is not detected.
        String url="http://www.service-host.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.ActionLog&isdesc=desc&access_token="+ user.getAccessToken()+"&numEqualKeys=GuestID&numEqualVaule="+user.getID()+"&pageSize=1000&pageNum=1";
        StringRequest checkrequestlogin = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        Log.d("abc", "获取回来的信息" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("result_code") == 200) {
                                if(jsonObject.getJSONObject("data").getInt("fetch_size")==0){
                                    //什么都不做。
                                }else{
                                    JSONArray mPaymentArray = jsonObject.getJSONObject("data").getJSONArray("ActionLog");
                                    JSONObject mPaymentObj;
                                    // An entry counts as today's sign-in only when Meno is
                                    // "完成每日签到" and the date from AddTime equals daytime. mystring2
                                    // can throw ArrayIndexOutOfBoundsException, which is not
                                    // caught by this JSONException handler.
                                    for (int i = 0; i < mPaymentArray.length(); i++) {
                                        mPaymentObj = mPaymentArray.getJSONObject(i); // 遍历JSONArray中的元素
                                        if (mPaymentObj.has("Meno")){
                                            if(mystring2(mPaymentObj.getString("AddTime")).equals(daytime)){
                                                switch (mPaymentObj.getString("Meno")){
                                                    case "完成每日签到":
                                                        dayqiandao.setBackgroundResource(R.drawable.yiqiaodao);
                                                        dayqiandao.setClickable(false);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }//endcatch
                    }//endonResponse
                }, new Response.ErrorListener() {
            // 出现异常的情况
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        checkrequestlogin.setTag("check");
        // 将请求添加添加到请求队列
        CengMeApplication.getHttpQueue().add(checkrequestlogin);
    }

    /**
     * 退出登录
     */
    void logout() {
        final ProgressDialog pd = new ProgressDialog(getActivity());
        String st = getResources().getString(R.string.Are_logged_out);
        pd.setMessage(st);
        // The dialog cannot be dismissed by an outside touch while logout is pending.
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        HXSDKHelper.getInstance().logout(true,new EMCallBack() {

            @Override
            public void onSuccess() {
                // The callback is not guaranteed to run on the main thread, so dialog and activity
                // work is posted to it.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        getActivity().finish();
                        startActivity(new Intent(getActivity(), SecondLoginActivity.class));
                        // This must come before exit(), which ends the process. commit() writes
                        // synchronously, so the flag is stored before System.exit runs.
                        isNotFrist();
                        exit();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
            @Override
            public void onError(int code, String message) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        // On failure the dialog closes, the user stays on this screen and the
                        // session is kept.
                        Toast.makeText(getActivity(), "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 退出app完全退出APP
     */
    public void exit() {
        try {
            // Every activity recorded in GlobalConstant.mList is finished, and null entries are
            // skipped. Any exception is swallowed so that the finally block always runs.
            for (Activity activity : GlobalConstant.mList) {
                if (null != activity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CengMeApplication.getHttpQueue().cancelAll(this);
            // This ends the whole process, so nothing after this call, including activities
            // started just before it, keeps running.
            System.exit(0);
        }
    }

    private void isNotFrist() {
        SharedPreferences preferences = getActivity().getSharedPreferences("isFirstUse", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // This writes true under the isFirstUse key in the isFirstUse preferences file.
        editor.putBoolean("isFirstUse", true);
        editor.commit();
    }
}
