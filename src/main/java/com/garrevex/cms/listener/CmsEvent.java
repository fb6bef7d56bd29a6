package com.garrevex.cms.listener;

import java.util.EventObject;

/**
 * A change in the document archive, sent through CmsEventHandler. The source is the node (or other
 * object) that changed; the type is the change code the listeners test (for example 1 node added,
 * 2 node removed, 9 node moved or related, 16 node changed, 20 document edited).
 */
public class CmsEvent extends EventObject {

    private final int type;

    /**
     * EventObject refuses a null source with an IllegalArgumentException. The type is any int,
     * with no range check.
     */
    public CmsEvent(Object source, int type) {
        super(source);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
