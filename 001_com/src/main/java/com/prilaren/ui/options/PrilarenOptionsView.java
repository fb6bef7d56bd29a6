package com.prilaren.ui.options;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the Prilaren options page.
 */
public class PrilarenOptionsView extends JPanel {

    /**
     * The components whose names the controller uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"clientId", "connectionString", "host", "useDepartmentFromUser", "isAutoCreateNewCustomers", "useXMLLogging", "calcPrisIGarrevex", "checklist", "attachments", "dimensions", "apiV2", "test", "subjectIdV2", "clientIdV2", "apiKeyV2", "path", "browse"};

    public PrilarenOptionsView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
