/*
 * Lists the phone's contacts and lets the user add any who are already registered as friends, or
 * share the app with those who are not. onCreate reads the device contacts into localList, then
 * LoadTongxun posts their numbers to the server in the background. It flags each number the server
 * returns and moves that contact to the front, then hands localList to ListviewAdapter. Flagged
 * rows trigger loadfriendsinfo, which caches profiles in friendsByPhone. The accept button's
 * addContacts uses that cache, calls the chat SDK on a worker thread, then runs addFriendsinfo to
 * record the relationship on the server.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.norvivex.cengme.entity.ContactsInfo;
import com.norvivex.cengme.srh.util.DrawCircleView;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.Share.AllShare;
import com.norvivex.cengme.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TheContactActivity extends Activity {
    private ListView test_tongxun;
    /**
     * Device contacts, one entry per phone row. getLocalContactsInfos appends to it and nothing
     * clears it. LoadTongxun reorders it in place, and the adapter holds this same list object
     * rather than a copy.
     */
    private List<ContactsInfo> localList = new ArrayList<ContactsInfo>();
    private List<ContactsInfo> SIMList = new ArrayList<ContactsInfo>();
    private Context context = this;

    //本地联系人信息

    private ContactsInfo contactsInfo, SIMContactsInfo;
    //封装手机号的容器
    List<String> strList;
    LinearLayout lin;
    private PopupWindow pop2;
    private String content;
    private String titelname;
    private String lingurl;//分享出去的链接
    /**
     * Most recently loaded profile. addFriendsinfo copies this field when it is constructed, so it
     * must hold the target user before the task is created.
     */
    private CengMeUser friends;
    /**
     * Profile cache keyed by the exact phone string passed to loadfriendsinfo. A later response
     * for the same phone replaces the earlier entry.
     */
    private HashMap<String, CengMeUser> friendsByPhone = new HashMap<String, CengMeUser>();

    private ArrayList<CengMeUser> xPhone;
    private CengMeUser user;
    private ListviewAdapter listviewAdapterx;

    /**
     * Created in addContacts and dismissed either by the worker's failure path or by
     * addFriendsinfo on success.
     */
    private ProgressDialog progressDialog;
    /**
     * The access token is appended in onCreate to form the full request URL.
     */
    private static final String URL_LOAD_GETNUMBER = "http://www.app-server.example:8004/cb-api.aspx?act=usrmgr.CheckFriend&access_token=";
    private LoadingLayout loadingLayout;

    /**
     * Must run before LoadTongxun executes. A second call would append every contact to localList
     * again, duplicating rows.
     */
    public void getPhone() {
        getLocalContactsInfos();
        strList = new ArrayList<String>();
        for (int i = 0; i < localList.size(); i++) {
            strList.add(localList.get(i).getContactsPhone());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CengMeApplication.setTranslucentStatus(this);
        setContentView(R.layout.my_test_main);
        ((AutoSizeTextView) findViewById(R.id.title_name)).setText("通讯录");
        /**
         * 准备分享页面各种东西
         */
        lingurl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.norvivex.cengme";
        content = "我只告诉你这是一款可以赚钱，交友，娱乐的软件,下不下载你看着办吧";//内容
        titelname = "蹭蜜";//分享出去显示的title


        xPhone = new ArrayList<CengMeUser>();
        // The access token of this stored user is used in every request URL, so a null result from
        // the store fails at the execute call below.
        user = (CengMeUser) CenMeSharedStore.getObject(TheContactActivity.this, "cengmeetuserinfo");
        getPhone();

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        // Stays visible until LoadTongxun's onPostExecute calls showContent, whether or not the
        // request succeeded.
        loadingLayout.showLoading();
        test_tongxun = (ListView) findViewById(R.id.test_tongxun);


        new LoadTongxun().execute(URL_LOAD_GETNUMBER + user.getAccessToken());
    }


    public void back(View v) {
        finish();
    }

    /**
     * Runs the registration check off the main thread. Its result list only feeds xPhone, while
     * its real effect is the in-place reordering of localList.
     */
    public class LoadTongxun extends AsyncTask<String, Void, ArrayList<CengMeUser>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<CengMeUser> doInBackground(String... params) {
            ArrayList<CengMeUser> myuserlist = new ArrayList<CengMeUser>();
            String jsonStr = CengmeetHttpUtils.sendPostMessageliststring(params[0], strList, "utf-8");
            Log.i("contactlog", jsonStr + "");
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                int resultcode = jsonObject.getInt("result_code");
                if (resultcode == 200) {
                    Log.i("contactlog", "9999999999999");
                    CengMeUser userInfo = new CengMeUser();
                    JSONObject data = jsonObject.getJSONObject("data");
                    Log.i("contactlog", data + "");
                    Log.i("contactlog", data.getString("linKMan") + "");
                    // Strips the first and last characters of the returned array text. For
                    // example, ["111","222"] becomes "111","222", the split yields "111" and "222"
                    // with their quotes, and the inner substring removes those quotes to give 111.
                    String strNoStringStart = data.getString("linKMan").substring(1, data.getString("linKMan").length() - 1);

                    String[] strAll = strNoStringStart.split(",");

                    // Each returned number is compared with every contact, so the cost is returned
                    // numbers times contacts. A match is moved to index 0. This shifts the earlier
                    // entries up by one but leaves index j+1 holding the next unvisited contact.
                    for (int i = 0; i < strAll.length; i++) {

                        for (int j = 0; j < localList.size(); j++) {

                            // Skips empty pieces. With an empty array [] the strip leaves "", and
                            // split gives one empty string, so nothing is matched.
                            if (strAll[i].length() > 0) {
                                // Exact string equality, so a number is only marked if the server
                                // returns it in the same form it has in the contacts, with the
                                // same spacing and prefix.
                                if (strAll[i].substring(1, strAll[i].length() - 1).equals(localList.get(j).getContactsPhone())) {
                                    //标记已注册的联系人并移到列表最前面
                                    localList.get(j).setIsTrue(true);
                                    ContactsInfo contactsInfo = new ContactsInfo();
                                    contactsInfo = localList.get(j);
                                    localList.remove(j);
                                    localList.add(0, contactsInfo);
                                }
                            }


                        }
                    }
                    // One placeholder user is added per 200 response, so the result holds zero or
                    // one element.
                    myuserlist.add(userInfo);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return myuserlist;
        }

        @Override
        protected void onPostExecute(ArrayList<CengMeUser> result) {
            super.onPostExecute(result);
            loadingLayout.showContent();
            Log.i("yoyofuckyo!", "" + result);
            try {

                xPhone.addAll(result);
                // The adapter wraps localList itself, so it shows the reordered, flagged contacts.
                listviewAdapterx = new ListviewAdapter(localList);
                test_tongxun.setAdapter(listviewAdapterx);
            } catch (Exception e) {
            }


        }

    }


    /**
     * 获取sim卡联系人信息
     */
    public List<ContactsInfo> getSIMContactsInfos() {
        TelephonyManager iPhoneManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        System.out.println("---------SIM--------");

        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.parse("content://icc/adn");
        Cursor phoneCursor = cr.query(uri, null, null, null, null);
        while (phoneCursor.moveToNext()) {
            SIMContactsInfo = new ContactsInfo();

            SIMContactsInfo.setContactsName(phoneCursor.getString(phoneCursor
                    .getColumnIndex("name")));
            SIMContactsInfo.setContactsPhone(phoneCursor.getString(phoneCursor
                    .getColumnIndex("number")));

            SIMContactsInfo.setBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.ic_launcher));

            SIMList.add(SIMContactsInfo);
        }
        phoneCursor.close();
        return SIMList;
    }

    /*返回电话联系人信息*/
    public List<ContactsInfo> getLocalContactsInfos() {
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID
        };
        Cursor cur = resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, null);
        // With a null cursor the list is returned unchanged.
        if (cur != null) {
            while (cur.moveToNext()) {
                //--- 储存交互 ---
                contactsInfo = new ContactsInfo();

                contactsInfo.setContactsPhone(cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                contactsInfo.setContactsName(cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                // Every contact starts unflagged, and only a server match in LoadTongxun sets the
                // flag.
                contactsInfo.setIsTrue(false);
                Long contactId = cur.getLong(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                Long photoId = cur.getLong(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));


                System.out.println("---------联系人电话--"
                        + contactsInfo.getContactsPhone());

                localList.add(contactsInfo);
            }

            cur.close();
        }

        return localList;

    }

    /**
     * Asynchronous profile lookup by phone number. Volley delivers the response later on the main
     * thread. Only the first guest in data.Guests is cached. An empty Guests array throws a
     * JSONException, which is caught, so nothing is cached for that phone.
     */
    public void loadfriendsinfo(String info) {

        //查询申请添加的好友的信息
        final String phone = info;
        // The phone is URL-encoded, so characters such as + or spaces survive in the query string.
        String url = "http://www.app-server.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.Guests&stringEqualKeys=GuestPhone&stringEqualValues=" + Uri.encode(info) + "&access_token=" + user.getAccessToken();

        StringRequest loadfriendsinfo = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Log.d("abc", "申请好友的信息" + s);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    int result_code = jsonObject.getInt("result_code");
                    if (result_code == 200) {
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("Guests");
                        JSONObject object = jsonArray.getJSONObject(0);
                        // This also overwrites the shared friends field, not just the cache entry.
                        friends = new CengMeUser();
                        friends.setHeadPicPath(object.getString("HeadPicPath"));
                        friends.setGuestName(object.getString("GuestName"));
                        friends.setID(object.getInt("ID"));
                        friendsByPhone.put(phone, friends);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //请求失败时不处理
            }
        });
        // The tag lets onStop cancel every pending lookup at once.
        loadfriendsinfo.setTag("loadfriendsinfo");
        CengMeApplication.getHttpQueue().add(loadfriendsinfo);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Volley delivers no callback for cancelled requests, so no cache writes happen after the
        // activity stops.
        CengMeApplication.getHttpQueue().cancelAll("loadfriendsinfo");
    }

    public class ListviewAdapter extends BaseAdapter {

        List<ContactsInfo> arr;


        public ListviewAdapter(List<ContactsInfo> arr) {
            this.arr = arr;
        }

        @Override
        public int getCount() {
            return arr.size();
        }

        @Override
        public Object getItem(int position) {
            return arr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 添加contact
         *
         * @param phone
         */
        public void addContacts(final String phone) {
            if (CengMeApplication.getInstance().getUserName().equals(phone)) {
                String s = getResources().getString(R.string.not_add_myself);
                startActivity(new Intent(TheContactActivity.this, AlertDialog.class).putExtra("msg", s));
                return;
            }

            // The contact list is keyed by user name and compared here against the phone string.
            if (((CengMeHXSDKHelper) HXSDKHelper.getInstance()).getContactList().containsKey(phone)) {
                //提示已在好友列表中(在黑名单列表里)，给出对应提示

                if (EMContactManager.getInstance().getBlackListUsernames().contains(phone)) {
                    startActivity(new Intent(TheContactActivity.this, AlertDialog.class).putExtra("msg", "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可"));
                    return;
                }
                String strin = getString(R.string.This_user_is_already_your_friend);
                startActivity(new Intent(TheContactActivity.this, AlertDialog.class).putExtra("msg", strin));
                return;
            }


            // With no cached profile, a lookup is started and failure is reported right away. A
            // later tap after the response arrives can then proceed.
            final CengMeUser target = friendsByPhone.get(phone);
            if (target == null) {
                loadfriendsinfo(phone);
                String sf = getResources().getString(R.string.Request_add_buddy_failure);
                Toast.makeText(getApplicationContext(), sf, Toast.LENGTH_LONG).show();
                return;
            }

            progressDialog = new ProgressDialog(TheContactActivity.this);
            String stri = getResources().getString(R.string.Is_sending_a_request);
            progressDialog.setMessage(stri);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();


            // The SDK call runs off the main thread, and all UI work is posted back with
            // runOnUiThread.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        //调用sdk的添加好友方法
                        String firends = user.getHeadPicPath() + ";" + user.getGuestName() + ";加个好友呗";
                        EMContactManager.getInstance().addContact(phone, firends);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Set before constructing addFriendsinfo because that task's field
                                // initializer copies friends at construction.
                                friends = target;
                                // The progress dialog stays open here and is dismissed by
                                // addFriendsinfo when the server reports success.
                                new addFriendsinfo().execute("http://www.app-server.example:8004/cb-api.aspx?act=usrmgr.Insert.RelationshipInfo&access_token=" + user.getAccessToken());

                                String s2 = getResources().getString(R.string.send_successful);
                                Toast.makeText(getApplicationContext(), s2, Toast.LENGTH_LONG).show();
                            }
                        });
                    } catch (final Exception e) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                String s3 = getResources().getString(R.string.Request_add_buddy_failure);
                                Toast.makeText(getApplicationContext(), s3 + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();

        }

        /**
         * Picks one of six colors uniformly. For example, nextInt(6) returning 2 selects the third
         * entry.
         */
        private String selectColor() {
            String[] str = {"#ababfe", "#a6cdf3", "#d6acff", "#a2eaa2", "#f9d1a9", "#ffacac"};
            Random rand = new Random();
            String color = str[rand.nextInt(str.length)];
            return color;
        }

        /**
         * Standard view-holder reuse. Color and text size are set only when a row is inflated, so
         * a recycled row keeps its first random color.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            //绑定item布局资源
            ViewHolder holder = null;
            if (convertView == null) {
                //获得容器
                holder = new ViewHolder();
                //获得item布局文件
                convertView = LayoutInflater.from(TheContactActivity.this).inflate(R.layout.tongxunlu_item, null);
                //找到item布局见文件相关控件
                holder.text = (AutoSizeTextView) convertView.findViewById(R.id.text);
                holder.image = (DrawCircleView) convertView.findViewById(R.id.image);
                holder.tianjia = (AutoSizeTextView) convertView.findViewById(R.id.tianjia);
                holder.image.setCors(selectColor());
                holder.image.setColorsZ("#000000");
                holder.image.setTexts(80f);
                //保存容器
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //通过集合获得相应数据
            String name = arr.get(position).getContactsName();
            // The circle shows the name's first character. For example, 张三 shows 张.
            String nameZ = name.substring(0, 1);
            holder.text.setText(name);
            holder.image.setStr(nameZ);
            if (arr.get(position).getIsTrue()) {
                Log.i("contactlog", "yoyoyuoyoyoyo");
            }

            // Each time a flagged row is bound, a new profile lookup is issued, so scrolling
            // repeats requests and refreshes friendsByPhone.
            if (arr.get(position).getIsTrue()) {
                loadfriendsinfo(arr.get(position).getContactsPhone());
                holder.tianjia.setText("接受");
                holder.tianjia.setBackgroundResource(R.drawable.my_item_shape_yo);
            } else {
                holder.tianjia.setText("分享");
                holder.tianjia.setBackgroundResource(R.drawable.my_item_shape_ya);
            }


            // The label set just above decides the click action. The string compare below must
            // match those labels exactly.
            final String btnStr = holder.tianjia.getText().toString();
            final ViewHolder finalHolder = holder;
            holder.tianjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (btnStr.equals("接受")) {
                        // Reads the contact at click time by the position captured at bind time.
                        addContacts(arr.get(position).getContactsPhone());
                    } else if (btnStr.equals("分享")) {

                        // A fresh popup is built and assigned to pop2 on every click before it is
                        // shown.
                        popWindow(content);
                        pop2.showAtLocation(finalHolder.tianjia, Gravity.BOTTOM, 0, 0);
                    }

                }
            });


            return convertView;
        }

        //容器类
        class ViewHolder {
            DrawCircleView image;
            AutoSizeTextView text;
            AutoSizeTextView tianjia;

        }
    }


    /*分享弹出列表*/
    public void popWindow(String Title) {
        //创建窗口对象
        pop2 = new PopupWindow(TheContactActivity.this);
        //绑定布局view
        View view = getLayoutInflater().inflate(R.layout.bbspuplayout, null);
        getWindowManager();

        pop2.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop2.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is needed for outside touches to dismiss a PopupWindow on older
        // platform versions.
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        pop2.setContentView(view);
        pop2.setAnimationStyle(R.style.mypopwindow_anim_style);
        //获取按钮资源
        final ImageView bt1 = (ImageView) view.findViewById(R.id.weixin);
        final ImageView bt2 = (ImageView) view.findViewById(R.id.pengyouquan);
        final ImageView bt3 = (ImageView) view.findViewById(R.id.weibo);
        final ImageView bt4 = (ImageView) view.findViewById(R.id.koukoukongjian);
        final ImageView bt6 = (ImageView) view.findViewById(R.id.qq);
        final TextView bt5 = (TextView) view.findViewById(R.id.quxiao);
        bt5.setText("取消");
        // Tapping any empty part of the popup's content dismisses it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
        /*
        微信
         */
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
                //分享到微信
                new AllShare(TheContactActivity.this, titelname, content, "http://www.app-server.example:8004/UploadFiles/share.jpg", lingurl, Title, AllShare.WEIXIN);
            }
        });
        /*
        朋友圈
         */
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
                //分享到微信圈
                new AllShare(TheContactActivity.this, titelname, content, "http://www.app-server.example:8004/UploadFiles/share.jpg", lingurl, Title, AllShare.WEIXIN_CIRCLE);
            }
        });
        /*
        新浪微博
         */
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
                //微博
                new AllShare(TheContactActivity.this, titelname, content, "http://www.app-server.example:8004/UploadFiles/share.jpg", lingurl, Title, AllShare.SINA);
            }
        });
        /*
        qq空间
         */
        bt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();

                //qq空间
                new AllShare(TheContactActivity.this, titelname, content, "http://www.app-server.example:8004/UploadFiles/share.jpg", lingurl, Title, AllShare.QZONE);
            }
        });

        /*
        取消
         */
        bt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });

        /*
        qq
         */
        bt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();

                //单纯QQ分享
                new AllShare(TheContactActivity.this, titelname, content, "http://www.app-server.example:8004/UploadFiles/share.jpg", lingurl, Title, AllShare.QQ);
            }
        });
    }

    /**
     * Posts the friend-relationship record and reports success by the server's description text.
     */
    public class addFriendsinfo extends AsyncTask<String, Void, String> {
        /**
         * Captured when the task is constructed, so later changes to friends do not affect a task
         * that is already created.
         */
        private final CengMeUser toFriend = friends;

        @Override
        @SuppressLint("SimpleDateFormat")
        protected String doInBackground(String... strings) {

            // HashMap keys are case sensitive, so status and Status are two separate entries and
            // both are sent.
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("fromGuestID", user.getID());
            data.put("ToGuestID", toFriend.getID());
            data.put("Info", "我想加你为好友亲");
            data.put("status", 1);
            data.put("Emotion", 0);
            data.put("Type", 1);
            data.put("Status", 1);

            //获取系统的当前时间并且格式化日期精确到秒
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sDateFormat.format(new Date());

            data.put("Addtime", date);

            // A blocking POST is acceptable here because doInBackground runs on a worker thread.
            String result = CengmeetHttpUtils.sendPostMessage(strings[0], data, "utf-8");
            Log.d("abc", "添加朋友" + result);
            Log.d("abc", "添加朋友" + data);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.i("abc", "我是结果" + s);

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(s);
                Log.d("abc", jsonObject.getString("result_desc"));
                // Success is decided by an exact match on result_desc, not on result_code. The
                // progress dialog is dismissed in this branch.
                if (jsonObject.getString("result_desc").equals("新增成功!")) {
                    progressDialog.dismiss();
                    String s1 = getResources().getString(R.string.send_successful);
                    Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.showToast(TheContactActivity.this, "出问题辣！！！", Toast.LENGTH_LONG);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
