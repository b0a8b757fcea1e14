/*
 * Extends the base chat SDK helper to keep the friend list as an in-memory map keyed by username,
 * filled from UserDao the first time getContactList is called. When the SDK reports added
 * contacts, each name is looked up on the server through loadContact and put into the map, and
 * then the whole map is written back to the database. Logout drops the map so that the next
 * getContactList reloads it from storage.
 */
package com.norvivex.cengme.cengmeapp;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.norvivex.cengme.applib.controller.HXSDKHelper;
import com.norvivex.cengme.db.UserDao;
import com.norvivex.cengme.domain.User;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蹭蜜的环信帮助类: 好友列表放在内存里, 第一次用时从数据库读
 */
public class CengMeHXSDKHelper extends HXSDKHelper {

	/**
	 * Null until the first read and again after logout; getContactList fills it and setContactList
	 * overwrites it.
	 */
	private Map<String, User> contactList;

	@Override
	public void onInit(Context context) {
		// The base init runs first so that appContext is set before the listener below uses it.
		super.onInit(context);
		// 新好友 (对方同意了申请): 加进内存和数据库的好友列表
		EMContactManager.getInstance().setContactListener(new EMContactListener() {
			@Override
			public void onContactAdded(List<String> usernameList) {
				// Going through getContactList loads the stored list if the map is still null, so
				// new names are merged into it instead of replacing it.
				Map<String, User> contacts = getContactList();
				for (String username : usernameList) {
					contacts.put(username, loadContact(username));
				}
				// saveContactList deletes the table and rewrites it, so the full map is passed
				// here, not just the new names.
				new UserDao(appContext).saveContactList(new ArrayList<User>(contacts.values()));
			}
		});
	}

	/** 好友的蹭蜜 ID、昵称、头像: 按手机号 (环信用户名) 向服务器查 */
	private User loadContact(String username) {
		User user = new User();
		user.setUsername(username);
		CengMeUser me = (CengMeUser) CenMeSharedStore.getObject(appContext, "cengmeetuserinfo");
		// Asks for Guests whose GuestPhone equals the username, using the access token of the user
		// saved under cengmeetuserinfo.
		String result = CengmeetHttpUtils.sendPostMessage("http://api.server.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.Guests&access_token="
				+ me.getAccessToken() + "&stringEqualKeys=GuestPhone&stringEqualValues=" + username, "utf-8");
		try {
			// Only the first matching guest is used. An empty array, a missing key or an
			// unparsable reply throws JSONException, and the user is then returned with only its
			// username set.
			JSONObject guest = new JSONObject(result).getJSONObject("data").getJSONArray("Guests").getJSONObject(0);
			user.setID(guest.getInt("ID"));
			user.setNick(guest.optString("GuestName"));
			user.setAvatar(guest.optString("HeadPicPath"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}

	public Map<String, User> getContactList() {
		if (contactList == null) {
			contactList = new UserDao(appContext).getContactList();
		}
		return contactList;
	}

	/** 只设内存, 存数据库用 UserDao.saveContactList */
	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	@Override
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		// Cleared before the base logout so that a later getContactList reloads from the database.
		setContactList(null);
		super.logout(unbindDeviceToken, callback);
	}
}
