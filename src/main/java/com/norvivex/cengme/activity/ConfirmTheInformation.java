/*
 * Shows the registration details already collected in the static SecondRegister.selectall and,
 * when the confirm view is tapped, registers the account and then logs in with it. A tap first
 * opens a loading dialog, then UserRegTask posts the form on a background thread. A result code of
 * 200 starts cengmelogin(), a Volley POST whose reply is copied into a CengMeUser, saved, and used
 * to choose between MainActivity and FirstLogin. SecondRegister.selectall must be filled before
 * onCreate runs, and cardDLG must exist before the task's result is handled.
 */
package com.norvivex.cengme.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.alldialog.LoadingView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.GeTui.PushCengMeReceiver;
import com.norvivex.cengme.utils.GlobalConstant;
import com.norvivex.cengme.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmTheInformation extends BaseActivity {
    /**
     * Registration endpoint, handed to UserRegTask as params[0].
     */
    private static final String CENBAR_URL = "http://203.0.113.10:8004/cb-api.aspx?act=usrmgr.reguser";
    private TextView queren;
    private RelativeLayout activity_title_all;
    /**
     * Created by dialog() and dismissed in UserRegTask.onPostExecute, so dialog() has to run
     * before a registration result can arrive.
     */
    Dialog cardDLG;
    private LoadingView loadingView;
    private CengMeUser oCengMeUser;
    private TextView year;
    private TextView xueli;
    private TextView address;
    private TextView school;
    private TextView zhuanye;
    /**
     * Phone number and password copied from SecondRegister.selectall in onCreate; they are sent as
     * registration fields and reused as the login query.
     */
    String username;
    String userpassword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CengMeApplication.setTranslucentStatus(this);
        // Adds this activity to the shared GlobalConstant.mList, so that exit() can finish it
        // along with the others in that list.
        GlobalConstant.mList.add(this);
        setContentView(R.layout.confirmtheinformation);

        queren= (TextView)findViewById(R.id.queren);
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // The dialog is built before the task starts, so cardDLG is set when
                  // onPostExecute dismisses it; each tap creates a new dialog and a new task.
                  dialog();
                register();
            }
        });

        activity_title_all= (RelativeLayout)findViewById(R.id.activity_title_all);
        AutoSizeTextView title_name= (AutoSizeTextView)activity_title_all.findViewById(R.id.title_name);
        title_name.setText("确认信息");

        year= (TextView)findViewById(R.id.year);
        xueli= (TextView)findViewById(R.id.xueli);
        address= (TextView)findViewById(R.id.address);
        school= (TextView)findViewById(R.id.school);

         // Reads straight from the static SecondRegister.selectall, so that object must be
         // non-null when this screen is created.
         year.setText(SecondRegister.selectall.getSchoolYearname());
        xueli.setText(SecondRegister.selectall.getRecordOfFormalSchooling());
        // The province name is followed by the suffix 省 and then the city name, e.g. province P
        // and city C give "P省C"; UserRegTask sends the same string as Address.
        address.setText(SecondRegister.selectall.getProvinceName()+"省"+SecondRegister.selectall.getCityName());
        school.setText(SecondRegister.selectall.getSchoolName());
        username=SecondRegister.selectall.getUserName();
        userpassword=SecondRegister.selectall.getUserpwd();
    }
    public void register(){
        // execute() runs doInBackground off the UI thread with the URL as params[0], then hands
        // its returned string to onPostExecute on the UI thread.
        new UserRegTask().execute(CENBAR_URL);

    }
    public class UserRegTask extends AsyncTask<String, Void, String>{

        @Override
        protected String doInBackground(String... params) {
            // Form fields as name-to-value pairs, which CengmeetHttpUtils.sendPostMessage posts as
            // UTF-8.
            HashMap<String, Object> data = new HashMap<String, Object>();

            data.put("GuestPhone",username);
            data.put("Userpwd",userpassword);
            data.put("Address",SecondRegister.selectall.getProvinceName()+"省"+SecondRegister.selectall.getCityName());
            data.put("Card1Info", SecondRegister.selectall.getSchoolName());
            // Card2Info and Card3Info carry the city and province names, while Card1Info carries
            // the school name.
            data.put("Card2Info", SecondRegister.selectall.getCityName());
            data.put("Card3Info", SecondRegister.selectall.getProvinceName());
            data.put("InSchoolID", SecondRegister.selectall.getSchoolId());
            data.put("CityID", SecondRegister.selectall.getCityId());
            data.put("EntranceTime", SecondRegister.selectall.getSchoolYearStr());
            // Turns the schooling label into a numeric GradeID: junior college 3, bachelor's 0,
            // master's 1, doctorate 2, secondary vocational 4. Any other label falls back to 0,
            // the same as bachelor's. A null label would throw NullPointerException at this String
            // switch.
            switch (SecondRegister.selectall.getRecordOfFormalSchooling()){
                case "大学专科":
                    data.put("GradeID",3);
                    break;
                case "大学本科":
                    data.put("GradeID",0);
                    break;
                case "硕士研究生":
                    data.put("GradeID",1);
                    break;
                case "博士":
                    data.put("GradeID",2);
                    break;
                case "中专":
                    data.put("GradeID",4);
                    break;
                default:
                    data.put("GradeID",0);
                    break;
            }
            // Push client id held in the static PushCengMeReceiver.cid.
            data.put("GTID",PushCengMeReceiver.cid);
            // Both flags are sent with the fixed values 0 and 2.
            data.put("IsAccessShowPic",0);
            data.put("IsAccessAddFrined",2);
            // Blocking call, allowed here because doInBackground runs off the UI thread; the raw
            // response text becomes onPostExecute's argument.
            String strResponse = CengmeetHttpUtils.sendPostMessage(params[0], data, "utf-8");
            System.out.println(strResponse);
            return strResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // On 200 the login request is only queued, so the dialog closes and the success
                // toast shows before the login reply arrives.
                if(jsonObject.getInt("result_code")==200){
                    cengmelogin();
                    cardDLG.dismiss();
                    ToastUtils.showToastX(ConfirmTheInformation.this, "注册成功");
                }else if(jsonObject.getInt("result_code") == 201){
                    cardDLG.dismiss();
                    ToastUtils.showToastX(ConfirmTheInformation.this, "该手机号码已经被注册了亲");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Finishes every non-null activity in GlobalConstant.mList. The finally block then finishes
     * this one even if the loop throws.
     */
    public void exit(){
        try {
            for (Activity activity : GlobalConstant.mList) {
                if (activity != null){
                    activity.finish();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //推出应用程序
            finish();

        }
    }
    // 登陆接口
    private void cengmelogin() {
        // Only the password goes through Uri.encode; the phone number is appended to the query
        // string as it is.
        String url = "http://www.appserver.example:8004/cb-api.aspx?act=usrmgr.login&phone_code="+username+"&userpwd="+Uri.encode(userpassword);
        Log.d("abc", "登入接口" + "phone_code=" + username);
        // Volley calls this listener on the main thread, so it can start activities and show
        // toasts directly.
        StringRequest requestlogin = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.d("abc", "用户信息" + jsonObject.optInt("result_code"));
                    if (jsonObject.getInt("result_code") == 200) {
                        // The user record is nested as data.Guests in the reply.
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject jsonObj = data.getJSONObject("Guests");
                        // Each field is copied only when isNull is false, which is true for a
                        // missing key or a JSON null; skipped fields keep whatever CengMeUser
                        // starts with.
                        oCengMeUser = new CengMeUser();
                        if(!jsonObj.isNull("AccessToken"))
                        {
                            oCengMeUser.setAccessToken(jsonObj.getString("AccessToken"));
                        }
                        if(!jsonObj.isNull("ID"))
                        {
                            oCengMeUser.setID(jsonObj.getInt("ID"));
                        }
                        if(!jsonObj.isNull("Card1Info"))
                        {
                            oCengMeUser.setCard1Info(jsonObj.getString("Card1Info"));
                        }
                        if(!jsonObj.isNull("Card2Info"))
                        {
                            oCengMeUser.setCard2Info(jsonObj.getString("Card2Info"));
                        }
                        if(!jsonObj.isNull("Card3Info"))
                        {
                            oCengMeUser.setCard3Info(jsonObj.getString("Card3Info"));
                        }
                        if(!jsonObj.isNull("Height"))
                        {
                            oCengMeUser.setHeight(jsonObj.getInt("Height"));
                        }
                        if(!jsonObj.isNull("GuestPhone"))
                        {
                            oCengMeUser.setGuestPhone(jsonObj.getString("GuestPhone"));
                        }
                        if(!jsonObj.isNull("HeadPicPath"))
                        {
                            oCengMeUser.setHeadPicPath(jsonObj.getString("HeadPicPath"));
                        }
                        if(!jsonObj.isNull("GuestName"))
                        {
                            oCengMeUser.setGuestName(jsonObj.getString("GuestName"));
                        }
                        if(!jsonObj.isNull("Memo"))
                            {
                                oCengMeUser.setMemo(jsonObj.getString("Memo"));
                            }
                        if(!jsonObj.isNull("Sex"))
                        {
                            // Sex is the only field given a fallback: when absent it is set to 男
                            // (male).
                            oCengMeUser.setSex(jsonObj.getString("Sex"));
                        }else {
                            oCengMeUser.setSex("男");
                        }
                        if(!jsonObj.isNull("Birthday"))
                        {
                            oCengMeUser.setBirthday(jsonObj.getString("Birthday"));
                        }
                        if(!jsonObj.isNull("backupString1"))
                        {
                            oCengMeUser.setBackupString1(jsonObj.getString("backupString1"));
                        }
                        if(!jsonObj.isNull("GradeID"))
                        {
                            oCengMeUser.setGradeID(jsonObj.getInt("GradeID"));
                        }
                        if(!jsonObj.isNull("EntranceTime"))
                        {
                            oCengMeUser.setEntranceTime(jsonObj.getString("EntranceTime"));
                        }
                        if(!jsonObj.isNull("Address"))
                        {
                            oCengMeUser.setAddress(jsonObj.getString("Address"));
                        }
                        if(!jsonObj.isNull("BackUp1"))
                        {
                            oCengMeUser.setBackUp1(jsonObj.getString("BackUp1"));
                        }
                        if(!jsonObj.isNull("ProfessonalID"))
                        {
                            oCengMeUser.setProfessonalID(jsonObj.getInt("ProfessonalID"));
                        }
                        if(!jsonObj.isNull("InSchoolID"))
                        {
                            oCengMeUser.setInSchoolID(jsonObj.getInt("InSchoolID"));
                        }
                        if(!jsonObj.isNull("CityID"))
                        {
                            oCengMeUser.setCityID(jsonObj.getInt("CityID"));
                        }
                        if(!jsonObj.isNull("ThenumberofstampsNum"))
                        {
                            oCengMeUser.setThenumberofstampsNum(jsonObj.getInt("ThenumberofstampsNum"));
                        }
                        if(!jsonObj.isNull("LoveletteeNum"))
                        {
                            oCengMeUser.setLoveletteeNum(jsonObj.getInt("LoveletteeNum"));
                        }
                        if(!jsonObj.isNull("Weiboaccoun"))
                        {
                            oCengMeUser.setWeiboaccoun(jsonObj.getString("Weiboaccoun"));
                        }
                        if(!jsonObj.isNull("QQ"))
                        {
                            oCengMeUser.setQQ(jsonObj.getString("QQ"));
                        }
                        if(!jsonObj.isNull("WX"))
                        {
                            oCengMeUser.setWX(jsonObj.getString("WX"));
                        }
                        if(!jsonObj.isNull("GTID"))
                        {
                            oCengMeUser.setGTID(jsonObj.getString("GTID"));
                        }
                        if(!jsonObj.isNull("IsAccessShowPic"))
                        {
                            oCengMeUser.setIsAccessShowPic(jsonObj.getInt("IsAccessShowPic"));
                        }
                        if(!jsonObj.isNull("IsCheckShowPic"))
                        {
                            oCengMeUser.setIsCheckShowPic(jsonObj.getInt("IsCheckShowPic"));
                        }
                        if(!jsonObj.isNull("StudentCardIsChecked"))
                        {
                            oCengMeUser.setStudentCardIsChecked(jsonObj.getInt("StudentCardIsChecked"));
                        }
                        if(!jsonObj.isNull("SaveGold"))
                        {
                            oCengMeUser.setSaveGold(jsonObj.getInt("SaveGold"));
                        }
                        if(!jsonObj.isNull("GetMoneyValue"))
                        {
                            oCengMeUser.setGetMoneyValue(jsonObj.getInt("GetMoneyValue"));
                        }
                        if(!jsonObj.isNull("GetGoldFromStudentValue"))
                        {
                            oCengMeUser.setGetGoldFromStudentValue(jsonObj.getInt("GetGoldFromStudentValue"));
                        }
                        if(!jsonObj.isNull("IsAccessAddFrined"))
                        {
                            oCengMeUser.setIsAccessAddFrined(jsonObj.getInt("IsAccessAddFrined"));
                        }
                        if(!jsonObj.isNull("GoldNum"))
                        {
                            // GoldNum is read as a string, unlike the other counters, which use
                            // getInt.
                            oCengMeUser.setGoldNum(jsonObj.getString("GoldNum"));
                        }
                        // Keeps the credentials on the application singleton for later use.
                        CengMeApplication.getInstance().setUserName(username);
                        CengMeApplication.getInstance().setPassword(userpassword);
                        // Persists the parsed user under the key "cengmeetuserinfo".
                        CenMeSharedStore.saveObject(oCengMeUser,ConfirmTheInformation.this,"cengmeetuserinfo");
                        // A non-null GuestName leads to MainActivity with extras FirstLogin="2"
                        // and yes=4; without one the user goes to the FirstLogin screen.
                        if(oCengMeUser.getGuestName()!=null)
                        {
                            // MainActivity.isStudent is a static flag, set here before
                            // MainActivity starts and only when StudentCardIsChecked equals 1.
                            if( oCengMeUser.getStudentCardIsChecked() == 1)
                            {
                                MainActivity.isStudent = true;
                            }
                            Intent intent = new Intent( ConfirmTheInformation.this,
                                    MainActivity.class);
                            intent.putExtra("FirstLogin","2");
                            intent.putExtra("yes", 4);
                            startActivity(intent);

                        }else {
                            startActivity(new Intent(ConfirmTheInformation.this,FirstLogin.class));
                        }
                    }

                } catch (JSONException e) {
                    // A malformed login reply, or a missing data or Guests object, ends up here
                    // and shows a failure toast.
                    e.printStackTrace();
                    ToastUtils.showToast(ConfirmTheInformation.this, "获取个人信息失败", Toast.LENGTH_SHORT);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error from Volley shows the same failure toast.
                ToastUtils.showToast( ConfirmTheInformation.this, "获取个人信息失败", Toast.LENGTH_SHORT);
            }
        });
        // The tag lets this request be cancelled by tag through the shared queue.
        requestlogin.setTag("logincengmeet");
        CengMeApplication.getHttpQueue().add(requestlogin);
    }
    private String mystring(String str){
        // Commas are removed and spaces become full-width commas before the split, e.g. "Jan 5,
        // YYYY 3:04:05 PM" splits into [Jan, 5, YYYY, 3:04:05, PM]. The input needs at least five
        // space-separated parts, or indexing split[4] throws.
        String[] split = str.replaceAll(",", "").replaceAll(" ", "，").split("，");
        String first = split[0];
        // Reorders the parts into year, month, day, then the AM/PM marker and time, e.g.
        // "YYYY年Jan5日 PM 3:04:05".
        String fengb = split[2] + "年" +split[0] +split[1] + "日 " +split[4]+" " +split[3];
        // The marker and month-abbreviation replacements turn the example into "YYYY年1月5日 下午
        // 3:04:05".
        fengb = fengb.replaceAll("AM","上午");
        fengb = fengb.replaceAll("PM","下午");
        fengb = fengb.replaceAll("Jan","1月");
        fengb = fengb.replaceAll("Feb","2月");
        fengb = fengb.replaceAll("Mar","3月");
        fengb = fengb.replaceAll("Apr","4月");
        fengb = fengb.replaceAll("May","5月");
        fengb = fengb.replaceAll("Jun","6月");
        fengb = fengb.replaceAll("Jul","7月");
        fengb = fengb.replaceAll("Aug","8月");
        fengb = fengb.replaceAll("Sep","9月");
        fengb = fengb.replaceAll("Oct","10月");
        fengb = fengb.replaceAll("Nov","11月");
        fengb = fengb.replaceAll("Dec","12月");
        // 只保留时和分
        String[] split1 = fengb.split(":");
        // Keeps everything before the second colon, e.g. "YYYY年1月5日 下午 3:04".
        fengb = split1[0] + ":" +split1[1];
        // Removes the last 8 characters; for the 17-character example this leaves "YYYY年1月5日".
        fengb = fengb.substring(0,fengb.length()-8);
        return  fengb;

    }
    /**
     * 初始化Dialog
     */
    @SuppressWarnings("deprecation")
    private void dialog() {
        // The window content is replaced only after show(), because the dialog installs its own
        // layout when it is first shown.
        cardDLG = new AlertDialog.Builder(this).create();
        cardDLG.show();
        cardDLG.getWindow().setContentView(R.layout.loading_new);
        // Touches outside the dialog do not close it; cancelability through the back key is left
        // unchanged.
        cardDLG.setCanceledOnTouchOutside(false);

    }
}
