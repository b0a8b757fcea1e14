/*
 * Shows every image of one album folder in a grid and lets the user tick images up to a cap,
 * keeping the ticks in the shared list Bimp.tempSelectBitmapPhoto. The adapter is built on the
 * static dataList and on that shared list, so a grid position indexes straight into dataList. Each
 * tick or untick updates the list, then isShowOkBt re-enables or greys the finish and preview
 * buttons. The received Intent is reused to open the main, folder, or gallery screen, so its
 * extras travel on. A broadcast with action "data.broadcast.action" forces the grid to redraw.
 */
package com.norvivex.cengme.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.norvivex.cengme.adapter.AlbumGridViewAdapter;
import com.norvivex.cengme.utils.Bimp;
import com.norvivex.cengme.utils.ImageItem;
import com.norvivex.cengme.utils.PublicWay;
import com.norvivex.cengme.utils.Res;

import java.util.ArrayList;

/**
 * 这个是显示一个文件夹里面的所有图片时的界面
 */
public class ShowAllPhotoPhoto extends Activity {

    /** 显示文件夹里所有图片的列表控件 */
    private GridView gridView;
    /** 顶部标题，显示文件夹名称 */
    private TextView headTitle;
    /** gridView的adapter */
    private AlbumGridViewAdapter gridImageAdapter;
    /** 完成按钮 */
    private Button okButton;
    /** 返回按钮 */
    private Button back;
    /** 取消按钮 */
    private Button cancel;
    /**
     * The Intent that started this screen; every listener retargets this same object with setClass
     * and starts it again.
     */
    private Intent intent;
    /** 预览按钮 */
    private Button preview;
    private Context mContext;
    /** 当前文件夹中的所有图片 */
    public static ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and widget ids are looked up by name through Res rather than through R.
        setContentView(Res.getLayoutID("plugin_camera_show_all_photo"));
        // Registers this activity in the shared PublicWay list of open picker screens.
        PublicWay.activityList.add(this);
        mContext = this;
        back = (Button) findViewById(Res.getWidgetID("showallphoto_back"));
        cancel = (Button) findViewById(Res.getWidgetID("showallphoto_cancel"));
        preview = (Button) findViewById(Res.getWidgetID("showallphoto_preview"));
        okButton = (Button) findViewById(Res.getWidgetID("showallphoto_ok_button"));
        headTitle = (TextView) findViewById(Res.getWidgetID("showallphoto_headtitle"));
        intent = getIntent();
        String folderName = intent.getStringExtra("folderName");
        // Names longer than 8 characters keep their first 9 and gain "...", so "abcdefghij"
        // becomes "abcdefghi..." and a 9-character name keeps all 9 characters and still gains
        // "...".
        if (folderName.length() > 8) {
            folderName = folderName.substring(0, 9) + "...";
        }
        headTitle.setText(folderName);

        cancel.setOnClickListener(new CancelListener());
        //返回按钮监听
        back.setOnClickListener(new BackListener(intent));
        //预览按钮监听
        preview.setOnClickListener(new PreviewListener());

