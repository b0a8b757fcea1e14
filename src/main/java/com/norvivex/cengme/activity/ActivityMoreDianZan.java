/*
 * Shows the users who liked a post, given by the "Id" intent extra, in a ListView, and lets the
 * viewer send any of them a friend request. onCreate loads the signed-in CengMeUser from shared
 * storage and sends a Volley POST. Its response is parsed into DianZandUser objects, which are
 * appended to the list that DianZanAdapter shares, and then the view is refreshed. The request is
 * tagged so onStop can cancel it, and requestPending makes onRestart send it again when neither
 * callback has run. Tapping a row opens PersonalActivity. Tapping its add label runs addContact,
 * which sends a chat-SDK invitation on a worker thread and then posts a relationship record
 * through addFriendsinfo.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.chat.EMContactManager;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.applib.controller.HXSDKHelper;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.cengmeapp.CengMeHXSDKHelper;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.DianZandUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞用户列表
 */
public class ActivityMoreDianZan extends BaseActivity{
    /**
     * Backing list held by the same reference as the adapter's items, so rows appended by the
     * response handler show up after notifyDataSetChanged without rebinding.
     */
    private List<DianZandUser> list = new ArrayList<>();
    private DianZanAdapter adapter;
    private CengMeUser user;
    private ListView listView;
    /**
     * Post id taken from the "Id" extra and concatenated into the query string; a missing extra is
     * concatenated as the text "null".
     */
    private String cjo;
    /**
     * Kept as a field so either the failure branch of addContact or addFriendsinfo.onPostExecute
     * can dismiss the dialog that addContact shows.
     */
    ProgressDialog progressDialog;
    /**
     * True from the moment the request is queued until a response or error arrives. Volley
     * delivers no callback for a cancelled request, so a request cancelled in onStop leaves this
     * true and onRestart retries it.
     */
    private boolean requestPending;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CengMeApplication.setTranslucentStatus(this);
        setContentView(R.layout.activity_more_dian_zan);
        RelativeLayout activity_title_all= (RelativeLayout)findViewById(R.id.activity_title_all);
        AutoSizeTextView title_name= (AutoSizeTextView)activity_title_all.findViewById(R.id.title_name);
        RelativeLayout left_btn= (RelativeLayout)activity_title_all.findViewById(R.id.left_back);
        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_name.setText("点赞列表");
        cjo=getIntent().getStringExtra("Id");
        listView= (ListView) findViewById(R.id.dianlistview);
        // Supplies the access token and ID used by every request here; LoadDianZanTask
        // dereferences it, so the stored object must exist.
        user=(CengMeUser)CenMeSharedStore.getObject(this,"cengmeetuserinfo");
        // The adapter is attached before loading starts, so the later notifyDataSetChanged updates
        // a view that is already bound.
        adapter=new DianZanAdapter(list);
        listView.setAdapter(adapter);
        LoadDianZanTask();
    }

    /**
     * Replaces the list field with one fixed entry and binds a new adapter to it, so the adapter
     * and the response handler still share one list.
     */
    void indata(){
        list=new ArrayList<>();
        DianZandUser user=new DianZandUser();
        user.setGuestName("黄瓜");
        user.setGuestPhone("13800000000");
        user.setInSchoolID(16);
        user.setHeadPicPath("2016051609293455157.jpg");
        user.setSex("Sex");
        user.setID(2555);
        list.add(user);
        adapter=new DianZanAdapter(list);
        listView.setAdapter(adapter);
    }
    /*
   * 取得点赞人信息
   * */
    private void LoadDianZanTask() {
        // Set before queueing so that a stop before any reply leaves the flag raised for
        // onRestart.
        requestPending = true;
        String url = "http://www.app-host.example:8004/cb-api2.aspx?act=usrmgr.getthenumberofthumbup&access_token=" + user.getAccessToken()+
                "&postID="+cjo;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                requestPending = false;
                Log.d("abc", "我是获取到的" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int resultCode = jsonObject.getInt("result_code");
                    // Only code 200 fills the list; any other code leaves it unchanged with no
                    // message. A retry runs only when no earlier reply arrived, so rows are not
                    // appended twice.
                    if (resultCode == 200) {
                        JSONArray BBSInfosArray = jsonObject.getJSONObject("data").getJSONArray("goodInfo");
                        for (int i = 0; i < BBSInfosArray.length(); i++) {
                            JSONObject goodInfoObject = BBSInfosArray.getJSONObject(i);
                            JSONObject actionAddGuestObject = goodInfoObject.getJSONObject("actionAddGuest"); //用户 相关信息 的 json 对象
                            JSONObject actionLogObject = goodInfoObject.getJSONObject("actionLog");//用户 点赞信息 的 json 对象

                            DianZandUser userDianzan=new DianZandUser();

                            //学生证是否已认证
                            if (actionAddGuestObject.has("StudentCardIsChecked")) {
                                userDianzan.setIsStudent(actionAddGuestObject.getInt("StudentCardIsChecked"));
                            }

                            userDianzan.setGuestName(actionAddGuestObject.getString("GuestName"));
                            userDianzan.setGuestPhone(actionAddGuestObject.getString("GuestPhone"));
                            userDianzan.setInSchoolID(actionAddGuestObject.getInt("InSchoolID"));
                            userDianzan.setHeadPicPath( actionAddGuestObject.getString("HeadPicPath"));
                            userDianzan.setSex(actionAddGuestObject.getString("Sex"));
                            userDianzan.setID(actionAddGuestObject.getInt("ID"));
                            list.add(userDianzan);
                            //点赞人 与我的 距离

                            String disStr = goodInfoObject.getString("actionAddGuestDistance");

                        }
                        Log.d("aaa", "aaa" + list.size());
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestPending = false;
            }
        });
        // The tag must match the one passed to cancelAll in onStop.
        request.setTag("LoadDianZanTask");
        CengMeApplication.getHttpQueue().add(request);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the pending reply so the handler does not touch the list while the activity is
        // stopped.
        CengMeApplication.getHttpQueue().cancelAll("LoadDianZanTask");
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        if (requestPending) {
            LoadDianZanTask();
        }
    }
     /*
        * 添加好友
        */
    public void addContact(final String userName, final int id){
        // Guest phone numbers serve as chat user names (see the add label's click handler), so
        // this rejects a request to oneself.
        if(CengMeApplication.getInstance().getUserName().equals(userName)){
            String str = getString(R.string.not_add_myself);
            startActivity(new Intent(this, AlertDialog.class).putExtra("msg", str));
            return;
        }

        // An existing contact gets one of two messages, depending on whether it is also on the SDK
        // blacklist.
        if(((CengMeHXSDKHelper) HXSDKHelper.getInstance()).getContactList().containsKey(userName)){
            //提示已在好友列表中(在黑名单列表里)，无需添加
            if(EMContactManager.getInstance().getBlackListUsernames().contains(userName)){
                startActivity(new Intent(this, AlertDialog.class).putExtra("msg", "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可"));
                return;
            }
            String str = getString(R.string.This_user_is_already_your_friend);
            startActivity(new Intent(this, AlertDialog.class).putExtra("msg", str));
            return;
        }
        // The dialog stays up through the worker thread and is closed by the failure branch or by
        // addFriendsinfo.
        progressDialog = new ProgressDialog(this);
        String stri = getResources().getString(R.string.Is_sending_a_request);
        progressDialog.setMessage(stri);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        new Thread(new Runnable() {
            public void run() {

                try {
                    //demo写死了个reason，实际应该让用户手动填入
                    String s = user.getHeadPicPath()+";"+user.getGuestName()+";加个好友呗";
                    EMContactManager.getInstance().addContact(userName, s);
                    // The AsyncTask and the Toast must start on the main thread, so both are
                    // posted back with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            new addFriendsinfo(id).execute("http://www.app-host.example:8004/cb-api.aspx?act=usrmgr.Insert.RelationshipInfo&access_token="
                                    + user.getAccessToken());

                            String s1 = getResources().getString(R.string.send_successful);
                            Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s2 = getResources().getString(R.string.Request_add_buddy_failure);
                            Toast.makeText(getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
    /*
* 添加好友 请求网络
* **/
    public class addFriendsinfo extends AsyncTask<String, Void, String> {
        /**
         * Server ID of the user being added, sent as ToGuestID.
         */
        int id;
        public addFriendsinfo(int id) {
            this.id=id;
        }
        @SuppressLint("SimpleDateFormat")
        @Override
        protected String doInBackground(String... params) {

            // Form fields for the relationship record: fromGuestID is the signed-in user and
            // ToGuestID the target. Type 1 marks a friend request, and Addtime is the local time
            // in the 19-character pattern below.
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("fromGuestID", user.getID());
            hashMap.put("ToGuestID", id);
            hashMap.put("Info", "我想加你为好友亲");
            hashMap.put("status", 1);
            hashMap.put("Emotion", 0);
            hashMap.put("Type", 1); //类型  1为加好友类型
            hashMap.put("Status", 1);
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sDateFormat.format(new Date());
            hashMap.put("Addtime", date);
            // Runs off the main thread; params[0] is the URL built in addContact with the access
            // token.
            String result = CengmeetHttpUtils.sendPostMessage(params[0], hashMap, "utf-8");
            Log.d("abc", "添加朋友" + result);
            Log.d("abc", "添加朋友" + hashMap);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.i("abc", "我是结果" + result);
            // Dismissed before parsing, so the dialog closes even when the reply is not valid
            // JSON.
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                Log.d("abc",jsonObject.getString("result_desc"));
                // Success is judged by an exact match on the result_desc text, not by a result
                // code; any other text produces the error toast.
                if (jsonObject.getString("result_desc").equals("新增成功!")) {
                    String s1 = getResources().getString(R.string.send_successful);
                    Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_SHORT).show();
                }else{
                        ToastUtils.showToast(ActivityMoreDianZan.this,"出问题辣！！！",Toast.LENGTH_LONG);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


    /**
     * Reads from the list reference it receives and does not copy it, so changes made to that list
     * through other references appear after a refresh.
     */
    class DianZanAdapter extends BaseAdapter {

        private List<DianZandUser> items;
        private LayoutInflater inflater;

        public DianZanAdapter(List<DianZandUser> list) {
            items = list;
            inflater = LayoutInflater.from(ActivityMoreDianZan.this);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, since the entries carry no stable key here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A view is inflated only when none is recycled; a recycled row reuses the holder
            // stored in its tag and skips the findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dianzanitem, parent, false);
                holder = new ViewHolder();

                holder.photo = (PolygonImageView) convertView.findViewById(R.id.photo);
                holder.vip = (ImageView) convertView.findViewById(R.id.vip);
                holder.age = (TextView) convertView.findViewById(R.id.age);
                holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
                holder.tianjia= (TextView) convertView.findViewById(R.id.tianjia);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both click listeners are set again on every bind, so a recycled row captures its
            // current position, not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActivityMoreDianZan.this, PersonalActivity.class);
                    intent.putExtra("phone", items.get(position).getGuestPhone());
                    // The numeric ID is sent as a string extra alongside the phone.
                    intent.putExtra("id",""+ items.get(position).getID());
                    startActivity(intent);
                }
            });

            // Picture path resolved by PicassoImageHead and loaded into the polygon image.
            PicassoImageHead.PicassoImage(ActivityMoreDianZan.this, items.get(position).getHeadPicPath()).into(holder.photo);
            holder.nickname.setText(items.get(position).getGuestName());
            holder.tianjia.setText("加好友");
            holder.tianjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phone number is used as the chat user name, and the ID is used for the
                    // server relationship record.
                    addContact(items.get(position).getGuestPhone(),items.get(position).getID());
                }
            });
            return convertView;
        }
        /**
         * Caches the row's child views once per inflated row, looked up in getView.
         */
        private class ViewHolder {
            PolygonImageView photo;
            ImageView vip;
            TextView age;
            TextView nickname;
            TextView tianjia;
        }
    }
}
