// Stand-in for the Easemob (环信) chat SDK's com.easemob.chat.EMConversation: the messages of one conversation, kept in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/** 与一个用户的会话 */
public class EMConversation {

	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public void addMessage(EMMessage message) {
		messages.add(message);
	}
}
