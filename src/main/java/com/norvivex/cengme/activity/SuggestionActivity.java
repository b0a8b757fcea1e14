/*
 * Sends user feedback text to the server as a form POST and reports the outcome in a toast. The
 * signed-in user is read from shared storage in onCreate, and their access token completes the
 * request URL. A send tap starts SendSuggestionTask and closes the screen at once, so the task
 * reads the text field and shows its toasts after the activity has finished. Resume and pause are
 * reported to the analytics agent.
 */
package com.norvivex.cengme.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.norvivex.cengme.R;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.HttpUtils;
import com.norvivex.cengme.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionActivity extends BaseActivity {
    /**
     * send suggestion url
     */
    private static final String URL_SEND_SUGGESTION = "http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.Insert.Suggestions&access_token=";
    private Context mContext;
    /**
     * the Name of the page
     */
    private final String mPageName = "SuggestionActivity";

    private EditText view;

    private String accessToken;

    private CengMeUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zj_suggestion);

        // The stored user object is cast without a check and is later read for its token and ID.
        user = (CengMeUser) CenMeSharedStore.getObject(this, "cengmeetuserinfo");

        view = (EditText) findViewById(R.id.edtSuggestion);

        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank input only shows a toast; nothing is sent and the screen stays open.
                if (view.getText().toString().equals("") || view.getText().toString() == null) {
                    ToastUtils.showToast(getApplicationContext(), "意见箱内容不能为空，请输入重新输入！", Toast.LENGTH_SHORT);

                } else {
                    new SendSuggestionTask().execute(URL_SEND_SUGGESTION + user.getAccessToken());
                    // Closes the screen right after starting the task; the task keeps the activity
                    // and its EditText reachable until it ends.
                    finish();
                }
            }
        });

    }


    @Override
    public void back(View view) {
        this.finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * send suggestion task
     */
    public class SendSuggestionTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.d("CENBAR", "login start!");

            HashMap<String, Object> data = new HashMap<String, Object>();
            // The form carries the sender ID, the typed text as ResponseInfo, ToSchoolID -1, a
            // fixed subject line and the send time.
            data.put("SendGuestID", user.getID());
            String feedback = view.getText().toString();
            data.put("ResponseInfo", feedback);
            data.put("ToSchoolID", -1);
            data.put("SuggestionInfo", "软件意见反馈");
            // The time is formatted as "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sDateFormat.format(new Date());
            data.put("AddTime", date);
            String strGson = HttpUtils.sendPostMessage(params[0], data, "utf-8");
            Log.d("strGson", "strGson=" + strGson);
            return strGson;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("CENBAR", "foodie user result(json):" + result);

            // "VISITERROR" is the string HttpUtils returns in place of a response body when the
            // request fails; it gets the retry toast.
            if (result.equals("VISITERROR")) {
                ToastUtils.showToast(SuggestionActivity.this, "建议失败，请重试！", Toast.LENGTH_SHORT);

                return;
            } else {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Code 200 shows success and 203 failure; any other code shows nothing, and a
                    // body that is not JSON is only logged.
                    if (jsonObject.getInt("result_code") == 200) {

                        ToastUtils.showToast(SuggestionActivity.this, "发送成功!", Toast.LENGTH_SHORT);

                    } else if (jsonObject.getInt("result_code") == 203) {

                        ToastUtils.showToast(SuggestionActivity.this, "发送失败！", Toast.LENGTH_SHORT);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }
    }

}
