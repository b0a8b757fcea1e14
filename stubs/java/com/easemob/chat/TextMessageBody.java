// Stand-in for the Easemob (环信) chat SDK's com.easemob.chat.TextMessageBody: the text of a message.
package com.easemob.chat;

/** 文本消息体 */
public class TextMessageBody {

	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
