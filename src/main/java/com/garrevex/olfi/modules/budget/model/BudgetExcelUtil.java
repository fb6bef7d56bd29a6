/*
 * Converts budgets to and from .xls workbooks with Apache POI. Export builds one sheet per budget:
 * a header row of Id, name, twelve month names and Total, then each budget row depth-first with
 * its children grouped beneath it and a SUM formula at the end. It then appends an Informasjon
 * help sheet and serialises the workbook to bytes. Import reads a file, picks one sheet, and
 * writes each qualifying row's twelve period values into a BudgetTreeTableModel, creating a child
 * account row when the id and name pair is not found. Sheet column c maps to model column c - 1 in
 * both directions.
 */
package com.garrevex.olfi.modules.budget.model;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.olfi.modules.budget.dialogs.BudgetImportDialog;
import com.garrevex.olfi.modules.report.excel.ExcelReportUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Holds no fields, so every method works only on the workbook, sheet or model passed to it.
 */
public class BudgetExcelUtil {

    /**
     * Exports only the rows of one account post type.
     */
    public static byte[] exportToExcel(AccountPostType typeToExport, Budget... budgets) throws IOException {
        // Each budget becomes one sheet, in argument order. With no budgets the result is a
        // workbook holding only the help sheet, because the final overload adds it regardless.
        HSSFWorkbook wb = new HSSFWorkbook();
        for (Budget budget : budgets) {
            BudgetExcelUtil.createBudgetSheet(wb, typeToExport, budget);
        }
        return exportToExcel(wb);
    }

    /**
     * Exports only the rows at one tree level.
     */
    public static byte[] exportToExcel(AccountPostTreeLevel treeLevel, Budget... budgets)
            throws IOException, IllegalArgumentException {
        // Same flow as the type-filtered export, except that rows come from
        // budget.getBudgetRowsAtLevel.
        HSSFWorkbook wb = new HSSFWorkbook();
        for (Budget budget : budgets) {
            BudgetExcelUtil.createBudgetSheet(wb, treeLevel, budget);
        }
        return exportToExcel(wb);
    }

    /**
     * Exports all budget rows, children nested under their parent.
     */
    public static byte[] exportToExcel(Budget... budgets) throws IOException, IllegalArgumentException {
        HSSFWorkbook wb = new HSSFWorkbook();
        for (Budget budget : budgets) {
            BudgetExcelUtil.createBudgetSheet(wb, budget);
        }
        return exportToExcel(wb);
    }

    /**
     * Adds an information page before writing the workbook.
     */
    public static byte[] exportToExcel(HSSFWorkbook workBook) throws IOException {
        // Appends the Informasjon sheet after all budget sheets, and the import relies on that
        // position. Call this once per workbook: a second call would create another sheet with the
        // same name, which POI rejects.
        addHelpPage(workBook);

        ByteArrayOutputStream bais = new ByteArrayOutputStream();
        workBook.write(bais);
        return bais.toByteArray();
    }

    public static HSSFSheet createBudgetSheet(HSSFWorkbook wb, Budget budget) {
        List<BudgetRow> budgetRows = budget.getBudgetRows();
        return BudgetExcelUtil.createBudgetSheet(wb, budget, budgetRows);
    }

    public static HSSFSheet createBudgetSheet(HSSFWorkbook wb, AccountPostTreeLevel treeLevel, Budget budget) {
        List<BudgetRow> budgetRows = budget.getBudgetRowsAtLevel(treeLevel);
        return BudgetExcelUtil.createBudgetSheet(wb, budget, budgetRows);
    }

    public static HSSFSheet createBudgetSheet(HSSFWorkbook wb, AccountPostType type, Budget budget) {
        List<BudgetRow> budgetRows = budget.getBudgetRowsOfType(type);
        return BudgetExcelUtil.createBudgetSheet(wb, budget, budgetRows);
    }

