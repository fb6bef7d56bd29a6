package com.garrevex.olfi.modules.fakturaweb.ui.company;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the portal company connector.
 */
public class CompanyConnectorView extends JPanel {

    /**
     * The components whose names CompanyConnectorDialog uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"username", "Brukernavn"},
            {"password", "Passord"},
            {"getCompanies", null},
            {"company", "Selskap"}};

    /**
     * The names in ROWS must match those CompanyConnectorDialog looks up. Labels can change
     * freely, but names cannot.
     */
    public CompanyConnectorView() {
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
