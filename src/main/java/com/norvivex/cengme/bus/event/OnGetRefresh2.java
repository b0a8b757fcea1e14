/*
 * Has no state; an instance means nothing beyond its class.
 */
package com.norvivex.cengme.bus.event;

public class OnGetRefresh2 {
    public OnGetRefresh2() {
    }
}
