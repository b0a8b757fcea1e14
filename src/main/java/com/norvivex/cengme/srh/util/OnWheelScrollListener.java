/*
 * Callbacks for when a WheelView starts and finishes scrolling.
 */
package com.norvivex.cengme.srh.util;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
