/*
 * Stand-in for JIDE's commercial spreadsheet export (com.jidesoft.hssf), which no registry serves; Apache POI does the writing.
 * Writes what a table shows to a spreadsheet: the column titles, then the rows in view order, each
 * value as a number, date, boolean or text, with the data format the value converter gives.
 */
package com.jidesoft.hssf;

import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.TreeTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public final class HssfTableUtils {

    /** The client property under which a table holds the workbook while it is exported. */
    static final String WORKBOOK = "HssfTableUtils.HSSFWorkbook";

    private HssfTableUtils() {
    }

    /** Turns table values into spreadsheet values and picks their data formats. */
    public interface CellValueConverter {
        Object convert(JTable table, Object value, int rowIndex, int columnIndex);

        /** The index of a data format of the workbook, or -1 for the general one. */
        int getDataFormat(JTable table, Object value, int rowIndex, int columnIndex);
    }

    /** Keeps values as they are, in the general format. */
    public static class DefaultCellValueConverter implements CellValueConverter {
        @Override
        public Object convert(JTable table, Object value, int rowIndex, int columnIndex) {
            return value;
        }

        @Override
        public int getDataFormat(JTable table, Object value, int rowIndex, int columnIndex) {
            return -1;
        }
    }

    /** A converter that may look at the cell's converter context. */
    public static class ContextSensitiveCellValueConverter extends DefaultCellValueConverter {
    }

    /** Adjusts the cells and the sheet written. */
    public interface POICustomizer {
        void customizeTableCell(Cell poiCell, JTable table, int row, int modelColumn);

        void customizeHeaderCell(Cell poiCell, JTableHeader header, int row, int column);

        void customizeSheet(Sheet sheet, JTable table);
    }

    public static boolean export(JTable table, OutputStream out, String sheetName, boolean includeHeader, CellValueConverter converter) throws IOException {
        Workbook wb = new HSSFWorkbook();
        Sheet sheet = wb.createSheet(safeName(sheetName));
        exportToSheet(table, wb, sheet, 0, 0, includeHeader, converter);
        wb.write(out);
        out.flush();
        return true;
    }

    public static boolean export(JTable table, String fileName, String sheetName, boolean append) throws IOException {
        return export(table, fileName, sheetName, append, true, new DefaultCellValueConverter());
    }

    /** Writes the table to a sheet of the file; with append, to a new sheet of the file as it is. */
    public static boolean export(JTable table, String fileName, String sheetName, boolean append, boolean includeHeader, CellValueConverter converter) throws IOException {
        Workbook wb = openWorkbook(fileName, append);
        Sheet sheet = wb.createSheet(uniqueName(wb, sheetName));
        exportToSheet(table, wb, sheet, 0, 0, includeHeader, converter);
        writeWorkbook(wb, fileName);
        return true;
    }

    static Workbook openWorkbook(String fileName, boolean append) throws IOException {
        File f = new File(fileName);
        if (append && f.isFile()) {
            try (InputStream in = new FileInputStream(f)) {
                return WorkbookFactory.create(in);
            } catch (org.apache.poi.openxml4j.exceptions.InvalidFormatException e) {
                throw new IOException(e);
            }
        }
        return fileName.toLowerCase().endsWith(".xlsx") ? new XSSFWorkbook() : new HSSFWorkbook();
    }

    static void writeWorkbook(Workbook wb, String fileName) throws IOException {
        try (OutputStream out = new FileOutputStream(fileName)) {
            wb.write(out);
        }
    }

    static String safeName(String name) {
        String s = name == null || name.isEmpty() ? "Ark" : name.replaceAll("[\\\\/?*\\[\\]:]", "_");
        return s.length() > 31 ? s.substring(0, 31) : s;
    }

    static String uniqueName(Workbook wb, String name) {
        String base = safeName(name);
        String s = base;
        for (int i = 2; wb.getSheet(s) != null; i++) {
            s = safeName(base + " " + i);
        }
        return s;
    }

    /** Writes the table into the sheet from the row and column given; returns the next free row. */
    public static int exportToSheet(JTable table, Workbook wb, Sheet sheet, int startRow, int startColumn, boolean includeHeader, CellValueConverter converter) {
        HssfTableFormat format = new HssfTableFormat();
        format.setStartRow(startRow);
        format.setStartColumn(startColumn);
        format.setIncludeTableHeader(includeHeader);
        format.setCellValueConverter(converter);
        return write(table, wb, sheet, format);
    }

    /** Writes the table by the format; returns the next free row. */
    static int write(JTable table, Workbook wb, Sheet sheet, HssfTableFormat format) {
        Object old = table.getClientProperty(WORKBOOK);
        table.putClientProperty(WORKBOOK, wb);
        try {
            CellValueConverter converter = format.getCellValueConverter() == null ? new DefaultCellValueConverter() : format.getCellValueConverter();
            POICustomizer customizer = format.getPOICustomizer();
            Map<Integer, CellStyle> styles = new HashMap<>();
            int r = format.getStartRow();
            int c0 = format.getStartColumn();
            if (format.isIncludeTableHeader()) {
                Row header = row(sheet, r++);
                for (int c = 0; c < table.getColumnCount(); c++) {
                    Cell cell = header.createCell(c0 + c);
                    cell.setCellValue(table.getColumnName(c));
                    if (customizer != null) {
                        customizer.customizeHeaderCell(cell, table.getTableHeader(), 0, c);
                    }
                }
            }
            for (int vr = 0; vr < table.getRowCount(); vr++) {
                Row row = row(sheet, r);
                for (int c = 0; c < table.getColumnCount(); c++) {
                    Object value = converter.convert(table, table.getValueAt(vr, c), vr, c);
                    Cell cell = row.createCell(c0 + c);
                    setValue(cell, value);
                    int dataFormat = converter.getDataFormat(table, value, vr, c);
                    if (dataFormat < 0 && (value instanceof Date || value instanceof Calendar)) {
                        dataFormat = 14;
                    }
                    if (dataFormat >= 0) {
                        cell.setCellStyle(styles.computeIfAbsent(dataFormat, f -> {
                            CellStyle s = wb.createCellStyle();
                            s.setDataFormat(f.shortValue());
                            return s;
                        }));
                    }
                    if (customizer != null) {
                        customizer.customizeTableCell(cell, table, vr, table.convertColumnIndexToModel(c));
                    }
                }
                if (format.isGroupExpandable() && table instanceof TreeTable) {
                    Object node = ((TreeTable) table).getRowAt(vr);
                    int level = node instanceof Expandable ? ((Expandable) node).getLevel() : 0;
                    if (level > 0) {
                        sheet.groupRow(r, r);
                        for (int l = 1; l < level; l++) {
                            sheet.groupRow(r, r);
                        }
                    }
                }
                r++;
            }
            if (format.isAutoSizeColumns()) {
                for (int c = 0; c < table.getColumnCount(); c++) {
                    sheet.autoSizeColumn(c0 + c);
                }
            }
            if (format.isFreezePanes() && format.isIncludeTableHeader()) {
                sheet.createFreezePane(0, format.getStartRow() + 1);
            }
            sheet.getPrintSetup().setLandscape(format.isPrintLandscape());
            if (format.getTopBorder() > 0) {
                sheet.setMargin(Sheet.TopMargin, format.getTopBorder() / 10.0);
            }
            if (format.isPrintFitToPage()) {
                sheet.setFitToPage(true);
                sheet.getPrintSetup().setFitWidth((short) 1);
                sheet.getPrintSetup().setFitHeight((short) 0);
            }
            if (format.isIncludePageNumbers()) {
                sheet.getFooter().setCenter("&P / &N");
            }
            if (customizer != null) {
                customizer.customizeSheet(sheet, table);
            }
            return r;
        } finally {
            table.putClientProperty(WORKBOOK, old);
        }
    }

    private static Row row(Sheet sheet, int r) {
        Row row = sheet.getRow(r);
        return row == null ? sheet.createRow(r) : row;
    }

    private static void setValue(Cell cell, Object value) {
        if (value == null) {
            cell.setCellValue("");
        } else if (value instanceof Number) {
            cell.setCellValue(((Number) value).doubleValue());
        } else if (value instanceof Date) {
            cell.setCellValue((Date) value);
        } else if (value instanceof Calendar) {
            cell.setCellValue((Calendar) value);
        } else if (value instanceof Boolean) {
            cell.setCellValue((Boolean) value);
        } else {
            cell.setCellValue(value.toString());
        }
    }
}
