/*
 * Empty marker type with no fields, constructor arguments or behaviour.
 */
package com.norvivex.cengme.bus.event;

public class OnGetRefresh3 {
    public OnGetRefresh3() {
    }
}
