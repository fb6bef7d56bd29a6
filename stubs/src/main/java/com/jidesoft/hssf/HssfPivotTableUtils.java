/*
 * Stand-in for JIDE's commercial spreadsheet export (com.jidesoft.hssf), which no registry serves; Apache POI does the writing.
 * Writes the data table of a pivot table pane to a spreadsheet.
 */
package com.jidesoft.hssf;

import com.jidesoft.pivot.PivotTablePane;

import java.io.IOException;

public final class HssfPivotTableUtils {

    private HssfPivotTableUtils() {
    }

    /** Whether spreadsheets can be written: Apache POI is on the class path. */
    public static boolean isHssfInstalled() {
        try {
            Class.forName("org.apache.poi.hssf.usermodel.HSSFWorkbook");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean export(PivotTablePane pane, String fileName, String sheetName, boolean append, HssfTableUtils.CellValueConverter converter) throws IOException {
        return HssfTableUtils.export(pane.getDataTable(), fileName, sheetName, append, true, converter);
    }
}
