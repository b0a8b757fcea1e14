// Stand-in for the Easemob (环信) chat SDK's com.easemob.chat.EMContactListener: the contact-change callback the app listens to.
package com.easemob.chat;

import java.util.List;

/** 好友变化的回调 */
public interface EMContactListener {

	/** 新增了好友（对方同意了申请） */
	void onContactAdded(List<String> usernameList);
}
