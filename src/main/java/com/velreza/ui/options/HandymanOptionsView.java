package com.velreza.ui.options;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the Handyman options page.
 */
public class HandymanOptionsView extends JPanel {

    /**
     * The components whose names the controller uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"clientId", "Klientid"},
            {"connectionString", "Tilkoblingsstreng"},
            {"useDepartmentFromUser", null},
            {"isOnlyUseRegUsers", null},
            {"useXMLLogging", null},
            {"useVeilPriceOnAllSuppliers", null},
            {"path", "Loggmappe"},
            {"browse", null},
            {"phaseType", "Fase"},
            {"restDepartmentPilot", null}};

    public HandymanOptionsView() {
        // The labels are only shown text, but the first entry of each row is a name the controller
        // looks up, so those names must stay in step with the controller.
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
