package com.garrevex.olfi.modules.agency.ui.wizard.newcompany;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the new company wizard's database server page.
 */
public class DatabaseView extends JPanel {

    /**
     * The components whose names DatabasePage uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"hostname", "username", "password"};

    public DatabaseView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
