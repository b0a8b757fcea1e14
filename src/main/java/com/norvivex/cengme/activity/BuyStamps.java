/*
 * An activity where a signed-in user buys stamps, paying either in gold coins through the server
 * or through Alipay. onCreate loads the cached user, then intintsysteminfo reads prices and texts
 * from the app-wide settings list and passes them to initview, which wires the method pickers,
 * quantity stepper and pay button before the wallet balance is fetched. The click handlers and
 * network callbacks share the quantity buyX, the chosen method type, the fetched balance getjingbi
 * and the expected stamp total buyafter. Volley requests carry tags so onStop can cancel them, and
 * the blocking Alipay call runs on its own thread and reports back through mHandler on the main
 * thread.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.SystemSettingInfo;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.zhifubao.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买邮票
 */
public class BuyStamps extends BaseActivity {

    /**
     * The three gougou images act as radio buttons for Alipay, WeChat and gold, and each click
     * handler resets all three images and label colours so only one looks selected.
     */
    private ImageView add, gougou1, gougou2, gougou3, noadd;
    private TextView zhifubao, weixin, jinbi, shuliang, wodejinbi;
    private AutoSizeTextView jinbier, shuomingzhengwen,myyoupiao;
    private TextView zhifu;
    /**
     * Purchase quantity; the minus button never takes it below 1.
     */
    private int buyX = 1;
    private int type = 3;// 1支付宝2微信3金币
    private String jinbishu,payinfosina;
    /**
     * getjingbi is the gold balance from the last wallet response and stays 0 until one arrives;
     * buyafter is the stamp count to store once a purchase succeeds.
     */
    private int getjingbi,buyafter=0;
    private CengMeUser mCengMeUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CengMeApplication.setTranslucentStatus(this);
        // The cached user must already be stored under this key, because its access token and
        // stamp count are read without a null check in every request and in initview.
        mCengMeUser = (CengMeUser) CenMeSharedStore.getObject(this, "cengmeetuserinfo");
        setContentView(R.layout.buystamps);
        // Must follow setContentView, since initview looks up views in the inflated layout.
        intintsysteminfo();
    }

    /**
     * renminbi and jingbi are per-stamp prices as integer strings, multiplied by buyX for the
     * price label; youpianjisuan is accepted but not read here.
     */
    public void initview(String renminbi, String jingbi, String zhifubaokaitong, String youpianguizhe,
                         String youpianjisuan) {
        RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.activity_title_all);
        AutoSizeTextView myTitle = (AutoSizeTextView) mRelativeLayout.findViewById(R.id.title_name);
        myTitle.setText("购买邮票");
        myyoupiao=(AutoSizeTextView) findViewById(R.id.myyoupiao);
        // Shows the cached stamp count, for example "x5", which the success paths rewrite after a
        // purchase.
        myyoupiao.setText("x"+mCengMeUser.getThenumberofstampsNum());
        // 支付宝
        zhifubao = (TextView) findViewById(R.id.zhifubao);
        // 微信
        weixin = (TextView) findViewById(R.id.weixin);
        // 金币
        jinbi = (TextView) findViewById(R.id.jinbi);
        wodejinbi = (TextView) findViewById(R.id.wodejinbi);
        gougou1 = (ImageView) findViewById(R.id.gougou1);
        gougou2 = (ImageView) findViewById(R.id.gougou2);
        gougou3 = (ImageView) findViewById(R.id.gougou3);
        zhifu = (TextView) findViewById(R.id.zhifu);
        jinbier = (AutoSizeTextView) findViewById(R.id.jinbier);
        // This yuan price is overwritten a few lines down by the gold price, because gold (type 3)
        // is the default selection.
        jinbier.setText((buyX * Integer.parseInt(renminbi)) + "元");
        /* 默认选中金币支付 */

        gougou1.setImageResource(R.drawable.pick_off0);
        gougou2.setImageResource(R.drawable.pick_off0);
        gougou3.setImageResource(R.drawable.pick_on0);

        zhifubao.setTextColor(getResources().getColor(R.color.black_deep));
        weixin.setTextColor(getResources().getColor(R.color.black_deep));
        jinbi.setTextColor(getResources().getColor(R.color.green_cm));
        jinbier.setText((buyX * Integer.parseInt(jingbi)) + "金币");

        // The Alipay picker and label are made visible only when the setting equals "是"; otherwise
        // they keep whatever visibility the layout gives them.
        if (zhifubaokaitong.equals("是")) {
            gougou1.setVisibility(View.VISIBLE);
            zhifubao.setVisibility(View.VISIBLE);
        }

        shuomingzhengwen = (AutoSizeTextView) findViewById(R.id.shuomingzhengwen);
        shuomingzhengwen.setText(youpianguizhe);

        // Choosing Alipay switches the price label to yuan, e.g. 2 stamps at 3 yuan each shows
        // "6元".
        gougou1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gougou1.setImageResource(R.drawable.pick_on0);
                gougou2.setImageResource(R.drawable.pick_off0);
                gougou3.setImageResource(R.drawable.pick_off0);

                zhifubao.setTextColor(getResources().getColor(R.color.green_cm));
                weixin.setTextColor(getResources().getColor(R.color.black_deep));
                jinbi.setTextColor(getResources().getColor(R.color.black_deep));

                jinbier.setText((buyX * Integer.parseInt(renminbi)) + "元");
                type = 1;
            }
        });
        // WeChat only changes the selection and sets type 2; the price label keeps its previous
        // text and the pay button has no branch for type 2.
        gougou2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gougou1.setImageResource(R.drawable.pick_off0);
                gougou2.setImageResource(R.drawable.pick_on0);
                gougou3.setImageResource(R.drawable.pick_off0);

                zhifubao.setTextColor(getResources().getColor(R.color.black_deep));
                weixin.setTextColor(getResources().getColor(R.color.green_cm));
                jinbi.setTextColor(getResources().getColor(R.color.black_deep));
                type = 2;
            }
        });
        gougou3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gougou1.setImageResource(R.drawable.pick_off0);
                gougou2.setImageResource(R.drawable.pick_off0);
                gougou3.setImageResource(R.drawable.pick_on0);

                zhifubao.setTextColor(getResources().getColor(R.color.black_deep));
                weixin.setTextColor(getResources().getColor(R.color.black_deep));
                jinbi.setTextColor(getResources().getColor(R.color.green_cm));

                jinbier.setText((buyX * Integer.parseInt(jingbi)) + "金币");
                type = 3;
            }
        });
        // Pay dispatches on type: gold goes to the server purchase, Alipay first fetches an order
        // string from the server.
        zhifu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(type==3){
                    // The purchase goes ahead only when the cost is strictly below the balance:
                    // with 2 stamps at 10 coins and a balance of 20, 20 < 20 fails and the
                    // shortage toast shows.
                    if ((buyX * Integer.parseInt(jingbi)) < getjingbi) {
                        buyDialog();
                        // The new total is computed before the request so the success callback can
                        // store it, e.g. 3 owned plus 2 bought gives 5.
                        buyafter = buyX + mCengMeUser.getThenumberofstampsNum();
                        buystamps(buyX);
                    } else {
                        ToastUtils.showToastX(BuyStamps.this, "金币不足");
                    }
                }

                if (type == 1) {
                    GetpayInfo();
                }


            }
        });

        add = (ImageView) findViewById(R.id.add);
        noadd = (ImageView) findViewById(R.id.noadd);
        shuliang = (TextView) findViewById(R.id.shuliang);

        shuliang.setText(buyX + "");
        // After each step the label is recomputed: yuan only for type 1, gold for both 2 and 3.
        add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Ctrladd();
                shuliang.setText(buyX + "");
                if (type == 1) {
                    jinbier.setText((buyX * Integer.parseInt(renminbi)) + "元");
                } else {
                    jinbier.setText((buyX * Integer.parseInt(jingbi)) + "金币");
                }
            }
        });
        noadd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Ctrlnoadd();
                shuliang.setText(buyX + "");
                if (type == 1) {
                    jinbier.setText((buyX * Integer.parseInt(renminbi)) + "元");
                } else {
                    jinbier.setText((buyX * Integer.parseInt(jingbi)) + "金币");
                }
            }
        });

    }

    /**
     * Scans the whole settings list, so if an ID appears more than once the last match wins; an ID
     * that never appears leaves its value null, which initview would then parse or compare and
     * throw.
     */
    public void intintsysteminfo() {
        String jingbi = null;
        String zhifubaokaitong = null;
        String youpianguizhe = null;
        String youpianjisuan = null;
        String renminbi = null;
        for (SystemSettingInfo mSystemSettingInfo : CengMeApplication.Systeminfolist) {
            if (mSystemSettingInfo.getID() == 6) {
                renminbi = mSystemSettingInfo.getValue();
            }
            if (mSystemSettingInfo.getID() == 7) {
                jingbi = mSystemSettingInfo.getValue();
            }
            if (mSystemSettingInfo.getID() == 8) {
                zhifubaokaitong = mSystemSettingInfo.getValue();
            }
            if (mSystemSettingInfo.getID() == 14) {
                youpianguizhe = mSystemSettingInfo.getValue();
            }
            if (mSystemSettingInfo.getID() == 15) {
                youpianjisuan = mSystemSettingInfo.getValue();
            }
        }

        // The wallet fetch starts only after the views exist, since its callback writes into
        // wodejinbi.
        initview(renminbi, jingbi, zhifubaokaitong, youpianguizhe, youpianjisuan);
        GetWallInfo();

    }

    /**
     * Each tap adds one with no upper bound.
     */
    private void Ctrladd() {
        if (buyX == 0) {
            noadd.setImageResource(R.drawable.increase_on);
        }
        buyX++;
    }

    /**
     * Decrements only above 1, so 1 is the floor; at 1 the minus icon switches to its off image.
     */
    private void Ctrlnoadd() {
        if (buyX > 1) {
            buyX--;
        }
        if (buyX == 1) {
            noadd.setImageResource(R.drawable.increase_off);
        }
    }

    /**
     * Created by buyDialog just before a gold purchase and dismissed by that purchase's response.
     */
    ProgressDialog pd;

    /**
     * The quantity travels in the query string together with the access token; the parameter
     * shadows the field, so the success toast reports the count that was sent.
     */
    public void buystamps(final int buyX) {
        String url = "http://www.stampshop.example:8004/cb-api2.aspx?act=usrmgr.postbuystamps&access_token="
                + mCengMeUser.getAccessToken() + "&Thenumberofstamps=" + buyX;
        StringRequest mbuystamps = new StringRequest(Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Log.d("abc", "获取回来的信息" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int result_code=jsonObject.getInt("result_code");
                    // On 200 the wallet is refetched to refresh the shown balance, and the locally
                    // cached user is updated with buyafter rather than a count from the server.
                    if(result_code==200){
                        pd.dismiss();
                        GetWallInfo();
                        ToastUtils.showToastX(BuyStamps.this, "购买" + buyX + "邮票成功");
                        // Saving the user back under the same key keeps the new stamp count for
                        // other screens and later launches.
                        mCengMeUser.setThenumberofstampsNum(buyafter);
                        CenMeSharedStore.saveObject(mCengMeUser, BuyStamps.this, "cengmeetuserinfo");
                        myyoupiao.setText("x"+mCengMeUser.getThenumberofstampsNum());
                    }else{
                        pd.dismiss();
                        Toast.makeText(BuyStamps.this, "购买邮票失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        mbuystamps.setTag("buystamps");
        CengMeApplication.getHttpQueue().add(mbuystamps);
    }

    /**
     * Cancelling every tag this screen uses stops late callbacks from touching its views after the
     * activity stops; the Alipay thread is not a Volley request and is not affected.
     */
    @Override
    protected void onStop() {
        super.onStop();
        CengMeApplication.getHttpQueue().cancelAll("buystamps");
        CengMeApplication.getHttpQueue().cancelAll("GetWallInfo");
        CengMeApplication.getHttpQueue().cancelAll("GetpayInfo");
    }

    /**
     * The wallet comes back as a JSON string inside "data", so it is parsed a second time before
     * the coin count is read.
     */
    public void GetWallInfo() {
        String url = "http://www.stampshop.example:8004/cb-api2.aspx?act=usrmgr.getthewalletdata&access_token="
                + mCengMeUser.getAccessToken();
        StringRequest requestlogin = new StringRequest(Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Log.d("abc", "获取回来的信息" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("result_code") == 200) {
                        JSONObject walletjson = new JSONObject(jsonObject.getString("data"));
                        jinbishu = walletjson.getString("NumberofgoldCOINS");
                        // A "null" string shows 0 but leaves getjingbi at its previous value,
                        // which is 0 if no balance has arrived yet.
                        if ("null".equals(jinbishu)) {
                            wodejinbi.setText("0");
                        } else {
                            // parseInt throws NumberFormatException, not JSONException, if the
                            // count is not an integer, so the catch below would not handle it.
                            getjingbi = Integer.parseInt(jinbishu);
                            wodejinbi.setText(jinbishu);

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestlogin.setTag("GetWallInfo");
        CengMeApplication.getHttpQueue().add(requestlogin);
    }

    /**
     * Asks the server for a signed Alipay order for buyX stamps; the returned zhifubaoinfo string
     * is handed unchanged to the Alipay SDK.
     */
    public void GetpayInfo() {
        String url = "http://www.stampshop.example:8004/cb-api2.aspx?act=usrmgr.getzhufybaodingdan&access_token="
                + mCengMeUser.getAccessToken() + "&StampsNum=" + buyX;
        StringRequest GetpayInfos = new StringRequest(Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Log.d("abc", "获取回来的信息" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("result_code") == 200) {
                        JSONObject walletjson = new JSONObject(jsonObject.getString("data"));
                        payinfosina=walletjson.getString("zhifubaoinfo");
                        // PayTask.pay blocks until the user finishes in Alipay, so it runs on a
                        // new thread instead of the main thread.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(BuyStamps.this);
                                String result = alipay.pay(payinfosina);

                                // The raw result string is passed as msg.obj so mHandler can parse
                                // it on the main thread, where views may be updated.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    } else {
                        ToastUtils.showToastX(BuyStamps.this, "网络出错");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToastX(BuyStamps.this, "网络出错");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        GetpayInfos.setTag("GetpayInfo");
        CengMeApplication.getHttpQueue().add(GetpayInfos);
    }
    /**
     * The message code that marks an Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the SDK result string; only resultStatus decides the
                    // branch, and resultInfo is just logged.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    Log.d("abc", "我是获取回来的支付宝结果"+resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为9000时视为支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Adds the current buyX to the cached count, so changing the quantity
                        // during payment would change what is stored; nothing is requested from
                        // the server here.
                        buyafter = buyX + mCengMeUser.getThenumberofstampsNum();
                        mCengMeUser.setThenumberofstampsNum(buyafter);
                        CenMeSharedStore.saveObject(mCengMeUser, BuyStamps.this, "cengmeetuserinfo");
                        myyoupiao.setText("x"+mCengMeUser.getThenumberofstampsNum());

                        Toast.makeText(BuyStamps.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // "8000"时提示结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(BuyStamps.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值提示支付失败
                            Toast.makeText(BuyStamps.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * A new dialog is made on each call and stored in pd, replacing any earlier reference; tapping
     * outside does not close it, so only the purchase response dismisses it.
     */
    public void buyDialog() {
        pd = new ProgressDialog(this);
        String st = "";
        pd.setMessage(st);
        pd.setCanceledOnTouchOutside(false);// 设置点击屏幕不会消失
        pd.show();
    }
}
