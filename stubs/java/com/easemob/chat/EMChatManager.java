// Stand-in for the Easemob (环信) chat SDK's com.easemob.chat.EMChatManager: no chat server, state kept in memory.
package com.easemob.chat;

import com.easemob.EMCallBack;

/** 聊天管理：登录总是成功（密码由应用自己的后台检查），没有服务器 */
public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	private final EMChatOptions chatOptions = new EMChatOptions();

	public static EMChatManager getInstance() {
		return instance;
	}

	/** 登录任何账号都成功；回调在调用线程上执行 */
	public void login(String username, String password, EMCallBack callback) {
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** 没有服务器，也就没有要加载的会话 */
	public void loadAllConversations() {
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}
}
