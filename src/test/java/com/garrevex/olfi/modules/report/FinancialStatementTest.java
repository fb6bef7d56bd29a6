/*
 * Checks that the financial reports read back postings inserted into kontoposter through jData.
 * The Excel result and balance sheets are written by ResultatExcel and BalanseExcel into one
 * shared HSSFWorkbook, and the balance XML comes from BalanseXML. The grid reports come from
 * ResultReportBuilder and SaldoReportBuilder. Each posting test inserts rows for a chosen year and
 * account, builds a selection for that year, and searches the returned rows. The two rows helpers
 * flatten a sheet or a table model into lists for those searches.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.customObjects.resultatObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.regnskap.util.BalanseExcel;
import com.garrevex.olfi.modules.regnskap.util.ResultatExcel;
import com.garrevex.olfi.modules.report.xml.BalanseXML;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.olfi.modules.report.customgridreports.result.ResultReportBuilder;
import com.garrevex.olfi.modules.report.customgridreports.result.ResultReportRow;
import com.garrevex.olfi.modules.report.customgridreports.result.ResultReportSelection;
import com.garrevex.olfi.modules.report.customgridreports.result.ResultReportUiHelper;
import com.garrevex.olfi.modules.report.customgridreports.saldo.SaldoGroupedRow;
import com.garrevex.olfi.modules.report.customgridreports.saldo.SaldoReportBuilder;
import com.garrevex.olfi.modules.report.customgridreports.saldo.SaldoReportSelection;
import com.garrevex.olfi.modules.report.customgridreports.saldo.SaldoReportUiHelper;
import com.garrevex.olfi.modules.report.customgridreports.saldo.SaldoRow;
import com.garrevex.core.patterns.RoundingTypes;
import com.garrevex.testsupport.TestDatabase;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddress;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The financial statements to Excel (Rapporter → Resultat/Balanse → Til Excel): the sheets read
 * resources/datasql/resultat.sql and balanse.sql over the client's postings.
 */
class FinancialStatementTest {

    @BeforeAll
    static void db() throws Exception {
        // Runs once before every test, since each test opens jData on this database.
        TestDatabase.ready();
    }

    /** Each row's account number with the numbers that stand on it. */
    private static List<String> rows(HSSFSheet sheet) {
        List<String> rows = new ArrayList<>();
        for (Row r : sheet) {
            // Blank, boolean and formula cells add nothing to the row string, not even a
            // separator.
            StringBuilder b = new StringBuilder();
            for (Cell c : r) {
                if (c.getCellTypeEnum() == CellType.STRING) {
                    b.append(c.getStringCellValue()).append('|');
                } else if (c.getCellTypeEnum() == CellType.NUMERIC) {
                    // Rounding to whole units means an account number stored as the number 3000.0
                    // gives the same "3000|" prefix as the text "3000".
                    b.append(Math.round(c.getNumericCellValue())).append('|');
                }
            }
            rows.add(b.toString());
        }
        return rows;
    }

    @Test
    void resultAndBalanceSheetsShowTheYearsPostingsPerAccount() {
        try (jData d = new jData()) {
            // A balanced pair in period 3 of 2031: income credited on 3000 and the bank debited on
            // 1920.
            d.queryUpdateInt("insert into kontoposter (kontoid, foringsaar, foringsperiode, belop) values (3000, 2031, 3, -1250), (1920, 2031, 3, 1250)");
        }
        resultatObject utvalg = new resultatObject();
        utvalg.setAarfra(2031);
        utvalg.setPeriodefra(1);
        utvalg.setPeriodetil(12);
        HSSFWorkbook wb = new HSSFWorkbook();
        ResultatExcel.getWorkBook(utvalg, wb, false);
        // The balance goes into the same workbook after the result, so sheet 0 is the result and
        // sheet 1 the balance.
        BalanseExcel.getWorkBook(utvalg, wb);

        List<String> resultat = rows(wb.getSheetAt(0));
        // contains("1250|") also matches "-1250|", so this passes whichever sign the sheet shows
        // for the income.
        assertTrue(resultat.stream().anyMatch(r -> r.startsWith("3000|") && r.contains("1250|")), resultat.toString());
        List<String> balanse = rows(wb.getSheetAt(1));
        assertTrue(balanse.stream().anyMatch(r -> r.startsWith("1920|") && r.contains("1250|")), balanse.toString());
    }

