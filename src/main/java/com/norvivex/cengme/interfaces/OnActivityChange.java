/*
 * Single-method callback that hands one Boolean to its implementer.
 */
package com.norvivex.cengme.interfaces;

public interface OnActivityChange {
	public void OnGetInfo(Boolean isAddMain);
}
