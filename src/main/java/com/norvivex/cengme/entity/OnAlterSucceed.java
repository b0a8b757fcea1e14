/*
 * Immutable otto event object that carries the name of a changed profile field and its new value.
 */
package com.norvivex.cengme.entity;

/**
 * otto 事件: 个人资料某项(昵称、签名、性别、年龄、身高)修改成功
 */
public class OnAlterSucceed {
	private final String key;  //修改的项
	private final String value;  //新值

	public OnAlterSucceed(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
