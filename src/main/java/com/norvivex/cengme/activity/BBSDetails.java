/*
 * Shows one forum post handed in through the launching Intent, with its author, text, picture grid
 * and liker avatars. It lets the signed-in user read, add and reply to comments, like the post and
 * share it. onCreate loads the stored user and the post, then init wires every view and starts
 * Pinglun2AsyncTask, whose parsed comments addView1 and addView2 inflate into bbs_lin. The send
 * button runs PinglunAsyncTask for a new comment or HuifuAsyncTask for a reply, chosen by the
 * queding flag that comment-row taps and the comment bar set; both clear bbs_lin and reload the
 * list when done. Liking runs MeetUQuanAsynctask, and sharing goes through a bottom PopupWindow
 * into AllShare, with the share screen's result reported back through onActivityResult.
 */
package com.norvivex.cengme.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.MessageMore;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.bus.event.OnGetRefresh1;
import com.norvivex.cengme.bus.event.OnGetRefresh2;
import com.norvivex.cengme.bus.event.OnGetRefresh3;
import com.norvivex.cengme.bus.event.OnGetRefresh4;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.AnswerUser;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.fragment.CircleOfFriendsFragment;
import com.norvivex.cengme.fragment.DynamicFragment;
import com.norvivex.cengme.fragment.NationalEventsFragment;
import com.norvivex.cengme.fragment.SchoolEventsFragment;
import com.norvivex.cengme.srh.util.LikeButton.LikeButton;
import com.norvivex.cengme.srh.util.LikeButton.OnLikeListener;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.ScratchableLatex.NineGridImageView;
import com.norvivex.cengme.utils.ScratchableLatex.NineGridImageViewAdapter;
import com.norvivex.cengme.utils.Share.AllShare;
import com.norvivex.cengme.utils.StringTransform;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the post (mes) and the user (cengMeUser) for its whole lifetime, and every network task
 * reads both, so both must be non-null before init runs. The AsyncTask subclasses are inner
 * classes and read and write the activity's fields directly.
 */
public class BBSDetails extends BaseActivity {
    ScrollView bbs_scroll;
    RelativeLayout bbs_true;
    TextView bbs_huifushu;
    TextView third;
    LinearLayout zhanshu, bbs_zang;
    LinearLayout fifth, bbs_lin;
    TextView usertime;
    TextView useraddress;
    PolygonImageView usertouxiang;
    String strpinglun = "http://www.server.example:8004/cb-api.aspx?act=usrmgr.Insert.BBS&access_token=";//评论接口
    String strpinglun2 = "http://www.server.example:8004/cb-api2.aspx?act=usrmgr.getpostinfo&access_token=";//这个是评论的接口
    /**
     * Goes after the access token and before the post ID to form the comment-list request.
     */
    String strpinglun3 = "&postID=";
    TextView bbs_fasong;
    LinearLayout fengxiang;
    ImageView img_head;
    TextView username, bbs_good;
    EditText bbs_edit;
    MessageMore mes;
    ImageView bbs_yanjing;
    /**
     * True while comments and replies are sent under the user's own nickname; false sends the
     * fixed anonymous nickname instead. It also picks the eye icon and, in comment mode, the hint
     * text.
     */
    boolean yanjing = true;
    /**
     * True when the send button posts a new top-level comment, false when it posts a reply to the
     * comment whose row was last tapped.
     */
    boolean queding = true;
    /**
     * ID of the comment being replied to, taken from a tapped row in addView1 and sent as ParentID
     * by HuifuAsyncTask; it only matters while queding is false.
     */
    int mes2;

