package com.garrevex.olfi.modules.fakturaweb.ui.connectcompany;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the wizard's connection type page.
 */
public class PortalConnectionTypePageView extends JPanel {

    /**
     * The components whose names PortalConnectionTypePage uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"newCompany", null},
            {"existingCompany", null},
            {"companyList", "Selskap"}};

    /**
     * The names in ROWS must match those PortalConnectionTypePage looks up. Labels can change
     * freely, but names cannot.
     */
    public PortalConnectionTypePageView() {
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
