/*
 * Otto event carrying one page of comment rows. DetailsCommentAdapter.OnGetData clears its rows
 * when isRefresh is true and then appends this list.
 */
package com.norvivex.cengme.bus.event;

import com.norvivex.cengme.result.woneywillresult.WoneyWillHuiFuResult3;

import java.util.List;

public class OnGetWoneyWillHuiFu {
	private final List<WoneyWillHuiFuResult3> list;
	private final boolean isRefresh;

	public OnGetWoneyWillHuiFu(List<WoneyWillHuiFuResult3> list, boolean isRefresh) {
		this.list = list;
		this.isRefresh = isRefresh;
	}

	public List<WoneyWillHuiFuResult3> getList() {
		return list;
	}

	public boolean isRefresh() {
		return isRefresh;
	}
}
