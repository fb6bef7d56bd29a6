package com.garrevex.olfi.modules.fakturaweb.ui.user.invitation;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the portal user invitation.
 */
public class InvitationView extends JPanel {

    /**
     * The components whose names InvitationComponent uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"toAddress", "role", "rightsPanel", "message"};

    public InvitationView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
