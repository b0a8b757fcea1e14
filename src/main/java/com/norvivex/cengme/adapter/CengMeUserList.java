/*
 * Holds a list of CengMeUser entries behind a plain getter and setter.
 */
package com.norvivex.cengme.adapter;

import com.norvivex.cengme.entity.CengMeUser;

import java.util.List;

public class CengMeUserList {

	private List<CengMeUser>  UserList;

	public List<CengMeUser> getUserList() {
		return UserList;
	}

	public void setUserList(List<CengMeUser> userList) {
		UserList = userList;
	}
	
}
