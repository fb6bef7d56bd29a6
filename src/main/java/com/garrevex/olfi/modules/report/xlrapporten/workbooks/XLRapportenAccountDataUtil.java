/*
 * Fills named sheets of an Excel workbook with data read through jData: account names, opening
 * balances and monthly movements per account and department, budget amounts per period, a
 * department list, the company name and year, and one company account number. writeDepartmentData
 * builds the department sheet and returns a map from normalised department id to row index.
 * writeAccountData and writeBudgetData put that index in the last column of each row, so the
 * department map has to be built first and passed in. Each data writer clears its sheet below the
 * header rows before rewriting it, and opens its own jData that it closes in a finally block. SQL
 * errors in the account and budget writers are logged and not rethrown.
 */
package com.garrevex.olfi.modules.report.xlrapporten.workbooks;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.db.jData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class XLRapportenAccountDataUtil {

    private static final String budgetSheetName = "Budsjett";
    private static final String accountSheetName = "FraRegnskap";
    private static final String accountSheetLastYearName = "FraRegnskapIfjor";
    private static final String accountBalanceSheetName = "Saldolister";
    private static final String accountBalanceLastYearSheetName = "SaldolisterIfjor";
    private static final String companySettingsSheetName = "Start";
    private static final String departmentSheetName = "Avdeling";
    private static final String settingsSheetName = "Oppsett";

    /**
     * Looks at every sheet by name: the current-year sheet gets the given year and the last-year
     * sheet gets year - 1. If neither sheet exists, nothing is written.
     */
    public static void writeAccountData(XSSFWorkbook workbook, Map<String, Integer> departmentIndexMapping, int year) {
        for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
            if (accountSheetName.equals(workbook.getSheetName(i))) {
                writeAccountData(workbook.getSheetAt(i), year, departmentIndexMapping);
            } else
            if (accountSheetLastYearName.equals(workbook.getSheetName(i))) {
                writeAccountData(workbook.getSheetAt(i), year - 1, departmentIndexMapping);
            }
        }
    }
    /**
     * Builds one row per account and department pair that has either a non-zero opening balance or
     * any movement in the year. Row layout: column 0 account id, 1 account name, 2 opening
     * balance, 3 to 14 periods 1 to 12, 15 department index. Rows start at index 1, so row 0 keeps
     * its header.
     */
    private static void writeAccountData(XSSFSheet sheet, int year, Map<String, Integer> departmentIndexMapping) {
        // Clearing happens before any query runs. If a SQLException is thrown, the sheet keeps
        // only the rows written before the failure, or none at all.
        clearSheet(sheet, 1);
        Map<Integer, String> allAccounts = new LinkedHashMap();
        SetMap<Integer, String> accountsAndDepartmentsWithMovement = new SetMap();
        // Keys are fresh Pair objects on every lookup, so a stored entry is found only when Pair
        // compares by its account and department values.
        Map<Pair<Integer, String>, Double> accountIbMap = new HashMap();
        Map<Pair<Integer, String>, Map<Integer, Double>> accountDepartmentPeriodeAmountMap = new LinkedHashMap();

        jData sql = new jData();
        try {
            String query = "SELECT kontoid, navn FROM `konto` order by kontoid;";
            Object[] params = new Object[0];
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                do {
                    allAccounts.put(rs.getInt("kontoid"), rs.getString("navn"));
                } while (rs.next());
            }
            //Get IB
            query = "SELECT k.kontoid as account, coalesce(p.avdeling,'') as department, sum(p.belop) as ib\n"
                    + "FROM kontoposter p\n"
                    + "join konto k\n"
                    + "on k.KONTOID=p.KONTOID\n"
                    + "where AVVIKENDE_FORING < ? \n"
                    + "and k.RESULTATBALANSE=1\n"
                    + "group by k.kontoid, department\n"
                    + "having ib <> 0\n"
                    + "order by k.kontoid";
            // Appends "01" to the year's digits and compares the result against AVVIKENDE_FORING.
            // Every entry below that bound counts toward the opening balance, and the having
            // clause drops pairs whose sum is exactly zero.
            params = new Object[]{year + "01"};
            rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                do {
                    int account = rs.getInt("account");
                    // A null department, already turned into '' by coalesce, and any spacing or
                    // case variant all end up as one lowercase trimmed key. This matches the keys
                    // in departmentIndexMapping.
                    String department = formatIdAsSQLTreatsStrings(rs.getString("department"));
                    accountIbMap.put(new Pair(account, department), rs.getDouble("ib"));
                    // Registering the pair here means a balance-sheet account with an opening
                    // balance but no movement in the year still gets a row, with empty period
                    // cells.
                    accountsAndDepartmentsWithMovement.add(account, department);
                } while (rs.next());
            }
            //Get movement in year
            query = "SELECT kontoid as account, coalesce(avdeling,'') as department, AVVIKENDE_FORINGSPERIODE as periode, sum(belop) as sum\n"
                    + "FROM kontoposter\n"
                    + "where AVVIKENDE_FORINGSAAR = ?\n"
                    + "group by kontoid, department, AVVIKENDE_FORINGSPERIODE\n"
                    + "order by kontoid";
            params = new Object[]{year};
            rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                do {
                    int account = rs.getInt("account");
                    String department = formatIdAsSQLTreatsStrings(rs.getString("department"));
                    int periode = rs.getInt("periode");
                    double sum = rs.getDouble("sum");
                    // The period map for a pair is created on its first result row. Later rows for
                    // the same pair only add periods, and the pair is registered only once.
                    Map<Integer, Double> periodeAmounts = accountDepartmentPeriodeAmountMap.get(new Pair(account, department));
                    if (periodeAmounts == null) {
                        periodeAmounts = new HashMap();
                        accountDepartmentPeriodeAmountMap.put(new Pair(account, department), periodeAmounts);
                        accountsAndDepartmentsWithMovement.add(account, department);
                    }
                    // Periods outside 1 to 12 are stored here but never written, because the
                    // output loop reads only keys 1 through 12.
                    periodeAmounts.put(periode, sum);
                } while (rs.next());
            }

            int xlsRow = 1;
            for (int account : accountsAndDepartmentsWithMovement.keySet()) {
                for (String department : accountsAndDepartmentsWithMovement.get(account)) {
                    // Department strings in the SetMap are already normalised, so this key equals
                    // the one used when the maps were filled.
                    Pair id = new Pair(account, department.trim().toLowerCase());
                    Map<Integer, Double> departmentPeriodeMap = accountDepartmentPeriodeAmountMap.get(id);

                    int xlsColumn = 0;
                    Row row = sheet.createRow(xlsRow++);
                    Cell cell;
                    cell = row.createCell(xlsColumn++);
                    cell.setCellValue(account);

                    cell = row.createCell(xlsColumn++);
                    cell.setCellValue(allAccounts.get(account));

                    cell = row.createCell(xlsColumn++);
                    // A pair that has movement but no stored opening balance gets an empty cell in
                    // column 2, which keeps the period columns aligned.
                    Double ib = accountIbMap.get(id);
                    if (ib != null) {
                        cell.setCellValue(ib);
                    }

                    // xlsColumn advances even when no cell is created. Period i therefore always
                    // lands in column 2 + i, for example period 12 in column 14.
                    for (int i = 1; i < 13; i++) {
                        if(departmentPeriodeMap != null){
                            Double value = departmentPeriodeMap.get(i);
                            if(value != null){
                                cell = row.createCell(xlsColumn);
                                cell.setCellValue(value);
                            }
                        }
                        xlsColumn++;
                    }
                    cell = row.createCell(xlsColumn++);
                    // A department id missing from the mapping leaves the index cell created but
                    // blank.
                    Integer departmentIndex = departmentIndexMapping.get(department);
                    if (departmentIndex != null) {
                        cell.setCellValue(departmentIndex);
                    }

                }
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        } finally {
            sql.close();
        }
    }

    /**
     * For each sheet named as the budget sheet, it looks up one budget with AAR equal to the year
     * and STANDARD equal to 1. If none exists, the sheet is not cleared and keeps its old content.
     */
    public static void writeBudgetData(XSSFWorkbook workbook, int year, Map<String, Integer> departmentIndexMapping) {
        //Find budget
        for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
            if (budgetSheetName.equals(workbook.getSheetName(i))) {
                jData sql = new jData();
                try {
                    String query = "select budsjettid from budsjett where AAR=? and STANDARD=? limit 1";
                    Object[] params = new Object[]{year, 1};

                    ResultSet rs = sql.queryPreparedStatment("select budsjettid from budsjett where AAR=? and STANDARD=? limit 1", params);
                    if (rs.first()) {
                        // Budget rows start at sheet row index 4, so rows 0 to 3 are kept as the
                        // template's header area.
                        writeBudgetData(workbook.getSheetAt(i), 4, rs.getInt("budsjettid"), year, departmentIndexMapping);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                } finally {
                    sql.close();
                }
            }
        }
    }

    /**
     * This mirrors the account writer without an opening balance column. Layout: column 0 account
     * id, 1 name, 2 to 13 periods 1 to 12, 14 department index. Only pairs with budget entries for
     * the given budget and year get a row.
     */
    private static void writeBudgetData(XSSFSheet sheet, int startRow, int budgetToExport, int year, Map<String, Integer> departmentIndexMapping) {
        clearSheet(sheet, startRow);
        Map<Integer, String> allAccounts = new LinkedHashMap();
        SetMap<Integer, String> accountsAndDepartmentsWithMovement = new SetMap();
        Map<Pair<Integer, String>, Map<Integer, Double>> accountDepartmentPeriodeAmountMap = new LinkedHashMap();

        jData sql = new jData();
        try {
            String query = "SELECT kontoid, navn FROM `konto` order by kontoid;";
            Object[] params = new Object[0];
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                do {
                    allAccounts.put(rs.getInt("kontoid"), rs.getString("navn"));
                } while (rs.next());
            }
            //Get movement periode
            query = "SELECT kontoid as account, coalesce(avdeling,'') as department, FORINGSPERIODE as periode, sum(belop) as sum\n"
                    + "FROM budsjettkontoposter\n"
                    + "where FORINGSAAR = ?\n"
                    + "and budsjettkontoposter.BUDSJETTID = ? \n"
                    + "group by kontoid, department, FORINGSPERIODE\n"
                    + "order by kontoid";
            // Both the year and the budget id filter the entries, so rows from other budgets for
            // the same year never mix in.
            params = new Object[]{year, budgetToExport};
            rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                do {
                    int account = rs.getInt("account");
                    String department = formatIdAsSQLTreatsStrings(rs.getString("department"));
                    int periode = rs.getInt("periode");
                    double sum = rs.getDouble("sum");
                    Map<Integer, Double> periodeAmounts = accountDepartmentPeriodeAmountMap.get(new Pair(account, department));
                    if (periodeAmounts == null) {
                        periodeAmounts = new HashMap();
                        accountDepartmentPeriodeAmountMap.put(new Pair(account, department), periodeAmounts);
                        accountsAndDepartmentsWithMovement.add(account, department);
                    }
                    periodeAmounts.put(periode, sum);
                } while (rs.next());
            }

            int xlsRow = startRow;
            for (int account : accountsAndDepartmentsWithMovement.keySet()) {
                for (String department : accountsAndDepartmentsWithMovement.get(account)) {
                    Pair id = new Pair(account, department.trim().toLowerCase());
                    Map<Integer, Double> departmentPeriodeMap = accountDepartmentPeriodeAmountMap.get(id);
                    int xlsColumn = 0;
                    Row row = sheet.createRow(xlsRow++);
                    Cell cell;
                    cell = row.createCell(xlsColumn++);
                    cell.setCellValue(account);

                    cell = row.createCell(xlsColumn++);
                    cell.setCellValue(allAccounts.get(account));

                    // Here period i lands in column 1 + i, one column to the left of the account
                    // sheet, because there is no opening balance column.
                    for (int i = 1; i < 13; i++) {
                        if(departmentPeriodeMap != null){
                            Double value = departmentPeriodeMap.get(i);
                            if(value != null){
                                cell = row.createCell(xlsColumn);
                                cell.setCellValue(value);
                            }
                        }
                        xlsColumn++;
                    }
                    cell = row.createCell(xlsColumn++);
                    Integer departmentIndex = departmentIndexMapping.get(department);
                    if (departmentIndex != null) {
                        cell.setCellValue(departmentIndex);
                    }

                }
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        } finally {
            sql.close();
        }
    }

    public static int getThisYear() {
        // Date.getYear counts years from 1900 in the default time zone, so adding 1900 gives the
        // calendar year.
        return new Date().getYear() + 1900;
    }

    /**
     * Finds the settings sheet by name, or appends a new one at the end. It writes the company
     * name to row index 7, column 1, and the year to row index 8, column 1.
     */
    public static void writeCompanySettings(XSSFWorkbook workbook, int year) {
        int sheetNum = -1;
        for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
            if (companySettingsSheetName.equals(workbook.getSheetName(i))) {
                sheetNum = i;
                break;
            }
        }
        XSSFSheet sheetAt;
        if (sheetNum > -1) {
            sheetAt = workbook.getSheetAt(sheetNum);
        } else {
            sheetAt = workbook.createSheet(companySettingsSheetName);
        }

        XSSFRow row = sheetAt.getRow(7);
        if (row == null) {
            row = sheetAt.createRow(7);
        }
        // createCell replaces any cell already at that index rather than reusing it.
        XSSFCell cell = row.createCell(1);
        cell.setCellValue(Workbench.getFirma().getNavn());

        row = sheetAt.getRow(8);
        if (row == null) {
            row = sheetAt.createRow(8);
        }
        cell = row.createCell(1);
        cell.setCellValue(year);
    }

    /**
     * Removes every row from startRow through the last row. Rows above startRow, such as headers,
     * are kept. The bound is re-read on each pass, but removing rows at or before the last one
     * leaves it unchanged until the last row itself goes. On a sheet with no rows the loop does
     * not run.
     */
    private static void clearSheet(XSSFSheet sheet, int startRow) {
        //Remove old data
        for (int i = startRow; i <= sheet.getLastRowNum(); i++) {
            Row removingRow = sheet.getRow(i);
            if (removingRow != null) {
                sheet.removeRow(removingRow);
            }
        }
    }

    /**
     * Returns the map from writing into the existing department sheet, or into a new sheet
     * appended at the end when the name is not found.
     */
    public static Map<String, Integer> writeDepartmentData(XSSFWorkbook workbook) {
        for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
            if (departmentSheetName.equals(workbook.getSheetName(i))) {
                return writeDepartments(workbook.getSheetAt(i));
            }
        }
        return writeDepartments(workbook.createSheet(departmentSheetName));
    }

    /**
     * Column 1 holds the index and column 2 the label, while column 0 stays empty. Index equals
     * sheet row minus one: the total row at sheet row 1 gets 0, and the first department at sheet
     * row 2 gets 1.
     */
    private static Map<String, Integer> writeDepartments(XSSFSheet sheet) {
        clearSheet(sheet, 1);
        int xlsRow = 1;
        int xlsColumn;
        Map<String, Integer> idToIndexMap = new HashMap();

        { //Always add null department - aka total
            xlsColumn = 1;
            Row row = sheet.createRow(xlsRow++);
            // The total row is keyed by the empty string. This is the same key that null or blank
            // department values in kontoposter and budsjettkontoposter map to.
            idToIndexMap.put(formatIdAsSQLTreatsStrings(null), 0);
            Cell cell = row.createCell(xlsColumn++);
            cell.setCellValue(0D);
            cell = row.createCell(xlsColumn++);
            cell.setCellValue("Total regnskap");
        }

        jData sql = new jData();
        try {
            sql.query("select avdelingid, navn from avdeling");
            if (sql.gotoFirst()) {
                do {
                    String departmentId = formatIdAsSQLTreatsStrings(sql.getPropertyString("avdelingid"));
                    // xlsRow has already moved past the total row, so the first department gets
                    // index 1 and each following one the next integer.
                    int index = xlsRow - 1;
                    xlsColumn = 1;
                    Row row = sheet.createRow(xlsRow++);
                    // Two ids that differ only in case or surrounding spaces share one key, and
                    // the later row's index overwrites the earlier one.
                    idToIndexMap.put(departmentId, index);
                    Cell cell = row.createCell(xlsColumn++);
                    cell.setCellValue(index);
                    cell = row.createCell(xlsColumn++);
                    cell.setCellValue(departmentId + " - " + sql.getPropertyString("navn"));
                } while (sql.gotoNext());
            } else {
                // With no departments in the table, the empty key is put again with index 1. This
                // replaces the total row's 0, so undepartmented amounts point to the row labelled
                // " - Ingen".
                String departmentId = formatIdAsSQLTreatsStrings("");
                int index = xlsRow - 1;
                xlsColumn = 1;
                Row row = sheet.createRow(xlsRow++);
                idToIndexMap.put(departmentId, index);
                Cell cell = row.createCell(xlsColumn++);
                cell.setCellValue(index);
                cell = row.createCell(xlsColumn++);
                cell.setCellValue(departmentId + " - Ingen");
            }
        } finally {
            sql.close();
        }
        return idToIndexMap;
    }

    /**
     * Turns null into the empty string and trims and lowercases everything else, so " A1 " and
     * "a1" become the same key "a1".
     */
    private static String formatIdAsSQLTreatsStrings(String value) {
        if(value == null) {
            return "";
        }
        return value.trim().toLowerCase();
    }

    /**
     * Finds the settings sheet by name, or creates it, and writes one account number to row index
     * 36, column 2.
     */
    public static void writeSettings(XSSFWorkbook workbook, int year) {
        int sheetNum = -1;
        for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
            if (settingsSheetName.equals(workbook.getSheetName(i))) {
                sheetNum = i;
                break;
            }
        }
        XSSFSheet sheetAt;
        if (sheetNum > -1) {
            sheetAt = workbook.getSheetAt(sheetNum);
        } else {
            sheetAt = workbook.createSheet(settingsSheetName);
        }

        XSSFRow row = sheetAt.getRow(36);
        if (row == null) {
            row = sheetAt.createRow(36);
        }
        // The cell is created before the query runs, so when firmakonto has no matching row the
        // target cell ends up blank instead of keeping its old value.
        XSSFCell cell = row.createCell(2);

        jData sql = new jData();
        try {
            sql.query("SELECT KONTONR FROM firmakonto WHERE FIRMAKONTOID = 6 ");
            if (sql.gotoFirst()) {
                cell.setCellValue(sql.getPropertyString("KONTONR"));
            }
        } finally {
            sql.close();
        }
    }
}
