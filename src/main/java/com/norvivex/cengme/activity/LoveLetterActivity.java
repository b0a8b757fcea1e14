/*
 * Hosts a CardFragment, and if the stored user's picture-check flag is not 1 it shows a
 * PayPhoneDialog asking for a real head picture. When the camera SDK returns with request code
 * 200, the first chosen image is compressed and handed to UploadGuastHeadTask, which posts it off
 * the main thread. On success the open prompt is dismissed and a review notice is shown; on
 * failure a toast is shown. The payPhoneDialog field is shared by idDialog, both dialog callbacks
 * and the task, and each idDialog call replaces it.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.dravovo.camerasdk.model.CameraSdkParameterInfo;
import com.norvivex.cengme.R;
import com.norvivex.cengme.alldialog.PayPhoneDialog;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.fragment.CardFragment;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.UpLoadpic;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to PayPhoneDialog as both the confirm and the cancel listener.
 */
public class LoveLetterActivity extends FragmentActivity implements PayPhoneDialog.Clickk, PayPhoneDialog.QuxiaoClickk {
    private static final int REQUEST_IMAGE = 2;
    private android.app.AlertDialog dialog;
    CardFragment fragment;
    /**
     * Receiver registered through setstampCallBack.
     */
    private stampCallBackInterface stampCallBack;
    private ArrayList<?> mSelectPath;
    private CengMeUser user;
    /**
     * Server path of the uploaded picture, or null when the upload failed.
     */
    private String headimagepath = null;
    private boolean is = false;
    private boolean one = true;
    /**
     * Replaced by the parameter object the camera SDK returns in onActivityResult.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CengMeApplication.setTranslucentStatus(this);

        setContentView(R.layout.activity_loveletter);
        one = true;
        user = (CengMeUser) CenMeSharedStore.getObject(this, "cengmeetuserinfo");
        // After recreation the fragment manager restores the CardFragment itself, so adding it
        // again here would stack a second copy in the container.
        if (savedInstanceState == null) {
            CardFragment fragment = new CardFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
        if (user.getIsCheckShowPic() != 1) {
            idDialog("请上传真实的头像哦，否则异性将看不到你");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 46) {
            // Falls back to -1 when the result carries no "stamp" extra.
            int stamp = data.getIntExtra("stamp", -1);
            Log.d("abc", "我是消费完邮票后回来的邮票数" + stamp);
        }
        // Picture chosen in the camera SDK: compress it and upload it
        if (requestCode == 200 && data != null) {
            // Only the first entry of image_list is compressed and uploaded.
            mCameraSdkParameterInfo =
                    (CameraSdkParameterInfo) data.getExtras().getSerializable("extra_camerasdk_parameter");
            UploadGuastHeadTask uploadGuastHeadTask = new UploadGuastHeadTask();
            // params[0] is the upload URL carrying the user's access token, and params[1] is the
            // string that ImgCompress returns for the chosen image.
            uploadGuastHeadTask.execute(
                    "http://www.datingapp.example:8004/cb-api2.aspx?act=usrmgr.Uploadthepicture&state=1&access_token="
                    + user.getAccessToken(),
                    UpLoadpic.ImgCompress(mCameraSdkParameterInfo.getImage_list().get(0), "CENGME_IMG"));
        }
    }

    public void setstampCallBack(stampCallBackInterface stampCallBack) {
        this.stampCallBack = stampCallBack;
    }

    public void back(View view) {
        finish();
    }

    PayPhoneDialog payPhoneDialog;

    @Override
    public void clickkk(View v) {
        payPhoneDialog.dismiss();
    }

    @Override
    public void quxiaoClickk(View v) {
        payPhoneDialog.dismiss();
    }

    @TargetApi(11)
    private void idDialog(String str) {

        // Builds a new dialog on each call, so the field always points at the most recently shown
        // one.
        payPhoneDialog = new PayPhoneDialog(this, this, this, 1);

        payPhoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        payPhoneDialog.setTitle(str);
        payPhoneDialog.setTitle2("确定");
        // A ColorDrawable of 0 is fully transparent, so only the dialog's own layout is drawn and
        // the window frame behind it is not.
        payPhoneDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        payPhoneDialog.show();
    }

    public class UploadGuastHeadTask extends AsyncTask<String, Void, String> {


        String result;
        String imagepath;

        @SuppressLint("SdCardPath")
        @Override
        protected String doInBackground(String... params) {

            // Runs on the background thread; the response text is parsed below.
            result = CengmeetHttpUtils.uploadFile2(params[0], params[1], "utf-8");
            Log.d("abc", "我是图片的返回数据" + result);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
                Log.d("today", "" + jsonObject);
                // imagepath is set only for result_code 200. Any other code, or a JSONException,
                // leaves it null, and onPostExecute treats null as a failed upload.
                if (jsonObject.getInt("result_code") == 200) {
                    imagepath = jsonObject.getString("result_desc");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return imagepath;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            headimagepath = result;
            if (result != null) {
                Log.d("aaa", "" + result);
                // Closes the current prompt before idDialog opens a new one in its place.
                payPhoneDialog.dismiss();
                is = true;
                one = false;
                idDialog("已上传学生证，正在进行审核。");
            } else {
                ToastUtils.showToastX(LoveLetterActivity.this, "上传失败，请重试。");
            }

        }
    }

    /**
     * Callback for handing a stamp count to another component.
     */
    public interface stampCallBackInterface {
        void callBackSharestamp(int stamp);
    }

}
