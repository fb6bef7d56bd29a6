/*
 * Writes Swing tables into POI workbooks (.xls through HSSFWorkbook, .xlsx through XSSFWorkbook).
 * exportGarrevexHeaderToXLS first writes four heading rows (title, client, export date, blank) and
 * returns the next free row. exportTable then hands the table to JIDE's HssfTableUtils from that
 * row, with a converter that picks number formats by value type. The JTable paths then freeze the
 * heading rows and pad the auto-sized column widths.
 */
package com.garrevex.gui.components.ztable;

import com.jidesoft.grid.GroupTable;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.hssf.HssfTableFormat;
import com.jidesoft.hssf.HssfTableUtils;
import com.garrevex.core.util.FileUtil;

import java.sql.Timestamp;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;

public class ExportTableToXLS {

    /**
     * Returns the next free row, always 4. With columnCount 5, the title is merged over columns
     * 0..4, and the client and date values over columns 1..4.
     */
    public static int exportGarrevexHeaderToXLS(Workbook wb, Sheet sheet, String name, String clientName, int columnCount) {
        int currentRow = 0;

        CellStyle leftAdjustedDateFormat = wb.createCellStyle();
        leftAdjustedDateFormat.setAlignment(HorizontalAlignment.LEFT);
        leftAdjustedDateFormat.setDataFormat(HSSFDataFormat.getBuiltinFormat("m/d/yy"));
        Row row = sheet.createRow(currentRow++);
        Cell createCell = row.createCell(0);
        createCell.setCellValue(name);
        // With columnCount 1 the title stays in column 0 without a merge.
        if (columnCount > 1) {
            // currentRow has already been incremented, so currentRow - 1 is the row just created.
            sheet.addMergedRegion(new CellRangeAddress(currentRow - 1, currentRow - 1, 0, columnCount - 1));
        }

        row = sheet.createRow(currentRow++);
        row.createCell(0).setCellValue("Klient");
        row.createCell(1).setCellValue(clientName);
        // The value is merged across columns only when the range spans at least two cells.
        if (columnCount > 2) {
            sheet.addMergedRegion(new CellRangeAddress(currentRow - 1, currentRow - 1, 1, Math.max(1, columnCount - 1)));
        }

        row = sheet.createRow(currentRow++);
        row.createCell(0).setCellValue("Eksportdato");
        final Cell cell = row.createCell(1);
        // The current time is stored, but the m/d/yy style shows only the date.
        cell.setCellValue(new Date());
        cell.setCellStyle(leftAdjustedDateFormat);
        if (columnCount > 2) {
            sheet.addMergedRegion(new CellRangeAddress(currentRow - 1, currentRow - 1, 1, Math.max(1, columnCount - 1)));
        }

        // Blank spacer row between the heading rows and the table.
        row = sheet.createRow(currentRow++);
        return currentRow;
    }

    public static Workbook exportTableToXLS(String name, String clientName, JTable table) {
        return exportTableToWorkbook(new HSSFWorkbook(), name, clientName, table);
    }

    /**
     * As exportTableToXLS, but as an Excel 2007 (xlsx) workbook.
     */
    public static Workbook exportTableToXlsX(String name, String clientName, JTable table) {
        return exportTableToWorkbook(new XSSFWorkbook(), name, clientName, table);
    }

