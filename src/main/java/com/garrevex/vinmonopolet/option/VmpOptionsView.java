package com.garrevex.vinmonopolet.option;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the Vinmonopolet options page.
 */
public class VmpOptionsView extends JPanel {

    /**
     * The components whose names the controller uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"usingVmp", null},
            {"OPEN_primary_subscription_key", "Primærnøkkel Open"},
            {"OPEN_secondary_subscription_key", "Sekundærnøkkel Open"},
            {"RESTRICTED_primary_subscription_key", "Primærnøkkel Restricted"},
            {"RESTRICTED_secondary_subscription_key", "Sekundærnøkkel Restricted"},
            {"vendorId", "Leverandørnr"},
            {"useVmpStructureAsMain", null},
            {"varemal", "Varemal"},
            {"kundemal", "Kundemal"}};

    /**
     * The names in ROWS are what the controller matches its components against, so a name changed
     * here must change there too. The labels are display text only.
     */
    public VmpOptionsView() {
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
