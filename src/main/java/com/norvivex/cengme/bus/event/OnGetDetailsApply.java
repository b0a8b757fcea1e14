/*
 * Pairs a list of DetailsApplyResult3 items with a refresh flag. The list reference is final and
 * set once in the constructor, while the flag can still be changed later through setRefresh.
 */
package com.norvivex.cengme.bus.event;

import com.norvivex.cengme.result.details.DetailsApplyResult3;

import java.util.List;

public class OnGetDetailsApply {
	private final List<DetailsApplyResult3> list;
    private boolean isRefresh;

    public OnGetDetailsApply(List<DetailsApplyResult3> list, boolean isRefresh) {
        this.list = list;
        this.isRefresh = isRefresh;
    }

    public List<DetailsApplyResult3> getList() {
        return list;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
