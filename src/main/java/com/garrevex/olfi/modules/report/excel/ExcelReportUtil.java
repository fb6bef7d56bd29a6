/*
 * Builds HSSF (.xls) workbooks for reports. createHeaderSheet adds a printable sheet whose header
 * and footer carry the title, company details, subtitle, user, time and page numbers, and the get
 * methods read those values back from a header by position. createStyles builds one map of fonts
 * and fills, and the tree-row setters choose from that map by row depth. addSheet writes a query
 * result as a header row followed by data rows. createSpreadSheetReport places chosen result
 * columns into a template sheet at a cell that the query itself names, then returns the workbook
 * as bytes. The integer, decimal and date styles are held in static fields tied to one workbook
 * and are rebuilt when a different workbook is passed.
 */
package com.garrevex.olfi.modules.report.excel;

import com.jidesoft.grid.ExpandableRow;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.budget.model.BudgetRow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.FillPatternType;

public class ExcelReportUtil {
    private static final String NUMBER_FORMAT = "# ##0";
    private static final String TEXT_FORMAT = "@";    
    /**
     * Thousands separator and two decimals; both the NUMBER group styles and the decimal style in
     * createSpreadSheetReport use it.
     */
    private static final String MINUS_NUMBER_FORMAT = "###,##0.00";
    /**
     * A cell style belongs to the workbook that created it. These three cached styles are
     * therefore only valid for styleWorkbook, and every caller of addSheet shares them.
     */
    private static CellStyle integerStyle;
    private static CellStyle bigDecimalStyle;
    private static CellStyle dateStyle;    
    /**
     * The getters compare this with != (identity, not equals), so each distinct workbook object
     * counts as a new workbook.
     */
    private static HSSFWorkbook styleWorkbook;
    
    /**
     * The three styles are held in static fields. They are created on the workbook passed here and
     * are rebuilt when a field is still null or another workbook is passed.
     */
    public static void initializeStyles(HSSFWorkbook workbook) {
        // All three fields are replaced together. Switching workbooks drops the earlier styles,
        // and going back to a workbook creates them again in it: addSheet on A, then B, then A
        // again adds the three styles to A twice.
        integerStyle = workbook.createCellStyle();
        DataFormat format = workbook.createDataFormat();
        integerStyle.setDataFormat(format.getFormat("0"));
        bigDecimalStyle = workbook.createCellStyle();
        bigDecimalStyle.setDataFormat(format.getFormat("#,##0.00"));
        dateStyle = workbook.createCellStyle();
        // In Excel format codes, "mm" between day and year is read as month, not minutes.
        dateStyle.setDataFormat(format.getFormat("dd.mm.yyyy"));
        styleWorkbook = workbook;
    }
    
    /**
     * Lazily creates all three styles on the first call for a workbook. Later calls with the same
     * workbook return the cached style.
     */
    public static CellStyle getIntegerStyle(HSSFWorkbook workbook) {
        if (integerStyle == null || styleWorkbook != workbook) {
            initializeStyles(workbook);
        }
        return integerStyle;
    }
    
    /**
     * Any of the three getters rebuilds all three styles, not just the one it returns.
     */
    public static CellStyle getBigDecimalStyle(HSSFWorkbook workbook) {
        if (bigDecimalStyle == null || styleWorkbook != workbook) {
            initializeStyles(workbook);
        }
        return bigDecimalStyle;
    }    
    
    public static CellStyle getDateStyle(HSSFWorkbook workbook) {
        if (dateStyle == null || styleWorkbook != workbook) {
            initializeStyles(workbook);
        }
        return dateStyle;
    }    
    
    /**
     * These are the keys of the map returned by createStyles. Levels 1 to 4 each have a TEXT and a
     * NUMBER variant, which differ only in data format.
     */
    public enum ExcelStyle {
        TITLE,
        COLUMN_HEADER,
        GROUP_STYLE_1_TEXT,
        GROUP_STYLE_1_NUMBER,
        GROUP_STYLE_2_TEXT,
        GROUP_STYLE_2_NUMBER,
        GROUP_STYLE_3_TEXT,
        GROUP_STYLE_3_NUMBER,        
        GROUP_STYLE_4_TEXT,
        GROUP_STYLE_4_NUMBER
    }
    
