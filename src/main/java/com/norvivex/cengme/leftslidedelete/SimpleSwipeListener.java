/*
 * No-op implementation of all six SwipeListener callbacks, so anonymous subclasses such as the one
 * in BaseSwipeAdapter override only the events they need.
 */
package com.norvivex.cengme.leftslidedelete;

/**
 * SwipeListener 的空实现，只重写需要的方法
 */
public class SimpleSwipeListener implements SwipeListener {

	@Override
	public void onStartOpen(ZSwipeItem layout) {
	}

	@Override
	public void onOpen(ZSwipeItem layout) {
	}

	@Override
	public void onStartClose(ZSwipeItem layout) {
	}

	@Override
	public void onClose(ZSwipeItem layout) {
	}

	@Override
	public void onUpdate(ZSwipeItem layout, int leftOffset, int topOffset) {
	}

	@Override
	public void onHandRelease(ZSwipeItem layout, float xvel, float yvel) {
	}
}
