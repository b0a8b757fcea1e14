/*
 * Has no fields, so only the type itself conveys anything.
 */
package com.norvivex.cengme.bus.event;

public class OnGetRefresh {
    public OnGetRefresh() {
    }
}
