/*
 * Single callback receiving the ZSwipeItem whose layout event it reports.
 */
package com.norvivex.cengme.leftslidedelete;

public interface OnSwipeLayoutListener {
	public void onLayout(ZSwipeItem item);
}
