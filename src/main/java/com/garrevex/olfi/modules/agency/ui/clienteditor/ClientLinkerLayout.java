package com.garrevex.olfi.modules.agency.ui.clienteditor;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the client linker: the client's database and its project.
 */
public class ClientLinkerLayout extends JPanel {

    /**
     * The components whose names ClientLinkerComponent uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"sqlAddress", "Serveradresse"},
            {"sqlUser", "Brukernavn"},
            {"sqlPassword", "Passord"},
            {"sqlExistingDb", "Database"},
            {"showDatabases", null},
            {"localSqlList", null},
            {"sqlTest", null},
            {"projectId", "Klientid"},
            {"projectName", "Klientnavn"},
            {"projectGroup", "Prosjektgruppe"},
            {"newGroup", null},
            {"projectType", "Prosjekttype"},
            {"newType", null},
            {"customer", "Kunde"},
            {"newCustomer", null},
            {"accountant", "Regnskapsfører"},
            {"responsible", "Ansvarlig"},
            {"templateClient", "Malklient"},
            {"noAutoConnect", null}};

    public ClientLinkerLayout() {
        // The placeholders are made here, once, so ClientLinkerComponent can only put its
        // components in after this constructor has run. Each row's name must match the name it
        // looks for, letter for letter.
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