    /**
    * Erzeugt ein neues Sheet mit Kopf- und Fußzeile und setzt das Papierformat auf DIN A4.
    *
    * @return HSSFSheet HSSFSheet-Objekt
    */
    public static HSSFSheet createHeaderSheet(HSSFWorkbook wb,String headerText,String subTitle) {
        // The sheet name is the header text with illegal characters removed. HSSF rejects a
        // duplicate sheet name, so two sheets with the same title cannot be created in one
        // workbook.
        HSSFSheet sheet = wb.createSheet(FileUtil.removeIllegalChars(headerText));
        HSSFPrintSetup ps = sheet.getPrintSetup();
        ps.setPaperSize((short) 9);
        HSSFHeader header = sheet.getHeader(); 
        String orgNumber = Workbench.getFirma().getOrgnr();
        String companyName = Workbench.getFirma().getNavn();
        String userName = Workbench.getUser().getNavn();
        // This is the bold 18-point title. getTitle strips the formatting codes off this string to
        // recover the text.
        header.setLeft(HSSFHeader.startBold() + HSSFHeader.fontSize((short) 18) + headerText + HSSFHeader.endBold());
        // The right part holds three newline-separated lines: company name, "Org.nr.:" plus the
        // number, and the subtitle. getCompanyName, getOrganizationNumber and getSubTitle read
        // these lines back by position.
        header.setRight(HSSFHeader.font("Arial", "normal")+ companyName + "\n" + "Org.nr.:" + orgNumber + "\n" + subTitle);
        HSSFFooter footer = sheet.getFooter();
        footer.setLeft(userName);
        GregorianCalendar calendar = new GregorianCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy - HH:mm");
        // The timestamp records when the sheet was built, not when it is printed.
        footer.setCenter(sdf.format(calendar.getTime()));
        // Excel fills in the page and page-count fields at print time.
        footer.setRight("Side " + HSSFFooter.page() + " av " + HSSFFooter.numPages());
        return sheet;

    }


    /**
     * Extract the title string from the header
     */
    public static String getTitle(HSSFHeader header) {
        String title = header.getLeft();
        String prefix = "&b&18";
        String suffix = "&b";
        // A fixed five characters are cut from the front and two from the end. For example,
        // "&b&18Budget&b" gives "Budget". A left part shorter than seven characters makes
        // substring throw.
        title = title.substring(prefix.length(), title.length() - suffix.length());
        return title;
    }
    
    public static String getCompanyName(HSSFHeader header)  throws NotFoundException {
        HSSFRichTextString right = new HSSFRichTextString(header.getRight());
        // The right part is split on newlines. A subtitle that itself contains a newline produces
        // more than three rows, and the lookup then fails with NotFoundException.
        String[] rightRows = right.toString().split("\n");
        if (rightRows.length <= 3) {
            // The font code written by createHeaderSheet before the name is taken off.
            String title = rightRows[0];
            // This is built with the same call used in createHeaderSheet, so the prefix matches
            // exactly what was written there.
            String fontPrefix = HSSFHeader.font("Arial", "normal");
            if (title.startsWith(fontPrefix)) {
                title = title.substring(fontPrefix.length());
            }
            return title;
        } else {
           throw new NotFoundException("Kan ikke lokalisere bedriftsnavn i toppteksten."); 
        }
    }
    
    public static String getOrganizationNumber(HSSFHeader header) throws NotFoundException {
        HSSFRichTextString right = new HSSFRichTextString(header.getRight());
        String[] rightRows = right.toString().split("\n");
        if (rightRows.length <= 3) {
            // The second line is returned as written, so the result still starts with the
            // "Org.nr.:" label and does not hold the bare number.
            return rightRows[1];
        } else {
           throw new NotFoundException("Kan ikke lokalisere organisasjonsnummer i toppteksten."); 
        }
    }
    
