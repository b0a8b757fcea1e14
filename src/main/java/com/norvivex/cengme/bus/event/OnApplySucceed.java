/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.norvivex.cengme.bus.event;

public class OnApplySucceed {
    public OnApplySucceed() {
    }
}
