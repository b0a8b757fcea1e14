/*
 * Shows a user's profile fields as rows of labels and, when the arguments' selsect value is 1,
 * lets rows open editing screens. Initial values come from the fragment arguments, and Otto bus
 * events carrying a key and a value update the matching TextView through msgRefresh and
 * msgRefreshElse. The inflated view is cached in viewHolder and detached from its old parent on
 * each later onCreateView. Bus registration happens in onCreateView, while unregistration waits
 * for onDestroy.
 */
package com.norvivex.cengme.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.SelectRecordOfFormalSchoolingAlter;
import com.norvivex.cengme.activity.SelectSchoolYearAlter;
import com.norvivex.cengme.activity.WriteNichen;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.bus.event.OnAlterElseSuccedd;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.OnAlterSucceed;
import com.norvivex.cengme.entity.SelectAll;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;

public class PersonalData extends Fragment implements View.OnClickListener {
    /**
     * Cached root view, reused across onCreateView calls and detached in onDestroyView.
     */
    private View viewHolder;
    private Bundle bundle;
    private RelativeLayout lnichen;
    private RelativeLayout rl_signature;
    private RelativeLayout rl_sex;
    private RelativeLayout rl_age;

    private RelativeLayout rl_height;
    private RelativeLayout rl_xueli;
    private RelativeLayout rl_ruxuenian;
    private RelativeLayout rl_school;
    private TextView name;
    private TextView qianming;
    private TextView xingbie;
    private TextView nianlin;
    private TextView xueli;
    private TextView ruxuenian;
    private TextView xuexiao;
    private TextView shengao;
    /**
     * Initial values from the arguments; the signature, age and height values are also handed to
     * the editor in onClick.
     */
    private  String name_;
    private  String qianming_;
    private  String xingbie_;
    private  String nianlin_;
    private  String xueli_;
    private  String ruxuenian_;
    private  String xuexiao_;
    private  String shengao_;
    private CengMeUser user;
    /**
     * Mode read from the arguments; only 1 enables the click handlers, and a missing bundle leaves
     * it at 0.
     */
    private int selsect;
    public static SelectAll selectall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates and wires the rows; later calls reuse the view after removing it
        // from its old parent, since a view can have only one parent.
        if (viewHolder == null) {
            viewHolder = inflater.inflate(R.layout.personaldata, null);
            selectall = new SelectAll();
            lnichen = (RelativeLayout) viewHolder.findViewById(R.id.rl_lnichen);
            rl_signature = (RelativeLayout) viewHolder.findViewById(R.id.rl_signature);
            rl_sex = (RelativeLayout) viewHolder.findViewById(R.id.rl_sex);
            rl_age = (RelativeLayout) viewHolder.findViewById(R.id.rl_age);
            rl_height = (RelativeLayout) viewHolder.findViewById(R.id.rl_height);
            rl_xueli = (RelativeLayout) viewHolder.findViewById(R.id.rl_xueli);
            rl_ruxuenian = (RelativeLayout) viewHolder.findViewById(R.id.rl_ruxuenian);
            rl_school = (RelativeLayout) viewHolder.findViewById(R.id.rl_school);

            lnichen.setOnClickListener(this);
            rl_signature.setOnClickListener(this);
            rl_sex.setOnClickListener(this);
            rl_age.setOnClickListener(this);

            rl_height.setOnClickListener(this);
            rl_xueli.setOnClickListener(this);
            rl_ruxuenian.setOnClickListener(this);
            rl_school.setOnClickListener(this);
            init(viewHolder);

        } else {
            ViewGroup parent = (ViewGroup) viewHolder.getParent();
            if (parent != null) {
                parent.removeView(viewHolder);
            }
        }
        // Registered on every view creation but unregistered only in onDestroy.
        BusProviderd.getInstacne().register(this);

