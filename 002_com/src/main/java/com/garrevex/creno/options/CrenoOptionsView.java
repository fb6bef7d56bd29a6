package com.garrevex.creno.options;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the Creno options page; CrenoOptionsController puts its fields in place of the named components.
 */
public class CrenoOptionsView extends JPanel {

    /**
     * The components whose names the controller uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"customerNumber", "password", "profileType", "capitalRemittanceAccount", "interestRemittanceAccount", "judicialRemittanceAccount", "useAutoPost"};

    public CrenoOptionsView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
