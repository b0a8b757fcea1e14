/*
 * Dialog for entering a remark name for one contact. Confirming writes the text onto the stored
 * contact whose key equals contactKey, saves every contact back through UserDao, and hands a
 * username-keyed map of them to the chat SDK helper. Cancelling just closes the dialog.
 */
package com.norvivex.cengme.alldialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.applib.controller.HXSDKHelper;
import com.norvivex.cengme.cengmeapp.CengMeHXSDKHelper;
import com.norvivex.cengme.db.UserDao;
import com.norvivex.cengme.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeizhuDialog extends Dialog implements View.OnClickListener{
	TextView beizhuqueren,beizhuquxiao;
	EditText beizhu_edit;
	Context context;
	String contactKey;
	public BeizhuDialog(Context context,int theme,String contactKey) {
		super(context,theme);
		this.context=context;
		this.contactKey=contactKey;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beizhudialog);
		
		beizhu_edit=(EditText) findViewById(R.id.beizhu_edit);
		beizhuqueren=(TextView) findViewById(R.id.beizhuqueren);
		beizhuquxiao=(TextView) findViewById(R.id.beizhuquxiao);
		beizhuqueren.setOnClickListener(this);
		beizhuquxiao.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Every stored contact is rewritten, not only the matched one; if no key matches, the list
		// is saved unchanged, and an empty field stores an empty remark.
		if(v.getId()==R.id.beizhuqueren){
			List<User> contactList=new ArrayList<User>();
			UserDao dao = new UserDao(context);
			Map<String, User> map = dao.getContactList();
			for (Map.Entry<String, User> entry : map.entrySet()) {
				
				if(entry.getKey().equals(contactKey)){
					entry.getValue().setUser_new_name(beizhu_edit.getText().toString());
				}
				contactList.add(entry.getValue());
			}
			dao.saveContactList(contactList);
			
			// The in-memory map is rebuilt keyed by username, so of several contacts sharing a
			// username only the last one is kept.
			Map<String, User> mapp=new HashMap<String, User>();
			for (int i = 0; i < contactList.size(); i++) {
				mapp.put(contactList.get(i).getUsername(), contactList.get(i));
			}
			((CengMeHXSDKHelper) HXSDKHelper.getInstance()).setContactList(mapp);
			dismiss();
		}else if(v.getId()==R.id.beizhuquxiao){
			dismiss();
		}
		
	}

}
