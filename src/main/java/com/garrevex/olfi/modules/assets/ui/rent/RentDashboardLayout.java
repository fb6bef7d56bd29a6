package com.garrevex.olfi.modules.assets.ui.rent;

import javax.swing.JPanel;

/**
 * Form of the rent dashboard. It holds no placeholders yet: the controller puts nothing in it.
 */
public class RentDashboardLayout extends JPanel {

    /**
     * This is an empty panel with JPanel's default FlowLayout, because nothing is placed in it.
     */
    public RentDashboardLayout() {
    }
}