    public static String getSubTitle(HSSFHeader header)  throws NotFoundException {
        HSSFRichTextString right = new HSSFRichTextString(header.getRight());
        String[] rightRows = right.toString().split("\n");
        if (rightRows.length <= 3) {
            // The third line is the subTitle passed to createHeaderSheet.
            return rightRows[2];
        } else {
           throw new NotFoundException("Kan ikke lokalisere undertittel i toppteksten."); 
        }        
    }
    
    
    
    
    /**
     * Each call adds ten new cell styles and their fonts to the workbook. Call it once per
     * workbook and pass the returned map to the setters. Levels 1 and 2 use a solid fill in
     * palette colours 63 and 55 at 10 points, level 3 uses 9 points with no fill, and level 4 uses
     * 9-point italic.
     */
    public static Map<ExcelStyle, HSSFCellStyle> createStyles(HSSFWorkbook workBook) {
        Map<ExcelStyle, HSSFCellStyle> styles = new HashMap<ExcelStyle, HSSFCellStyle>();
        HSSFDataFormat format = workBook.createDataFormat();
        
        HSSFFont font = workBook.createFont();
        font.setFontHeightInPoints((short)18);
        font.setBold(true);
        HSSFCellStyle style = workBook.createCellStyle();
        // "@" is Excel's text format, which keeps Excel from turning text that looks like a number
        // or date into one.
        style.setDataFormat(format.getFormat(TEXT_FORMAT));        
        style.setFont(font);
        styles.put(ExcelStyle.TITLE, style);
        
        font = workBook.createFont();
        font.setFontHeightInPoints((short)10);
        font.setBold(true);
        style = workBook.createCellStyle();
        style.setDataFormat(format.getFormat(TEXT_FORMAT));        
        style.setFont(font);
        styles.put(ExcelStyle.COLUMN_HEADER, style);        
        
        font = workBook.createFont();
        font.setFontHeightInPoints((short)10);        
        style = workBook.createCellStyle();
        // NUMBER styles show two decimals with a thousands separator.
        style.setDataFormat(format.getFormat(MINUS_NUMBER_FORMAT));
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        style.setFillForegroundColor((short) 63);
        style.setFont(font);
        styles.put(ExcelStyle.GROUP_STYLE_1_NUMBER, style);
        
        font = workBook.createFont();
        font.setFontHeightInPoints((short)10);        
        style = workBook.createCellStyle();
        style.setDataFormat(format.getFormat(TEXT_FORMAT));
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        style.setFillForegroundColor((short) 63);
        style.setFont(font);
        styles.put(ExcelStyle.GROUP_STYLE_1_TEXT, style);
        style.setDataFormat(format.getFormat(TEXT_FORMAT));          
        
        font = workBook.createFont();
        font.setFontHeightInPoints((short)10);        
        style = workBook.createCellStyle();
        style.setDataFormat(format.getFormat(MINUS_NUMBER_FORMAT));
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        style.setFillForegroundColor((short) 55);
        style.setFont(font);
        styles.put(ExcelStyle.GROUP_STYLE_2_NUMBER, style);   
        
        font = workBook.createFont();
        font.setFontHeightInPoints((short)10);        
        style = workBook.createCellStyle();
        style.setDataFormat(format.getFormat(TEXT_FORMAT));
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        style.setFillForegroundColor((short) 55);
        style.setFont(font);
        styles.put(ExcelStyle.GROUP_STYLE_2_TEXT, style);          
        
        font = workBook.createFont();
        font.setFontHeightInPoints((short)9);        
        style = workBook.createCellStyle();
        style.setDataFormat(format.getFormat(MINUS_NUMBER_FORMAT));
        style.setFont(font);
        styles.put(ExcelStyle.GROUP_STYLE_3_NUMBER, style);             
        
        font = workBook.createFont();
        font.setFontHeightInPoints((short)9);        
        style = workBook.createCellStyle();
        style.setDataFormat(format.getFormat(TEXT_FORMAT));
        style.setFont(font);
        styles.put(ExcelStyle.GROUP_STYLE_3_TEXT, style);         
        
        font = workBook.createFont();
        font.setFontHeightInPoints((short)9);
        font.setItalic(true);
        style = workBook.createCellStyle();
        style.setDataFormat(format.getFormat(MINUS_NUMBER_FORMAT));
        style.setFont(font);
        styles.put(ExcelStyle.GROUP_STYLE_4_NUMBER, style);         
        
        HSSFFont textFont = workBook.createFont();
        textFont.setFontHeightInPoints((short)9);
        textFont.setItalic(true);        
        style = workBook.createCellStyle();
        style.setDataFormat(format.getFormat(TEXT_FORMAT));
        style.setFont(font);
        styles.put(ExcelStyle.GROUP_STYLE_4_TEXT, style);        
        
        return styles;
    }
    
