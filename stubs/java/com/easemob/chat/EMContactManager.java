// Stand-in for the Easemob (环信) chat SDK's com.easemob.chat.EMContactManager: friend requests and the blacklist kept in memory;
// with no other device to answer, a request is agreed at once.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 好友管理：没有聊天服务器，好友申请只记在内存里 */
public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();

	private final List<String> blackList = new ArrayList<String>();
	/** 发出的好友申请：用户名 -> 申请理由 */
	private final Map<String, String> requests = new LinkedHashMap<String, String>();
	private EMContactListener contactListener;

	public static EMContactManager getInstance() {
		return instance;
	}

	/** 黑名单（初始为空） */
	public List<String> getBlackListUsernames() {
		return blackList;
	}

	/** 发出好友申请；没有别的设备来回答，对方立即同意：回调 onContactAdded（在调用线程上，同 SDK 一样一次一个） */
	public synchronized void addContact(String username, String reason) {
		requests.put(username, reason);
		if (contactListener != null) {
			contactListener.onContactAdded(Collections.singletonList(username));
		}
	}

	/** 好友变化的监听 */
	public void setContactListener(EMContactListener listener) {
		contactListener = listener;
	}
}
