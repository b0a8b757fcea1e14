/*
 * Shows a title and a block of text passed in the launching Intent's extras under "title" and
 * "textinfo", and closes itself when the back layout is tapped. Around resume and pause it reports
 * page start and end to Umeng analytics under a fixed page name. mContext is set in onCreate, so
 * it is in place before onResume and onPause pass it to MobclickAgent.
 */
package com.norvivex.cengme.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.norvivex.cengme.R;
import com.norvivex.cengme.utils.MyTextView;

public class ProtocolDescription extends Activity implements View.OnClickListener {

    /** 关闭键 */
    private LinearLayout forget_back_about_new;

    /** 标题 */
    private TextView shitantitle;

    /** 关于我们文字描述*/
    private MyTextView textabout;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocoldescription);
        mContext = this;

        forget_back_about_new = (LinearLayout) findViewById(R.id.forget_back_about_new);
        // Only this layout registers the activity as its click listener, so every onClick call
        // means "back".
        forget_back_about_new.setOnClickListener(this);

        shitantitle = (TextView) this.findViewById(R.id.shitantitle);

        textabout = (MyTextView) findViewById(R.id.textabout);

        // The launching Intent must carry extras, because getExtras() returns null when there are
        // none and this line would then throw.
        String textinfo = getIntent().getExtras().getString("textinfo");
        String title = getIntent().getExtras().getString("title");

        textabout.setText(textinfo);
        shitantitle.setText(title);

    }



    private Context mContext;

    /** 用来记录activity的名字 */
    private final String mPageName = "UserTpActivity";

    @Override
    public void onClick(View v) {
        System.out.println("[[[[[[[[[[[[[[[[[");
        // Closes the screen whatever view was clicked.
        ProtocolDescription.this.finish();

    }


    @Override
    public void onResume() {
        super.onResume();
        // 统计页面开始
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

}
