package com.garrevex.efaktura.options;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the eFaktura options page.
 */
public class EfakturaView extends JPanel {

    /**
     * The components whose names the controller uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"orgnr", "orgname", "email", "billingAccountNumber", "postalCode", "city", "country", "activateButton", "deactivateButton", "test"};

    public EfakturaView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
