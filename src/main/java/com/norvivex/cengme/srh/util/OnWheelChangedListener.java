/*
 * Callback for when a WheelView's value changes from oldValue to newValue.
 */
package com.norvivex.cengme.srh.util;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