    /**
     * Shared by the .xls and .xlsx entry points; only the workbook type differs. The sheet name is
     * passed through FileUtil.removeIllegalChars with " " as the replacement.
     */
    private static Workbook exportTableToWorkbook(Workbook wb, String name, String clientName, JTable table) {
        int currentRow = 0;

        //create a entry of sheets
        Sheet sheet = wb.createSheet(FileUtil.removeIllegalChars(name, " "));

        DataFormat df = wb.createDataFormat();

        CellStyle decimalFormat = wb.createCellStyle();
        decimalFormat.setAlignment(HorizontalAlignment.RIGHT);
        decimalFormat.setDataFormat(df.getFormat("# ##0.00"));

        CellStyle dateFormat = wb.createCellStyle();
        dateFormat.setAlignment(HorizontalAlignment.RIGHT);
        dateFormat.setDataFormat(HSSFDataFormat.getBuiltinFormat("m/d/yy"));

        CellStyle timeFormat = wb.createCellStyle();
        timeFormat.setAlignment(HorizontalAlignment.RIGHT);
        timeFormat.setDataFormat(HSSFDataFormat.getBuiltinFormat("m/d/yy h:mm"));

        CellStyle leftAdjustedDateFormat = wb.createCellStyle();
        leftAdjustedDateFormat.setAlignment(HorizontalAlignment.LEFT);
        leftAdjustedDateFormat.setDataFormat(HSSFDataFormat.getBuiltinFormat("m/d/yy"));

        // The table starts on the row the header method returns, row 4.
        currentRow = exportGarrevexHeaderToXLS(wb, sheet, name, clientName, table.getColumnCount());

        exportTable(wb, sheet, currentRow, table, decimalFormat, dateFormat, timeFormat);
        // The freeze line sits one row below the table start, so the four heading rows and the
        // single column-header row stay visible. A nested header with N rows moves it down N-1:
        // with currentRow 4 and a 3-row header, freezeRow is 6.
        int freezeRow = currentRow + 1;
        if (table instanceof GroupTable && ((GroupTable) table).isNestedTableHeader()) {
            JTableHeader tableHeader = table.getTableHeader();
            if (tableHeader != null && tableHeader instanceof NestedTableHeader) {
                NestedTableHeader nestedTableHeader = (NestedTableHeader) tableHeader;
                freezeRow = freezeRow + nestedTableHeader.getRowCount() - 1;
            }
        }
        sheet.createFreezePane(0, freezeRow);
        // POI column widths are in 1/256 of a character, so the extra 200 adds a little under one
        // character of padding to each auto-sized column.
        for (int i = 0; i < table.getColumnCount(); i++) {
            sheet.autoSizeColumn((short) (i));
            int columnWidth = sheet.getColumnWidth(i);
            sheet.setColumnWidth(i, columnWidth + 200);
        }

        return wb;
    }

    /**
     * Builds an .xls workbook only. The heading rows, export and column sizing are done here and
     * in the TableScrollPane overload of exportTable, with no freeze pane set in this method.
     */
    public static Workbook exportTableScrollpaneToXLS(String name, String clientName, TableScrollPane pane) {
        Workbook wb = new HSSFWorkbook();
        int currentRow = 0;

        //create a entry of sheets
        Sheet sheet = wb.createSheet(FileUtil.removeIllegalChars(name, " "));

        DataFormat df = wb.createDataFormat();

        CellStyle decimalFormat = wb.createCellStyle();
        decimalFormat.setAlignment(HorizontalAlignment.RIGHT);
        decimalFormat.setDataFormat(df.getFormat("# ##0.00"));

        CellStyle dateFormat = wb.createCellStyle();
        dateFormat.setAlignment(HorizontalAlignment.RIGHT);
        dateFormat.setDataFormat(HSSFDataFormat.getBuiltinFormat("m/d/yy"));

        CellStyle timeFormat = wb.createCellStyle();
        timeFormat.setAlignment(HorizontalAlignment.RIGHT);
        timeFormat.setDataFormat(HSSFDataFormat.getBuiltinFormat("m/d/yy h:mm"));

        CellStyle leftAdjustedDateFormat = wb.createCellStyle();
        leftAdjustedDateFormat.setAlignment(HorizontalAlignment.LEFT);
        leftAdjustedDateFormat.setDataFormat(HSSFDataFormat.getBuiltinFormat("m/d/yy"));

        currentRow = exportGarrevexHeaderToXLS(wb, sheet, name, clientName, pane.getColumnCount());
        exportTable(wb, sheet, currentRow, pane, decimalFormat, dateFormat, timeFormat);

        return wb;
    }

