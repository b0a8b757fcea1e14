/*
 * Holds one chat contact: login name, nickname, grouping letter, app user id, avatar path and
 * remark name, each with a plain getter and setter.
 */
package com.norvivex.cengme.domain;

/**
 * 聊天联系人 (好友)
 */
public class User {

	// 环信用户名 (手机号)
	private String username;
	/**
	 * Shown as the contact's name by InvitelistAdapter, which uses username instead when this is
	 * null.
	 */
	private String nick;
	// 通讯录分组用的首字母
	private String header;
	// 蹭蜜用户 ID
	private Integer ID;
	// 头像路径
	private String avatar;
	// 备注名
	private String user_new_name;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public Integer getID() {
		return ID;
	}

	public void setID(Integer ID) {
		this.ID = ID;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUser_new_name() {
		return user_new_name;
	}

	public void setUser_new_name(String user_new_name) {
		this.user_new_name = user_new_name;
	}
}
