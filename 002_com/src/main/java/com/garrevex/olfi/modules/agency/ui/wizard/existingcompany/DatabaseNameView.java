package com.garrevex.olfi.modules.agency.ui.wizard.existingcompany;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the existing company wizard's database page.
 */
public class DatabaseNameView extends JPanel {

    /**
     * The components whose names DatabaseNamePage uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"database"};

    public DatabaseNameView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
