/*
 * Holds one boolean flag that is fixed at construction and can only be read afterwards.
 */
package com.norvivex.cengme.bus.event;

public class OnGetChangeActivity {
	private final boolean isHide;

    public OnGetChangeActivity(boolean isHide) {
        this.isHide = isHide;
    }

    public boolean isHide() {
        return isHide;
    }
}
