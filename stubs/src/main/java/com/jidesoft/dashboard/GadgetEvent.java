/*
 * Stand-in for JIDE's commercial dashboard (com.jidesoft.dashboard), which no registry serves.
 * The event of a gadget component that is made, shown, hidden or moved in a dashboard.
 */
package com.jidesoft.dashboard;

import java.awt.AWTEvent;

public class GadgetEvent extends AWTEvent {

    public static final int GADGET_COMPONENT_SHOWN = 13200;
    public static final int GADGET_COMPONENT_HIDDEN = 13201;
    public static final int GADGET_COMPONENT_CREATED = 13203;
    public static final int GADGET_COMPONENT_DISPOSED = 13204;
    public static final int DASHBOARD_COLUMNS_CHANGED = 13205;

    private final GadgetComponent gadgetComponent;

    public GadgetEvent(Object source, int id, GadgetComponent gadgetComponent) {
        super(source, id);
        this.gadgetComponent = gadgetComponent;
    }

    public GadgetComponent getGadgetComponent() {
        return gadgetComponent;
    }
}
