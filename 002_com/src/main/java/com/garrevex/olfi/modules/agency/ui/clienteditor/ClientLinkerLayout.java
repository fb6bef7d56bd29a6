package com.garrevex.olfi.modules.agency.ui.clienteditor;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the client linker: the client's database and its project.
 */
public class ClientLinkerLayout extends JPanel {

    /**
     * The components whose names ClientLinkerComponent uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"sqlAddress", "sqlUser", "sqlPassword", "sqlExistingDb", "showDatabases", "localSqlList", "sqlTest", "projectId", "projectName", "projectGroup", "newGroup", "projectType", "newType", "customer", "newCustomer", "accountant", "responsible", "templateClient", "noAutoConnect"};

    public ClientLinkerLayout() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
