/*
 * Specializes ExportTableToExcelToolbarAction with a name, a tooltip and a spreadsheet file icon,
 * and leaves the export behaviour to the parent class. Each value is set only when it is non-null,
 * and because ACCELERATOR is null no accelerator is stored.
 */
package com.garrevex.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ExportTableToExcelAction extends ExportTableToExcelToolbarAction {

    private static final String TITLE = "Til Excel";
    private static final String TOOLTIP = "Til Excel";
    /**
     * The icon comes from GarrevexIcons' external file icon for the "xls" extension.
     */
    private static final Icon ICON = GarrevexIcons.getExternalFileIcon("xls", false);
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;

    public ExportTableToExcelAction() {

        if (TITLE != null) {
            putValue(AbstractAction.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(AbstractAction.SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
        }
        // Skipped because ACCELERATOR is null; assigning it a KeyStroke would bind a shortcut.
        if (ACCELERATOR != null) {
            putValue(AbstractAction.ACCELERATOR_KEY, ACCELERATOR);
        }

    }

}
