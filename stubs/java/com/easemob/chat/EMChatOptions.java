// Stand-in for the Easemob (环信) chat SDK's com.easemob.chat.EMChatOptions: notification settings held in memory.
package com.easemob.chat;

/** 聊天设置 */
public class EMChatOptions {

	private boolean noticedBySound = true;

	/** 新消息是否声音提示，默认是 */
	public boolean getNoticedBySound() {
		return noticedBySound;
	}
}
