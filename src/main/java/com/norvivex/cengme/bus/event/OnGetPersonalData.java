package com.norvivex.cengme.bus.event;

/**
 * otto 事件: 个人主页数据已加载, selsect = 1 自己 / 2 好友 / 3 陌生人, id = 用户ID
 */
public class OnGetPersonalData {
	private final int selsect;
	private final String id;

	public OnGetPersonalData(int selsect, String id) {
		this.selsect = selsect;
		this.id = id;
	}

	public int getSelsect() {
		return selsect;
	}

	public String getId() {
		return id;
	}
}
