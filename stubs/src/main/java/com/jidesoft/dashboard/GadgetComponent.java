/*
 * Stand-in for JIDE's commercial dashboard (com.jidesoft.dashboard), which no registry serves.
 * The component a dashboard shows for a gadget.
 */
package com.jidesoft.dashboard;

public interface GadgetComponent {

    Gadget getGadget();
}
