/*
 * Stand-in for JIDE's commercial dashboard (com.jidesoft.dashboard), which no registry serves.
 * Told of the gadget events of a dashboard.
 */
package com.jidesoft.dashboard;

import java.util.EventListener;

public interface GadgetListener extends EventListener {

    void eventHappened(GadgetEvent event);
}
