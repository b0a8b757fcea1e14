/*
 * Shows one notice on its own screen: the header gets the title_name extra and the body gets the
 * text extra rendered as HTML, as the notice list's row click supplies them.
 */
package com.norvivex.cengme.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;

public class TheTextActivity extends BaseActivity{
	TextView textView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.thetextlayout);
		AutoSizeTextView titile_name = (AutoSizeTextView) findViewById(R.id.title_name);
		titile_name.setText(getIntent().getStringExtra("title_name"));
		String text=getIntent().getStringExtra("text");
		textView=(TextView) findViewById(R.id.thetext_zhengwen);
		// Html.fromHtml turns markup into styled text, so tags show as formatting instead of raw
		// characters.
		textView.setText(Html.fromHtml(text));
	}
}
