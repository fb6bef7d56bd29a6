package com.garrevex.olfi.modules.fakturaweb.ui.user.invitation;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the portal user invitation.
 */
public class InvitationView extends JPanel {

    /**
     * The components whose names InvitationComponent uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"toAddress", "Til"},
            {"role", "Rolle"},
            {"rightsPanel", null},
            {"message", "Melding"}};

    /**
     * The names in ROWS must match those InvitationComponent looks up. Labels can change freely,
     * but names cannot.
     */
    public InvitationView() {
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