    /**
     * Applies the text style that matches the row's depth in the budget tree.
     */
    public static void setCorrectTextStyleForTreeRow(BudgetRow row, HSSFCell cell, Map<ExcelStyle, HSSFCellStyle> styles) {
        HSSFCellStyle style = getCorrectTextStyleForTreeRow(row, styles);
        cell.setCellStyle(style);
    }
    
    private static HSSFCellStyle getCorrectTextStyleForTreeRow(BudgetRow row, Map<ExcelStyle, HSSFCellStyle> styles) {
        HSSFCellStyle style;
        // Depth picks the style. For example, a level-2 row gets GROUP_STYLE_2_TEXT, and a level-3
        // row without children gets GROUP_STYLE_3_TEXT.
        switch (row.getLevel()) {
            case 1:
                style = styles.get(ExcelStyle.GROUP_STYLE_1_TEXT);
                break;
            case 2:
                style = styles.get(ExcelStyle.GROUP_STYLE_2_TEXT);
                break;
            case 3:
                // A level-3 row that has children takes the level-2 look, so subgroup headings
                // stand apart from leaf rows at that depth.
                if (row.hasChildren()) {
                    return styles.get(ExcelStyle.GROUP_STYLE_2_TEXT);
                } else {
                    return styles.get(ExcelStyle.GROUP_STYLE_3_TEXT);
                }
            // The default case covers level 0 and every level from 4 upward.
            default:
                return styles.get(ExcelStyle.GROUP_STYLE_4_TEXT);
        }
        return style;
    }
    
    /**
     * Takes any ExpandableRow rather than only a BudgetRow, and maps depth to the NUMBER styles
     * the same way the text version maps to TEXT styles.
     */
    public static void setCorrectNumericStyleForTreeRow(ExpandableRow row, HSSFCell cell, Map<ExcelStyle, HSSFCellStyle> styles) {
        HSSFCellStyle style = getCorrectNumberStyleForTreeRow(row, styles);
        cell.setCellStyle(style);        
    }
    
    private static HSSFCellStyle getCorrectNumberStyleForTreeRow(ExpandableRow row, Map<ExcelStyle, HSSFCellStyle> styles) {
        HSSFCellStyle style;
        switch (row.getLevel()) {
            case 1:
                style = styles.get(ExcelStyle.GROUP_STYLE_1_NUMBER);
                break;
            case 2:
                style = styles.get(ExcelStyle.GROUP_STYLE_2_NUMBER);
                break;
            case 3:
                if (row.hasChildren()) {
                    return styles.get(ExcelStyle.GROUP_STYLE_2_NUMBER);
                } else {
                    return styles.get(ExcelStyle.GROUP_STYLE_3_NUMBER);
                }
            default:
                return styles.get(ExcelStyle.GROUP_STYLE_4_NUMBER);
        }
        return style;        
    }
    
