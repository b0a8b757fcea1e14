/*
 * Immutable Otto event carrying one page of TreatInfo items and a flag telling subscribers whether
 * to replace their earlier rows or append.
 */
package com.norvivex.cengme.bus.event;

import com.norvivex.cengme.entity.TreatInfo;

import java.util.List;

public class OnGetWoneyWillMyRelease {
	private final List<TreatInfo> list;
	private final boolean isRefresh;

	public OnGetWoneyWillMyRelease(List<TreatInfo> list, boolean isRefresh) {
		this.list = list;
		this.isRefresh = isRefresh;
	}

	public List<TreatInfo> getList() {
		return list;
	}

	public boolean isRefresh() {
		return isRefresh;
	}
}