    public static HSSFSheet createBudgetSheet(HSSFWorkbook wb, Budget budget, List<BudgetRow> budgetRows) {
        Map<ExcelReportUtil.ExcelStyle, HSSFCellStyle> styles = ExcelReportUtil.createStyles(wb);
        // Sheet title is the budget name followed by the year in parentheses, plus " : id - name"
        // of the department when a department id is set.
        String name = budget.getBudgetName() + "(" + budget.getBudget().getAar() + ")";
        if (budget.getDepartmentId() != null) {
            name = name + " : " + budget.getDepartmentId() + " - " + budget.getDepartmentName();
        }
        // The subtitle always states periods 1 to 12 of the budget year, whatever rows are
        // exported.
        String subTitle = "Periode: 1 - 12  " + budget.getBudget().getAar();
        HSSFSheet sheet = ExcelReportUtil.createHeaderSheet(wb, name, subTitle);

        // With an empty list only the header sheet is returned, with no column header row, freeze
        // pane or print setup, because fillSheet reads the first row.
        if (!budgetRows.isEmpty()) {
            fillSheet(sheet, budgetRows, styles);
        }
        return sheet;
    }

    private static void fillSheet(HSSFSheet sheet, List<BudgetRow> budgetRows, Map<ExcelReportUtil.ExcelStyle, HSSFCellStyle> styles) {
        // Landscape A4 so the fifteen columns (id, name, twelve months, total) print across the
        // page.
        HSSFPrintSetup print = sheet.getPrintSetup();
        print.setLandscape(true);
        print.setPaperSize(HSSFPrintSetup.A4_PAPERSIZE);

        // The column header goes in row 0 and data starts at row 1; the first budget row is used
        // only to decide whether a header is written.
        int currentRow = 0;
        HSSFRow row = sheet.createRow(currentRow);
        BudgetRow rootNode = budgetRows.get(currentRow);
        currentRow++;
        int currentColumn = 0;
        // currentColumn is passed by value, so it is still 0 here after the header is written.
        fillSheetWithHeader(row, rootNode, currentColumn, styles);

        currentRow = createExcelRows(sheet, currentRow, budgetRows, styles);
        fixColumnWidth(sheet, currentColumn);
    }

    private static void fixColumnWidth(HSSFSheet sheet, int currentColumn) {
        // Keeps column 0 and row 0 visible while scrolling, which here means the Id column and the
        // month header row.
        sheet.createFreezePane(1, 1);

        sheet.autoSizeColumn(0);
        sheet.autoSizeColumn(1);

        // Columns 0 and 1 are auto-sized above; only columns from 2 up to the given index get the
        // fixed width.
        for (int column = 2; column <= currentColumn; column++) {
            sheet.setColumnWidth(column, 2500);
        }
    }

    /**
     * Writes nothing when rootNode is null. Layout is 0 Id, 1 Navn, 2 to 13 month names, 14 Total,
     * matching data rows that have twelve periods.
     */
    private static void fillSheetWithHeader(HSSFRow row, BudgetRow rootNode, int currentColumn, Map<ExcelReportUtil.ExcelStyle, HSSFCellStyle> styles) {
        if (rootNode != null) {
            HSSFCell cell = row.createCell(currentColumn);
            cell.setCellStyle(styles.get(ExcelReportUtil.ExcelStyle.COLUMN_HEADER));
            cell.setCellValue(new HSSFRichTextString("Id"));
            currentColumn++;

            cell = row.createCell(currentColumn);
            cell.setCellStyle(styles.get(ExcelReportUtil.ExcelStyle.COLUMN_HEADER));
            cell.setCellValue(new HSSFRichTextString("Navn"));
            currentColumn++;

            GregorianCalendar calendar = new GregorianCalendar();
            // Starts at January of the current date. roll advances the month and wraps without
            // touching the year, so twelve rolls give January through December.
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            for (; currentColumn < 14; currentColumn++) {
                cell = row.createCell(currentColumn);
                String month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
                // Month names from the default locale may be lower case, so the first letter is
                // upper-cased.
                month = month.substring(0, 1).toUpperCase() + month.substring(1);

                cell.setCellStyle(styles.get(ExcelReportUtil.ExcelStyle.COLUMN_HEADER));
                cell.setCellValue(new HSSFRichTextString(month));
                calendar.roll(java.util.Calendar.MONTH, true);
            }

            cell = row.createCell(currentColumn);
            cell.setCellStyle(styles.get(ExcelReportUtil.ExcelStyle.COLUMN_HEADER));
            cell.setCellValue(new HSSFRichTextString("Total"));
        }
    }