    /**
     * Creates a new style and font on each call. Each of the table's columns gets one cell on the
     * given row, holding the column name in bold white.
     */
    public static void createTableHeader(Workbook wb, Row row, JTable table) {
        CellStyle style = wb.createCellStyle();
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        style.setFillBackgroundColor(IndexedColors.BLACK.getIndex());
        Font font = wb.createFont();
        font.setColor(IndexedColors.WHITE.getIndex());
        font.setBold(true);
        style.setFont(font);
        // create Header
        for (int i = 0; i < table.getColumnCount(); i++) {
            final Cell createCell = row.createCell(i);
            createCell.setCellValue(table.getColumnName(i));
            createCell.setCellStyle(style);
        }
    }

    public static void exportTable(final Workbook wb, final Sheet sheet, final int currentRow, final JTable table, CellStyle decimalFormat, final CellStyle dateFormat, CellStyle timeFormat) {
        // The rows go from currentRow, column 0, into the sheet. The converter returns each value
        // unchanged and only picks its format.
        HssfTableUtils.exportToSheet(table, wb, sheet, currentRow, 0, true, new HssfTableUtils.ContextSensitiveCellValueConverter() {

            public Object convert(JTable table, Object value, int rowIndex, int columnIndex) {
                return value;
            }

            @Override
            public int getDataFormat(JTable table, Object value, int rowIndex, int columnIndex) {
                // Timestamp is a subclass of Date, so it must be tested inside the Date branch.
                // Timestamps get format index 22, and other Dates get the builtin m/d/yy.
                if (value instanceof java.util.Date) {
                    if (value instanceof Timestamp) {
                        return 22;
                    } else {
                        return HSSFDataFormat.getBuiltinFormat("m/d/yy");
                    }
                } else if (value instanceof Number) {
                    // Only Integer gets "0". A Long 5 or a Double 5.0 both get "#,##0.00" and
                    // appear as 5.00.
                    if (value instanceof Integer) {
                        return HSSFDataFormat.getBuiltinFormat("0");
                    } else {
                        return HSSFDataFormat.getBuiltinFormat("#,##0.00");
                    }
                }

                return super.getDataFormat(table, value, rowIndex, columnIndex);
            }
        });
    }

    public static void exportTable(Workbook wb, Sheet sheet, int currentRow, TableScrollPane table, CellStyle decimalFormat, final CellStyle dateFormat, CellStyle timeFormat) {
        HssfTableFormat hssfTableFormat = new HssfTableFormat();
        hssfTableFormat.setStartRow(currentRow);
        hssfTableFormat.setFreezePanes(true);
        hssfTableFormat.setAutoSizeColumns(true);
        hssfTableFormat.setGroupExpandable(true);
        hssfTableFormat.setIncludePageNumbers(true);
        hssfTableFormat.setIncludeTableHeader(true);
        hssfTableFormat.setPrintLandscape(true);
        hssfTableFormat.setPrintFitToPage(true);

        hssfTableFormat.setCellValueConverter(new HssfTableUtils.ContextSensitiveCellValueConverter() {

            @Override
            public int getDataFormat(final JTable table, final Object value, final int rowIndex, final int columnIndex) {
                if (value instanceof java.util.Date) {
                    if (value instanceof Timestamp) {
                        // 0x16 is the same index 22 that the JTable overload uses for Timestamp.
                        return 0x16;
                    } else {
                        return HSSFDataFormat.getBuiltinFormat("m/d/yy");
                    }
                } else if (value instanceof Number) {
                    if (value instanceof Integer) {
                        return HSSFDataFormat.getBuiltinFormat("0");
                    } else {
                        return HSSFDataFormat.getBuiltinFormat("#,##0.00");
                    }
                }
                return super.getDataFormat(table, value, rowIndex, columnIndex);
            }

        });
        // The pane's main table is written through the JTable overload above, starting at the same
        // row.
        exportTable(wb, sheet, currentRow, table.getMainTable(), decimalFormat, dateFormat, timeFormat);

        // Widens as many columns as the pane reports, with the same 200-unit padding used by the
        // JTable export.
        for (int i = 0; i < table.getColumnCount(); i++) {
            sheet.autoSizeColumn((short) (i));
            int columnWidth = sheet.getColumnWidth(i);
            sheet.setColumnWidth(i, columnWidth + 200);
        }
    }
}
