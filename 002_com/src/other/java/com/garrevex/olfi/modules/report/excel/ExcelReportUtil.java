/*
 * Builds Excel 97-2003 (HSSF) workbooks for reports with Apache POI. It makes A4 sheets whose
 * printed header and footer carry the title, company, organisation number, subtitle, user,
 * creation time and page count, and it reads those header fields back. createStyles registers the
 * cell styles that the tree-row helpers pick by row level. createSpreadSheetReport runs a query
 * through jData and writes one record per sheet row into a new or template workbook. It takes the
 * target sheet, start cell and columns from the first record, then returns the whole workbook as
 * bytes.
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

public class ExcelReportUtil {

    /**
     * Digits separated by a plain space, with no separate negative section.
     */
    private static final String NUMBER_FORMAT = "# ##0";
    /**
     * "@" is Excel's text format, so a cell's content is shown as entered rather than read as a
     * number or date.
     */
    private static final String TEXT_FORMAT = "@";
    /**
     * Two sections split by the semicolon: the first formats zero and positive values, and the
     * second shows negatives in red with a leading minus. Digit groups are split by a non-breaking
     * space rather than a plain one.
     */
    private static final String MINUS_NUMBER_FORMAT = "#\u00a0##0;[RED]-#\u00a0##0";
    
    /**
     * Keys of the map built by createStyles. Each group level has a TEXT variant for label cells
     * and a NUMBER variant for amount cells, and the tree-row helpers pick the right one.
     */
    public static enum ExcelStyle {
        TITLE, COLUMN_HEADER,
        GROUP_STYLE_1_TEXT, GROUP_STYLE_1_NUMBER,
        GROUP_STYLE_2_TEXT, GROUP_STYLE_2_NUMBER,
        GROUP_STYLE_3_TEXT, GROUP_STYLE_3_NUMBER,
        GROUP_STYLE_4_TEXT, GROUP_STYLE_4_NUMBER
    }

    /**
     * Sheet creation and header writing belong together, because getTitle, getCompanyName,
     * getOrganizationNumber and getSubTitle parse exactly the layout written here.
     */
    public static HSSFSheet createHeaderSheet(HSSFWorkbook wb, String headerText, String subTitle) {
        // The sheet name is the header text after FileUtil.removeIllegalChars. The untouched text
        // is still used in the printed header.
        HSSFSheet sheet = wb.createSheet(FileUtil.removeIllegalChars(headerText));
        HSSFPrintSetup ps = sheet.getPrintSetup();
        ps.setPaperSize(HSSFPrintSetup.A4_PAPERSIZE);
        HSSFHeader header = sheet.getHeader();
        // Company and user come from the Workbench session, so a company and a user must be
        // available when this runs.
        String orgNumber = Workbench.getFirma().getOrgnr();
        String companyName = Workbench.getFirma().getNavn();
        String userName = Workbench.getUser().getNavn();
        //top left
        header.setLeft(HSSFHeader.startBold() + HSSFHeader.fontSize((short) 18) + headerText + HSSFHeader.endBold());
        //top right
        header.setRight(HSSFHeader.font("Arial", "normal") + companyName + "\n" + "Org.nr.:" + orgNumber + "\n" + subTitle);
        //footers
        HSSFFooter footer = sheet.getFooter();
        //bottom left
        footer.setLeft(userName);
        //bottom center
        GregorianCalendar calendar = new GregorianCalendar();
        // The timestamp is taken once, when the sheet is created, not when it is printed.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy - HH:mm");
        footer.setCenter(sdf.format(calendar.getTime()));
        //bottom right
        footer.setRight("Side " + HSSFFooter.page() + " av " + HSSFFooter.numPages());
        return sheet;
    }

    /**
     * Strips a five-character prefix and a two-character suffix from the left header. For example,
     * "&b&18Budget&b" gives "Budget". The left header must be at least seven characters long and
     * follow the layout createHeaderSheet writes.
     */
    public static String getTitle(HSSFHeader header) {
        String title = header.getLeft();
        String prefix = "&b&18";
        String suffix = "&b";
        title = title.substring(prefix.length(), title.length() - suffix.length());
        return title;
    }

    /**
     * Accepts up to three header lines and returns the first one. The Arial font code that
     * createHeaderSheet adds in front is removed, so only the company name is left.
     */
    public static String getCompanyName(HSSFHeader header) throws NotFoundException {
        HSSFRichTextString right = new HSSFRichTextString(header.getRight());
        String[] rightRows = right.toString().split("\n");
        if (rightRows.length <= 3) {
            String title = rightRows[0];
            String fontPrefix = HSSFHeader.font("Arial", "normal");
            if (title.startsWith(fontPrefix)) {
                title = title.substring(fontPrefix.length());
            }
            return title;
        }
        // Reached only when the right header has more than three lines.
        throw new NotFoundException("Kan ikke lokalisere bedriftsnavn i toppteksten.");
    }

    /**
     * Returns the second header line as it stands, so the "Org.nr.:" label stays in front of the
     * number.
     */
    public static String getOrganizationNumber(HSSFHeader header) throws NotFoundException {
        HSSFRichTextString right = new HSSFRichTextString(header.getRight());
        String[] rightRows = right.toString().split("\n");
        if (rightRows.length <= 3) {
            String title = rightRows[1];
            return title;
        }
        throw new NotFoundException("Kan ikke lokalisere organisasjonsnummer i toppteksten.");
    }

    /**
     * Returns the third header line, which is the subTitle given to createHeaderSheet.
     */
    public static String getSubTitle(HSSFHeader header) throws NotFoundException {
        HSSFRichTextString right = new HSSFRichTextString(header.getRight());
        String[] rightRows = right.toString().split("\n");
        if (rightRows.length <= 3) {
            String title = rightRows[2];
            return title;
        }
        throw new NotFoundException("Kan ikke lokalisere undertittel i toppteksten.");
    }

    /**
     * Creates various styles to the HSSFWorkbook for use with with a budget
     * report. They are:
     * <br>title (18pt, bold) - for marking text titles
     * <br>column header (10pt, bold) - for marking column header
     * <br>group style 1 (10pt, grey fill) - topmost level, string and numbers
     * <br>group style 2 (10pt, grey fill) - second level, string and numbers
     * <br>group style 3 (9pt) - third level, string and numbers
     * <br>group style 4 (9pt, italics) - fourth level and below, string and numbers
     * <br>Negative numbers are shown in red.
     * @param workBook the HSSFWorkbook to append styles to
     * @return A Map containing all default styles for a budget report
     */
    public static Map<ExcelStyle, HSSFCellStyle> createStyles(HSSFWorkbook workBook) {
        // Each style gets its own font object, so changing one level's font does not alter another
        // level.
        Map<ExcelStyle, HSSFCellStyle> styles = new HashMap<ExcelStyle, HSSFCellStyle>();
        // One data-format table per workbook. getFormat returns the index of a format string and
        // registers the string first if the workbook lacks it.
        HSSFDataFormat format = workBook.createDataFormat();
        //create title
        HSSFFont titleFont = workBook.createFont();
        titleFont.setFontHeightInPoints((short) 18);
        titleFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        HSSFCellStyle style = workBook.createCellStyle();
        style.setDataFormat(format.getFormat(TEXT_FORMAT));
        style.setFont(titleFont);
        styles.put(ExcelStyle.TITLE, style);
        //create column headers
        HSSFFont headerFont = workBook.createFont();
        headerFont.setFontHeightInPoints((short) 10);
        headerFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        style = workBook.createCellStyle();
        style.setDataFormat(format.getFormat(TEXT_FORMAT));
        style.setFont(headerFont);
        styles.put(ExcelStyle.COLUMN_HEADER, style);
        //create group style 1 (grey fill)
        HSSFFont group1 = workBook.createFont();
        group1.setFontHeightInPoints((short) 10);
        style = workBook.createCellStyle();
        // Group number styles use the red-negative format. The matching text styles use "@", so
        // labels that look like numbers stay text.
        style.setDataFormat(format.getFormat(MINUS_NUMBER_FORMAT));
        style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        // The two fill indexes 63 and 55 set the shaded rows of levels 1 and 2 apart from each
        // other. Levels 3 and 4 have no fill.
        style.setFillForegroundColor((short) 63);
        style.setFont(group1);
        styles.put(ExcelStyle.GROUP_STYLE_1_NUMBER, style);
        HSSFFont group1t = workBook.createFont();
        group1t.setFontHeightInPoints((short) 10);
        style = workBook.createCellStyle();
        style.setDataFormat(format.getFormat(TEXT_FORMAT));
        style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        style.setFillForegroundColor((short) 63);
        style.setFont(group1t);
        styles.put(ExcelStyle.GROUP_STYLE_1_TEXT, style);
        style.setDataFormat(format.getFormat(TEXT_FORMAT));
        //create group style 2 (grey fill)
        HSSFFont group2 = workBook.createFont();
        group2.setFontHeightInPoints((short) 10);
        style = workBook.createCellStyle();
        style.setDataFormat(format.getFormat(MINUS_NUMBER_FORMAT));
        style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        style.setFillForegroundColor((short) 55);
        style.setFont(group2);
        styles.put(ExcelStyle.GROUP_STYLE_2_NUMBER, style);
        HSSFFont group2t = workBook.createFont();
        group2t.setFontHeightInPoints((short) 10);
        style = workBook.createCellStyle();
        style.setDataFormat(format.getFormat(TEXT_FORMAT));
        style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        style.setFillForegroundColor((short) 55);
        style.setFont(group2t);
        styles.put(ExcelStyle.GROUP_STYLE_2_TEXT, style);
        //create group style 3 (small)
        HSSFFont group3 = workBook.createFont();
        // Levels 3 and 4 drop to 9pt, and level 4 is also italic, so deeper tree rows print
        // smaller.
        group3.setFontHeightInPoints((short) 9);
        style = workBook.createCellStyle();
        style.setDataFormat(format.getFormat(MINUS_NUMBER_FORMAT));
        style.setFont(group3);
        styles.put(ExcelStyle.GROUP_STYLE_3_NUMBER, style);
        HSSFFont group3t = workBook.createFont();
        group3t.setFontHeightInPoints((short) 9);
        style = workBook.createCellStyle();
        style.setDataFormat(format.getFormat(TEXT_FORMAT));
        style.setFont(group3t);
        styles.put(ExcelStyle.GROUP_STYLE_3_TEXT, style);
        //create group style 4 (italics, small)
        HSSFFont group4 = workBook.createFont();
        group4.setFontHeightInPoints((short) 9);
        group4.setItalic(true);
        style = workBook.createCellStyle();
        style.setDataFormat(format.getFormat(MINUS_NUMBER_FORMAT));
        style.setFont(group4);
        styles.put(ExcelStyle.GROUP_STYLE_4_NUMBER, style);
        HSSFFont group4t = workBook.createFont();
        group4t.setFontHeightInPoints((short) 9);
        group4t.setItalic(true);
        style = workBook.createCellStyle();
        style.setDataFormat(format.getFormat(TEXT_FORMAT));
        style.setFont(group4);
        styles.put(ExcelStyle.GROUP_STYLE_4_TEXT, style);

        return styles;
    }

    /**
     * Text-cell partner of setCorrectNumericStyleForTreeRow. Both share the same level-to-style
     * rules, so a change to one mapping should be made in both.
     */
    public static void setCorrectTextStyleForTreeRow(BudgetRow row, HSSFCell cell, Map<ExcelStyle, HSSFCellStyle> styles) {
        HSSFCellStyle style = getCorrectTextStyleForTreeRow(row, styles);
        cell.setCellStyle(style);
    }

    /**
     * Level 1 maps to group 1 and level 2 to group 2. At level 3, a row that has children gets the
     * group 2 look and a leaf gets group 3. Any other level, including 0, negatives and 4 or more,
     * falls to group 4. For example, a level-3 parent gets GROUP_STYLE_2_TEXT.
     */
    private static HSSFCellStyle getCorrectTextStyleForTreeRow(BudgetRow row, Map<ExcelStyle, HSSFCellStyle> styles) {
        HSSFCellStyle style;
        switch (row.getLevel()) {
            case 1:
                style = styles.get(ExcelStyle.GROUP_STYLE_1_TEXT);
                break;
            case 2:
                style = styles.get(ExcelStyle.GROUP_STYLE_2_TEXT);
                break;
            case 3:
                if (row.hasChildren()) {
                    return styles.get(ExcelStyle.GROUP_STYLE_2_TEXT);
                }
                style = styles.get(ExcelStyle.GROUP_STYLE_3_TEXT);
                break;
            default:
                style = styles.get(ExcelStyle.GROUP_STYLE_4_TEXT);
        }
        return style;
    }

    /**
     * Takes any JIDE ExpandableRow, where the text variant takes a BudgetRow, so numeric cells can
     * be styled for other tree row types too.
     */
    public static void setCorrectNumericStyleForTreeRow(ExpandableRow row, HSSFCell cell, Map<ExcelStyle, HSSFCellStyle> styles) {
        HSSFCellStyle style = getCorrectNumberStyleForTreeRow(row, styles);
        cell.setCellStyle(style);
    }

    /**
     * Same level mapping as getCorrectTextStyleForTreeRow, but it returns the NUMBER variants that
     * use the red-negative format.
     */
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
                }
                style = styles.get(ExcelStyle.GROUP_STYLE_3_NUMBER);
                break;
            default:
                style = styles.get(ExcelStyle.GROUP_STYLE_4_NUMBER);
        }
        return style;
    }

    /**
     * Creates a byte[] for a HSSF Excel 97-2003 spreadsheet report from a sql
     * query.
     * <pre>
     * SELECT navn, kundeid, STIFTELSESDATO,
     * 			--The row and column where the excel content
     * 			--insertion should start (zero indexed)
     * 			'9:1' as STARTLOC,
     * 			-- The columns that should be exported to excel
     * 			'1,2,3' as DATACOLUMNS,
     * 			--The sheet the data should be inserted into (zero indexed)
     * 			'0' as SHEETINDEX
     * 				FROM kunde
     * will insert the data into a section of the template.
     * </pre>
     * @param wb the workbook to insert the data into
     * @param query a query to fetch the contents from
     * @return the bytes of the resulting workbook
     * @throws java.io.IOException
     */
    public static byte[] createSpreadSheetReport(HSSFWorkbook wb, String query) throws IOException {
        // Both styles are created on every call, so each report run adds two new cell styles to
        // the workbook.
        short decimalFormat = wb.createDataFormat().getFormat("###,##0.00");
        short integerFormat = wb.createDataFormat().getFormat("###,##0");
        HSSFCellStyle decimalStyle = wb.createCellStyle();
        decimalStyle.setDataFormat(decimalFormat);
        HSSFCellStyle integerStyle = wb.createCellStyle();
        integerStyle.setDataFormat(integerFormat);
        jData sql = new jData();
        try {
            sql.query(query);
            int rowIndex = 0;
            short columnStart = 0;
            // When the query returns no records, the workbook is written out unchanged.
            if (sql.gotoFirst()) {
                // Layout settings are read only from the first record, so every record lands on
                // the same sheet and in the same columns.
                Pair<Integer, Integer> startLoc = getStartLoc(sql.getPropertyString("STARTLOC"));
                rowIndex = startLoc.getFirst();
                columnStart = startLoc.getSecond().shortValue();
                List<Integer> columns = getColumns(sql.getPropertyString("DATACOLUMNS"));
                int sheetIndex = sql.getPropertyint("SHEETINDEX");
                HSSFSheet sheet = wb.getSheetAt(sheetIndex);
                // Uses do-while because the cursor already sits on the first record after
                // gotoFirst. A plain while loop on gotoNext would skip it.
                do {
                    short column = columnStart;
                    // Reuses a row that already exists, so template content in other columns of
                    // that row survives.
                    HSSFRow row = sheet.getRow(rowIndex);
                    if (row == null) {
                        row = sheet.createRow(rowIndex);
                    }
                    rowIndex++;
                    for (int propertyIndex : columns) {
                        // The column advances before the null check. A null value leaves an empty
                        // cell and the next value still lands one column further right. For
                        // example, with start column 1 and a null second value, the third value
                        // goes to column 3.
                        HSSFCell cell = row.createCell(column++);
                        // Each entry of DATACOLUMNS is passed straight to sql.getProperty as the
                        // index of the value to fetch.
                        Object value = sql.getProperty(propertyIndex);
                        if (value == null) {
                            continue;
                        }
                        if (value instanceof BigDecimal) {
                            cell.setCellValue(((BigDecimal) value).doubleValue());
                            // Uses a dedicated style so the shared default style and template
                            // cells keep their format.
                            cell.setCellStyle(decimalStyle);
                        } else if (value instanceof Date) {
                            // Dates get no number format here, so how they display depends on the
                            // cell's style.
                            cell.setCellValue((Date) value);
                        } else if (value instanceof Integer) {
                            cell.setCellValue((Integer) value);
                            cell.setCellStyle(integerStyle);
                        } else {
                            // Any other type, such as strings or longs, is written as text through
                            // toString.
                            cell.setCellValue(new HSSFRichTextString(value.toString()));
                        }
                    }
                } while (sql.gotoNext());
            }
        } finally {
            // Closes the query in the finally block, so it is released even when a layout value
            // fails to parse or the sheet index is out of range.
            sql.close();
        }
        // The whole workbook is serialised, including sheets this method did not touch.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        wb.write(baos);
        return baos.toByteArray();
    }

    public static byte[] createSpreadSheetReport(byte[] excelBase, String query) throws IOException {
        // The second constructor argument keeps the template's other document nodes when the bytes
        // are parsed.
        HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(excelBase), true);
        return createSpreadSheetReport(wb, query);
    }

    public static byte[] createSpreadSheetReport(String query) throws IOException {
        // Starts from a new workbook instead of a template.
        HSSFWorkbook wb = new HSSFWorkbook();
        return createSpreadSheetReport(wb, query);
    }

    /**
     * Splits on commas and skips empty parts. For example, "1,,3" gives [1, 3]. A part with spaces
     * or letters throws NumberFormatException.
     */
    private static List<Integer> getColumns(String columns) {
        List<Integer> columnList = new ArrayList<Integer>();
        for (String column : columns.split(",")) {
            if (column.length() > 0) {
                columnList.add(Integer.parseInt(column));
            }
        }
        return columnList;
    }

    /**
     * Expects "row:column", both zero-based. For example, "9:1" gives row 9 and column 1, which is
     * the pair's first and second values.
     */
    private static Pair<Integer, Integer> getStartLoc(String startLoc) {
        String[] location = startLoc.split(":");
        return new Pair<Integer, Integer>(Integer.parseInt(location[0]), Integer.parseInt(location[1]));
    }

    /**
     * Fills a template read from a fixed local path with customer rows, starting at row 16 and
     * column 1 on sheet 0, then writes the result to another fixed local path.
     */
    public static void test() throws IOException {
        FileUtil.writeBytes(new File("C:\\utfil.xls"),
                createSpreadSheetReport(
                FileUtil.readFileByteData(new File("C:\\mal.xls")), "SELECT navn, kundeid, STIFTELSESDATO, '16:1' as STARTLOC, '1,2,3' as DATACOLUMNS, '0' as SHEETINDEX FROM kunde"));
    }

    /**
     * Builds a budget header sheet without data rows, saves it to a fixed local path and opens the
     * file when the write reports success.
     */
    public static void main(String[] args) {
        HSSFWorkbook wb = new HSSFWorkbook();
        budsjettObject budget = new budsjettObject();
        budget.setAar(2010);
        budget.setNavn("Hovedbudsjett");
        // The returned map is dropped. The call only registers the styles in the workbook.
        ExcelReportUtil.createStyles(wb);
        // String concatenation turns the ints into text, giving "Periode: 1 - 12  " followed by
        // the budget year.
        String subTitle = "Periode: " + 1 + " - " + 12 + "  " + budget.getAar();
        ExcelReportUtil.createHeaderSheet(wb, budget.getNavn(), subTitle);
        ByteArrayOutputStream bais = new ByteArrayOutputStream();
        try {
            wb.write(bais);
            File fil = new File("C:\\lolas.xls");
            if (FileUtil.writeBytes(fil, bais.toByteArray())) {
                FileUtil.executeFile(fil);
            }
        } catch (IOException ex) {
            // A failed write is printed to standard error and nothing is opened.
            System.err.println("ex: " + ex);
            ex.printStackTrace();
        }
    }
}
