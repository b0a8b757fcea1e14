/*
 * Has no fields, so an instance carries only its type.
 */
package com.norvivex.cengme.bus.event;

public class OnGetWoneySchool {
    public OnGetWoneySchool() {
    }
}
