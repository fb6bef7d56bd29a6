package com.garrevex.olfi.modules.agency.ui.databaseaccessor;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the database server login of the agency.
 */
public class DatabaseAccessorView extends JPanel {

    /**
     * The components whose names DatabaseAccessorComponent uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"dbAddress", "Serveradresse"},
            {"adminUser", "Brukernavn"},
            {"adminPassword", "Passord"}};

    public DatabaseAccessorView() {
        // Three rows, all labelled. The placeholders exist only after this call, so
        // DatabaseAccessorComponent swaps its components in afterwards.
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
