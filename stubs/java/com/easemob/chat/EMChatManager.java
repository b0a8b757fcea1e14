// Stand-in for the Easemob (环信) chat SDK's com.easemob.chat.EMChatManager: no chat server, state kept in memory.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

/** 聊天管理：登录总是成功（密码由应用自己的后台检查），没有服务器 */
public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	private final EMChatOptions chatOptions = new EMChatOptions();
	/** 会话：自己的用户名 + "/" + 对方用户名 -> 会话（每个用户有自己的一份） */
	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
	/** 当前登录的用户名 */
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	/** 登录任何账号都成功；回调在调用线程上执行 */
	public void login(String username, String password, EMCallBack callback) {
		// Unlike the Easemob SDK, whose login checks the account with its chat server and can end
		// in onError, this stub never calls onError and takes any username as the current user,
		// with the password ignored.
		currentUser = username;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** 没有服务器，也就没有要加载的会话 */
	public void loadAllConversations() {
	}

	String getCurrentUser() {
		return currentUser;
	}

	/** 当前用户与 username 的会话，没有就新建 */
	public EMConversation getConversation(String username) {
		return conversation(currentUser, username);
	}

	private EMConversation conversation(String owner, String username) {
		EMConversation conversation = conversations.get(owner + "/" + username);
		if (conversation == null) {
			conversation = new EMConversation();
			conversations.put(owner + "/" + username, conversation);
		}
		return conversation;
	}

	/**
	 * 发送消息：调用方已把消息加进自己的会话，这里只标记已发送，
	 * 再把副本放进接收方与发送方的会话（给自己发时就是同一个会话，不再添加）；回调在调用线程上执行
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		message.sent = true;
		EMConversation sender = conversation(message.getFrom(), message.getTo());
		EMConversation receiver = conversation(message.getTo(), message.getFrom());
		if (receiver != sender) {
			receiver.addMessage(message.copy());
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}
}
