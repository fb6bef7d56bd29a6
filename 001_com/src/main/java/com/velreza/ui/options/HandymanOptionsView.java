package com.velreza.ui.options;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the Handyman options page.
 */
public class HandymanOptionsView extends JPanel {

    /**
     * The components whose names the controller uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"clientId", "connectionString", "useDepartmentFromUser", "isOnlyUseRegUsers", "useXMLLogging", "useVeilPriceOnAllSuppliers", "path", "browse", "phaseType", "restDepartmentPilot"};

    public HandymanOptionsView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
