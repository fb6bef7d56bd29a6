package com.garrevex.olfi.modules.fakturaweb.ui.user;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the portal user connector.
 */
public class UserConnectorView extends JPanel {

    /**
     * The components whose names UserConnectorDialog uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"username", "password"};

    public UserConnectorView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
