/*
 * Immutable Otto event carrying one loaded page of WoneyWillResult3 items and a flag telling
 * subscribers whether to replace their earlier rows or append.
 */
package com.norvivex.cengme.bus.event;

import com.norvivex.cengme.result.woneywillresult.WoneyWillResult3;

import java.util.List;

public class OnGetWoneyWill {
	private final List<WoneyWillResult3> list;
	private final boolean isRefresh;

	public OnGetWoneyWill(List<WoneyWillResult3> list, boolean isRefresh) {
		this.list = list;
		this.isRefresh = isRefresh;
	}

	public List<WoneyWillResult3> getList() {
		return list;
	}

	public boolean isRefresh() {
		return isRefresh;
	}
}
