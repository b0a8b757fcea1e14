/*
 * Two ways a hidden view is shown: laid underneath or pulled out.
 */
package com.norvivex.cengme.leftslidedelete;

public enum ShowMode {
	// 放在底部,高度将是最大
	LayDown,
	// 拉出来,高度是match_parent.
	PullOut;

	private ShowMode() {
	}
}
