/*
 * Result dialog for a daily coin check-in or a coin-stealing attempt; num, set through a
 * constructor, picks the message. setBtn and setJingbi must be called before the dialog is shown,
 * since onCreate reads the button and check-in text once. Its only button forwards clicks to the
 * Clickk callback.
 */
package com.norvivex.cengme.alldialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvivex.cengme.R;

public class EveryDayMoneyDialog extends Dialog implements View.OnClickListener{
	TextView toujingbishuliang;
	private int num;
	TextView btn;
	String btntext;
	private String jingbi;
	Clickk c;
	private int gold;
	public String getJingbi() {
		return jingbi;
	}

	public void setJingbi(String jingbi) {
		this.jingbi = jingbi;
	}

	/**
	 * Leaves num at 0, so this dialog shows the error message.
	 */
	public EveryDayMoneyDialog(Context context, Clickk c) {
		super(context);
		this.c=c;
	}
	public EveryDayMoneyDialog(Context context,int theme,Clickk c,int num) {
		super(context,theme);
		this.c=c;
		this.num=num;
	}
	public EveryDayMoneyDialog(Context context,int theme,Clickk c,int num,int gold) {
		super(context,theme);
		this.c=c;
		this.num=num;
		this.gold=gold;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.everydaymoney);

		toujingbishuliang=(TextView) findViewById(R.id.qiandao);
		btn=(TextView) findViewById(R.id.btn);
		btn.setText(btntext);
		btn.setOnClickListener(this);
		// 1 shows the check-in text and 2 to 5 show fixed theft outcomes, with 4 including the
		// gold passed to the constructor.
		if(num==1){
			toujingbishuliang.setText(jingbi);
		}else if(num==2){
			toujingbishuliang.setText("恭喜你偷盗成功");
		}else if(num==3){
			toujingbishuliang.setText("小金库已经上锁，不要白费力气了");
		}else if(num==4){
			toujingbishuliang.setText("偷鸡不成蚀把米，你被扣了"+gold+"金币");
		}else if(num==5){
            toujingbishuliang.setText("他的金库已经空了，你白来了");
        }else if(num>5){
            // values from 6 up carry the stolen amount offset by 6
            toujingbishuliang.setText("真是幸运啊，被你偷到了"+(num-6)+"金币");
        }else {
            toujingbishuliang.setText("偷盗出错！小心钱包");
        }
	}
	@Override
	public void onClick(View v) {
		c.clickkk(v);
	}
	public void setBtn(String content){
		btntext=content;
	}
	public interface Clickk{
		void clickkk(View v);
	}

}
