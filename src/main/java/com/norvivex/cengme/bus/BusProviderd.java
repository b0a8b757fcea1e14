/*
 * Creates one Otto Bus when the class loads and hands that same instance to every getInstacne
 * caller.
 */
package com.norvivex.cengme.bus;

import com.squareup.otto.Bus;

public class BusProviderd {
	   private static Bus bus = new Bus();

	    public static Bus getInstacne() {
	        return bus;
	    }
}
