package com.garrevex.olfi.modules.agency.ui.wizard;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the dialog asking for a new company's required fields.
 */
public class CompanyRequiredFieldsView extends JPanel {

    /**
     * The components whose names CompanyRequiredFieldsDialog uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"email", "E-post"},
            {"bankAccountName", "Bankkontonavn"},
            {"bankName", "Banknavn"},
            {"bankAccountNo", "Bankkontonr"}};

    public CompanyRequiredFieldsView() {
        // Every row is labelled. CompanyRequiredFieldsDialog finds the placeholders by these names
        // after this call, so a renamed row must be renamed there too.
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