    /**
     * Recursive and depth-first: each row is written, and if it has children they follow
     * immediately, one grouping level deeper. Returns the next free sheet row index.
     */
    public static int createExcelRows(HSSFSheet sheet, int currentRow, List<BudgetRow> budgetRows, Map<ExcelReportUtil.ExcelStyle, HSSFCellStyle> styles) {
        int actualStartRowCount = currentRow;
        for (int budgetChild = 0; budgetChild < budgetRows.size(); budgetChild++) {
            BudgetRow budgetRow = budgetRows.get(budgetChild);
            // Post-increment, so from here on currentRow is one past this row's 0-based index,
            // which equals the row's 1-based Excel label.
            HSSFRow row = sheet.createRow(currentRow++);
            List<BigDecimal> periods = budgetRow.getBudgetPeriod();
            int excelColumn = 0;

            HSSFCell cell = row.createCell(excelColumn);
            // The account id is stored as a number; the import accepts either a numeric or a text
            // id in this column.
            cell.setCellValue(budgetRow.getAccountId());
            ExcelReportUtil.setCorrectNumericStyleForTreeRow(budgetRow, cell, styles);
            excelColumn++;

            cell = row.createCell(excelColumn);
            cell.setCellValue(new HSSFRichTextString(budgetRow.getName()));
            ExcelReportUtil.setCorrectTextStyleForTreeRow(budgetRow, cell, styles);
            excelColumn++;

            // Period values fill columns 2 onwards, and the returned index (14 for twelve periods)
            // is where the total goes.
            excelColumn = exportPeriods(excelColumn, periods, row, budgetRow, styles);

            cell = row.createCell(excelColumn);
            // Gets the already incremented currentRow. For example, the first data row has index
            // 1, gets currentRow 2, and so receives SUM(C2:N2).
            createTotalColumnAtEnd(periods, currentRow, budgetRow, cell, styles);

            if (budgetRow.hasChildren()) {
                // Parent rows get the column-header style on the whole row before their children
                // are written below them.
                markRowWithStyle(sheet, currentRow, styles.get(ExcelReportUtil.ExcelStyle.COLUMN_HEADER));

                currentRow = createExcelRows(sheet, currentRow, budgetRow.getChildren(), styles);
            }
        }

        // Groups every row written at this level, nested rows included, so each recursion level
        // adds one outline level.
        sheet.groupRow(actualStartRowCount, currentRow - 1);
        return currentRow;
    }

    private static int exportPeriods(int excelColumnToExport, List<BigDecimal> periods, HSSFRow row, BudgetRow budgetRow, Map<ExcelReportUtil.ExcelStyle, HSSFCellStyle> styles) {
        // With the start column at 2 and twelve periods the loop covers columns 2 to 13.
        int periodEndColumn = periods.size() + excelColumnToExport;
        for (; excelColumnToExport < periodEndColumn; excelColumnToExport++) {
            HSSFCell cell = row.createCell(excelColumnToExport);
            // Sheet column c reads value index c - 1 from the row, the same offset the import uses
            // when writing back.
            BigDecimal currentPeriod = (BigDecimal) budgetRow.getValueAt(excelColumnToExport - 1);
            // Stored as a double, so BigDecimal digits beyond double precision are rounded in the
            // sheet.
            cell.setCellValue(currentPeriod.doubleValue());
            ExcelReportUtil.setCorrectNumericStyleForTreeRow(budgetRow, cell, styles);
        }
        return excelColumnToExport;
    }

    private static void createTotalColumnAtEnd(List<BigDecimal> periods, int currentRow, BudgetRow budgetRow, HSSFCell cell, Map<ExcelReportUtil.ExcelStyle, HSSFCellStyle> styles) {
        // 67 is 'C' in ASCII, the first period column. Twelve periods give 67 + 11 = 78, 'N', so
        // the range is C to N.
        int endColumnCharacter = 67 + (periods.size() - 1);
        cell.setCellFormula("SUM(C" + currentRow + ":" + (char) (endColumnCharacter) + currentRow + ")");
        ExcelReportUtil.setCorrectNumericStyleForTreeRow(budgetRow, cell, styles);
    }

