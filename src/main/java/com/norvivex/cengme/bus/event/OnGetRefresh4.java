/*
 * Holds no data, so only its type can distinguish it.
 */
package com.norvivex.cengme.bus.event;

public class OnGetRefresh4 {
    public OnGetRefresh4() {
    }
}
