package com.prilaren.ui.options;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the Prilaren options page.
 */
public class PrilarenOptionsView extends JPanel {

    /**
     * The components whose names the controller uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"clientId", "Klientid"},
            {"connectionString", "ApiKey"},
            {"host", "Webadresse API"},
            {"useDepartmentFromUser", null},
            {"isAutoCreateNewCustomers", null},
            {"useXMLLogging", null},
            {"calcPrisIGarrevex", null},
            {"checklist", null},
            {"attachments", null},
            {"dimensions", null},
            {"apiV2", null},
            {"test", null},
            {"subjectIdV2", "SubjectId V2"},
            {"clientIdV2", "Klientid V2"},
            {"apiKeyV2", "ApiKey V2"},
            {"path", "Loggmappe"},
            {"browse", null}};

    public PrilarenOptionsView() {
        // The layout comes only from ROWS. Adding or moving a field on the page means changing
        // that array, and its names must match those the controller uses.
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