    public static void importFromExcel(BudgetTreeTableModel model, File fil) throws IOException {
        byte[] fileBytes = FileUtil.readBytes(fil);
        // The true flag keeps the other file-system nodes of the workbook when POI loads it.
        HSSFWorkbook workBook = new HSSFWorkbook(new ByteArrayInputStream(fileBytes), true);

        int sheetCount = workBook.getNumberOfSheets();
        if (sheetCount > 1) {
            // A two-sheet file whose second sheet is Informasjon matches a single-budget export,
            // so its first sheet is imported without asking.
            if (sheetCount == 2 && workBook.getSheetName(1).equals("Informasjon")) {
                importFromExcel(workBook.getSheetAt(0), model);
                return;
            } else {
                // Any other multi-sheet file lets the user choose a sheet, since the help sheet
                // alone does not tell which budget to import.
                selectSheetToImport(workBook, model);
            }
        } else if (sheetCount == 1) {
            importFromExcel(workBook.getSheetAt(0), model);
        } else {
            // A workbook with no sheets is rejected with an InvalidObjectException.
            throw new InvalidObjectException("Excelfilen inneholder ingen ark.");
        }
    }

    private static void selectSheetToImport(HSSFWorkbook workBook, BudgetTreeTableModel model) {
        BudgetImportDialog dialog = new BudgetImportDialog(workBook);
        // Imports only when the dialog returns 3 and a sheet other than NONE was selected;
        // otherwise nothing changes.
        if (DialogHelper.showDialog(dialog) == 3) {
            int sheetIndex = dialog.getSelectedSheetToImport();
            if (sheetIndex != BudgetImportDialog.NONE) {
                HSSFSheet sheet = workBook.getSheetAt(sheetIndex);
                importFromExcel(sheet, model);
            }
        }
    }

    private static void importFromExcel(HSSFSheet sheet, BudgetTreeTableModel model) {
        Iterator<Row> rit = sheet.rowIterator();
        while (rit.hasNext()) {
            Row row = rit.next();

            Cell cell = row.getCell(0);//Check if we import number or text in the first column
            // Only rows whose first cell exists and has fill background colour index 64 are
            // imported. Id cells that are neither numeric nor text are skipped.
            if (cell != null && cell.getCellStyle().getFillBackgroundColor() == 64) {
                int cellType = cell.getCellType();
                if (cellType == Cell.CELL_TYPE_NUMERIC) {
                    importNumericCells(row, cell, model);
                } else if (cellType == Cell.CELL_TYPE_STRING) {
                    importStringCellsAsNumeric(row, cell, model);
                }
            }
        }
    }

    private static void importStringCellsAsNumeric(Row row, Cell cell, BudgetTreeTableModel model) {
        // A text id is parsed with NumberUtil; the name is always read as text from column 1.
        BigDecimal accountId = NumberUtil.getValue(cell.getRichStringCellValue().getString());
        cell = row.getCell(1);
        String accountName = cell.getRichStringCellValue().getString();

        // intValue drops any fraction, so an id of 1500.7 is looked up as 1500.
        importNumericRow(row, accountId.intValue(), accountName, model);
    }

    private static void importNumericCells(Row row, Cell cell, BudgetTreeTableModel model) {
        // Numeric ids go through BigDecimal and are truncated the same way by intValue.
        BigDecimal accountId = new BigDecimal(cell.getNumericCellValue());
        cell = row.getCell(1);
        String accountName = cell.getRichStringCellValue().getString();

        importNumericRow(row, accountId.intValue(), accountName, model);
    }

    private static void importNumericRow(Row row, int accountId, String accountName, BudgetTreeTableModel model) {
        int periods = 12;
        // Twelve periods starting at sheet column 2, so columns 2 to 13 are read and the Total
        // column is never imported.
        int columns = periods + 2;
        // A row matches only when both the account id and the name match; -1 means not found.
        int rowIndex = model.getRowIndexFor(accountId, accountName);
        if (rowIndex != -1) {
            for (int column = 2; column < columns; column++) {
                importNumericCellsPerColumn(row, model, column, rowIndex);
            }
        } else {
            System.err.println("Fant ikke konto: " + accountId + " med navn: '" + accountName + "' - Oppretter");
            BudgetRow parentRow;
            try {
                // The new row is attached under the row the model returns for the same account id,
                // with type ACCOUNT_POST_CHILD.
                parentRow = model.getBudgetRow(accountId);
                BudgetRow childRow = BudgetUtil.createBudgetRow(parentRow, accountId, accountName, AccountPostType.ACCOUNT_POST_CHILD);
                parentRow.addChild(childRow);
                // The parent and the new child are expanded before the lookup is repeated. The
                // values are written only if that second lookup finds the row.
                model.expandRow(parentRow, true);
                model.expandRow(childRow, true);
                //Try with new row
                rowIndex = model.getRowIndexFor(accountId, accountName);
                if (rowIndex != -1) {
                    for (int column = 2; column < columns; column++) {
                        importNumericCellsPerColumn(row, model, column, rowIndex);
                    }
                } else {
                    System.err.println("\tKlarte ikke importere: " + accountId + " - " + accountName);
                }
            } catch (NotFoundException ex) {
                // An unknown account id is only logged to standard error, and the row is skipped
                // without stopping the import.
                System.err.println("\tFant ikke kontoid: " + accountId);
            }
        }
    }

