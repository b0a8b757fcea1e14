/*
 * Runs a shake-to-draw screen for one discount. Each detected shake plays an optional sound (only
 * when the chat options allow sound notifications), animates the hand images, vibrates, stops the
 * shake sensor and starts a LoadwaveTask. The task posts the user's access token and the CanteenID
 * from the launching intent to the discount endpoint. While the request runs, shakes are ignored
 * by installing an empty handler. The task then reinstalls the full handler and, one second later,
 * either shows a toast for a known server message or shows a non-cancelable MyDialogY whose kind
 * (1, 2 or 3) depends on is_shitang and the IsNormal flag. onStop stops the sensor and finishes
 * the activity, so leaving the screen ends the session.
 */
package com.norvivex.cengme.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.norvivex.cengme.R;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.VolumeDiscountRelations;
import com.norvivex.cengme.entity.Volumediscounts;
import com.norvivex.cengme.srh.util.MyDialogY;
import com.norvivex.cengme.srh.util.MyDialogY.LeaveMyDialogListener;
import com.norvivex.cengme.srh.util.MyDialogY.LeaveMyDialogListenerDismiss;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.HttpUtils;
import com.norvivex.cengme.utils.ShakeListener;
import com.norvivex.cengme.utils.ShakeListener.OnShakeListener;
import com.norvivex.cengme.utils.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class WaveActivity extends Activity implements OnClickListener {
	/**
	 * Request prefix: every shake handler appends the access token, then "&volumediscountsID=" and
	 * CanteenID.
	 */
	private static final String URL_LOAD_MERCHANTS = "http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.GetVolumeDiscount&access_token=";
	private static final String URL_ROLI = "http://203.0.113.10:8001/cb-api.aspx?act=usrmgr.GetAllForSearch"
			+ ".VolumeDiscountRelations&numEqualKeys=AcceptIDs,VolumeDiscountID&numEqualVaule=";

	/**
	 * Shakes are ignored by swapping in an empty OnShakeListener rather than clearing the field,
	 * so the handler is replaced many times over the activity's life.
	 */
	private ShakeListener mShakeListener = null;
	private ImageView shakeBg2, shakeBgx, shakeBgy,ball;
    private Vibrator mVibrator;
    private LinearLayout backbtn,llshitang;
    private String accesstoken;
    private CengMeUser user;
    private Volumediscounts volumediscounts;

    private JSONObject data2;
    private List<VolumeDiscountRelations> discountRelations;
    private LeaveMyDialogListener linster;
    private LeaveMyDialogListenerDismiss dialogListenerDismiss;
    
    /**
     * Read from the "is_shitang" extra, defaulting to -1; the value 66 selects dialog kind 1
     * regardless of isNor.
     */
    private int is_shitang;
    private MyDialogY dialogY;
    private TextView yaoyiyao_two,yaoyiyao_three,yaoyiyao_one;

    /**
     * Filled from the "CanteenID", "type1" and "type2" extras, each defaulting to -1 when the
     * extra is absent.
     */
    private int CanteenID,type,type2;
    private String CanteenName;
    private LinearLayout llmhq,llyhq;
    /**
     * Written by doInBackground on the worker thread and read later by the delayed result
     * runnable; true selects dialog kind 2 and false selects kind 3.
     */
    private boolean isNor;
    
    /**
     * Its sound-notification flag decides whether the shake and result sounds play.
     */
    private EMChatOptions chatOptions;

    @Override
    protected void onRestart() {
    	// Hides the llyhq and llmhq layouts whenever the activity comes back from the stopped
    	// state.
    	super.onRestart();
    	llyhq.setVisibility(View.GONE);
    	llmhq.setVisibility(View.GONE);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wavw);

        // Positive button of the result dialog: with no network it only shows a toast and keeps
        // this screen; otherwise it opens MyBabyActivity and finishes this one.
        linster = new LeaveMyDialogListener() {

			@Override
			public void onClick(View v) {
				if (!CommonUtils.isNetWorkConnected(getApplicationContext())){
					ToastUtils.showToast(getApplicationContext(),"当前网络不可用",Toast.LENGTH_SHORT);
				}else
				{
					
					Intent intent = new Intent(WaveActivity.this,MyBabyActivity.class);
					startActivity(intent);
					finish();
				}
		
			}
		};

        chatOptions = EMChatManager.getInstance().getChatOptions();

        yaoyiyao_two = (TextView) findViewById(R.id.yaoyiyao_two);
        yaoyiyao_three = (TextView) findViewById(R.id.yaoyiyao_three);
        yaoyiyao_one = (TextView) findViewById(R.id.yaoyiyao_one);

        shakeBg2 = (ImageView)this. findViewById(R.id.shakeBg2);
        shakeBgx = (ImageView)this.findViewById(R.id.shakeBgx);
        shakeBgy = (ImageView)this.findViewById(R.id.shakeBgy);
        backbtn = (LinearLayout)this.findViewById(R.id.backbtn);
        backbtn.setOnClickListener(this);
        // The token is read once here and reused in every request URL built by the shake handlers.
        user = (CengMeUser) CenMeSharedStore.getObject(this, "cengmeetuserinfo");
        accesstoken = user.getAccessToken();
        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);


        llmhq = (LinearLayout)findViewById( R.id.llmhq);
        llyhq = (LinearLayout) findViewById(R.id.llyhq);
        llshitang = (LinearLayout) findViewById(R.id.llshitang);

        mShakeListener = new ShakeListener(this);          //声明抖动事件监听对象
        ball = (ImageView)findViewById(R.id.ball);

        ball.setOnClickListener(this);

        Intent intent = getIntent();
        is_shitang =  intent.getIntExtra("is_shitang",-1);

        type = intent.getIntExtra("type1",-1);
        type2 = intent.getIntExtra("type2",-1);
        CanteenID = intent.getIntExtra("CanteenID",-1);
        CanteenName = intent.getStringExtra("name");
        // Hides the invite ball when type is 0, 3 or 6, or when type2 is 9; a missing extra (-1)
        // leaves it visible.
        if (type==0||type==3||type==6||type2==9){
        	ball.setVisibility(View.GONE);
        }
        Log.d("sysysysy----",type+"");
        Log.d("sysysysy----",CanteenID+"");
        Log.d("sysysysy----",CanteenName);


        // onStart replaces this handler right after onCreate with one that does the same steps.
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            public void onShake() {
                backbtn.setClickable(false);
            	if (chatOptions.getNoticedBySound()){
            		  //播放音效代码
                    MediaPlayer mPlayer = MediaPlayer.create(
                        WaveActivity.this, R.raw.yaoyiyaoshihou);
                    mPlayer.setLooping(false);
                    mPlayer.start();
            	}

                backbtn.setClickable(false);

                // With token "abc" and CanteenID 12, the request becomes the prefix followed by
                // "abc&volumediscountsID=12".
                new LoadwaveTask().execute(URL_LOAD_MERCHANTS+accesstoken+"&volumediscountsID="+CanteenID);
                startAnim();  //开始 摇一摇手掌动画

                // Stopping the sensor here means no further shakes arrive until a result path
                // calls start again.
                mShakeListener.stop();
                startVibrato(); //开始 震动
            }
        });

        // Second dialog button: closes the dialog and reinstalls a working shake handler. Without
        // this, the empty handler set before the dialog was shown would keep ignoring shakes even
        // though the sensor was restarted. Unlike the other handlers, this one leaves the back
        // button's clickable state unchanged.
        dialogListenerDismiss = new LeaveMyDialogListenerDismiss() {
			
			@Override
			public void onClick(View v) {
				dialogY.dismiss();
				 mShakeListener.setOnShakeListener(new OnShakeListener() {
					
					@Override
					public void onShake() {
						if (chatOptions.getNoticedBySound()){
		            		  //播放音效代码
		                    MediaPlayer mPlayer = MediaPlayer.create(
		                        WaveActivity.this, R.raw.yaoyiyaoshihou);
		                    mPlayer.setLooping(false);
		                    mPlayer.start();
		            	}
		                new LoadwaveTask().execute(URL_LOAD_MERCHANTS+accesstoken+"&volumediscountsID="+CanteenID);
		                startAnim();  //开始 摇一摇手掌动画

		                mShakeListener.stop();
		                startVibrato(); //开始 震动
						
					}
				});
			}
		};

    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Because onKeyDown swallows the hardware back key, this button is the only way back,
            // and a shake disables it until a result arrives.
            case R.id.backbtn : finish();
                break;

            case R.id.ball :
                // Passes the canteen name under "CanteenName", though it arrived under the "name"
                // extra.
                Intent intent = new Intent(WaveActivity.this,InviteContactActivity.class);
                intent.putExtra("CanteenID",CanteenID);
                intent.putExtra("CanteenName",CanteenName);
                startActivity(intent);
                break;

            default:
                break;
        }
    }



    private void startAnim(){   //定义摇动动画效果

        // Moves the image diagonally from an offset of (-25, -25) to (25, 25) pixels.
        TranslateAnimation animup = new TranslateAnimation(-25, 25, -25, 25);
        animup.setFillAfter(false);
        animup.setDuration(200);
        // Mode 2 is reverse. With 5 repeats there are 6 passes of 200 ms, about 1.2 s of
        // back-and-forth.
        animup.setRepeatMode(2);
        animup.setRepeatCount(5);

        shakeBg2.startAnimation(animup);

        shakeBgx.setVisibility(View.VISIBLE);
        shakeBgy.setVisibility(View.VISIBLE);

        // The three chained 300 ms delays show the two side images for 0–300 ms, hide them for
        // 300–600 ms, show them for 600–900 ms and hide them after 900 ms.
        Handler dd = new Handler();
        dd.postDelayed(new Runnable() {
            public void run() {
                shakeBgx.setVisibility(View.GONE);
                shakeBgy.setVisibility(View.GONE);
                Handler d1 = new Handler();
                d1.postDelayed(new Runnable() {
                    public void run() {
                        shakeBgx.setVisibility(View.VISIBLE);
                        shakeBgy.setVisibility(View.VISIBLE);
                        Handler ddd = new Handler();
                        ddd.postDelayed(new Runnable() {
                            public void run() {
                                shakeBgx.setVisibility(View.GONE);
                                shakeBgy.setVisibility(View.GONE);
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);

    }


    private void startVibrato(){  //定义 震动 效果

        // The pattern is wait 500 ms, vibrate 200 ms, wait 500 ms, vibrate 200 ms, about 1.4 s in
        // total; the result runnable cancels it early with mVibrator.cancel().
        mVibrator.vibrate( new long[]{500,200,500,200}, -1);   //第一个｛｝里面是节奏数组， 第二个参数是重复起始位置，－1为不重复


    }

    @Override
    protected void onDestroy(){          //程序销毁时结束震动查询
        super.onDestroy();

        if (mShakeListener != null) {
            mShakeListener.stop();
        }

    }


    @Override
    protected void onStop(){
        // After stopping the sensor and installing an empty handler, the activity finishes itself,
        // so a later return creates a fresh instance.
        super.onStop();
        if (mShakeListener!=null){
            mShakeListener.stop();
        }
        mShakeListener.setOnShakeListener(new OnShakeListener() {
            public void onShake() {
            }
        });
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            	// Consumes the back key so the hardware button never closes this screen; every
            	// other key gets the default handling.
            	return true;
            default:
            	return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reinstalled on every start because onStop leaves an empty handler in place.
        mShakeListener.setOnShakeListener(new OnShakeListener() {
            public void onShake() {
                backbtn.setClickable(false);
                if (chatOptions.getNoticedBySound()){
          		  //播放音效代码
                  MediaPlayer mPlayer = MediaPlayer.create(
                      WaveActivity.this, R.raw.yaoyiyaoshihou);
                  mPlayer.setLooping(false);
                  mPlayer.start();
          	}

                backbtn.setClickable(false);

                new LoadwaveTask().execute(URL_LOAD_MERCHANTS+accesstoken+"&volumediscountsID="+CanteenID);
                startAnim();  //开始 摇一摇手掌动画

                mShakeListener.stop();
                startVibrato(); //开始 震动
            }
        });
    }


    /**
     * Returns a filled Volumediscounts on code 200 and null on a failure or on code 201. noData
     * tells those two null cases apart for onPostExecute.
     */
    private class LoadwaveTask extends AsyncTask<String, Void, Volumediscounts> {
        private boolean noData = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Ignores shakes while the request runs.
            mShakeListener.setOnShakeListener(new OnShakeListener() {
                public void onShake() {
                }
            });

        }

        @Override
        protected Volumediscounts doInBackground(String... params) {

            Volumediscounts volumediscounts = new Volumediscounts();
            String jsonStr = HttpUtils.sendPostMessage(params[0], "utf-8");
            Log.d("CENBAR", jsonStr);
            // "VISITERROR" is the marker HttpUtils returns when the request fails, and it counts
            // as a failure rather than no data.
            if (jsonStr.equals("VISITERROR")) { // 查询出异常的情况
                volumediscounts = null;
            } else {
                try {
                    JSONObject jsobj1 = new JSONObject(jsonStr);
                    int errcode = jsobj1.getInt("result_code");
                    // On 200, result_desc becomes the message that onPostExecute matches, and the
                    // IsNormal value is also copied into the isNor field.
                    if (errcode == 200) {
                        JSONObject data = jsobj1.getJSONObject("data");
                        data2 = data;
                        volumediscounts.setTextcoent(jsobj1
                                .getString("result_desc"));
                        volumediscounts.setVolumediscountsID(data
                                .getString("VolumeDiscountRanDomNum"));
                        volumediscounts.setIsNormal(data
                                .getBoolean("IsNormal"));
                        isNor=data
                                .getBoolean("IsNormal");

                    } else if (errcode == 201) { // 没有查询到数据
                        // Code 201 means no discount was found; it leads to the "no coupon info"
                        // toast instead of the timeout toast.
                        noData = true;
                        volumediscounts = null;
                    }
                } catch (Exception e) {
                    // A parse error before result_desc is stored turns the result into a failure.
                    // An error after that point keeps the partly filled object.
                    if (volumediscounts.getTextcoent() == null) {
                        volumediscounts = null;
                    }
                }
            }
            return volumediscounts;
        }

        @Override
        protected void onPostExecute(Volumediscounts result) {
        	try {
        		  mShakeListener.setOnShakeListener(new OnShakeListener() {
                      public void onShake() {
                          backbtn.setClickable(false);
                          if (chatOptions.getNoticedBySound()){
                    		  //播放音效代码
                          MediaPlayer mPlayer = MediaPlayer.create(
                              WaveActivity.this, R.raw.yaoyiyaoshihou);
                          mPlayer.setLooping(false);
                          mPlayer.start();
                  	}
                          backbtn.setClickable(false);

                          new LoadwaveTask().execute(URL_LOAD_MERCHANTS+accesstoken+"&volumediscountsID="+CanteenID);
                          startAnim();  //开始 摇一摇手掌动画

                          mShakeListener.stop();
                          startVibrato(); //开始 震动
                      }

					});
                  if (result != null) {
                  	
                      volumediscounts = result;
                      // Drops the last character of CanteenName, so a five-character name keeps
                      // its first four. An empty name makes substring throw, and the outer catch
                      // then swallows it.
                      yaoyiyao_two.setText("获得"+CanteenName.substring(0, CanteenName.length()-1)+"免费券（一张）");
                      yaoyiyao_three.setText("获得蜜联券（一张）");
                      yaoyiyao_one.setText("获得"+CanteenName.substring(0, CanteenName.length()-1)+"优惠券（一张）");
                      
                      

                      // The result is shown one second after the response arrives, not
                      // immediately.
                      Handler ddd = new Handler();
                      ddd.postDelayed(new Runnable() {
                          public void run() {
                              // Returning here also skips the sensor restart and back-button
                              // re-enable below.
                              if (isFinishing()) {
                                  return; // 页面已经离开：不弹结果，也不再开启摇一摇
                              }
                              // Server messages are matched exactly, character for character. The
                              // two "已抢完" variants differ only in their punctuation ("! " versus
                              // "！"). Any message not listed falls to the else branch and is
                              // treated as a win.
                              if (volumediscounts.getTextcoent().equals("优惠券未到有效期！")){

                                  ToastUtils.showToast(WaveActivity.this,"少年不要急，还没有开抢呢",Toast.LENGTH_SHORT);

                              }else if (volumediscounts.getTextcoent().equals("优惠券已抢完! ")){
                                  ToastUtils.showToast(WaveActivity.this,"亲，你来晚了一步",Toast.LENGTH_SHORT);


                              }else if (volumediscounts.getTextcoent().equals("未邀请朋友或朋友未确认参加！")){
                                  ToastUtils.showToast(WaveActivity.this,"嘿小子，你确定你人缘没问题" ,Toast.LENGTH_SHORT);

                              }else if (volumediscounts.getTextcoent().equals("协助抢夺成功！")){
                                  ToastUtils.showToast(WaveActivity.this,"助攻成功，看好友的了" ,Toast.LENGTH_SHORT);

                              }else if (volumediscounts.getTextcoent().equals("优惠券已过期！")){
                                  ToastUtils.showToast(WaveActivity.this,"蹭小蜜收摊了，明天再来吧",Toast.LENGTH_SHORT);
                              }else if (volumediscounts.getTextcoent().equals("优惠券已抢完！")){
                                  ToastUtils.showToast(WaveActivity.this,"可用券已抢完！",Toast.LENGTH_SHORT);
                              }else if (volumediscounts.getTextcoent().equals("已经获得过此卷！")){
                            	  ToastUtils.showToast(WaveActivity.this,"你已经获得过此卷了",Toast.LENGTH_SHORT);
                              }else if (volumediscounts.getTextcoent().equals("可用劵已经抢光！")){
                            	  ToastUtils.showToast(WaveActivity.this,"嘿亲，你来晚了哦",Toast.LENGTH_SHORT);
                              }
                              else {

                                  // A win uses a different sound resource from the shake sound.
                                  if (chatOptions.getNoticedBySound()){
                            		  //播放音效代码
                                  MediaPlayer mPlayer = MediaPlayer.create(
                                      WaveActivity.this, R.raw.yaoyiyaojieguo);
                                  mPlayer.setLooping(false);
                                  mPlayer.start();
                          	}

                            // The dialog is shown with shakes ignored; only the dialog's dismiss
                            // listener installs a working handler again.
                            mShakeListener.setOnShakeListener(new OnShakeListener() {
       					
                                  public void onShake() {}
                               });
                                  // Worked cases: is_shitang 66 gives kind 1; otherwise isNor true
                                  // gives kind 2 and isNor false gives kind 3.
                                  if(is_shitang==66){
                                  	dialogY = new MyDialogY(WaveActivity.this, R.style.MyDialogStyleX,linster,dialogListenerDismiss,1,CanteenName);
                                      dialogY.setCancelable(false);
                              		dialogY.show();
                                  }else if (isNor){
                                  	dialogY = new MyDialogY(WaveActivity.this, R.style.MyDialogStyleX,linster,dialogListenerDismiss,2,CanteenName);
                                      dialogY.setCancelable(false);
                                  	dialogY.show();
                                  }else if (!isNor){
                                  	dialogY = new MyDialogY(WaveActivity.this, R.style.MyDialogStyleX,linster,dialogListenerDismiss,3,CanteenName);
                                      dialogY.setCancelable(false);
                                  	dialogY.show();
                                  }

                              }
                              // Runs after every toast or dialog branch: stops any vibration that
                              // is left, restarts the sensor and re-enables the back button.
                              mVibrator.cancel();
                              mShakeListener.start();
                              backbtn.setClickable(true);
                          }
                      }, 1000);

                  } else if (result == null && this.noData) {
                      ToastUtils.showToast(WaveActivity.this,
                              "没有读取到优惠劵信息!", Toast.LENGTH_SHORT);
                      mShakeListener.start();
                      backbtn.setClickable(true);
                  } else {
                      // Reached on the "VISITERROR" marker or a parse failure before result_desc
                      // was read.
                      ToastUtils.showToast(WaveActivity.this, "数据读取超时，请检查网络!", Toast.LENGTH_SHORT);
                      mShakeListener.start();
                      backbtn.setClickable(true);
                  }
                  
			} catch (Exception e) {
			}

        }
    }

}
