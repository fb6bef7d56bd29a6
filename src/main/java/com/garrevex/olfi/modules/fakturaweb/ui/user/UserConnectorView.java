package com.garrevex.olfi.modules.fakturaweb.ui.user;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the portal user connector.
 */
public class UserConnectorView extends JPanel {

    /**
     * The components whose names UserConnectorDialog uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"username", "Brukernavn"},
            {"password", "Passord"}};

    /**
     * The names in ROWS must match those UserConnectorDialog looks up. Labels can change freely,
     * but names cannot.
     */
    public UserConnectorView() {
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
