package com.torrinex.enterprise.imports.hrm;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the HRM import dialog.
 */
public class HrmImportView extends JPanel {

    /**
     * The components whose names the controller uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"importFolder", "Fil"},
            {"browse", null}};

    public HrmImportView() {
        // The controller finds its components by the names in ROWS, so renaming an entry here
        // means renaming it there too.
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
