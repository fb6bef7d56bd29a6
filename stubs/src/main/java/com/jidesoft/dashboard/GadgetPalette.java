/*
 * Stand-in for JIDE's commercial dashboard (com.jidesoft.dashboard), which no registry serves.
 * The bar above a dashboard from which gadgets are added.
 */
package com.jidesoft.dashboard;

import java.awt.FlowLayout;

import javax.swing.JPanel;

public class GadgetPalette extends JPanel {

    public GadgetPalette() {
        super(new FlowLayout(FlowLayout.LEFT));
    }
}
