/*
 * Runs a lucky-wheel screen, where a SliderRelativeLayout signals this activity's handler to spin
 * a LuckyPanView. On MSG_LOCK_SUCESS the handler swaps the pointer image and starts the spin with
 * luckyStart(3). It then calls delay3(), which after two seconds asks the wheel to stop on the UI
 * thread.
 */
package com.norvivex.cengme.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.srh.util.LuckyPanView;
import com.norvivex.cengme.srh.util.SliderRelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

public class DazhuanPang extends BaseActivity {
    private LuckyPanView mLuckyPanView;
    private ImageView mStartBtn;

    SliderRelativeLayout sliderRelativeLayout;

    /**
     * Message code the handler compares against msg.what; it is a mutable public static.
     */
    public static int MSG_LOCK_SUCESS = 1;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (MSG_LOCK_SUCESS == msg.what){
                // A message that arrives while the wheel is already spinning is ignored, so
                // repeated signals do not restart it.
                if (!mLuckyPanView.isStart()){
                    mStartBtn.setImageResource(R.drawable.thepointer0);
                    mLuckyPanView.luckyStart(3);
                    delay3();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CengMeApplication.setTranslucentStatus(this);
        setContentView(R.layout.dazhuanpangitem);
        AutoSizeTextView title_name= (AutoSizeTextView)findViewById(R.id.title_name);
        title_name.setText("欢乐转转盘");

        sliderRelativeLayout = (SliderRelativeLayout) findViewById(R.id.sliderLayout);
        // The slider layout posts its messages to this activity's handler.
        sliderRelativeLayout.setMainHandler(handler);
        sliderRelativeLayout.getBackground().setAlpha(180);

        mLuckyPanView = (LuckyPanView) findViewById(R.id.id_luckypan);
        mStartBtn = (ImageView) findViewById(R.id.id_start_btn);

    }

    /**
     * A Timer thread fires the task, and runOnUiThread moves the view calls back to the main
     * thread; luckyEnd() is skipped when isShouldEnd() is already true.
     */
    private void delay3() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mLuckyPanView.isShouldEnd()){
                            mStartBtn.setImageResource(R.drawable.thepointer0);
                            mLuckyPanView.luckyEnd();
                        }
                    }
                });
            }
        };

        // Each call creates its own Timer and runs the task once, 2000 ms later.
        Timer timer = new Timer();
        timer.schedule(task, 2000);// 2秒后
    }

}
