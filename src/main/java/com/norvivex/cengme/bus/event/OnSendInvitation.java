/*
 * A fieldless marker class whose type alone carries meaning.
 */
package com.norvivex.cengme.bus.event;

public class OnSendInvitation {
    public OnSendInvitation() {
    }
}
