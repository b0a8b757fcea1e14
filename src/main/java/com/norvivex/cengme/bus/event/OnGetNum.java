/*
 * Immutable event holding the comment count as a string and a page number. Only the count has a
 * getter.
 */
package com.norvivex.cengme.bus.event;

/**
 * otto 事件: 评论数(及加载到的页码)
 */
public class OnGetNum {
	private final String num;
	private final int pageNum;

	public OnGetNum(String num, int pageNum) {
		this.num = num;
		this.pageNum = pageNum;
	}

	public String getNum() {
		return num;
	}
}