        return viewHolder;
    }


    private void init(View v) {
        user = (CengMeUser) CenMeSharedStore.getObject(getActivity(), "cengmeetuserinfo");
        name = (TextView) v.findViewById(R.id.name);
        qianming = (TextView) v.findViewById(R.id.qianming);
        xingbie = (TextView) v.findViewById(R.id.xingbie);
        nianlin = (TextView) v.findViewById(R.id.nianlin);
        xueli = (TextView) v.findViewById(R.id.xueli);
        ruxuenian = (TextView) v.findViewById(R.id.ruxuenian);
        xuexiao = (TextView) v.findViewById(R.id.xuexiao);
        shengao = (TextView) v.findViewById(R.id.shengao);
       //获取 bundle
    bundle = getArguments();
        // Without arguments the string fields stay null and the mode stays 0, so no row is
        // editable.
        if (bundle != null) {
            selsect = bundle.getInt("selsect");
            name_ = bundle.getString("name_");
            qianming_ = bundle.getString("qianming_");
            xingbie_ = bundle.getString("xingbie_");
            nianlin_ = bundle.getString("nianlin_");
            xueli_ = bundle.getString("xueli_");
            ruxuenian_ = bundle.getString("ruxuenian_");
            xuexiao_ = bundle.getString("xuexiao_");
            shengao_ = bundle.getString("shengao_");
        }
        name.setText(name_);
        qianming.setText(qianming_);
        xingbie.setText(xingbie_);
        nianlin.setText(nianlin_);
        xueli.setText(xueli_);
        ruxuenian.setText(ruxuenian_);
        xuexiao.setText(xuexiao_);
        shengao.setText(shengao_);
    }
    @Subscribe
    public void msgRefresh(OnAlterSucceed event) {
        /**
         * 接收 WriteNichen 通过 OTTO 传输过来的字段
         * 并在 switch 中修改对应的 TextView
         */
        String edText = event.getValue();

        // Keys match the title extras passed to WriteNichen in onClick, so each edit updates its
        // own row; unknown keys are ignored.
        switch (event.getKey()) {
            case "昵称": {
                name.setText(edText);
            }
            break;
            case "签名": {
                qianming.setText(edText);
            }
            break;
            case "性别": {
                xingbie.setText(edText);
            }
            break;
            case "年龄": {
                nianlin.setText(edText);
            }
            break;
            case "身高": {

                // Round-trips the value through int, so "0170" shows as "170", while non-numeric
                // text throws NumberFormatException.
                shengao.setText(Integer.parseInt(edText)+"");
            }
            break;
            default:
                break;
        }

    }
    @Subscribe
    public void msgRefreshElse(OnAlterElseSuccedd event) {
        int value;
        switch (event.getKey()) {
            // Key 1 shows the value as given; key 2 treats it as an index from 0 to 4 into the
            // education labels.
            case 1: {
                ruxuenian.setText(event.getValue());
            }
            break;
            case 2: {
                // The label is stored in xueli_ as well as shown; an index outside 0 to 4 leaves
                // the previous xueli_ in place and shows it again.
                value=Integer.parseInt(event.getValue());
                if(value==0){
                    xueli_="大学本科";
                }else if(value==1){
                    xueli_="硕士研究生";
                }else if(value==2){
                    xueli_="博士";
                }else if(value==3){
                    xueli_="大学专科";
                }else if(value==4){
                    xueli_="专科";
                }
                xueli.setText(xueli_);
            }
            break;
            default:
                break;
        }


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册
        BusProviderd.getInstacne().unregister(this);
    }
    //时间转换
    private  String mystring(String str2) {
        //大转换
        String[] str5=str2.replaceAll(",","").replaceAll(" ","，").split("，");
        String strzhue=str5[0];
        // Reassembles the space-separated tokens of the input, with its commas removed, in the
        // order 2, 0, 1, 4, 3; fewer than five tokens throws ArrayIndexOutOfBoundsException.
        String mystr = str5[2]+"年" + str5[0] + str5[1]+ "日 " +str5[4]+" "+str5[3];

        String[] mystr1 = mystr.replaceAll("AM","上午").replaceAll("PM","下午").replaceAll("Feb", "1月").replaceAll("Mar", "2月").
                replaceAll("Apr", "3月").replaceAll("May", "4月").replaceAll("Jun", "5月").replaceAll("Jul", "6月").replaceAll("Aug", "7月").
                replaceAll("Sep", "8月").replaceAll("Nov", "9月").replaceAll("Oct","10月").replaceAll("Dec", "11月").replaceAll("Jan", "12月").split(":");
        // Keeps the text before the second colon and then drops its last 8 characters; input
        // without a colon, or a result shorter than 8, throws an index exception.
        String strfinal=mystr1[0]+":"+mystr1[1];
        return strfinal.substring(0,strfinal.length()-8);
    }

    @Override
    public void onClick(View v) {
        // All row clicks are ignored unless selsect is 1.
        if(selsect==1) {
            if (v.getId() == R.id.rl_lnichen) {
                // Each WriteNichen launch passes the row's title key; the signature, age and
                // height rows also pass their current value from the arguments under "signature".
                Intent intent = new Intent(v.getContext(), WriteNichen.class);
                intent.putExtra("title", "昵称");
                startActivity(intent);
            }
            if (v.getId() == R.id.rl_signature) {
                Intent intent = new Intent(v.getContext(), WriteNichen.class);
                intent.putExtra("title", "签名");
                intent.putExtra("signature",qianming_);
                startActivity(intent);
            }
            if (v.getId() == R.id.rl_age) {
                Intent intent = new Intent(v.getContext(), WriteNichen.class);
                intent.putExtra("title", "年龄");
                intent.putExtra("signature", nianlin_);
                startActivity(intent);
            }
            if (v.getId() == R.id.rl_height) {
                Intent intent = new Intent(v.getContext(), WriteNichen.class);
                intent.putExtra("title", "身高");
                intent.putExtra("signature", shengao_);
                startActivity(intent);
            }
            if (v.getId() == R.id.rl_xueli) {
                // Education and entrance year use their own selector screens and pass no current
                // value.
                startActivity(new Intent(v.getContext(), SelectRecordOfFormalSchoolingAlter.class));
            }
            if (v.getId() == R.id.rl_ruxuenian) {
                startActivity(new Intent(v.getContext(), SelectSchoolYearAlter.class));
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching lets the cached view be added to a new container on the next onCreateView.
        if (viewHolder != null) {
            ((ViewGroup) viewHolder.getParent()).removeView(viewHolder);
        }
    }

    /**
     * 发送 POST
     */

    class GetElseInfo extends AsyncTask<String, Void, String> {
        /**
         * Runs off the main thread: passes params[0] and "utf-8" to
         * CengmeetHttpUtils.sendPostMessage and logs the reply.
         */
        @Override
        protected String doInBackground(String... params) {
            String result= CengmeetHttpUtils.sendPostMessage(params[0],"utf-8");
            Log.e("1111", result);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
}
