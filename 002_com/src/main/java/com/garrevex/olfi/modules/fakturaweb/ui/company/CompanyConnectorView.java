package com.garrevex.olfi.modules.fakturaweb.ui.company;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the portal company connector.
 */
public class CompanyConnectorView extends JPanel {

    /**
     * The components whose names CompanyConnectorDialog uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"username", "password", "getCompanies", "company"};

    public CompanyConnectorView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
