package com.garrevex.olfi.modules.agency.ui.wizard.existingcompany;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the existing company wizard's project page.
 */
public class ProjectView extends JPanel {

    /**
     * The components whose names ProjectPage uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"projectNo", "accountant", "responsible", "template", "type", "newType", "gruppe", "newGroup", "noAutoConnect"};

    public ProjectView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
