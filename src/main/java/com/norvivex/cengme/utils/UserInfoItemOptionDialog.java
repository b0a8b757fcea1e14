/*
 * Shows a list of options for one registration field and writes the tapped option back into a
 * RegisterActivity. The constructor creates the adapter, and getAdapter exposes it; the click
 * handler reads the adapter's data type. onCreate builds a fixed-width list whose click handler
 * branches on that type. Each branch updates a label on the activity and, for several types, the
 * activity's user object, and then the dialog is cancelled.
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
import com.norvivex.cengme.activity.RegisterActivity;
import com.norvivex.cengme.adapter.UserInfoItemOptionDataAdaptor;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class UserInfoItemOptionDialog extends Dialog {

	private RegisterActivity registerActivity=null;
	private UserInfoItemOptionDataAdaptor adapter=null;
	private ListView dlgListView=null;
	
	public UserInfoItemOptionDataAdaptor getAdapter() {
		return adapter;
	}

	public UserInfoItemOptionDialog(RegisterActivity context) {
		super(context,R.style.theme_dialog_default);
		this.registerActivity=context;
		// The adapter is created once and kept for the dialog's life, so its data type must be set
		// before the user taps an item.
		adapter=new UserInfoItemOptionDataAdaptor(registerActivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before any content is set, which is why it comes ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		ViewGroup contentView=null;
		if(registerActivity!=null){
			contentView=(ViewGroup)registerActivity.getLayoutInflater().inflate(R.layout.list_dialog, null);
			// 262.5 dp converted to pixels by screen density; for example, density 2.0 gives 525
			// px. The height wraps the list.
			int dialogListWidth=(int) (registerActivity.getResources().getDisplayMetrics().density*262.5F);
			setContentView(contentView, new ViewGroup.LayoutParams(dialogListWidth,ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dlgListView=(ListView)contentView.findViewById(R.id.dlg_listview);
		dlgListView.setCacheColorHint(1);
		dlgListView.setAdapter(adapter);
		dlgListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The label is read from the tapped row's own text view, so the activity gets
				// exactly the text the user saw.
				String itemStr=((TextView)view.findViewById(R.id.tv_dlg_item_text)).getText().toString();
				Log.v("cenbar", "position:"+position+",itemStr:"+itemStr);
				// Branches compare the adapter's data type string, which must be non-null. A type
				// that matches no branch just closes the dialog.
				if(adapter.getDataType().equals("sex")){//性别
					registerActivity.getTvSex().setText(itemStr);
					// Row 0 maps to one fixed value and every other row to the other, so the order
					// of the option list matters.
					registerActivity.getUser_2().setSex(position==0?"男":"女");
				}else if(adapter.getDataType().equals("entranceType")){//考试类型
					registerActivity.getTvEntranceType().setText(itemStr);
					// The row index itself is stored as the entrance type code.
					registerActivity.getUser_2().setEntranceType(position);
				}else if(adapter.getDataType().equals("entranceTime")){//入学时间
					registerActivity.getTvEntranceTime().setText(itemStr);
					// The first four characters are taken as a year and turned into January 1 at
					// midnight: an item starting 2015 gives "2015-1-1 00:00:00". A shorter item
					// throws, and a parse failure leaves the stored time as it was.
					String dateStr=itemStr.substring(0,4)+"-1-1 00:00:00";
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					try {
						registerActivity.getUser_2().setEntranceTime(sdf.parse(dateStr));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}else if(adapter.getDataType().equals("忘记密码提示")){
					registerActivity.getTv_pwts().setText(itemStr);
					// Positions 0 to 6 each map to a fixed question text saved on the user. Any
					// other position sets the label but leaves the stored question unchanged.
					switch (position) {
					case 0:
						registerActivity.getUser_2().setPaswprdtype("您父親的姓名？");
						break;
					case 1:
						registerActivity.getUser_2().setPaswprdtype("您母亲的姓名？");
						break;
					case 2:
						registerActivity.getUser_2().setPaswprdtype("您小学的名字？");
						break;
					case 3:
						registerActivity.getUser_2().setPaswprdtype("您的身高？");
						break;
					case 4:
						registerActivity.getUser_2().setPaswprdtype("您喜歡的顏色？");
						break;
					case 5:
						registerActivity.getUser_2().setPaswprdtype("您高中的名字？");
						break;
					case 6:
						registerActivity.getUser_2().setPaswprdtype("您最好朋友的名字？");
						break;
					}
				}else if(adapter.getDataType().equals("height")){
					// These last three types only update a label on the activity; nothing is
					// stored on the user object.
					registerActivity.getlogin_shengao().setText(itemStr);
				}else if(adapter.getDataType().equals("age")){
					registerActivity.getlogin_nianling().setText(itemStr);
				}else if(adapter.getDataType().equals("zhuanye")){
					registerActivity.getlogin_zhuanye().setText(itemStr);
				}
				// cancel runs on every tap, matched or not. With setCanceledOnTouchOutside, a tap
				// outside the dialog also closes it without changing anything.
				cancel();
			}
		});
		
		setCanceledOnTouchOutside(true);

	}

}
