package com.garrevex.pos.engine.option;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the POS settings page.
 */
public class POSView extends JPanel {

    /**
     * The components whose names the controller uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"fastPrisDropDown", "useFastpris"};

    public POSView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
