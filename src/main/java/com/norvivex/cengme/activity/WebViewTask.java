/*
 * Shows a web page in a WebView and offers a popup for sharing it. onCreate reads the title,
 * picture path and link from the launching Intent and builds LinkUrl. It then calls webview() to
 * load that link and popWindow() to build the share popup, which both the title-bar text and the
 * FrameLayout open. Every share action reads the same Title, PicUrl and LinkUrl fields. The
 * lifecycle overrides pass resume and pause on to the WebView and detach and destroy it on exit,
 * and the back key walks the page history first.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.utils.Share.AllShare;

/**
 * 
 *任务页面对应的webviewtask
 *需要传入 分享标题 链接 图片
 *
 */
public class WebViewTask extends BaseActivity {
	private WebView webview;
	FrameLayout button;
	/**
	 * Share popup, built once by popWindow(); both triggers show it anchored to the bottom of
	 * button.
	 */
	private PopupWindow pop2;
	/**
	 * Address that the WebView loads and that every share action sends; setWeburl replaces it
	 * without reloading the page.
	 */
	private String LinkUrl;
	private String Title;
	private String PicUrl;
	/**
	 * Parent of the WebView, kept so that onDestroy can detach the WebView before destroying it.
	 */
	LinearLayout webParentView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.webviewtask);
		AutoSizeTextView tv = (AutoSizeTextView) ((RelativeLayout) findViewById(R.id.activity_title_all))
				.findViewById(R.id.title_name);
		tv.setText("");
		tv.setFocusable(true);
		//设置右上角标题
		AutoSizeTextView title_right_text=(AutoSizeTextView) findViewById(R.id.title_right_text);
		title_right_text.setVisibility(View.VISIBLE);
		title_right_text.setText("分享文章");
		title_right_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		         // button is assigned later in onCreate, but this only runs on a click after
		         // onCreate has finished, so the anchor is set by then.
		         pop2.showAtLocation(button, Gravity.BOTTOM, 0, 0);		
			}
		});
		Title = getIntent().getStringExtra("Title");
		PicUrl="http://www.app-host.example:8004/";
		// String concatenation appends the text "null" here if the PicUrl extra is absent.
		PicUrl += getIntent().getStringExtra("PicUrl");
		// With no articleid extra (default -1), the LinkUrl extra is used unchanged. With an
		// articleid, an empty or missing LinkUrl builds the page address from linkUrlqz. Otherwise
		// nid and uid are appended directly, so the given LinkUrl must already end in "?" or "&".
		// Example: articleid 12, ID 7 and a LinkUrl ending in "?" give "...?nid=12&uid=7".
		if(getIntent().getIntExtra("articleid", -1)==-1){
			LinkUrl = getIntent().getStringExtra("LinkUrl");	
		}else{
			if(TextUtils.isEmpty(getIntent().getStringExtra("LinkUrl"))){
			// linkUrlqz supplies only the scheme and host; port 8004 and the page path are added
			// here, and a missing ID extra gives uid=-1.
			LinkUrl =getIntent().getStringExtra("linkUrlqz")+":8004/shownews2.aspx?nid="+getIntent().getIntExtra("articleid", -1)+"&uid="+getIntent().getIntExtra("ID", -1);
			Log.d("abc", "我是默认的"+LinkUrl);}
			else{
			LinkUrl = getIntent().getStringExtra("LinkUrl")+"nid="+getIntent().getIntExtra("articleid", -1)+"&uid="+getIntent().getIntExtra("ID", -1);
			Log.d("abc", "别的网站的"+LinkUrl);}
		}
		Log.d("abc", "我是判断有没连接的标志"+getIntent().getStringExtra("linkUrlqz"));
		Log.d("abc", "我是判断有没连接的标志"+getIntent().getStringExtra("LinkUrl"));
		webview();
		popWindow();
		 // Looked up after popWindow() and hidden at once, so the title-bar text is the visible
		 // way to open the popup.
		 button=(FrameLayout) findViewById(R.id.btn_fengxiang);
			 	button.setVisibility(View.GONE);
		button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		         pop2.showAtLocation(button, Gravity.BOTTOM, 0, 0);
			}
		});
	}
	@SuppressLint("NewApi") 
	private void webview() {
		final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBar);
		webview=(WebView) findViewById(R.id.taskweb);
		webParentView = (LinearLayout) webview.getParent();
		// At 100 the bar is set to GONE. Other values update the progress and re-show the bar only
		// if it is INVISIBLE, so a GONE bar stays GONE.
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
				super.onProgressChanged(view, newProgress);
			}
		};
		webview.setWebChromeClient(wvcc);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl(LinkUrl);
        //使用自己的WebViewClient来处理跳转
		webview.setWebViewClient(new WebViewClient (){
		   });
		 // DOM storage lets pages use localStorage; JavaScript is enabled a second time through
		 // the same settings object.
		 WebSettings settings = webview.getSettings();
	     settings.setDomStorageEnabled(true);
	     settings.setJavaScriptEnabled(true);
	}
	public String getWeburl() {
		return LinkUrl;
	}

	public void setWeburl(String weburl) {
		
		this.LinkUrl = weburl;
	}
	public void popWindow() {

		pop2 = new PopupWindow(WebViewTask.this);
		View view = getLayoutInflater().inflate(R.layout.puplayout, null);

		getWindowManager();

		// 设置SelectPicPopupWindow弹出窗体的宽

		pop2.setWidth( LayoutParams.MATCH_PARENT);

		// 设置SelectPicPopupWindow弹出窗体的高
		pop2.setHeight(LayoutParams.WRAP_CONTENT);

		// 设置SelectPicPopupWindow弹出窗体可点击
		pop2.setBackgroundDrawable(new BitmapDrawable());
		// The background drawable, together with focusable and outside-touchable, lets a tap
		// outside the popup or the back key dismiss it.
		pop2.setFocusable(true);
		pop2.setOutsideTouchable(true);
		pop2.setContentView(view);
		pop2.setAnimationStyle(R.style.mypopwindow_anim_style);
		AutoSizeTextView wxjingbi = (AutoSizeTextView) view
				.findViewById(R.id.wxjingbi);

		AutoSizeTextView wxpengyoujb=(AutoSizeTextView)view.findViewById(R.id.wxpengyoujb);
		AutoSizeTextView wbjingbi=(AutoSizeTextView) view.findViewById(R.id.wbjingbi);
		AutoSizeTextView qqkjjingbi=(AutoSizeTextView)view.findViewById(R.id.qqkjjingbi);
		// The four reward labels from the shared popup layout are hidden on this screen.
		wxjingbi.setVisibility(View.GONE);
		wxpengyoujb.setVisibility(View.GONE);
		wbjingbi.setVisibility(View.GONE);
		qqkjjingbi.setVisibility(View.GONE);
		
		ImageView bt1 = (ImageView) view.findViewById(R.id.weixin);
		ImageView bt2 = (ImageView) view.findViewById(R.id.pengyouquan);
		ImageView bt3 = (ImageView) view.findViewById(R.id.weibo);
		ImageView bt4 = (ImageView) view.findViewById(R.id.koukoukongjian);
		AutoSizeTextView bt5 = (AutoSizeTextView) view.findViewById(R.id.quxiao);
		// The layout's quxiao text is reused as an in-app forward button, so here it does not
		// cancel.
		bt5.setText("转发到蜜坛");
		  // A tap on the popup content outside the share buttons also dismisses it.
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
				// Constructing AllShare is the whole share action. Title fills its title, text and
				// last text slots, and only the platform constant differs between the four
				// buttons.
				AllShare allShare = new AllShare(WebViewTask.this, Title, Title, PicUrl, LinkUrl, Title, AllShare.WEIXIN);
				Log.d("abc","Title"+Title+"PicUrl"+PicUrl+"LinkUrl"+LinkUrl);
			}
		});

		bt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop2.dismiss();
				AllShare allShare = new AllShare(WebViewTask.this, Title, Title, PicUrl, LinkUrl,  Title,  AllShare.WEIXIN_CIRCLE);
			}
		});
		
		bt3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop2.dismiss();
				AllShare allShare = new AllShare(WebViewTask.this, Title, Title, PicUrl, LinkUrl,  Title,  AllShare.SINA);
			}
		});
		bt4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop2.dismiss();
				AllShare allShare = new AllShare(WebViewTask.this, Title, Title, PicUrl, LinkUrl,  Title, AllShare.QZONE);
			}
		});
		
		bt5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isweb=true;
				
				pop2.dismiss();
				Intent intent = new Intent();
				intent.putExtra("Title", Title);
				intent.putExtra("isweb", isweb);
				// This passes the raw extra, without the server prefix that PicUrl carries, while
				// LinkUrl is the built address.
				intent.putExtra("PicUrl", getIntent().getStringExtra("PicUrl"));
				intent.putExtra("LinkUrl", LinkUrl);
				intent.putExtra("articleid", getIntent().getIntExtra("articleid",
						-1));
				intent.putExtra("ID", getIntent().getIntExtra("ID", -1));
				intent.setClass(WebViewTask.this, SayALittleActivity.class);
				startActivity(intent);
			}
		});
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        // WebView.onResume and onPause exist only from HONEYCOMB on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            webview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            webview.onPause();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the WebView from the layout before destroy(), so it is no longer attached while
        // it is torn down.
        webParentView.removeView(webview);
        webview.destroy();
    }
    @SuppressLint("NewApi") 
	@Override
    public boolean onKeyDown(int keyCode,KeyEvent event)
    {
        // Back first steps through the page history; only when there is none does the activity
        // handle the key and close.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack())
        {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
