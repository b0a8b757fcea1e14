/*
 * Shows the user's wallet: a Volley POST fetches the wallet data, the reply fills the coin, cash,
 * disciple-count and disciple-earnings fields, and three buttons open the top-up and withdrawal
 * screens with the matching instruction text and coin count. LoadingLayout moves from loading to
 * content or error, and its retry button sends the request again. The cached CengMeUser read in
 * onCreate supplies the access token and is written back with the new coin count. The request tag
 * lets onStop cancel it, and requestPending lets onRestart send it again if no answer arrived.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.WalletInfo;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.LoadingLayout;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class TheWallet extends BaseActivity {
	private ImageView img_purse;
	private LinearLayout qbi;
	private LinearLayout huafei;
	private LinearLayout tixian;
	private LinearLayout mydisciple;
	private AutoSizeTextView renmingbi;
	private AutoSizeTextView yinian;
	private AutoSizeTextView jingbi;
	private AutoSizeTextView tudi;
	private AutoSizeTextView tudishouyi;
	private WalletInfo mWalletInfo;
	private CengMeUser mCengMeUser;
	private LoadingLayout loadingLayout;


	private String mMorecredit;
	private String mQbi;
	private String mpay;
	/**
	 * Set true when a wallet request is sent and false in both reply callbacks, so it stays true
	 * only while a request has not answered, including one cancelled in onStop.
	 */
	private boolean requestPending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.thewallet);
		// GetWallInfo reads the access token from this object, so the user must already be saved
		// under this key before the screen opens.
		mCengMeUser = (CengMeUser) CenMeSharedStore.getObject(this,
				"cengmeetuserinfo");
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		loadingLayout.showLoading();

		// Retry shows the spinner again before re-requesting, so a second failure switches back to
		// the error view.
		loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showLoading();
                GetWallInfo();
            }
        });
        // These text views are looked up before the request goes out because the response callback
        // writes into them.
        renmingbi = (AutoSizeTextView) findViewById(R.id.renmingbi);
        yinian = (AutoSizeTextView) findViewById(R.id.yinian);
        jingbi = (AutoSizeTextView) findViewById(R.id.jingbi);
        tudi = (AutoSizeTextView) findViewById(R.id.tudi);
        tudishouyi = (AutoSizeTextView) findViewById(R.id.tudishouyi);
		// 获取钱包信息
		GetWallInfo();
		RelativeLayout activity_title_all = (RelativeLayout)findViewById(R.id.activity_title_all);
		AutoSizeTextView mHeadTitle = (AutoSizeTextView) activity_title_all
				.findViewById(R.id.title_name);
		mHeadTitle.setText("钱包");

		AutoSizeTextView title_right_text = (AutoSizeTextView) activity_title_all
				.findViewById(R.id.title_right_text);
		title_right_text.setText("收支明细");
		title_right_text.setVisibility(View.VISIBLE);
		title_right_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TheWallet.this, PaymentDetailsX.class));
			}
		});
		qbi = (LinearLayout) findViewById(R.id.qbi);
		qbi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Until the first successful reply creates mWalletInfo, taps on this button do
				// nothing.
				if (mWalletInfo == null) {
					return; // 钱包数据还没取到
				}
				// The server can send the literal text "null". Both branches open the same screen,
				// but this one first rewrites the count to "0", so the extra "jingbi" is "0"
				// instead of "null".
				if ("null".equals(mWalletInfo.getNumberofgoldCOINS())) {
					mWalletInfo.setNumberofgoldCOINS("0");
					Intent intent = new Intent(TheWallet.this,
							QbiChongzhi.class);
					intent.putExtra("Qbiinstructions",
							mWalletInfo.getQqCOINStopupinstructions());
					intent.putExtra("jingbi", mWalletInfo.getNumberofgoldCOINS());
					startActivity(intent);
				} else {
					Intent intent = new Intent(TheWallet.this,
							QbiChongzhi.class);
					intent.putExtra("Qbiinstructions",
							mWalletInfo.getQqCOINStopupinstructions());
					intent.putExtra("jingbi", mWalletInfo.getNumberofgoldCOINS());
					startActivity(intent);
				}
			}
		});

		// Same flow as the Q-coin button, but it passes the phone-credit instructions to
		// HuafeiChongzhi.
		huafei = (LinearLayout) findViewById(R.id.huafei);
		huafei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mWalletInfo == null) {
					return; // 钱包数据还没取到
				}
				if ("null".equals(mWalletInfo.getNumberofgoldCOINS())) {
					mWalletInfo.setNumberofgoldCOINS("0");
					Intent intent = new Intent(TheWallet.this,
							HuafeiChongzhi.class);
					intent.putExtra("huafeiinstructions",
							mWalletInfo.getMorecreditthat());
					intent.putExtra("jingbi", mWalletInfo.getNumberofgoldCOINS());
					startActivity(intent);
				} else {
					Intent intent = new Intent(TheWallet.this,
							HuafeiChongzhi.class);
					intent.putExtra("huafeiinstructions",
							mWalletInfo.getMorecreditthat());
					intent.putExtra("jingbi", mWalletInfo.getNumberofgoldCOINS());
					startActivity(intent);
				}
			}
		});
		// Same flow again, passing the withdrawal instructions to PayTreasureToWithdraw.
		tixian = (LinearLayout) findViewById(R.id.tixian);
		tixian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mWalletInfo == null) {
					return; // 钱包数据还没取到
				}
				if ("null".equals(mWalletInfo.getNumberofgoldCOINS())) {
					mWalletInfo.setNumberofgoldCOINS("0");
					Intent intent = new Intent(TheWallet.this,
							PayTreasureToWithdraw.class);
					intent.putExtra("payinstructions",
							mWalletInfo.getWithdrawalinstructions());
					intent.putExtra("jingbi", mWalletInfo.getNumberofgoldCOINS());
					startActivity(intent);
				} else {
					Intent intent = new Intent(TheWallet.this,
							PayTreasureToWithdraw.class);
					intent.putExtra("payinstructions",
							mWalletInfo.getWithdrawalinstructions());
					intent.putExtra("jingbi", mWalletInfo.getNumberofgoldCOINS());
					startActivity(intent);
				}
			}
		});
		mydisciple=(LinearLayout) findViewById(R.id.mydisciple);
		mydisciple.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				startActivity(new Intent(TheWallet.this,MyDisciple.class));
			}
		});
		img_purse=(ImageView) findViewById(R.id.img_purse);
		mearsure();
	}

	/**
	 * 计算获取中间按钮尺寸大小
	 */
	private void mearsure(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenhight = dm.heightPixels;
		ViewGroup.LayoutParams params = img_purse.getLayoutParams();
		// Both width and height come from the screen height, so the image is a square. For
		// example, 1920 / 3.3 = 581.8, plus 0.5 = 582.3, which truncates to 582 px.
		params.width = (int) (screenhight / 3.3f + 0.5f);
		params.height = (int) (screenhight / 3.3f + 0.5f);
		img_purse.setLayoutParams(params);
	}

	/**
	 * 获取钱包信息
	 */
	public void GetWallInfo() {
		// Marked pending before sending, so a cancel in onStop before any reply leaves the flag
		// true for onRestart.
		requestPending = true;
		// The token goes in the query string and the POST has no body.
		String url = "http://www.appserver.example:8004/cb-api2.aspx?act=usrmgr.getthewalletdata"
				+ "&access_token=" + mCengMeUser.getAccessToken();
		StringRequest requestlogin = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						requestPending = false;
						Log.d("abc", "获取回来的信息" + result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							// Only result_code 200 fills the wallet. Any other code shows the
							// error view.
							if (jsonObject.getInt("result_code") == 200) {
								// The data object is read back as JSON text and parsed again into
								// its own JSONObject.
								JSONObject walletjson = new JSONObject(
										jsonObject.getString("data"));
								mWalletInfo = new WalletInfo();
								mWalletInfo
										.setNumberofgoldCOINS(walletjson
												.getString("NumberofgoldCOINS"));
								mWalletInfo
										.setThenumberofdisciples(walletjson
												.getString("Thenumberofdisciples"));
								mWalletInfo
										.setDiscipleearnings(walletjson
												.getString("Discipleearnings"));
								mWalletInfo
										.setPiggybankrate(walletjson
												.getInt("Piggybankrate"));
								mWalletInfo
										.setPercentagevalues(walletjson
												.getInt("Percentagevalues"));
								mWalletInfo.setCantime(walletjson
										.getInt("Cantime"));
								mWalletInfo
										.setGoldCOINSinthepiggybank(walletjson
												.getString("GoldCOINSinthepiggybank"));
								mWalletInfo
										.setWithdrawalinstructions(walletjson
												.getString("Withdrawalinstructions"));
								mWalletInfo
										.setMorecreditthat(walletjson
												.getString("Morecreditthat"));
								mWalletInfo
										.setQqCOINStopupinstructions(walletjson
												.getString("QqCOINStopupinstructions"));
								// 设置金币和人民币数值
								if ("null".equals(mWalletInfo.getNumberofgoldCOINS())) {
									jingbi.setText("0");
									renmingbi.setText("0");
								} else {
									Log.d("abc", "拥有的金币数"
											+ mWalletInfo.getNumberofgoldCOINS());
									// The coin count is stored back into the cached user so the
									// saved copy matches the server.
									mCengMeUser
											.setGoldNum(""
													+ mWalletInfo
															.getNumberofgoldCOINS());
									CenMeSharedStore.saveObject(mCengMeUser,
											TheWallet.this,
											"cengmeetuserinfo");
									jingbi.setText(mWalletInfo
											.getNumberofgoldCOINS());
									// The cash value is coins divided by Percentagevalues and
									// shown with two decimals. For example, 2500 coins at 1000
									// gives 2.50. The division is done in double, so a
									// Percentagevalues of 0 gives Infinity, not an exception.
									int i = Integer.parseInt(mWalletInfo
											.getNumberofgoldCOINS());
									double rb = (double) i
											/ mWalletInfo.getPercentagevalues();
									DecimalFormat df = new DecimalFormat("0.00");
									renmingbi.setText(df.format(rb) + "");
								}

								// 设置徒弟
								if ("null".equals(mWalletInfo.getThenumberofdisciples())) {
									tudi.setText("0");
								} else {
									Log.d("abc",
											"徒弟数量"
													+ mWalletInfo
															.getThenumberofdisciples());
									tudi.setText(mWalletInfo
											.getThenumberofdisciples());
								}

								// 设置徒弟带来的收益
								if ("null".equals(mWalletInfo.getDiscipleearnings())) {
									tudishouyi.setText("0");
								} else {
									Log.d("abc",
											"徒弟带来的收益"
													+ mWalletInfo
															.getDiscipleearnings());
									tudishouyi.setText(mWalletInfo
											.getDiscipleearnings());
								}
								// These instruction texts are kept in fields and logged here. The
								// buttons read them from mWalletInfo instead.
								mMorecredit = mWalletInfo.getMorecreditthat();
								mQbi = mWalletInfo.getQqCOINStopupinstructions();
								mpay = mWalletInfo.getWithdrawalinstructions();
								Log.d("abc", "话费充值说明" + mMorecredit);
								Log.d("abc", "q币充值说明" + mQbi);
								Log.d("abc", "支付宝提现" + mpay);

                                // The content view appears only after every field has been filled.
                                loadingLayout.showContent();

							}else{
                                loadingLayout.showError();
                            }
						} catch (JSONException e) {
							e.printStackTrace();
                            loadingLayout.showError();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						requestPending = false;
                        loadingLayout.showError();
					}
				});
		// This tag must match the one that onStop cancels.
		requestlogin.setTag("GetWallInfo");
		CengMeApplication.getHttpQueue().add(requestlogin);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// A cancelled Volley request delivers to neither listener, so requestPending keeps its
		// true value.
		CengMeApplication.getHttpQueue().cancelAll("GetWallInfo");
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// A request is sent again only if the last one never answered. A completed load is not
		// repeated when the screen comes back.
		if (requestPending) {
			GetWallInfo();
		}
	}

}
