package com.garrevex.creno.options;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the Creno options page; CrenoOptionsController puts its fields in place of the named components.
 */
public class CrenoOptionsView extends JPanel {

    /**
     * The components whose names the controller uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"customerNumber", "Kundenummer"},
            {"password", "Passord"},
            {"profileType", "Profiltype"},
            {"capitalRemittanceAccount", "Konto for hovedstol"},
            {"interestRemittanceAccount", "Konto for renter"},
            {"judicialRemittanceAccount", "Konto for juridiske kostnader"},
            {"useAutoPost", null}};

    public CrenoOptionsView() {
        // Each name must stay as the controller looks it up, or its field is not put in place.
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
