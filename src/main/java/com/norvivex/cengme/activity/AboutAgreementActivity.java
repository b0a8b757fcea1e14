/*
 * Screen that applies the translucent status bar, inflates the activity_aboutagreement layout and
 * sets its title bar text to "蜜会", with no further behaviour.
 */
package com.norvivex.cengme.activity;

import android.os.Bundle;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;

public class AboutAgreementActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CengMeApplication.setTranslucentStatus(this);
        setContentView(R.layout.activity_aboutagreement);
        ((AutoSizeTextView)findViewById(R.id.title_name)).setText("蜜会");

    }
}
