/*
 * Stand-in for JIDE's commercial dashboard (com.jidesoft.dashboard), which no registry serves.
 * A kind of panel a dashboard can show: it has a key, a name and an icon, and makes the
 * component shown for it.
 */
package com.jidesoft.dashboard;

import javax.swing.Icon;

public interface Gadget {

    String getKey();

    String getName();

    Icon getIcon();

    GadgetComponent createGadgetComponent();

    void disposeGadgetComponent(GadgetComponent component);
}
