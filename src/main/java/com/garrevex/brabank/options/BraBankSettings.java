package com.garrevex.brabank.options;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the BraBank options page.
 */
public class BraBankSettings extends JPanel {

    /**
     * The components whose names the controller uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"minAmount", "Beløp fra"},
            {"maxAmount", "Beløp til"},
            {"maxAvgift", "Maks gebyr"},
            {"activateForAllCustomers", null},
            {"askForConfirmation", null},
            {"activateButton", null},
            {"deactivateButton", null}};

    /**
     * The layout is built once here from ROWS, in array order; each name must match the one the
     * controller uses for its component.
     */
    public BraBankSettings() {
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
