package com.garrevex.olfi.modules.fakturaweb.ui.connectcompany;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the wizard's connection type page.
 */
public class PortalConnectionTypePageView extends JPanel {

    /**
     * The components whose names PortalConnectionTypePage uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"newCompany", "existingCompany", "companyList"};

    public PortalConnectionTypePageView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
