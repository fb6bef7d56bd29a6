package com.torrinex.enterprise.imports.hrm;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the HRM import dialog.
 */
public class HrmImportView extends JPanel {

    /**
     * The components whose names the controller uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"importFolder", "browse"};

    public HrmImportView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
