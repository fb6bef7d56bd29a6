/*
 * Stand-in for JIDE's commercial panes (com.jidesoft.pane), which no registry serves.
 * The event of a collapsible pane that expands or collapses.
 */
package com.jidesoft.pane.event;

import java.util.EventObject;

public class CollapsiblePaneEvent extends EventObject {

    public static final int COLLAPSIBLE_PANE_EXPANDING = 1;
    public static final int COLLAPSIBLE_PANE_EXPANDED = 2;
    public static final int COLLAPSIBLE_PANE_COLLAPSING = 3;
    public static final int COLLAPSIBLE_PANE_COLLAPSED = 4;

    /**
     * This stub drops the id, unlike JIDE's event, which keeps it.
     */
    public CollapsiblePaneEvent(Object source, int id) {
        super(source);
    }
}
