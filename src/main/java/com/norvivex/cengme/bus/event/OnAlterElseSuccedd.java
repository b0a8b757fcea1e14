/*
 * Immutable event. Both fields are fixed at construction and read only through their getters.
 */
package com.norvivex.cengme.bus.event;

/**
 * otto 事件: 入学年份(1)、学历(2)修改成功
 */
public class OnAlterElseSuccedd {
	private final int key;
	private final String value;

	public OnAlterElseSuccedd(int key, String value) {
		this.key = key;
		this.value = value;
	}

	public int getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
