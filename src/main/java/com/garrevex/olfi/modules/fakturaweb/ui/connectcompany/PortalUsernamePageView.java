package com.garrevex.olfi.modules.fakturaweb.ui.connectcompany;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the wizard's user page.
 */
public class PortalUsernamePageView extends JPanel {

    /**
     * The components whose names PortalUsernamePage uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"username", "Brukernavn"},
            {"password", "Passord"},
            {"license", null},
            {"createUserLink", null}};

    /**
     * The names in ROWS must match those PortalUsernamePage looks up. Labels can change freely,
     * but names cannot.
     */
    public PortalUsernamePageView() {
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
