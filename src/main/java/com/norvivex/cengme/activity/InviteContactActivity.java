/*
 * Shows the user's contacts as a list for inviting them to a canteen whose ID and name arrive in
 * the launching Intent. onCreate reads the extras, fetches the blacklist, fills contactList
 * through getContactList, and then hands that same list, with the canteen ID and name, to an
 * InvitelistAdapter. The blacklist must be loaded before the list is filled because the filter
 * reads it.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMContactManager;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.InvitelistAdapter;
import com.norvivex.cengme.applib.controller.HXSDKHelper;
import com.norvivex.cengme.cengmeapp.CengMeHXSDKHelper;
import com.norvivex.cengme.domain.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InviteContactActivity extends BaseActivity {
	private int CanteenID;
	private String CanteenName;
	private ListView Invitelist;
	private InvitelistAdapter invitelistadapter;
	private List<User> contactList;
	private List<String> blackList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitecontact);
		Intent intent = getIntent();
		// Falls back to -1 when the Intent has no CanteenID extra.
		CanteenID = intent.getIntExtra("CanteenID", -1);
		CanteenName = intent.getStringExtra("CanteenName");
		Invitelist = (ListView) findViewById(R.id.list);
		blackList = EMContactManager.getInstance().getBlackListUsernames();
		contactList = new ArrayList<User>();
		getContactList();
		invitelistadapter = new InvitelistAdapter(this, contactList, CanteenID,
				CanteenName);
		Invitelist.setAdapter(invitelistadapter);
	}

	/**
	 * Rebuilds contactList in place from the helper's contact map, keeping each entry whose key is
	 * neither one of the four fixed list-item keys nor a blacklisted username.
	 */
	private void getContactList() {
		contactList.clear();
		Map<String, User> users = ((CengMeHXSDKHelper) HXSDKHelper.getInstance())
				.getContactList();
		Iterator<Map.Entry<String, User>> iterator = users.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry<String, User> entry = iterator.next();
			if (!entry.getKey().equals(
					"item_new_friends")
					&& !entry.getKey().equals(
							"item_groups")
					&& !entry.getKey().equals(
							"item_chatroom")
					&& !entry.getKey().equals(
							"item_robots")
					&& !blackList.contains(entry.getKey()))
				// 自己的好友列表去掉黑名单中的人
				contactList.add(entry.getValue());
		}

	}

	@Override
	public void back(View view) {
		finish();
	}
}