    CengMeUser cengMeUser;
    /**
     * Nickname of the comment being replied to; HuifuAsyncTask sends it as the Title field.
     */
    String TheName;
    String TheID;
    /**
     * Thumb-up endpoint prefix; the request is this plus the access token, strurl2 and the post ID
     * parsed as an int.
     */
    String strurl = "http://www.server.example:8004/cb-api2.aspx?act=usrmgr.postthumbup&access_token=";
    String strurl2 = "&postID=";
    private NineGridImageViewAdapter<String> mAdapter;
    /**
     * Share sheet built once in popWindow and shown from the share button.
     */
    private PopupWindow pop2;
    /**
     * Post text, used as both the share title and the share description.
     */
    private String Title;
    private String PicUrl;
    private String lingurl ="http://a.app.qq.com/o/simple.jsp?pkgname=com.norvivex.cengme";
    LikeButton like_btn;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        CengMeApplication.setTranslucentStatus(this);
        setContentView(R.layout.bbsdetailslayout);
        // The stored user must exist, because its access token is joined into every request URL
        // below and a missing object fails on first use.
        cengMeUser = (CengMeUser) CenMeSharedStore.getObject(this, "cengmeetuserinfo");
        // The caller must put a MessageMore under the extras key "123"; with no extras, getExtras
        // returns null and this line throws.
        mes = (MessageMore) getIntent().getExtras().getSerializable("123");
        RelativeLayout re = (RelativeLayout) findViewById(R.id.activity_title_all);
        AutoSizeTextView title = (AutoSizeTextView) re.findViewById(R.id.title_name);
        title.setText("帖子详情");
        // Static flags on the four list fragments are set on entry; what they change is decided
        // inside those fragments.
        NationalEventsFragment.isback = true;
        SchoolEventsFragment.isback = true;
        CircleOfFriendsFragment.isback = true;
        DynamicFragment.isback = true;
        init();//控件初始化
        // Sizes and fills the picture grid once the views exist; it reads only mes and the layout.
        measure();
    }

    /**
     * Joins the bus, prepares the share data and popup, binds the post's fields to the views,
     * attaches every click handler and starts the first comment load. popWindow runs before the
     * share button gets its listener because that listener shows pop2.
     */
    private void init() {
        BusProviderd.getInstacne().register(this);
        Title = mes.getContents();
        // PicUrl is the share thumbnail: the upload folder followed by the author's head picture
        // path as rewritten by StringTransform.Transform.
        PicUrl ="http://www.server.example:8004/UpLoadFiles/"+ StringTransform.Transform(mes.getHeadPicPath());
        //弹框
        popWindow();
        bbs_scroll = (ScrollView) findViewById(R.id.bbs_scroll);
        bbs_huifushu = (TextView) findViewById(R.id.bbs_huifushu);
        zhanshu = (LinearLayout) findViewById(R.id.zangshu);
        fifth = (LinearLayout) findViewById(R.id.fifth);
        // zangshu needs zhanshu and fifth found first, since it hides or shows fifth and fills
        // zhanshu.
        zangshu();

        bbs_good = (TextView) findViewById(R.id.bbs_good);
        bbs_good.setText("" + mes.getGoodNum());
        bbs_edit = (EditText) findViewById(R.id.bbs_edit);
        // The field starts unfocused so the keyboard stays closed when the screen opens; the touch
        // listener below opens it on demand.
        bbs_edit.clearFocus();
        bbs_edit.setSelected(false);
        bbs_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bbs_edit.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's visibility rather than forcing it open.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false lets the EditText still handle the touch itself, so cursor
                // placement and normal focus keep working.
                return false;
            }
        });

        bbs_true = (RelativeLayout) findViewById(R.id.bbs_true);
        //分享
        fengxiang = (LinearLayout) findViewById(R.id.fengxiang);
        fengxiang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // bbs_fasong serves only as the anchor for a window token; Gravity.BOTTOM with
                // zero offsets puts the sheet at the bottom edge.
                pop2.showAtLocation(bbs_fasong, Gravity.BOTTOM, 0, 0);
            }
        });
        //点击评论
        bbs_true.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Tapping the comment bar leaves reply mode: the draft is cleared, queding goes
                // back to true, and the hint follows the current yanjing choice.
                bbs_edit.setText("");
                queding = true;
                if (yanjing) {
                    bbs_edit.setHint("实名发表评论");
                } else {
                    bbs_edit.setHint("匿名发表评论");
                }

            }
        });


        usertouxiang = (PolygonImageView) findViewById(R.id.usertouxiang);

        // Author avatar is requested at 100×100, with the default head drawable as placeholder.
        PicassoImageHead.PicassoImage(this,mes.getHeadPicPath(),100,100,R.drawable.cengme_touxiang).into(usertouxiang);
        usertouxiang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BBSDetails.this, PersonalActivity.class);
                // PersonalActivity receives the author ID as a String under "id", which is why it
                // is joined to "".
                intent.putExtra("id", "" + mes.getUserId());
                startActivity(intent);
            }
        });
        img_head = (ImageView) findViewById(R.id.img_head);
        username = (TextView) findViewById(R.id.username);
        username.setText(mes.getNickName());
        // Only a StudentCardIsChecked value of exactly 1 shows the verified badge; any other value
        // shows the other badge.
        if (mes.getStudentCardIsChecked() == 1) {
            img_head.setImageResource(R.drawable.authentication_id);
        } else {
            img_head.setImageResource(R.drawable.cm_vs);
        }

        third = (TextView) findViewById(R.id.third);
        third.setText(mes.getContents());
        usertime = (TextView) findViewById(R.id.usertime);

        // mystring expects the server's English-style timestamp; its own comments give the format.
        usertime.setText((mystring(mes.getAddtime())));
        useraddress = (TextView) findViewById(R.id.useraddress);

        useraddress.setText("来自[" + mes.getSenderSchooName() + "]");
        bbs_fasong = (TextView) findViewById(R.id.bbs_fasong);
        bbs_fasong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //收起输入键盘
                InputMethodManager imm3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the request starts, so the reloaded list is
                // visible when it arrives.
                imm3.hideSoftInputFromWindow(arg0.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Both branches post to the same insert endpoint and differ only in the body each
                // task builds, chiefly ParentID and Title.
                if (queding) {
                    new PinglunAsyncTask().execute(strpinglun + cengMeUser.getAccessToken());
                } else {
                    new HuifuAsyncTask().execute(strpinglun + cengMeUser.getAccessToken());
                    Log.d("aaa", "回复评论" + strpinglun);
                }
            }
        });
        //实名匿名按钮
        bbs_yanjing = (ImageView) findViewById(R.id.bbs_yanjing);
        bbs_yanjing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each tap flips yanjing and its icon. The hint is rewritten only in comment mode;
                // in reply mode the "回复" hint naming the target stays, while the next reply still
                // uses the new nickname choice.
                if (yanjing) {
                    if (queding) {
                        bbs_yanjing.setImageResource(R.drawable.meet_unvisible);
                        yanjing = false;
                        bbs_edit.setHint("匿名发表评论");
                    } else {
                        yanjing = false;
                        bbs_yanjing.setImageResource(R.drawable.meet_unvisible);
                    }
                } else {
                    if (queding) {
                        bbs_yanjing.setImageResource(R.drawable.meet_visible);
                        yanjing = true;
                        bbs_edit.setHint("实名发表评论");
                    } else {
                        yanjing = true;
                        bbs_yanjing.setImageResource(R.drawable.meet_visible);
                    }
                }
            }
        });

        bbs_lin = (LinearLayout) findViewById(R.id.bbs_lin);
        // First load of the comment list; bbs_lin is still empty here, so unlike the reloads after
        // sending it is not cleared first.
        new Pinglun2AsyncTask().execute(strpinglun2 + cengMeUser.getAccessToken() + strpinglun3 + mes.getID());
        Log.d("aaa", "评论: " + strpinglun2 + strpinglun3 + mes.getID());

        bbs_zang = (LinearLayout) findViewById(R.id.bbs_zang);
        like_btn = (LikeButton) findViewById(R.id.like_btn);
        // Both callbacks send the same thumb-up request, and the count shown comes only from the
        // server's reply in MeetUQuanAsynctask. The post ID must parse as an int, or parseInt
        // throws on the main thread.
        like_btn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                new MeetUQuanAsynctask().execute(strurl + cengMeUser.getAccessToken() + strurl2 + Integer.parseInt(mes.getID()));
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                new MeetUQuanAsynctask().execute(strurl + cengMeUser.getAccessToken() + strurl2 + Integer.parseInt(mes.getID()));
            }
        });

    }

    /**
     * Fills the liker avatar row from Good_Picpath, a comma-separated list of image paths. An
     * empty value hides the row, and a single path without commas shows one avatar.
     */
    private void zangshu() {
        fifth.setVisibility(View.VISIBLE);
        ArrayList<String> picpath2 = new ArrayList<String>();
        //根据是否有逗号对它进行处理
        if (!mes.getGood_Picpath().contains(",")) {
            if (mes.getGood_Picpath().equals("")) {
                fifth.setVisibility(View.GONE);
            } else {
                picpath2.add(mes.getGood_Picpath());
            }
        } else {
            // With commas, element 0 of the split is skipped, so a value such as ",a.jpg,b.jpg"
            // gives [a.jpg, b.jpg].
            String[] dianzangshu = mes.getGood_Picpath().split(",");
            for (int i = 1; i < dianzangshu.length; i++) {
                picpath2.add(dianzangshu[i]);
            }
        }
        // Old avatars are removed first so another call does not duplicate them.
        zhanshu.removeAllViews();
        for (int i = 0; i < picpath2.size(); i++) {
            // At most ten avatars are shown; with 14 paths, indexes 10 to 13 are skipped.
            if (i < 10) {
                PolygonImageView iv1 = new PolygonImageView(this);
                iv1.setRotationAngle(0);
                iv1.setVertices(0);
                iv1.setCornerRadius(5);
                // Each avatar is a v_15_dip square with a v_5_dip left margin, so there is a gap
                // before every avatar, the first included.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.v_15_dip), (int) getResources().getDimension(R.dimen.v_15_dip));
                layoutParams.setMargins((int) getResources().getDimension(R.dimen.v_5_dip), 0, 0, 0);
                PicassoImageHead.PicassoImage(this,picpath2.get(i)).into(iv1);
                zhanshu.addView(iv1, layoutParams);
            }
        }
    }

    /**
     * Sets the nine-grid picture view to half the screen height and, when BackupString1 holds
     * picture paths, feeds them to it. Otherwise the grid keeps the visibility its layout gives
     * it.
     */
    private void measure() {
        //自定义二维九宫格图片
        NineGridImageView second = (NineGridImageView) findViewById(R.id.second);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int h = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams layoutParams = second.getLayoutParams();
        // Adding 0.5 before the int cast rounds to the nearest pixel: a 1921-pixel display gives
        // 960.5 + 0.5 = 961.
        layoutParams.height = (int) (h * 0.5f + 0.5f);
        second.setLayoutParams(layoutParams);

        ArrayList<String> picpath = new ArrayList<String>();
        // A null, empty or "我没有上传图片啦" value means the post has no pictures.
        if (mes.getBackupString1() != null && !mes.getBackupString1().equals("我没有上传图片啦") && mes.getBackupString1().length() > 0) {
            second.setVisibility(View.VISIBLE);
            //根据是否有逗号对它进行处理
            if (!mes.getBackupString1().contains(",")) {
                picpath.add(mes.getBackupString1());
            } else {
                // The same leading-comma rule as in zangshu applies: index 0 is dropped, so
                // ",p1,p2" shows two images.
                String[] piconly = mes.getBackupString1().split(",");
                for (int i = 1; i < piconly.length; i++) {
                    picpath.add(piconly[i]);
                }
            }
            second.setVisibility(View.VISIBLE);
            mAdapter = new NineGridImageViewAdapter<String>() {

                @Override
                protected void onDisplayImage(Context context, ImageView imageView, String s) {
                    PicassoImageHead.PicassoImage(context,s).into(imageView);
                }

                @Override
                protected ImageView generateImageView(Context context) {
                    return super.generateImageView(context);
                }

                @Override
                protected void onItemImageClick(Context context, int index, List<String> list) {
                    Intent intent = new Intent(context, ShowImageView.class);
                    intent.putExtra("uri", list.get(index) + "");
                    intent.putExtra("uri2", mes.getBackupString1());
                    intent.putExtra("index", index);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
            };
            second.setAdapter(mAdapter);
            second.setImagesData(picpath);
        }
    }

    /**
     * Builds one top-level comment row. Tapping the row puts the send button in reply mode for
     * that comment: queding turns false and the comment's ID and nickname are stored. Nested
     * replies from getArr are inflated by addView2 into the row's huifupinglun container.
     */
    private View addView1(final AnswerUser an) {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater3 = LayoutInflater.from(this);
        View view = inflater3.inflate(R.layout.bbsping, null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                bbs_edit.setText("");
                queding = false;
                bbs_edit.setHint("回复" + an.getNickName());
                mes2 = an.getID();
                TheID = an.getGuestID();
                TheName = an.getNickName();
            }
        });
        PolygonImageView bbs_image = (PolygonImageView) view.findViewById(R.id.bbs_image);


        PicassoImageHead.PicassoImage(this,an.getHeadPicPath(),100,100,R.drawable.cengme_touxiang).into(bbs_image);
        TextView bbs_name = (TextView) view.findViewById(R.id.bbs_name);
        ImageView bbs_v = (ImageView) view.findViewById(R.id.bbs_v);
        if (an.getStudentCardIsChecked() == 1) {
            bbs_v.setImageResource(R.drawable.authentication_id);
        } else {
            bbs_v.setImageResource(R.drawable.cm_vs);
        }
        if (an.getTitle().equals("空")) {
            bbs_name.setText(an.getNickName());
        } else {
            bbs_name.setText(an.getNickName());
        }
        View xiahuaxianhuifu = view.findViewById(R.id.xiahuaxianhuifu);
        // The divider under the comment shows only when there is at least one nested reply.
        if (an.getArr().size() > 0) {
            xiahuaxianhuifu.setVisibility(View.VISIBLE);
        } else {
            xiahuaxianhuifu.setVisibility(View.GONE);
        }
        LinearLayout huifupinglun = (LinearLayout) view.findViewById(R.id.huifupinglun);
        for (int i = 0; i < an.getArr().size(); i++) {
            huifupinglun.addView(addView2(an.getArr().get(i)));
        }

        TextView bbs_address = (TextView) view.findViewById(R.id.bbs_address);
        bbs_address.setText("来自[" + an.getAnswerBBSGuestSchoolAddress() + "]");
        TextView bbs_time = (TextView) view.findViewById(R.id.bbs_time);
        // mystring throws if Addtime lacks the five expected tokens, so a time in another format
        // fails here on the main thread.
        bbs_time.setText(mystring(an.getAddtime()));
        TextView bbs_text = (TextView) view.findViewById(R.id.bbs_text);
        bbs_text.setText(an.getContents());

        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Builds one nested reply row; it has no click handler, so tapping a reply does not start a
     * reply to it.
     */
    private View addView2(AnswerUser an) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater3 = LayoutInflater.from(this);
        View view = inflater3.inflate(R.layout.bbshuifuping, null);
        PolygonImageView bbs_image = (PolygonImageView) view.findViewById(R.id.bbs_image2);
        PicassoImageHead.PicassoImage(this,an.getHeadPicPath(),100,100,R.drawable.cengme_touxiang).into(bbs_image);
        TextView bbs_name = (TextView) view.findViewById(R.id.bbs_name);
        ImageView bbs_v = (ImageView) view.findViewById(R.id.bbs_v2);
        if (an.getStudentCardIsChecked() == 1) {
            bbs_v.setImageResource(R.drawable.authentication_id);
        } else {
            bbs_v.setImageResource(R.drawable.cm_vs);
        }
        // Replies whose Title is "空", the value PinglunAsyncTask sends, show the bare nickname;
        // any other title adds a trailing colon before the text.
        if (an.getTitle().equals("空")) {
            bbs_name.setText(an.getNickName());
        } else {
            bbs_name.setText(an.getNickName() + ":");
        }
        TextView bbs_text = (TextView) view.findViewById(R.id.bbs_text);
        bbs_text.setText(an.getContents());
        view.setLayoutParams(lp);

        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Four refresh events are posted for their subscribers after changes made here, and then
        // the activity leaves the bus that init joined.
        BusProviderd.getInstacne().post(new OnGetRefresh1());
        BusProviderd.getInstacne().post(new OnGetRefresh2());
        BusProviderd.getInstacne().post(new OnGetRefresh3());
        BusProviderd.getInstacne().post(new OnGetRefresh4());
        BusProviderd.getInstacne().unregister(this);

    }

    /**
     * Turns a timestamp shaped like "Mon D, YYYY h:mm:ss AM" into a Chinese form that stops at
     * minutes. Commas are removed and spaces become full-width commas, so the split gives five
     * tokens: month, day, year, time and AM/PM.
     */
    private String mystring(String str2) {
        String[] str5 = str2.replaceAll(",", "").replaceAll(" ", "，").split("，");
        String s = str5[0];
        // Reorders the tokens as year, month and day, meridiem, time; "Jan D, YYYY h:mm:ss PM"
        // becomes "YYYY年JanD日 PM h:mm:ss". Fewer than five tokens throws an index error.
        String str3 = str5[2] + "年" + str5[0] + str5[1] + "日" + " " + str5[4] + " " + str5[3];

        // Month abbreviations and AM/PM are replaced with Chinese, and splitting on ":" lets the
        // next line rebuild "h:mm" without seconds, giving for example "YYYY年1月D日 下午 h:mm".
        String[] strarr = str3.replaceAll("AM", "上午").replaceAll("PM", "下午").replaceAll("Jan", "1月").replaceAll("Feb", "2月").replaceAll("Mar", "3月").replaceAll("Apr", "4月").replaceAll("May", "5月").replaceAll("Jun", "6月").replaceAll("Jul", "7月").replaceAll("Aug", "8月").replaceAll("Sep", "9月").replaceAll("Oct", "10月").replaceAll("Nov", "11月").replaceAll("Dec", "12月").split(":");

        String strfinal = strarr[0] + ":" + strarr[1];
        return strfinal;

    }

    /**
     * Posts a reply to an existing comment; ParentID is the tapped comment's ID (mes2) and Title
     * carries that comment's nickname.
     */
    public class HuifuAsyncTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... arg0) {
            LinkedHashMap<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("postID", mes.getID());
            data.put("ParentID", mes2);
            data.put("SchoolID", cengMeUser.getInSchoolID());
            data.put("GuestID", cengMeUser.getID());
            data.put("ReplayCount", 0);
            data.put("Emotion", 0);
            data.put("Title", TheName);
            // The draft text is read here, on the background thread, when the task runs.
            data.put("Contents", bbs_edit.getText().toString());
            // Addtime is the device's local time as yyyy-MM-dd HH:mm:ss.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sDateFormat.format(new Date());
            data.put("Addtime", date);
            data.put("ClickCount", 0);
            if (yanjing) {
                data.put("NickName", cengMeUser.getGuestName());
            } else {
                data.put("NickName", "匿名用户");
            }
            // The same fixed coordinates, status and GoodNum go with every comment and reply.
            data.put("Longitude", 3.25);//经度
            data.put("latitude", 2);//纬度
            data.put("status", 1);
            data.put("GoodNum", 1);
            String str = CengmeetHttpUtils.sendPostMessage(arg0[0], data, "utf-8");
            Log.i("mypaly", str);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // After sending, the list is cleared and fetched again so the new reply appears under
            // its parent; then the draft is emptied.
            bbs_lin.removeAllViews();
            new Pinglun2AsyncTask().execute(strpinglun2 + cengMeUser.getAccessToken() + strpinglun3 + mes.getID());
            Log.d("aaa", "评论" + strpinglun2 + strpinglun3 + mes.getID());
            bbs_edit.setText("");
        }


    }

    //评论接口
    public class PinglunAsyncTask extends AsyncTask<String, Void, HashMap<String, Object>> {

        /**
         * Posts a new top-level comment. postID and ParentID are both the post ID parsed as an
         * int, and Title is "空", the marker addView1 and addView2 test for.
         */
        @Override
        protected HashMap<String, Object> doInBackground(String... arg0) {
            LinkedHashMap<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("postID", Integer.parseInt(mes.getID()));
            data.put("ParentID", Integer.parseInt(mes.getID()));
            data.put("SchoolID", cengMeUser.getInSchoolID());
            data.put("GuestID", cengMeUser.getID());
            data.put("ReplayCount", 0);
            data.put("Emotion", 0);
            data.put("Title", "空");
            data.put("Contents", bbs_edit.getText().toString());
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sDateFormat.format(new Date());
            data.put("Addtime", date);
            Log.d("aaa", date);
            data.put("ClickCount", 0);
            if (yanjing) {
                data.put("NickName", cengMeUser.getGuestName());
            } else {
                data.put("NickName", "匿名用户");
            }
            data.put("Longitude", 3.25);//经度
            data.put("latitude", 2);//纬度
            data.put("status", 1);
            data.put("GoodNum", 1);
            // The server's response is not read; the map returned is the request body, and
            // onPostExecute only uses the task's end as the signal to reload.
            CengmeetHttpUtils.sendPostMessage(arg0[0], data, "utf-8");
            return data;
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> result) {
            super.onPostExecute(result);
            // Same clear-and-reload step as in HuifuAsyncTask.
            bbs_lin.removeAllViews();
            new Pinglun2AsyncTask().execute(strpinglun2 + cengMeUser.getAccessToken() + strpinglun3 + mes.getID());
            bbs_edit.setText("");
        }


    }

    //    解析评论接口
    public class Pinglun2AsyncTask extends AsyncTask<String, Void, ArrayList<AnswerUser>> {

        /**
         * Fetches the comment list and builds AnswerUser objects. Each BBSAnswers entry gives one
         * top-level comment from its answerBBS and answerBBSGuest objects, plus nested replies
         * from answerToanswers. Any result_code other than 200 gives an empty list.
         */
        @Override
        protected ArrayList<AnswerUser> doInBackground(String... arg0) {
            String str = CengmeetHttpUtils.sendPostMessage(arg0[0], "utf-8");
            Log.d("aaa", str);
            ArrayList<AnswerUser> arr = new ArrayList<AnswerUser>();
            HashMap<String, Object> map2 = new HashMap<String, Object>();
            JSONObject json, datajson;
            try {
                json = new JSONObject(str);
                int result = json.getInt("result_code");
                if (result == 200) {
                    datajson = json.getJSONObject("data");
                    JSONArray array = datajson.getJSONArray("BBSAnswers");
                    for (int i = 0; i < array.length(); i++) {
                        AnswerUser answerUser = new AnswerUser();
                        Log.i("mypaly", array.getJSONObject(i) + "");
                        JSONObject object = array.getJSONObject(i);
                        answerUser.setAnswerBBSGuestSchoolAddress(object.getString("answerBBSGuestSchoolAddress"));
                        // answerBBS and answerBBSGuest are read with getString and then parsed, so
                        // each may arrive as a nested object or as JSON text.
                        JSONObject object1 = new JSONObject(object.getString("answerBBS"));
                        answerUser.setContents(object1.getString("Contents"));
                        answerUser.setAddtime(object1.getString("Addtime"));
                        answerUser.setNickName(object1.getString("NickName"));
                        answerUser.setID(object1.getInt("ID"));
                        answerUser.setTitle(object1.getString("Title"));
                        answerUser.setGoodNum(object1.getInt("GoodNum"));
                        JSONObject object2 = new JSONObject(object.getString("answerBBSGuest"));
                        answerUser.setGuestName(object2.getString("GuestName"));
                        answerUser.setHeadPicPath(object2.getString("HeadPicPath"));
                        answerUser.setGuestPhone(object2.getString("GuestPhone"));
                        answerUser.setInSchoolID(object2.getInt("InSchoolID"));
                        answerUser.setSex(object2.getString("Sex"));
                        // A missing StudentCardIsChecked defaults to 0, which shows the unverified
                        // badge.
                        if (object2.has("StudentCardIsChecked")) {
                            answerUser.setStudentCardIsChecked(object2.getInt("StudentCardIsChecked"));
                        } else {
                            answerUser.setStudentCardIsChecked(0);
                        }
                        JSONArray array1 = object.getJSONArray("answerToanswers");
                        ArrayList<AnswerUser> arr2 = new ArrayList<AnswerUser>();
                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject object3 = new JSONObject(array1.get(j).toString());
                            AnswerUser answerToanswer = new AnswerUser();
                            // Each nested section is optional; a reply lacking one is still added,
                            // with those fields left unset.
                            if (object3.has("answerToanswerBBSGuestAddress")) {
                                Log.d("aaa", "array11");
                                answerToanswer.setAnswerBBSGuestSchoolAddress(object3.getString("answerToanswerBBSGuestAddress"));
                            }
                            if (object3.has("answerToanswerBBS")) {
                                JSONObject object4 = new JSONObject(object3.getString("answerToanswerBBS"));
                                answerToanswer.setID(object4.getInt("ID"));
                                answerToanswer.setParentID(object4.getInt("ParentID"));
                                answerToanswer.setSchoolID(object4.getInt("SchoolID"));
                                answerToanswer.setEmotion(object4.getInt("Emotion"));
                                answerToanswer.setTitle(object4.getString("Title"));
                                answerToanswer.setContents(object4.getString("Contents"));
                                answerToanswer.setAddtime(object4.getString("Addtime"));
                                answerToanswer.setNickName(object4.getString("NickName"));
                                answerToanswer.setGoodNum(object4.getInt("GoodNum"));
                                answerToanswer.setStatus(object4.getInt("status"));
                                answerToanswer.setClickCount(object4.getInt("ClickCount"));
                                Log.d("aaa", "array12");
                            }
                            if (object3.has("answerToanswerBBSGuest")) {
                                JSONObject object5 = new JSONObject(object3.getString("answerToanswerBBSGuest"));
                                answerToanswer.setHeadPicPath(object5.getString("HeadPicPath"));
                                answerToanswer.setInSchoolID(object5.getInt("InSchoolID"));
                                if (object5.has("StudentCardIsChecked")) {
                                    answerToanswer.setStudentCardIsChecked(object5.getInt("StudentCardIsChecked"));
                                } else {
                                    answerToanswer.setStudentCardIsChecked(0);
                                }
                                Log.d("aaa", "array13");
                            }
                            arr2.add(answerToanswer);
                        }
                        answerUser.setArr(arr2);
                        arr.add(answerUser);
                    }
                }
            } catch (JSONException e) {
                // A parse error stops the loop but keeps the comments already built, so a partial
                // list is shown instead of nothing.
                e.printStackTrace();
            }
            return arr;
        }

        @Override
        protected void onPostExecute(ArrayList<AnswerUser> result) {
            super.onPostExecute(result);
            for (int i = 0; i < result.size(); i++) {
                bbs_lin.addView(addView1(result.get(i)));
            }
            // The count shown is the number of top-level rows in bbs_lin; nested replies are not
            // counted.
            bbs_huifushu.setText("" + bbs_lin.getChildCount());
        }
    }

    //点赞
    public class MeetUQuanAsynctask extends AsyncTask<String, Void, String> {

        /**
         * Sends the thumb-up request for the post and returns the raw response to the UI thread.
         */
        @Override
        protected String doInBackground(String... params) {
            String str = CengmeetHttpUtils.sendPostMessage(params[0], "utf-8");
            Log.i("mypaly", str);
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("aaa", result);
            JSONObject json;
            try {
                json = new JSONObject(result);
                JSONObject object = json.getJSONObject("data");
                // The count shown is the server's thumbup value minus one, so a reply of "5" shows
                // 4. A missing data or thumbup key is caught, and the count stays as it was.
                int goodNum = Integer.parseInt(object.getString("thumbup")) - 1;
                bbs_good.setText(goodNum + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent mTencent = CengMeApplication.mTencent;
        // The share screen's result goes to Tencent.onActivityResultData, which reports it to a
        // new BaseUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
    }

    /**
     * Shows the share outcome as a toast; doComplete is an empty hook that subclasses can
     * override.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            Toast.makeText(BBSDetails.this, "分享成功", Toast.LENGTH_SHORT).show();
            doComplete(response);
        }

        protected void doComplete(Object values) {
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(BBSDetails.this, "分享出错", Toast.LENGTH_SHORT).show();
            Log.d("aaa", "onError:" + "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            Toast.makeText(BBSDetails.this, "分享取消", Toast.LENGTH_SHORT).show();
            Log.d("aaa", "取消");
        }
    }

    //弹出窗口
    public void popWindow() {
        // Builds the share popup once. A non-null background together with focusable and
        // outside-touchable settings lets a tap outside or the back key dismiss it.
        pop2 = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.bbspuplayout, null);
        getWindowManager();
        pop2.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop2.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        pop2.setContentView(view);
        pop2.setAnimationStyle(R.style.mypopwindow_anim_style);

        //设置各个控件的点击响应
        TextView wxjingbi = (TextView) view.findViewById(R.id.wxjingbi);
        TextView wxpengyoujb = (TextView) view.findViewById(R.id.wxpengyoujb);
        TextView wbjingbi = (TextView) view.findViewById(R.id.wbjingbi);
        TextView qqkjjingbi = (TextView) view.findViewById(R.id.qqkjjingbi);

        // The four jingbi labels are hidden, so only the share icons and the cancel text show.
        wxjingbi.setVisibility(View.GONE);
        wxpengyoujb.setVisibility(View.GONE);
        wbjingbi.setVisibility(View.GONE);
        qqkjjingbi.setVisibility(View.GONE);

        ImageView bt1 = (ImageView) view.findViewById(R.id.weixin);
        ImageView bt2 = (ImageView) view.findViewById(R.id.pengyouquan);
        ImageView bt3 = (ImageView) view.findViewById(R.id.weibo);
        ImageView bt4 = (ImageView) view.findViewById(R.id.koukoukongjian);
        ImageView bt6 = (ImageView) view.findViewById(R.id.qq);
        TextView bt5 = (TextView) view.findViewById(R.id.quxiao);
        bt5.setText("取消");
        // A tap on the popup's own background also dismisses it.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
        bt1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
                // Each target sends the same content (post text as title and description, author
                // nickname, PicUrl and lingurl) and differs only in the AllShare platform
                // constant.
                new AllShare(BBSDetails.this, Title, mes.getNickName(), PicUrl,lingurl,Title, AllShare.WEIXIN);
            }
        });
        bt2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
                new AllShare(BBSDetails.this, Title, mes.getNickName(), PicUrl,lingurl, Title, AllShare.WEIXIN_CIRCLE);
            }
        });
        bt3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
                new AllShare(BBSDetails.this, Title, mes.getNickName(), PicUrl,lingurl, Title, AllShare.SINA);
            }
        });
        bt4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
                new AllShare(BBSDetails.this, Title, mes.getNickName(), PicUrl,lingurl, Title, AllShare.QZONE);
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
                new AllShare(BBSDetails.this, Title, mes.getNickName(), PicUrl,lingurl, Title, AllShare.QQ);
            }
        });
    }
}