    /**
     * Fill the given sheet with the column names and rows of the supplied query
     *
     * @param wb
     * @param sheet
     * @param query
     * @throws IOException
     */
    public static void addSheet(HSSFWorkbook wb, HSSFSheet sheet, String query) throws IOException, SQLException {
        wb.createDataFormat();
        // A new bold style for the header cells is created on every call.
        HSSFCellStyle style = wb.createCellStyle();
        HSSFFont font = wb.createFont();
        font.setBold(true);
        style.setFont(font);
        jData sql = new jData();
        try {

            int rowIndexHeaders = 0;
            int rowIndex = 0;
            short colIndex = 0;
            sql.query(query);
            rowIndex = 0;
            colIndex = 0;
            int noCol = 0;
            // When the query returns no rows, the sheet is left untouched, including no header row
            // and no autosizing.
            if (sql.gotoFirst()) {
                ResultSetMetaData rsmd = sql.getResult().getMetaData();
                noCol = rsmd.getColumnCount();
                HSSFRow row = sheet.getRow(rowIndex);
                if (row == null) {
                    row = sheet.createRow(rowIndexHeaders);
                }
                // Result-set columns are numbered from 1, while sheet cells are numbered from 0.
                // Column i therefore goes into cell i-1.
                for (int i = 1; i < noCol + 1; i++) {                    
                    HSSFCell cell = row.createCell(colIndex++);
                    cell.setCellStyle(style);
                    String cellTextChars = rsmd.getColumnName(i);
                    HSSFRichTextString cellText = new HSSFRichTextString(cellTextChars);
                    cell.setCellValue(cellText);
                }
                rowIndex++;
                int rowCount = 0;
                // A do-while loop is used because gotoFirst has already placed the cursor on the
                // first row, and gotoNext advances until the rows run out.
                do {
                    rowCount++;
                    colIndex = 0;
                    row = sheet.getRow(rowIndex);
                    if (row == null) {
                        row = sheet.createRow(rowIndex);
                    }
                    rowIndex++;
                    for (int i = 1; i < noCol + 1; i++) {                        
                        HSSFCell cell = row.createCell(colIndex++);
                        Object value = sql.getProperty(i);
                        // A null value still gets a cell, which is left blank.
                        if (value != null) {
                            if (value instanceof BigDecimal) {
                                // The BigDecimal is converted to double because Excel stores all
                                // numbers as doubles, so digits beyond double precision are lost.
                                cell.setCellValue(((BigDecimal) value).doubleValue());
                                cell.setCellStyle(getBigDecimalStyle(wb));
                            } else if (value instanceof Date) {
                                cell.setCellValue((Date) value);
                                cell.setCellStyle(getDateStyle(wb));
                            } else if (value instanceof Integer) {
                                cell.setCellValue(((Integer) value).intValue());
                                cell.setCellStyle(getIntegerStyle(wb));
                            }  else if (value instanceof Long) {
                                cell.setCellValue(((Long) value).intValue());
                                cell.setCellStyle(getIntegerStyle(wb));
                            } else {
                                // Values of any other type are written as their toString text,
                                // with no cached style.
                                HSSFRichTextString cellText = new HSSFRichTextString(value.toString());
                                cell.setCellValue(cellText);
                            }
                        }
                    }
                } while (sql.gotoNext());
                System.out.println("Number of rows; " +rowCount);
                // The number of columns to autosize comes from the header row's cell count.
                // autoSizeColumn measures every row, so it grows slower as the sheet gets larger.
                int numberOfColumns = sheet.getRow(0).getPhysicalNumberOfCells();
                for (int i = 0; i < numberOfColumns; i++) {
                    //adjust the column width to fit the contents
                    sheet.autoSizeColumn(i);
                }
            }
        } finally {
            // The query is closed even when reading the result or metadata throws.
            sql.close();
        }
    }

