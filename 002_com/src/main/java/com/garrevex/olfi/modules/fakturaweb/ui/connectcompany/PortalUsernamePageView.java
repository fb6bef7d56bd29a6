package com.garrevex.olfi.modules.fakturaweb.ui.connectcompany;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the wizard's user page.
 */
public class PortalUsernamePageView extends JPanel {

    /**
     * The components whose names PortalUsernamePage uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"username", "password", "license", "createUserLink"};

    public PortalUsernamePageView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
