// Stand-in for the Easemob (环信) chat SDK's com.easemob.chat.EMMessage: a text message kept in memory.
package com.easemob.chat;

/** 一条消息（只有文本消息） */
public class EMMessage {

	public enum Type {
		TXT
	}

	private final Type type;
	private final String from;
	private String to;
	private TextMessageBody body;
	/** 是否已发送 */
	boolean sent;

	EMMessage(Type type, String from) {
		this.type = type;
		this.from = from;
	}

	/** 新建一条要发送的消息，发送方是当前登录的用户 */
	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type, EMChatManager.getInstance().getCurrentUser());
	}

	public void addBody(TextMessageBody body) {
		this.body = body;
	}

	public TextMessageBody getBody() {
		return body;
	}

	/** 设置接收方用户名 */
	public void setReceipt(String to) {
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	String getTo() {
		return to;
	}

	/** 给接收方的副本 */
	EMMessage copy() {
		EMMessage message = new EMMessage(type, from);
		message.to = to;
		message.body = body;
		message.sent = sent;
		return message;
	}
}