        // init must run before initListener, which attaches to the adapter that init creates;
        // isShowOkBt then sets the buttons for any selection carried over from earlier screens.
        init();
        initListener();
        isShowOkBt();
    }

    // 收到广播后刷新图片列表
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        // Another screen can change the selection and send this broadcast, so the grid redraws its
        // tick marks.
        @Override
        public void onReceive(Context context, Intent intent) {
            //更新GridView
            gridImageAdapter.notifyDataSetChanged();
        }
    };

    private void init() {

        IntentFilter filter = new IntentFilter("data.broadcast.action");
        registerReceiver(broadcastReceiver, filter);

        progressBar = (ProgressBar) findViewById(Res.getWidgetID("showallphoto_progressbar"));
        progressBar.setVisibility(View.GONE);

        gridView = (GridView) findViewById(Res.getWidgetID("showallphoto_myGrid"));
        // The adapter gets the shared selection list itself, so ticks made on other screens show
        // here too.
        gridImageAdapter = new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmapPhoto);
        gridView.setAdapter(gridImageAdapter);
        okButton = (Button) findViewById(Res.getWidgetID("showallphoto_ok_button"));
    }

    private void initListener() {

        gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final ToggleButton toggleButton, int position,
                                    boolean isChecked, Button chooseBt) {
                // Refuses a new tick once the cap is reached: with PublicWay.num 9 and 9 images
                // chosen, a tenth tap unticks the toggle, hides its mark, shows the limit toast
                // and returns without touching the list. Unticking is always allowed.
                if (Bimp.tempSelectBitmapPhoto.size() >= PublicWay.num && isChecked) {
                    chooseBt.setVisibility(View.GONE);
                    toggleButton.setChecked(false);
                    // The 200 is passed through as the toast duration argument.
                    Toast.makeText(ShowAllPhotoPhoto.this, Res.getString("only_choose_num"),
                            200).show();
                    return;
                }

                if (isChecked) {
                    chooseBt.setVisibility(View.VISIBLE);
                    Bimp.tempSelectBitmapPhoto.add(dataList.get(position));
                    okButton.setText(Res.getString("finish") + "(" + Bimp.tempSelectBitmapPhoto.size()
                            + "/" + PublicWay.num + ")");
                } else {
                    chooseBt.setVisibility(View.GONE);
                    // Removal relies on the item at this position being the same object that was
                    // added when it was ticked.
                    Bimp.tempSelectBitmapPhoto.remove(dataList.get(position));
                    okButton.setText(Res.getString("finish") + "(" + Bimp.tempSelectBitmapPhoto.size()
                            + "/" + PublicWay.num + ")");
                }
                isShowOkBt();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disables the button at once so a second tap cannot start MainActivity twice
                // before finish takes effect.
                okButton.setClickable(false);
                intent.setClass(mContext, MainActivity.class);
                startActivity(intent);
                finish();
            }

        });

    }

    /**
     * Recomputes the label "finish(n/num)" from the shared list; with at least one image both
     * buttons are enabled and white, otherwise both are unclickable and greyed.
     */
    public void isShowOkBt() {
        if (Bimp.tempSelectBitmapPhoto.size() > 0) {
            okButton.setText(Res.getString("finish") + "(" + Bimp.tempSelectBitmapPhoto.size()
                    + "/" + PublicWay.num + ")");
            preview.setPressed(true);
            okButton.setPressed(true);
            preview.setClickable(true);
            okButton.setClickable(true);
            okButton.setTextColor(Color.WHITE);
            preview.setTextColor(Color.WHITE);
        } else {
            okButton.setText(Res.getString("finish") + "(" + Bimp.tempSelectBitmapPhoto.size()
                    + "/" + PublicWay.num + ")");
            preview.setPressed(false);
            preview.setClickable(false);
            okButton.setPressed(false);
            okButton.setClickable(false);
            okButton.setTextColor(Color.parseColor("#E1E0DE"));
            preview.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen and reopens the folder list with the same Intent; the method
        // returns false for every key and never calls the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            intent.setClass(ShowAllPhotoPhoto.this, ImageFilePhoto.class);
            startActivity(intent);

        }

        return false;
    }

    private class CancelListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Cancel empties the shared selection before returning to the main screen, and it
            // leaves this activity open.
            Bimp.tempSelectBitmapPhoto.clear();
            intent.setClass(mContext, MainActivity.class);
            startActivity(intent);
        }
    }

    private class BackListener implements View.OnClickListener {
        Intent intent;

        /**
         * Holds the same Intent object as the activity field, passed in from onCreate.
         */
        public BackListener(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onClick(View v) {
            intent.setClass(ShowAllPhotoPhoto.this, ImageFilePhoto.class);
            startActivity(intent);
        }
    }

    private class PreviewListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (Bimp.tempSelectBitmapPhoto.size() > 0) {
                // Puts "position" = "2" into the reused Intent before opening the gallery preview;
                // preview only starts when something is selected.
                intent.putExtra("position", "2");
                intent.setClass(ShowAllPhotoPhoto.this, GalleryActivityPhoto.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onRestart() {
        // The selection may have changed while another screen was in front, so the buttons are
        // refreshed on return.
        isShowOkBt();
        super.onRestart();
    }

}
