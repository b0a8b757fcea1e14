/*
 * Builds one swipeable page per volume-discount item, each showing its picture, mode, ticket
 * counts, begin and end times, description and shop. Each page starts a getTimeX task that stores
 * the server's current time in strr. When isShow is 0, that time (or the device clock while strr
 * is null) is compared with the item's begin time: a future begin starts a TextTimer countdown,
 * and a past one is checked against the end time. Tapping the shake button after the picture
 * finishes loading opens WaveActivity only when isShow allows it and isFirstUse is true. While
 * SecondLoginActivity.showTT is 1, a hint image blinks for about ten seconds.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.SecondLoginActivity;
import com.norvivex.cengme.activity.WaveActivity;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.Volumediscounts;
import com.norvivex.cengme.srh.util.TextTimer;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.DateTime;
import com.norvivex.cengme.utils.HttpUtils;
import com.norvivex.cengme.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewVolumediscountsAdaptor extends PagerAdapter {
    private LayoutInflater mInflater;
    private List<Volumediscounts> merchantsList;
    private Context ctx;
    /**
     * Server time text written by getTimeX on a background thread and read on the main thread in
     * instantiateItem, hence volatile; while it is still null the device clock is used instead.
     */
    volatile String strr;
    /**
     * One value shared by every page: only 0 runs the countdown and end-time logic, while 1 and 2
     * choose the toast shown when yaoyiyao is tapped.
     */
    private int isShow;//0:可以使用  1:活动结束  2:活动未开始
    /**
     * When true, and isShow is neither 1 nor 2, a tap on yaoyiyao opens WaveActivity; when false
     * that tap does nothing.
     */
    private boolean isFirstUse;
    private ImageLoader imageLoader;

    public NewVolumediscountsAdaptor(Context ctx, List<Volumediscounts> merchantsList, int isShow, boolean isFirstUse) {
        mInflater = LayoutInflater.from(ctx);
        this.merchantsList = merchantsList;
        this.ctx = ctx;
        this.isShow = isShow;
        this.isFirstUse = isFirstUse;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return merchantsList != null ? merchantsList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page itself as its key, so a page matches only its
        // own view.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        // Inflated without attaching; the page is added to the container by hand at the end of
        // this method.
        View imageLayout = mInflater.inflate(R.layout.activity_new_ceng_ping_hui, view, false);
        assert imageLayout != null;
        final ImageView tishi = (ImageView) imageLayout.findViewById(R.id.tishi);
        // The logged-in user is read from shared storage under a fixed key, and its access token
        // is appended to URL_LOAD_T, so each page creation sends its own time request.
        CengMeUser user = (CengMeUser) CenMeSharedStore.getObject(ctx, "cengmeetuserinfo");

        getTimeX getTimeX = new getTimeX();
        // execute returns at once, so the countdown below reads whatever strr holds right now,
        // either from an earlier request or still null.
        getTimeX.execute(URL_LOAD_T + user.getAccessToken());
        TextView title = (TextView) imageLayout.findViewById(R.id.title);//商品title
        ImageView item_img = (ImageView) imageLayout.findViewById(R.id.shangpingtupian);
        TextView zongzhangshu = (TextView) imageLayout.findViewById(R.id.zongzhangshu);
        TextView type = (TextView) imageLayout.findViewById(R.id.type);
        TextView dingshang = (TextView) imageLayout.findViewById(R.id.dingshang);
        TextView shengyu = (TextView) imageLayout.findViewById(R.id.shengyu);
        TextView beingtime = (TextView) imageLayout.findViewById(R.id.beingtime);
        TextView endtime = (TextView) imageLayout.findViewById(R.id.endtime);
        TextView shangpingmiaoshu = (TextView) imageLayout.findViewById(R.id.shangpingmiaoshu);
        final TextView dianjia = (TextView) imageLayout.findViewById(R.id.dianjia);
        final TextView dianjiaadress = (TextView) imageLayout.findViewById(R.id.dianjiaadress);
        dianjiaadress.setText("商家地址：" + merchantsList.get(position).getBusinessaddress());
        final ImageView yaoyiyao = (ImageView) imageLayout.findViewById(R.id.yaoyiyao);
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.asp_logobac)//图片在加载时显示的图片
                .cacheOnDisc()//本地缓存
                .build();
        imageLoader.displayImage("http://203.0.113.1:8001/" + merchantsList.get(position).getPicPath(), item_img, options, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                spinner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                String message = null;
                switch (failReason.getType()) {
                    case IO_ERROR:
                        message = "数据下载失败";
                        break;
                    case DECODING_ERROR:
                        message = "图像不能解码";
                        break;
                    case NETWORK_DENIED:
                        message = "网络连接失败";
                        break;
                    case OUT_OF_MEMORY:
                        message = "内存溢出错误";
                        break;
                    case UNKNOWN:
                        message = "不知名的错误，无厘头";
                        break;
                }
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();

                spinner.setVisibility(View.GONE);
                // Passing the failure on to onLoadingComplete hides the spinner and still attaches
                // the click handler, so a page whose picture failed stays tappable.
                onLoadingComplete(imageUri, view, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                spinner.setVisibility(View.GONE);
                // The handler is set only once loading ends, so taps before that have no effect.
                yaoyiyao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (isShow == 1) {
                            ToastUtils.showToast(ctx, "本场活动已经结束，赶紧去参加下一场吧~", Toast.LENGTH_LONG);
                        } else if (isShow == 2) {
                            ToastUtils.showToast(ctx, "本场活动未开始，敬请期待~", Toast.LENGTH_LONG);
                        } else if (isFirstUse) {
                            Intent intents = new Intent(ctx, WaveActivity.class);
                            // Required because ctx need not be an Activity, and starting an
                            // activity from a non-Activity context needs a new task.
                            intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intents.putExtra("type1", merchantsList.get(position).getType1());
                            intents.putExtra("CanteenID", merchantsList.get(position).getID());
                            intents.putExtra("name", merchantsList.get(position).getName());
                            ctx.startActivity(intents);

                            Log.d("把双人蹭还是单人蹭的类型值传递过来", "intents++++++++++++++++++++++++++++++");
                        }
                    }
                });
            }
        });
        zongzhangshu.setText("共" + merchantsList.get(position).getTotal() + "张");
        // Modes 0 and 3 share one label and 1 and 4 share the other; any other value keeps the
        // layout's default text.
        if (merchantsList.get(position).getType1() == 0) {
            type.setText("抢夺模式：单人蹭");
        } else if (merchantsList.get(position).getType1() == 1) {
            type.setText("抢夺模式：双人蹭");
        }else if (merchantsList.get(position).getType1() == 3) {
            type.setText("抢夺模式：单人蹭");
        }else if (merchantsList.get(position).getType1() == 4) {
            type.setText("抢夺类型：双人蹭");
        }
        beingtime.setText("开始时间：" + (DateTime.datetimed(merchantsList.get(position).getBeginTime())));
        final TextTimer tim = (TextTimer) imageLayout.findViewById(R.id.tim);

        Log.i("ttttest", datetime(merchantsList.get(position).getBeginTime()));
        if (isShow == 0) {
            // Any failure to parse the begin, end or server time is swallowed by the empty catch
            // below, leaving tim and dingshang with their layout text.
            try {
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            Date now = df1.parse(datetime(merchantsList.get(position).getBeginTime()));
                SimpleDateFormat   sDateFormat   =   new   SimpleDateFormat("yyyy-MM-dd    hh:mm:ss");
                sDateFormat.format(new Date());
                        String serverTime = strr;
                        // Both strings go through datetime first, so they may be in any form
                        // Date(String) accepts; df1 then parses the normalized output.
                        Date date = serverTime != null ? df1.parse(datetime(serverTime)) : new Date();

                        long l = now.getTime() - date.getTime(); //获取时间差


                        // Example: l = 90,061,000 ms gives day 1, hour 25 − 24 = 1, min 1501 −
                        // 1440 − 60 = 1, s 90061 − 86400 − 3600 − 60 = 1, so times is {1, 1, 1,
                        // 1}; truncating division gives every part the same sign as l.
                        long day = l / (24 * 60 * 60 * 1000);
                        long hour = (l / (60 * 60 * 1000) - day * 24);
                        long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
                        long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                        System.out.println("" + day + "天" + hour + "小时" + min + "分" + s + "秒");
                        Log.i("ttttest", "" + day + "天" + hour + "小时" + min + "分" + s + "秒");
                        long[] times = new long[]{
                                day, hour, min, s

                        };


                        // A negative part means the begin time lies at least one second in the
                        // past, so the page is judged against the end time instead of counting
                        // down.
                        if ((day < 0 || hour < 0 || min < 0 || s < 0)) {
                            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                            Date now1 = df2.parse(datetime(merchantsList.get(position).getEndTime()));
                            Date date1 = df2.parse(datetime(merchantsList.get(position).getBeginTime()));

                            long l1 = now1.getTime() - date1.getTime(); //获取时间差


                            long day1 = l1 / (24 * 60 * 60 * 1000);
                            long hour1 = (l1 / (60 * 60 * 1000) - day1 * 24);
                            long min1 = ((l1 / (60 * 1000)) - day1 * 24 * 60 - hour1 * 60);
                            long s1 = (l1 / 1000 - day1 * 24 * 60 * 60 - hour1 * 60 * 60 - min1 * 60);
                            System.out.println("" + day1 + "天" + hour1 + "小时" + min1 + "分" + s1 + "秒");
                            Log.i("ttttest", "" + day1 + "天" + hour1 + "小时" + min1 + "分" + s1 + "秒");
                            long[] time = new long[]{
                                    day1, hour1, min1, s1

                            };
                            // An end time earlier than the reference time (server or device) means
                            // the sale is over.
                            if (now1.getTime() < date.getTime()) {

                                tim.setText("活动已经结束了亲");

                            } else if ((day1 < 0 || hour1 < 0 || min1 < 0 || s1 < 0)) {

                                // Reached when the end time lies before the begin time, which
                                // gives a negative span.
                                tim.setText("活动已经结束了亲");

                            } else {

                                // The sale is running; dingshang shows the whole begin-to-end span
                                // in whole seconds (90,061,000 ms shows 90061), not the time left,
                                // and 0xff00ff00 is opaque green.
                                dingshang.setText("抢夺时间" + (l1 / 1000) + "秒");
                                tim.setText("活动正在进行中~");
                                dingshang.setTextColor(0xff00ff00);


                            }
                        } else {


                            // The begin time is still ahead: the TextTimer receives {day, hour,
                            // min, s} and run() starts counting down.
                            tim.setTimes(times);
                            tim.run();

                            SimpleDateFormat df3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                           Date  now2 = df3.parse(datetime(merchantsList.get(position).getEndTime()));
                            Date date2 = df3.parse(datetime(merchantsList.get(position).getBeginTime()));



                            // Same begin-to-end span in seconds as the running branch, shown
                            // beside the countdown.
                            long l3 = now2.getTime() - date2.getTime(); //获取时间差
                            dingshang.setText("抢夺时间" + (l3/1000) + "秒");
                            dingshang.setTextColor(0xff00ff00);




                        }



            } catch (Exception ede) {


            }
        }

        endtime.setText("结束时间：" + (DateTime.datetimed(merchantsList.get(position).getEndTime())));
        // Remaining tickets are total minus getCount, floored at zero: a total of 10 with 12 taken
        // shows 0.
        if((merchantsList.get(position).getTotal() - merchantsList.get(position).getGetCount())<0){
            shengyu.setText("剩余0张");
        }else {
            shengyu.setText("剩余" + (merchantsList.get(position).getTotal() - merchantsList.get(position).getGetCount()) + "张");
        }
        // The description is parsed as HTML, so tags in it are rendered as styled text rather than
        // shown as raw markup.
        shangpingmiaoshu.setText("商品描述：" + Html.fromHtml(merchantsList.get(position).getDescription()));
        // Drops the last character of the name; an empty name makes substring(0, -1) throw.
        dianjia.setText(merchantsList.get(position).getName().substring(0, merchantsList.get(position).getName().length() - 1));
        if ( SecondLoginActivity.showTT== 1) {
            tishi.setVisibility(View.VISIBLE);
            final Handler  handler = new Handler();
            Runnable runnable = new Runnable() {
                // a counts runs: odd runs show the hint and even runs hide it, so the first run (a
                // = 0) hides it and it then toggles every second.
                int   a=0;

                @Override
                public void run() {
                    if(a%2==1){
                        tishi.setVisibility(View.VISIBLE);
                    }else {
                        tishi.setVisibility(View.GONE);
                    }
                    // handler自带方法实现定时器
                    handler.postDelayed(this, 1000);
                    a++;
                    // After the tenth run (about ten seconds) the static flag is reset so pages
                    // created later do not blink, and removeCallbacks cancels the repost queued
                    // just above, ending the loop.
                    if(a==10){
                        SecondLoginActivity. showTT= 0;
                        tishi.setVisibility(View.GONE);
                        handler.removeCallbacks(this);
                    }
                }
            };

            handler.postDelayed(runnable, 1000);
        }
        // Index 0 places the new page first among the container's children.
        view.addView(imageLayout, 0);
        return imageLayout;

    }

    @Override
    public Parcelable saveState() {
        // Returning null keeps no adapter state across recreation, and restoreState ignores
        // whatever it receives.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
    /**
     * Endpoint that reports the server's current time; instantiateItem appends the user's access
     * token to it.
     */
    private static final String URL_LOAD_T = "http://203.0.113.1:8001/cb-api.aspx?act=usrmgr.GetNowTime&access_token=";

    /**
     * Sends one POST to the URL given as the first argument and parses the JSON reply on a
     * background thread; it stores into strr and returns nothing.
     */
    public class getTimeX extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... arg0) {
            String jsonStr = HttpUtils.sendPostMessage(arg0[0], "utf-8");

            Log.i("fucktoday", "OKOKOK");
            Log.i("fucktoday", jsonStr);
            try {
                JSONObject json = new JSONObject(jsonStr);
                // Only result_code 200 updates strr; any other code, or a JSONException, keeps the
                // previous value, which is null before the first success.
                if (json.getInt("result_code") == 200) {
                    JSONObject data = null;
                    data = json.getJSONObject("data");
                    strr = data.getString("Time");
                    Log.i("fucktoday", "我是时间你咬我我啊" + strr);


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
       /**
        * Date(String) parses with the legacy Date.parse rules and throws IllegalArgumentException
        * on input it cannot read; the result is rewritten as zero-padded 24-hour "yyyy-MM-dd
        * HH:mm:ss" in the default time zone, the form the callers' formatters parse back.
        */
       public  String datetime(String str) {
        // 把日期字符串解析后按统一格式输出
         Date date = new Date(str);
        SimpleDateFormat  sy = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = sy.format(date);
        return dateString;
    }
}
