/*
 * Keeps the parent's export menu and behaviour unchanged and only replaces the small icon with the
 * one returned for the xlsx file type.
 */
package com.garrevex.gui.table.api.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;

public class ExportTableToExcelAction extends ExportTableToExcelScrollToolbarAction {

    public ExportTableToExcelAction(GarrevexTable garrevexTable) {
        super(garrevexTable);

        putValue(SMALL_ICON, GarrevexIcons.getExternalFileIcon("xlsx", false));
    }

}
