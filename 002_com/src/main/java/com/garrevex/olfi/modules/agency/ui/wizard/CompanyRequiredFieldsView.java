package com.garrevex.olfi.modules.agency.ui.wizard;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the dialog asking for a new company's required fields.
 */
public class CompanyRequiredFieldsView extends JPanel {

    /**
     * The components whose names CompanyRequiredFieldsDialog uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"email", "bankAccountName", "bankName", "bankAccountNo"};

    public CompanyRequiredFieldsView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
