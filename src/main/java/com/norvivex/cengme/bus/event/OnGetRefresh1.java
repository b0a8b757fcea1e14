/*
 * A marker class with no fields, told apart from the others only by its type.
 */
package com.norvivex.cengme.bus.event;

public class OnGetRefresh1 {
    public OnGetRefresh1() {
    }
}