    @Test
    void twoSelectionsOfOneYearGiveOneWorkbookWithASheetEach() {
        resultatObject mars = new resultatObject();
        mars.setAarfra(2031);
        mars.setPeriodefra(3);
        mars.setPeriodetil(3);
        resultatObject helAar = new resultatObject();
        helAar.setAarfra(2031);
        helAar.setPeriodefra(1);
        helAar.setPeriodetil(12);
        HSSFWorkbook wb = new HSSFWorkbook();
        // The same workbook takes every call, so each call must add its own sheet beside the
        // earlier ones.
        ResultatExcel.getWorkBook(mars, wb, false);
        ResultatExcel.getWorkBook(helAar, wb, false);
        BalanseExcel.getWorkBook(mars, wb);
        BalanseExcel.getWorkBook(helAar, wb);

        // Four calls give four sheets, one per selection and statement.
        assertEquals(4, wb.getNumberOfSheets());
        // Overlapping merged regions make Excel call the file damaged.
        for (int s = 0; s < wb.getNumberOfSheets(); s++) {
            List<CellRangeAddress> regions = wb.getSheetAt(s).getMergedRegions();
            // j starts after i, so each pair of regions is compared once; the message names the
            // sheet and both regions.
            for (int i = 0; i < regions.size(); i++) {
                for (int j = i + 1; j < regions.size(); j++) {
                    assertFalse(regions.get(i).intersects(regions.get(j)), wb.getSheetName(s) + ": " + regions.get(i) + " " + regions.get(j));
                }
            }
        }
    }

    /** Rapporter → Balanse: the result account (firmakonto 6, 2050) holds the year's result and its own postings once. */
    @Test
    void balanceReportSumsTheResultAccountOnce() {
        try (jData d = new jData()) {
            // The year's result is the -1000 on 3000, and 2050 also carries a posting of its own
            // of 100; the three amounts sum to zero.
            d.queryUpdateInt("insert into kontoposter (kontoid, foringsaar, foringsperiode, foring, belop) values (3000, 2033, 3, 203303, -1000), (1920, 2033, 3, 203303, 900), (2050, 2033, 3, 203303, 100)");
        }
        resultatObject utvalg = new resultatObject();
        utvalg.setAarfra(2033);
        utvalg.setPeriodefra(1);
        utvalg.setPeriodetil(12);
        NodeList kontoer = new BalanseXML(utvalg).getDocument().getElementsByTagName("konto");
        String sum1 = null;
        // If no konto element has kontoid 2050, sum1 stays null and the assertion below fails
        // showing null.
        for (int i = 0; i < kontoer.getLength(); i++) {
            Element konto = (Element) kontoer.item(i);
            if ("2050".equals(konto.getAttribute("kontoid"))) {
                sum1 = konto.getAttribute("sum1");
            }
        }
        // -1000 result plus the 100 on 2050 gives -900; counting the 100 twice would give -800.
        assertEquals("-900.00", sum1);
    }

    /** The rows of a report table, as its model holds them. */
    private static <T> List<T> rows(GarrevexTable<T> table) {
        List<T> rows = new ArrayList<>();
        // Reads the root model rather than the displayed table, so rows come back in model order.
        for (int i = 0; i < table.getRootModel().getRowCount(); i++) {
            rows.add(table.getRootModel().getObject(i));
        }
        return rows;
    }

