/*
 * Stand-in for JIDE's commercial spreadsheet export (com.jidesoft.hssf), which no registry serves; Apache POI does the writing.
 * Writes the tables of a table scroll pane to a sheet side by side: the header columns, the
 * regular columns and the footer columns, then the footer rows below them.
 */
package com.jidesoft.hssf;

import com.jidesoft.grid.TableScrollPane;

import java.io.IOException;

import javax.swing.JTable;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public final class HssfTableScrollPaneUtils {

    private HssfTableScrollPaneUtils() {
    }

    public static boolean export(TableScrollPane pane, String fileName, String sheetName, boolean append, HssfTableUtils.CellValueConverter converter) throws IOException {
        Workbook wb = HssfTableUtils.openWorkbook(fileName, append);
        HssfTableFormat format = new HssfTableFormat();
        format.setCellValueConverter(converter);
        exportToSheet(wb, HssfTableUtils.uniqueName(wb, sheetName), pane, format);
        HssfTableUtils.writeWorkbook(wb, fileName);
        return true;
    }

    /** Writes the pane to the sheet with the name, made when the workbook has none. */
    public static void exportToSheet(Workbook wb, String sheetName, TableScrollPane pane, HssfTableFormat format) {
        Sheet sheet = wb.getSheet(sheetName);
        if (sheet == null) {
            sheet = wb.createSheet(HssfTableUtils.safeName(sheetName));
        }
        int column = format.getStartColumn();
        int lastRow = format.getStartRow();
        for (JTable t : new JTable[]{pane.getRowHeaderTable(), pane.getMainTable(), pane.getRowFooterTable()}) {
            if (t == null) {
                continue;
            }
            HssfTableFormat part = copy(format);
            part.setStartColumn(column);
            lastRow = Math.max(lastRow, HssfTableUtils.write(t, wb, sheet, part));
            column += t.getColumnCount();
        }
        column = format.getStartColumn();
        int footerRow = lastRow;
        for (JTable t : new JTable[]{pane.getRowHeaderColumnFooterTable(), pane.getColumnFooterTable(), pane.getRowFooterColumnFooterTable()}) {
            JTable above = t == pane.getColumnFooterTable() ? pane.getMainTable()
                    : t == pane.getRowHeaderColumnFooterTable() ? pane.getRowHeaderTable() : pane.getRowFooterTable();
            if (t != null) {
                HssfTableFormat part = copy(format);
                part.setStartRow(footerRow);
                part.setStartColumn(column);
                part.setIncludeTableHeader(false);
                part.setFreezePanes(false);
                HssfTableUtils.write(t, wb, sheet, part);
            }
            column += above == null ? 0 : above.getColumnCount();
        }
    }

    private static HssfTableFormat copy(HssfTableFormat f) {
        HssfTableFormat c = new HssfTableFormat();
        c.setStartRow(f.getStartRow());
        c.setStartColumn(f.getStartColumn());
        c.setIncludeTableHeader(f.isIncludeTableHeader());
        c.setAutoSizeColumns(f.isAutoSizeColumns());
        c.setFreezePanes(f.isFreezePanes());
        c.setGroupExpandable(f.isGroupExpandable());
        c.setIncludePageNumbers(f.isIncludePageNumbers());
        c.setPrintFitToPage(f.isPrintFitToPage());
        c.setPrintLandscape(f.isPrintLandscape());
        c.setTopBorder(f.getTopBorder());
        c.setCellValueConverter(f.getCellValueConverter());
        c.setPOICustomizer(f.getPOICustomizer());
        return c;
    }
}