    private static void importNumericCellsPerColumn(Row row, BudgetTreeTableModel model, int column, int rowIndex) {
        // Model column index is the sheet column minus one, the inverse of the export offset.
        int columnIndexInModel = column - 1;
        Cell cell = row.getCell(column);
        BigDecimal value = (BigDecimal) model.getValueAt(rowIndex, columnIndexInModel);
        try {
            double cellValue = cell.getNumericCellValue();
            // Either way the model ends up holding the cell value. A zero cell is written only
            // over a nonzero model value, so zero over zero makes no setValueAt call. Example:
            // model 500 and cell 0 sets 0; model 0 and cell 0 leaves it untouched.
            if (value.compareTo(BigDecimal.ZERO) != 0) {
                value = new BigDecimal(cellValue);
                model.setValueAt(value, rowIndex, columnIndexInModel);
            } else {
                value = new BigDecimal(cellValue);
                if (value.compareTo(BigDecimal.ZERO) != 0) {
                    model.setValueAt(value, rowIndex, columnIndexInModel);
                }
            }
        } catch (IllegalStateException ex) {
            // getNumericCellValue throws IllegalStateException for text cells. This is rethrown
            // with POI's 0-based row and column indices and aborts the rest of the import.
            throw new RuntimeException("Rad " + cell.getRowIndex() + " kolonne " + cell.getColumnIndex() + " inneholder ikke et tall!");
        }
    }

    /**
     * Maps a 0-based index to a column letter by adding 65 ('A'); for example 12 gives 'M'.
     * Indices above 26 throw.
     */
    private static char simpleIntColumnToCharColumn(int columnIndex) {
        //Simple conversion of a column index to an A-Z column letter.
        if (columnIndex > 26) {
            throw new IllegalArgumentException("I am lazy and only support the 26 first columns");
        }
        //65-90  A -> Z
        return (char) (columnIndex + 65);
    }

    public static void main(String[] args) {
        // Prints the letter for index 12, which is M.
        System.out.println(BudgetExcelUtil.simpleIntColumnToCharColumn(12));
    }

    private static void markRowWithStyle(HSSFSheet sheet, int currentRow, HSSFCellStyle style) {
        // The caller passes currentRow already incremented, so the row written last is at
        // currentRow - 1.
        HSSFRow row = sheet.getRow(currentRow - 1);
        row.setRowStyle(style);
    }

