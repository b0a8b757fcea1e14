/*
 * Callbacks reporting a ZSwipeItem's open and close transitions, each offset update, and release
 * velocities.
 */
package com.norvivex.cengme.leftslidedelete;

public interface SwipeListener {

	public void onStartOpen(ZSwipeItem layout);
	public void onOpen(ZSwipeItem layout);
	public void onStartClose(ZSwipeItem layout);
	public void onClose(ZSwipeItem layout);
	public void onUpdate(ZSwipeItem layout, int leftOffset, int topOffset);
	public void onHandRelease(ZSwipeItem layout, float xvel, float yvel);

}
