package com.garrevex.olfi.modules.agency.ui.wizard.existingcompany;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the existing company wizard's database page.
 */
public class DatabaseNameView extends JPanel {

    /**
     * The components whose names DatabaseNamePage uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"database", "Database"}};

    public DatabaseNameView() {
        // A single labelled row; DatabaseNamePage puts its database component in after this call.
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
