/*
 * A list dialog lets the user pick one option for a profile field shown on ModifyTheDataActivity.
 * The adapter is built in the constructor and exposed through getAdapter; its data type string
 * decides, on each tap, which activity view and which field of getUser_2() receive the chosen row.
 * onCreate inflates the list layout, attaches that adapter and click handler, and each tap ends by
 * cancelling the dialog. The activity passed in must be non-null, because onCreate uses the
 * inflated view without a null check.
 */
package com.norvivex.cengme.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.ModifyTheDataActivity;
import com.norvivex.cengme.adapter.UserInfoItemOptionDataAdaptor;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 
 * 用户修改等信息选项对话框
 *
 */
public class UserInfoItemOptionDialogX extends Dialog {
	private ModifyTheDataActivity registerActivity=null;

	private UserInfoItemOptionDataAdaptor adapter=null;

	private ListView dlgListView=null;

	public UserInfoItemOptionDialogX(ModifyTheDataActivity context) {
		super(context,R.style.theme_dialog_default);
		registerActivity=context;
		
		// A single adapter per dialog, so whatever is set on it through getAdapter is what the
		// list shows and what onItemClick reads.
		adapter=new UserInfoItemOptionDataAdaptor(registerActivity);
	}
	
	public UserInfoItemOptionDataAdaptor getAdapter(){
		return adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		
		ViewGroup dlgView = null;
		if (null != registerActivity) {
			dlgView =(ViewGroup)registerActivity.getLayoutInflater().inflate(R.layout.list_dialog, null);
			// Width is 262.5 dp converted to pixels through the display density, e.g. density 2.0
			// gives 525 px; height wraps the content.
			this.setContentView(dlgView,
					new ViewGroup.LayoutParams((int) (registerActivity
							.getResources().getDisplayMetrics().density * 262.5F),
							ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
		dlgListView=(ListView)dlgView.findViewById(R.id.dlg_listview);
		dlgListView.setCacheColorHint(1);
		dlgListView.setAdapter(adapter);
		dlgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView adapterView,View view,int position,long id){
				String itemStr=((TextView)view.findViewById(R.id.tv_dlg_item_text)).getText().toString();
				
				Log.v("cenbar", "position:"+position+",itemStr:"+itemStr);
				
				// An unmatched data type changes nothing and only closes the dialog.
				if (adapter.getDataType().equals("sex")) {
					// Position 0 is stored as 男 and any other position as 女, while the view shows
					// the row text itself.
					String sexStr=(position==0)?"男":"女";
					registerActivity.getModify_sex().setText(itemStr);
					registerActivity.getUser_2().setSex(sexStr);
				}else if (adapter.getDataType().equals("entranceType")) {
					registerActivity.getModify_xuezhi_select().setText(itemStr);
					// The row index itself is stored as the entrance type.
					registerActivity.getUser_2().setEntranceType(position);
				}else if (adapter.getDataType().equals("entranceTime")) {
					// The view drops the row's last two characters, and the first four are taken
					// as the year, e.g. "2015ab" shows "2015" and parses "2015-1-1 00:00:00" as
					// January 1.
					registerActivity.getModify_ruxuenianfen_select().setText(itemStr.substring(0,itemStr.length()-2));
					String entranceTimeStr=itemStr.substring(0,4)+"-1-1 00:00:00";
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					try {
						registerActivity.getUser_2().setEntranceTime(sdf.parse(entranceTimeStr));
					} catch (ParseException e) {
						// On a parse failure the entrance time is left unchanged and only the
						// stack trace is printed.
						e.printStackTrace();
					}
				}else if (adapter.getDataType().equals("zhuanye")) {
					// zhuanye, height and age update only the displayed text, not the user object.
					registerActivity.getModify_zhuanye_select().setText(itemStr);
				}else if (adapter.getDataType().equals("height")) {
					registerActivity.getModify_height().setText(new StringBuilder().append(itemStr).toString());
				}else if (adapter.getDataType().equals("age")) {
					registerActivity.getModify_age().setText(new StringBuilder().append(itemStr).toString());
				}
				
				UserInfoItemOptionDialogX.this.cancel();
			}
		});
		
		this.setCanceledOnTouchOutside(true);
	}
}
