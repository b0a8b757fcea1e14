/*
 * Shows the about screen: it sizes the logo from the screen height and offers two actions.
 * aboutAgrement posts to the notice endpoint with the stored user's access token in a background
 * task, which fills arr with title and content pairs. Back on the UI thread, the task opens
 * TheTextActivity with the content of each notice titled "用户协议". update_ asks the update library
 * to check manually for a newer version of the app's package.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qihoo.updatesdk.lib.UpdateHelper;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.TheNewSchoolData;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于蹭蜜
 */
public class AboutActivity extends BaseActivity{
    private ImageView logo;
    /**
     * Endpoint prefix; the access token is appended at call time, so the string must end with the
     * token parameter.
     */
    String URL ="http://www.app-host.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.Notice&access_token=";
    /**
     * Filled on the background thread by TheNewSchoolAsyncTask and read in its onPostExecute,
     * which runs only after doInBackground returns.
     */
    ArrayList<TheNewSchoolData>arr;
    CengMeUser user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CengMeApplication.setTranslucentStatus(this);
        setContentView(R.layout.activity_about);
        user= (CengMeUser) CenMeSharedStore.getObject(this,"cengmeetuserinfo");
        arr=new ArrayList<TheNewSchoolData>();
        ((AutoSizeTextView)findViewById(R.id.title_name)).setText("关于蹭蜜");
        // init must run before measure, since measure reads the logo field that init assigns and
        // would fail on a null view.
        init();
        measure();

    }

    private void measure() {
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int heightscreen = dm.heightPixels;
        ViewGroup.LayoutParams lv1 = logo.getLayoutParams();
        // The logo becomes a square whose side is 16.6% of screen height, rounded to the nearest
        // pixel: a 1920-pixel-tall screen gives 1920*0.166+0.5 = 319.22, cast to 319.
        lv1.height = (int) (heightscreen * 0.166f + 0.5f);
        lv1.width = (int) (heightscreen * 0.166f + 0.5f);
        logo.setLayoutParams(lv1);
    }

    private void init() {
        logo= (ImageView) findViewById(R.id.img_logo);
    }

    //    协议条款
    public void aboutAgrement(View v){
        new TheNewSchoolAsyncTask().execute(
                URL+user.getAccessToken());
    }
    public void update_(View v){
        UpdateHelper.getInstance().manualUpdate("com.norvivex.cengme");//手动检测新版本
    }

    /*
    * 获取公告并打开用户协议
    * */
    private class TheNewSchoolAsyncTask extends AsyncTask<String, Void, Void> {
        String result;

        @Override
        protected Void doInBackground(String... params) {
            result = CengmeetHttpUtils.sendPostMessage(params[0], "utf-8");
            try {
                JSONObject jsonObject = new JSONObject(result);
                int re_code = jsonObject.getInt("result_code");
                if (re_code==200) {
                    JSONArray jr = jsonObject.getJSONObject("data").getJSONArray("Notice");
                    // Cleared only on a 200 result, so repeated taps don't stack duplicates; a
                    // non-200 code keeps the earlier contents, and a JSON error mid-loop keeps the
                    // entries parsed so far.
                    arr.clear();
                    for (int i = 0; i < jr.length(); i++) {
                        JSONObject obj = new JSONObject(jr.getJSONObject(i).toString());
                        TheNewSchoolData theNewSchoolData = new TheNewSchoolData();
                        theNewSchoolData.setTitle(obj.getString("Title"));
                        theNewSchoolData.setText(obj.getString("Content"));
                        arr.add(theNewSchoolData);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            for(int i=0;i<arr.size();i++){
                // Every notice whose title matches exactly starts its own TheTextActivity, so two
                // matches open two screens and no match opens nothing.
                if(arr.get(i).getTitle().equals("用户协议")){
                    startActivity(new Intent(AboutActivity.this,TheTextActivity.class)
                            .putExtra("text", arr.get(i).getText()).
                                    putExtra("title_name","协议说明"));
                }
            }
        }
    }
}