    /**
     * Use the results from the specified query to combine the resultset with
     * the spreadsheet in the workbook passed as parameter.
     *
     * This enables the creation of templates saved in excel file, where cells
     * do not need to be in the same order as they appear in the resultset from
     * the query.
     *
     *
     * @param wb
     * @param query
     * @return the workbook written as bytes
     * @throws IOException
     */
    public static byte[] createSpreadSheetReport(HSSFWorkbook wb, String query) throws IOException {
        // These are local styles that shadow the static fields of the same name. Each call creates
        // them anew in this workbook.
        short dataFormatDecimal = wb.createDataFormat().getFormat(MINUS_NUMBER_FORMAT);
        short dataFormatInteger = wb.createDataFormat().getFormat("###,##0");
        HSSFCellStyle decimalStyle = wb.createCellStyle();
        decimalStyle.setDataFormat(dataFormatDecimal);
        HSSFCellStyle integerStyle = wb.createCellStyle();
        integerStyle.setDataFormat(dataFormatInteger);
        jData sql = new jData();
        try {
            int sheetIndex = 0;
            int rowIndex = 0;
            short colIndex = 0;
            sql.query(query);
            rowIndex = 0;
            colIndex = 0;
            if (sql.gotoFirst()) {
                // The control columns are read from the first row only. The query must return
                // STARTLOC as "row:column" with 0-based sheet indexes, DATACOLUMNS as a comma list
                // of result columns, and SHEETINDEX. For example, STARTLOC '16:1' starts at sheet
                // row 16, column 1.
                Pair<Integer, Integer> startCellLocation = getStartLoc(sql.getPropertyString("STARTLOC"));
                rowIndex = startCellLocation.getFirst();
                colIndex = (short) startCellLocation.getSecond().intValue();
                List<Integer> dataColumns = getColumns(sql.getPropertyString("DATACOLUMNS"));
                sheetIndex = sql.getPropertyint("SHEETINDEX");
                // A SHEETINDEX with no matching sheet in the workbook makes getSheetAt throw.
                HSSFSheet sheet = wb.getSheetAt(sheetIndex);
                do {
                    // The column is reset for each result row, so every row starts under the same
                    // start column.
                    colIndex = (short) startCellLocation.getSecond().intValue();
                    HSSFRow row = sheet.getRow(rowIndex);
                    if (row == null) {
                        row = sheet.createRow(rowIndex);
                    }
                    rowIndex++;
                    // The listed result columns go into consecutive cells, in list order. With
                    // DATACOLUMNS '1,2,3' and start column 1, result columns 1, 2 and 3 land in
                    // cells 1, 2 and 3 of the row.
                    for (int i : dataColumns) {
                        HSSFCell cell = row.createCell(colIndex++);
                        Object value = sql.getProperty(i);
                        if (value != null) {
                            if (value instanceof BigDecimal) {
                                cell.setCellValue(((BigDecimal) value).doubleValue());
                                // A style of its own keeps the shared default style and template
                                // cells in their format.
                                cell.setCellStyle(decimalStyle);
                            } else if (value instanceof Date) {
                                cell.setCellValue((Date) value);
                            } else if (value instanceof Integer) {
                                cell.setCellValue(((Integer) value).intValue());
                                cell.setCellStyle(integerStyle);
                            } else {
                                HSSFRichTextString cellText = new HSSFRichTextString(value.toString());
                                cell.setCellValue(cellText);
                            }
                        }
                    }
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The workbook is written out even when the query returned no rows, in which case the
        // template comes back unchanged.
        wb.write(baos);

        return baos.toByteArray();

    }

    public static byte[] createSpreadSheetReport(byte[] excelBase, String query) throws IOException {
        // Passing true for preserveNodes keeps the file's other POIFS entries, such as macros,
        // when the workbook is written back.
        HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(excelBase), true);
        return createSpreadSheetReport(wb, query);
    }

    public static byte[] createSpreadSheetReport(String query) throws IOException {
        // Starts from a blank workbook with no template content.
        HSSFWorkbook wb = new HSSFWorkbook();
        return createSpreadSheetReport(wb, query);
    }

    private static List<Integer> getColumns(String columns) {
        List<Integer> columnList = new ArrayList<Integer>();
        // Empty pieces are skipped, so "1,,3," gives [1, 3]. A piece with spaces, such as " 2",
        // makes parseInt throw NumberFormatException.
        for (String column : columns.split(",")) {
            if (column.length() > 0) {
                columnList.add(Integer.parseInt(column));
            }
        }
        return columnList;
    }

    private static Pair<Integer, Integer> getStartLoc(String startLoc) {
        // "16:1" gives the pair (16, 1). A string without a colon makes location[1] throw.
        String[] location = startLoc.split(":");
        return new Pair<Integer, Integer>(Integer.parseInt(location[0]), Integer.parseInt(location[1]));
    }

    public static void test() throws IOException {
        byte[] baseExcel = FileUtil.readFileByteData(new File("C:\\mal.xls"));
        // The sample query carries the three control columns as constants beside the data columns:
        // '16:1', '1,2,3' and '0'.
        FileUtil.writeBytes(new File("C:\\utfil.xls"), ExcelReportUtil.createSpreadSheetReport(baseExcel, "SELECT navn, kundeid, STIFTELSESDATO, '16:1' as STARTLOC, '1,2,3' as DATACOLUMNS, '0' as SHEETINDEX FROM kunde"));
    }
    
    public static void main(String[] args) {
        HSSFWorkbook wb = new HSSFWorkbook();
        budsjettObject budget = new budsjettObject();
        budget.setAar(2010);
        budget.setNavn("Hovedbudsjett");
        // The returned map is not kept; only the workbook gains the styles.
        ExcelReportUtil.createStyles(wb);
        String subTitle = "Periode: " + 1 + " - " + 12 + "  " + budget.getAar();
        // The budget name becomes both the sheet name and the header title, and the subtitle holds
        // the period and year.
        ExcelReportUtil.createHeaderSheet(wb, budget.getNavn(), subTitle);
        ByteArrayOutputStream bais = new ByteArrayOutputStream();
        try {
            wb.write(bais);
            File fil = new File("C:\\lolas.xls");

            // The file is opened only when writeBytes reports that the write succeeded.
            if (FileUtil.writeBytes(fil, bais.toByteArray())) {
                FileUtil.executeFile(fil);
            }

        } catch (IOException ex) {
            System.err.println("ex: " + ex);
            ex.printStackTrace();
        }
    }

}
