/*
 * Runs the country register update against the test database and checks the land table afterwards:
 * a name changed beforehand is put back, and currency code and EU flag come from the list. A
 * second case builds an in-memory sheet with a header row, two countries and an empty row between
 * them. It passes that sheet to ExcelImport.updateTable for landObject and checks that the country
 * after the gap is still written.
 */
package com.garrevex.olfi.modules.commonroutines.systemroutines.basisdata;

import com.garrevex.dataObjects.landObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.excelimport.ExcelImport;
import com.garrevex.testsupport.TestDatabase;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Rutiner → Grunndtaoppdatering → "Oppdater landregister": the country register is read from the
 * bundled countrylist.xls into land.
 */
class BasisDataImporterTest {

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.ready();
    }

    /**
     * Returns the first column of the first row as text, or null when the query finds no row, and
     * closes the jData either way.
     */
    static String value(String sql) {
        jData d = new jData();
        try {
            d.query(sql);
            return d.gotoFirst() ? d.getPropertyString(1) : null;
        } finally {
            d.close();
        }
    }

    @Test
    void countryRegisterIsReadFromTheCountryList() {
        jData d = new jData();
        try {
            // The name is changed first, so finding "Norge" afterwards can only come from the
            // import.
            d.queryUpdateInt("update land set navn = 'Noreg' where landid = 'NO'");
        } finally {
            d.close();
        }
        BasisDataImporter.updateCountryRegister();
        // More than 200 rows shows the whole list was read, not just the one changed country.
        assertTrue(Integer.parseInt(value("select count(*) from land")) > 200);
        assertEquals("Norge", value("select navn from land where landid = 'NO'"));
        assertEquals("SEK", value("select valutakode from land where landid = 'SE'"));
        assertEquals("1", value("select euland from land where landid = 'SE'"));
    }

    @Test
    void aBlankRowBetweenCountriesDoesNotStopTheImport() throws Exception {
        Sheet sheet = new HSSFWorkbook().createSheet();
        // Row 0 is the header naming the columns, and the null entry leaves row 2 uncreated, so
        // the sheet has a real gap between DK and FI.
        String[][] rows = {{"landid", "navn"}, {"DK", "Danmark"}, null, {"FI", "Finland"}};
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] != null) {
                sheet.createRow(i).createCell(0).setCellValue(rows[i][0]);
                sheet.getRow(i).createCell(1).setCellValue(rows[i][1]);
            }
        }
        jData d = new jData();
        try {
            // Both names are changed, so each assertion below proves that its own row was
            // rewritten.
            d.queryUpdateInt("update land set navn = 'x' where landid in ('DK', 'FI')");
        } finally {
            d.close();
        }
        ExcelImport.updateTable(landObject.class, sheet, new StringBuilder(), false);
        assertEquals("Danmark", value("select navn from land where landid = 'DK'"));
        assertEquals("Finland", value("select navn from land where landid = 'FI'"));
    }
}
