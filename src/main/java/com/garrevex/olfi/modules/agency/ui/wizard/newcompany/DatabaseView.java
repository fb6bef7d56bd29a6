package com.garrevex.olfi.modules.agency.ui.wizard.newcompany;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the new company wizard's database server page.
 */
public class DatabaseView extends JPanel {

    /**
     * The components whose names DatabasePage uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"hostname", "Serveradresse"},
            {"username", "Brukernavn"},
            {"password", "Passord"}};

    public DatabaseView() {
        // The same rows as the existing company wizard's DatabaseView. DatabasePage finds the
        // placeholders by these names after this call.
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
