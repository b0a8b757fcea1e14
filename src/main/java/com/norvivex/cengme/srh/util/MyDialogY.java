/*
 * Shows a coupon-reward dialog whose title, message and background are chosen by an integer type,
 * and sends clicks on its two clickable views to two caller-supplied listeners. The six-argument
 * constructor stores the listeners, type and text, onCreate inflates and fills the layout, and
 * onClick dispatches by view id. Only that constructor sets the listeners; the one-argument
 * constructor leaves them and the type unset.
 */
package com.norvivex.cengme.srh.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvivex.cengme.R;

public class MyDialogY extends Dialog implements android.view.View.OnClickListener{
	private ImageButton button;
	private ImageView iamgecaca;
	RelativeLayout relativeLayout;
	private LeaveMyDialogListener listener;
	private int type;
	private TextView textone;
	private TextView texttwo;
	private String str1;
	LeaveMyDialogListenerDismiss  listenerDismiss;

	public MyDialogY(Context context) {
	        super(context);
	    }

	 public MyDialogY(Context context,int theme,LeaveMyDialogListener listener,LeaveMyDialogListenerDismiss  listenerDismiss,int  type,String str1) {
	        super(context, theme);
	        this.listener=listener;
	        this.type=type;
	        this.str1=str1;
	        this.listenerDismiss=listenerDismiss;
	    }

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.my_dialogyao);
	        button=(ImageButton) findViewById(R.id.button);
	        textone=(TextView) findViewById(R.id.textone);
	        texttwo=(TextView) findViewById(R.id.texttwo);
	        iamgecaca=(ImageView) findViewById(R.id.iamgecaca);
	        relativeLayout=(RelativeLayout) findViewById(R.id.relativeLayout);
	        // Both views share this dialog as their listener, and onClick tells them apart by view
	        // id.
	        button.setOnClickListener(this);
	        iamgecaca.setOnClickListener(this);
	        // Type 1 uses fixed text only. Types 2 and 3 put str1, minus its last character, into
	        // the message. Any other type keeps the layout's default text and background.
	        switch (type) {
			case 1:
				textone.setText("蜜联券");
				texttwo.setText("恭喜你获得蜜联商家提供的蜜联券一张。");
				relativeLayout.setBackgroundResource(R.drawable.ymilian);
				break;
			case 2:
				textone.setText("免费券");
				// str1 must be non-null and non-empty, because substring(0, length-1) drops the
				// last character: "ABCD" becomes "ABC", while an empty string gives an end index
				// of -1 and throws.
				texttwo.setText("恭喜你获得"+str1.substring(0, str1.length()-1)+"提供的免费券一张。");
				relativeLayout.setBackgroundResource(R.drawable.ymianfei);
				break;
			case 3:
				textone.setText("优惠券");
				texttwo.setText("恭喜你获得"+str1.substring(0, str1.length()-1)+"提供的优惠券一张。");
				relativeLayout.setBackgroundResource(R.drawable.yyouhui);
				break;
			default:
				break;
			}
	    }

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The image calls the dismiss listener and the button calls the other one. Neither
			// path dismisses the dialog here, so closing it is up to the listeners.
			case R.id.iamgecaca:
				listenerDismiss.onClick(v);
				break;
			case R.id.button:
				listener.onClick(v);
				break;
			default:
				break;
			}
		}
	/**
	 * Two separate one-method interfaces let a caller give the button and the image different
	 * handlers.
	 */
	public interface  LeaveMyDialogListener{
		public void onClick(View view);
	}
	public interface  LeaveMyDialogListenerDismiss{
		public void onClick(View view);
	}
}
