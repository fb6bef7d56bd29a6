package com.garrevex.vinmonopolet.option;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the Vinmonopolet options page.
 */
public class VmpOptionsView extends JPanel {

    /**
     * The components whose names the controller uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"usingVmp", "OPEN_primary_subscription_key", "OPEN_secondary_subscription_key", "RESTRICTED_primary_subscription_key", "RESTRICTED_secondary_subscription_key", "vendorId", "useVmpStructureAsMain", "varemal", "kundemal"};

    public VmpOptionsView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
