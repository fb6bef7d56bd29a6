package com.garrevex.olfi.modules.agency.ui.wizard.newcompany;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the new company wizard's project page.
 */
public class ProjectView extends JPanel {

    /**
     * The components whose names ProjectPage uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"projectNo", "Prosjektnr"},
            {"dbName", "Databasenavn"},
            {"accountant", "Regnskapsfører"},
            {"responsible", "Ansvarlig"},
            {"template", "Malklient"},
            {"type", "Prosjekttype"},
            {"newType", null},
            {"gruppe", "Prosjektgruppe"},
            {"newGroup", null},
            {"noAutoConnect", null}};

    public ProjectView() {
        // The existing company wizard's project rows plus dbName in second place; noAutoConnect
        // stays last and unlabelled.
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
