package com.garrevex.brabank.options;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the BraBank options page.
 */
public class BraBankSettings extends JPanel {

    /**
     * The components whose names the controller uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"minAmount", "maxAmount", "maxAvgift", "activateForAllCustomers", "askForConfirmation", "activateButton", "deactivateButton"};

    public BraBankSettings() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