    /**
     * Builds a two-column sheet with the title, exporting user, time, company name and
     * organisation number, then one-line instructions, each merged across both columns.
     */
    private static void addHelpPage(HSSFWorkbook workbook) {
        HSSFSheet sheet = workbook.createSheet("Informasjon");
        // POI widths are in 1/256 of a character, so the columns are about 40 and 80 characters
        // wide.
        sheet.setColumnWidth(0, 256 * 40);
        sheet.setColumnWidth(1, 256 * 80);

        // Merges the title cell across both columns of row 0.
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 1));

        int currentRow = 0;
        HSSFRow row = sheet.createRow(currentRow++);
        HSSFCell firstCell = row.createCell(0, Cell.CELL_TYPE_STRING);
        firstCell.setCellValue("Fjordsoft budsjett eksportert til excel");

        // Leaves row 1 empty, so the user line lands in row 2, followed by the date, company and
        // organisation rows in rows 3 to 5.
        currentRow++;
        row = sheet.createRow(currentRow++);
        firstCell = row.createCell(0, Cell.CELL_TYPE_STRING);
        HSSFCell secondCell = row.createCell(1, Cell.CELL_TYPE_STRING);
        firstCell.setCellValue("Eksporter av bruker");
        secondCell.setCellValue(SystemProperties.getUserInformation().getUserRealName());

        row = sheet.createRow(currentRow++);
        firstCell = row.createCell(0, Cell.CELL_TYPE_STRING);
        firstCell.setCellValue("Dato");
        secondCell = row.createCell(1, Cell.CELL_TYPE_STRING);
        secondCell.setCellValue(DateUtil.formatDateTimeSortable(new Date()));

        row = sheet.createRow(currentRow++);
        firstCell = row.createCell(0, Cell.CELL_TYPE_STRING);
        firstCell.setCellValue("Selskap");
        secondCell = row.createCell(1, Cell.CELL_TYPE_STRING);
        secondCell.setCellValue(SystemProperties.getCompanyInformation().getName());

        row = sheet.createRow(currentRow++);
        firstCell = row.createCell(0, Cell.CELL_TYPE_STRING);
        firstCell.setCellValue("Organisasjonsnummer");
        secondCell = row.createCell(1, Cell.CELL_TYPE_STRING);
        secondCell.setCellValue(SystemProperties.getCompanyInformation().getOrganizationNumber());

        currentRow++;
        row = sheet.createRow(currentRow++);
        firstCell = row.createCell(0, Cell.CELL_TYPE_STRING);
        firstCell.setCellValue("Føringsinformasjon:");

        row = sheet.createRow(currentRow);
        firstCell = row.createCell(0, Cell.CELL_TYPE_STRING);
        firstCell.setCellValue("Fyll inn mellom januar og desember");
        // Java evaluates arguments left to right, so both bounds get the current row before the
        // increment, giving a one-row merge that then moves on. The first instruction lands in row
        // 8.
        sheet.addMergedRegion(new CellRangeAddress(currentRow, currentRow++, 0, 1));

        row = sheet.createRow(currentRow);
        firstCell = row.createCell(0, Cell.CELL_TYPE_STRING);
        firstCell.setCellValue("Totalsum per konto per år vil oppdatere seg automatisk");
        sheet.addMergedRegion(new CellRangeAddress(currentRow, currentRow++, 0, 1));

        row = sheet.createRow(currentRow);
        firstCell = row.createCell(0, Cell.CELL_TYPE_STRING);
        firstCell.setCellValue("Totalsum per kontogruppe per år vil oppdatere seg automatisk");
        sheet.addMergedRegion(new CellRangeAddress(currentRow, currentRow++, 0, 1));

        row = sheet.createRow(currentRow);
        firstCell = row.createCell(0, Cell.CELL_TYPE_STRING);
        firstCell.setCellValue("Månedsummeringer per konto vil ikke automatisk regnes ut.");
        sheet.addMergedRegion(new CellRangeAddress(currentRow, currentRow++, 0, 1));

        row = sheet.createRow(currentRow);
        firstCell = row.createCell(0, Cell.CELL_TYPE_STRING);
        firstCell.setCellValue("Grå rader blir ikke lest inn");
        sheet.addMergedRegion(new CellRangeAddress(currentRow, currentRow++, 0, 1));

        row = sheet.createRow(currentRow);
        firstCell = row.createCell(0, Cell.CELL_TYPE_STRING);
        firstCell.setCellValue("Totalsum blir ikke lest inn");
        sheet.addMergedRegion(new CellRangeAddress(currentRow, currentRow++, 0, 1));

        currentRow++;
        row = sheet.createRow(currentRow++);
        firstCell = row.createCell(0, Cell.CELL_TYPE_STRING);
        firstCell.setCellValue("Detaljstyring:");

        row = sheet.createRow(currentRow);
        firstCell = row.createCell(0, Cell.CELL_TYPE_STRING);
        firstCell.setCellValue("Dersom detaljstyring innad i konti skal benyttes annbefaler vi å opprette disse på forhånd fra fjordsoft");
        sheet.addMergedRegion(new CellRangeAddress(currentRow, currentRow++, 0, 1));
        row = sheet.createRow(currentRow);
        firstCell = row.createCell(0, Cell.CELL_TYPE_STRING);
        firstCell.setCellValue("Alle konto og navn kombinasjon må være unike");
        // The last merge uses the row directly, and the increment after it only leaves currentRow
        // one past the last row written (17).
        sheet.addMergedRegion(new CellRangeAddress(currentRow, currentRow, 0, 1));
        currentRow++;
    }

}
