package com.norvivex.cengme.cengmeapp;

import com.easemob.EMCallBack;
import com.norvivex.cengme.applib.controller.HXSDKHelper;
import com.norvivex.cengme.db.UserDao;
import com.norvivex.cengme.domain.User;

import java.util.Map;

/**
 * 蹭蜜的环信帮助类: 好友列表放在内存里, 第一次用时从数据库读
 */
public class CengMeHXSDKHelper extends HXSDKHelper {

	private Map<String, User> contactList;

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
		setContactList(null);
		super.logout(unbindDeviceToken, callback);
	}
}
