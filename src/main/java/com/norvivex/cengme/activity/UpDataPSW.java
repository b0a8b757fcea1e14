/*
 * Sets a new password as the step after entering a phone number: it takes the phone from the
 * launching intent, checks the two typed passwords, and sends them with a GET request. On the
 * server's success message it hands the phone and new password back to the caller with result code
 * 112200 and closes. A shared progress dialog opens before sending and is closed in the
 * server-reply and network-error callbacks.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpDataPSW extends BaseActivity{

	private TextView nextButton;
	private EditText username;
	private EditText password;
    /**
     * Passed to setResult on success, so the calling activity must check for this code rather than
     * RESULT_OK.
     */
    private final static int UPDATAPSDCODE=112200;
    private String name;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CengMeApplication.setTranslucentStatus(this);
        setContentView(R.layout.updatapsw);
        RelativeLayout activity_title_all = (RelativeLayout)findViewById(R.id.activity_title_all);
        AutoSizeTextView mHeadTitle = (AutoSizeTextView) activity_title_all.findViewById(R.id.title_name);
        mHeadTitle.setText("填写密码");

        // The "phone" extra is sent as phone_code and returned to the caller as "usernames".
        name = getIntent().getStringExtra("phone");

        nextButton = (TextView)findViewById(R.id.nextButton);
        username = (EditText)findViewById(R.id.username);
        password = (EditText)findViewById(R.id.password);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String namenum = username.getText().toString().trim();
                String password2 = password.getText().toString().trim();
                // Checks run in order, and only the first failure is shown: first field empty,
                // second empty, first not 7 to 13 characters, then mismatch. Length is tested on
                // the first field only, since the equality check covers the second. For example,
                // "abc1234" passes and "abc123" fails.
                if(namenum.equals("")){
                    Toast.makeText(UpDataPSW.this,"请输入密码！",Toast.LENGTH_SHORT).show();
                }else if(password2.equals("")){
                    Toast.makeText(UpDataPSW.this,"请确认密码！",Toast.LENGTH_SHORT).show();
                }else if(namenum.length()<7||namenum.length()>13){
                    ToastUtils.showToast(UpDataPSW.this,"密码必须必须由7-13位字母或数字组成",Toast.LENGTH_SHORT);
                }else if(!password2.equals(namenum)){
                    Toast.makeText(UpDataPSW.this,"密码输入不相同！",Toast.LENGTH_SHORT).show();
                }else {
                    // The dialog opens before the request, and each callback except JSON parse
                    // failure closes it.
                    CengMeApplication.dialog(UpDataPSW.this);
                    updatanewpsw();
                }
            }
        });
    }

    public void updatanewpsw(){
        // Both values go through Uri.encode so characters such as & or spaces do not break the
        // query. The password is read again from the field when sending.
        String url="http://www.appserver.example:8004/cb-api2.aspx?act=usrmgr.Forgotpassword&phone_code="+Uri.encode(name)+"&userpwd="+Uri.encode(password.getText().toString().trim());
        StringRequest updatanewpsws=new StringRequest(Request.Method.GET,url,new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // Success needs both code 200 and this exact description text. Any other reply
                    // shows the server's result_desc.
                    if(jsonObject.getInt("result_code")==200&&jsonObject.getString("result_desc").equals("密码修改成功！")){
                        Log.d("abc","更新密码的结果"+result);
						CengMeApplication.dialogdismiss();
                        Toast.makeText(UpDataPSW.this,"密码修改成功！",Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent();
                        intent.putExtra("usernames",name);
                        // The password is read from the field again, so the caller receives what
                        // is in the box now.
                        intent.putExtra("userpasswords",password.getText().toString().trim());
                        setResult(UPDATAPSDCODE,intent);
                        finish();
                    }else{
                        CengMeApplication.dialogdismiss();
                        Toast.makeText(UpDataPSW.this,jsonObject.getString("result_desc"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CengMeApplication.dialogdismiss();
            }
        });
        // The tag lets the shared queue cancel this request by name.
        updatanewpsws.setTag("updatanewpsw");
        CengMeApplication.getHttpQueue().add(updatanewpsws);
    }
}
