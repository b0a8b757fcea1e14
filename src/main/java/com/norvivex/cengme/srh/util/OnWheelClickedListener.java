/*
 * Callback that receives the index of the clicked WheelView item.
 */
package com.norvivex.cengme.srh.util;

public interface OnWheelClickedListener {

    void onItemClicked(WheelView wheel, int itemIndex);
}
