/*
 * Fixed string keys, none computed at run time. Four values start with item_, and the three names
 * starting with MESSAGE_ATTR are used as message attribute keys.
 */
package com.norvivex.cengme.cengmeapp;

public class Constant {

	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String CHAT_ROOM = "item_chatroom";
	public static final String CHAT_ROBOT = "item_robots";
	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	
	
}