    /**
     * Hovedbok → Resultat grouped by department, in hundreds with the signs turned: the postings
     * without a department make a "0" table and count in the total, and the percent against last
     * year is neither scaled nor turned.
     */
    @Test
    void groupedResultReportKeepsPostingsWithoutDepartmentAndItsPercent() {
        try (jData d = new jData()) {
            // March and April 2043 give this year's -1500, of which -500 has an empty department;
            // the 2042 row of -800 is last year's figure for the percent.
            d.queryUpdateInt("insert into kontoposter (kontoid, foringsaar, foringsperiode, avvikende_foringsaar, avvikende_foringsperiode, belop, avdeling) values "
                    + "(3000, 2043, 3, 2043, 3, -1000, '10'), (3000, 2043, 4, 2043, 4, -500, ''), (3000, 2042, 3, 2042, 3, -800, '10')");
        }
        ResultReportSelection selection = new ResultReportSelection();
        selection.setYear(2043);
        selection.setFromPeriode(1);
        selection.setToPeriode(12);
        selection.setProfile("");
        selection.setGroupingColumn(ResultReportUiHelper.ReportGrouping.DEPARTMENT);
        selection.setRounding(RoundingTypes.NEAREST_HUNDRED);
        selection.setNegateAmounts(true);
        // The map is keyed by department, and the null key holds the table of totals read below.
        Map<String, GarrevexTable<ResultReportRow>> tables = new ResultReportBuilder().createReport(selection);

        // The posting stored with an empty department comes out under the key "0".
        assertTrue(tables.containsKey("0"), tables.keySet().toString());
        ResultReportRow total = rows(tables.get(null)).stream().filter(r -> r.getAccountId() == 3000).findFirst().orElse(null);
        assertNotNull(total, "no account 3000 in the total table");
        // compareTo ignores scale, so 15 and 15.00 both pass: -1000 + -500 turned is 1500, and in
        // hundreds it is 15.
        assertEquals(0, new BigDecimal("15").compareTo(total.getAmountInSelectedPeriode()), "1500 in hundreds: " + total.getAmountInSelectedPeriode());
        // 700 more than last year's 800 is 87.5 percent; the total includes the 500 without
        // department.
        assertEquals(0, new BigDecimal("87.5").compareTo(total.getDifferenceBetweenYearPercent()), "(1500 - 800) / 800: " + total.getDifferenceBetweenYearPercent());
    }

    /** Hovedbok → Saldo for one account: its opening postings (period 0) show as Periode 0, and it groups by dimension 2. */
    @Test
    void saldoReportShowsPeriodZeroAndGroupsByDimensionTwo() {
        try (jData d = new jData()) {
            d.queryUpdateInt("insert into dimensjon2 (dimensjon2id, navn) values ('D2T43', 'Dimensjon to test')");
            // An opening posting of 200 in period 0 and 1000 in period 3, both on the dimension 2
            // row inserted above.
            d.queryUpdateInt("insert into kontoposter (kontoid, foringsaar, foringsperiode, avvikende_foringsaar, avvikende_foringsperiode, belop, dimensjon2) values "
                    + "(1920, 2043, 0, 2043, 0, 200, 'D2T43'), (1920, 2043, 3, 2043, 3, 1000, 'D2T43')");
        }
        SaldoReportSelection selection = new SaldoReportSelection();
        selection.setYear(2043);
        selection.setAccount(1920);
        selection.setProfile("");
        selection.setRounding(RoundingTypes.NO_ROUNDING);
        selection.setGrouping(SaldoReportUiHelper.ReportGrouping.NONE);
        List<SaldoRow> periods = rows(SaldoReportBuilder.createNonGroupedReport(selection));
        // Only a separate period 0 row holding exactly 200 passes, so folding the opening amount
        // into another period fails.
        assertTrue(periods.stream().anyMatch(r -> r.getPeriode() == 0 && new BigDecimal("200").compareTo(r.getAmount()) == 0), periods.toString());

        // The same selection is reused, and only the grouping changes.
        selection.setGrouping(SaldoReportUiHelper.ReportGrouping.DIM_TWO);
        List<SaldoGroupedRow> groups = rows(SaldoReportBuilder.createGroupedReport(selection));
        // The group row takes its name from the dimensjon2 table, so the inserted name must show
        // in it.
        assertTrue(groups.stream().anyMatch(r -> r.getName().contains("Dimensjon to test")), groups.toString());
    }
}
