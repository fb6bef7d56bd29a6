/*
 * Event that pairs a source with an integer type code, such as event_nyordrelinje_added (16).
 */
package com.garrevex.olfi.modules.ordre.event;

import java.util.EventObject;

public class HodeEvent extends EventObject {
    
    public static int event_nyordrelinje_added = 16;
    
    public int getEventtype() {
        return eventtype;
    }

    int eventtype = 0;

    public HodeEvent(Object source, int eventtype) {
        super(source);
        this.eventtype = eventtype;
    }

}
