/*
 * Callback, with no arguments, that MyViewPager calls when a touch counts as a short tap.
 */
package com.norvivex.cengme.srh.util;

public interface MyViewPagerClick {
	public void OnClick();
}
