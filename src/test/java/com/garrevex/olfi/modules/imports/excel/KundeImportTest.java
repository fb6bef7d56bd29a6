/*
 * Writes small .xls workbooks with Apache POI into temporary files, passes each to
 * KundeImport.importKunde and reads the stored customers back through EntityService. One test puts
 * the header row on the first row. The other leaves the first row out, so the header is the first
 * row that exists. Both rely on the database readied once before all tests.
 */
package com.garrevex.olfi.modules.imports.excel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.EntityService;
import com.garrevex.testsupport.TestDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The customer import of the import screen (ExcelImportUI, "Kunder"): an Excel sheet whose first
 * row names the customer fields, one customer per following row.
 */
class KundeImportTest {

    @BeforeAll
    static void setUp() throws Exception {
        // Runs once for the class, so customers saved by one test stay visible to the other. Each
        // test therefore uses org numbers of its own.
        TestDatabase.ready();
    }

    /**
     * The where clause qualifies columns with the table name, as in "kunde.orgnr = '987000111'".
     */
    private static List<kundeObject> customers(String where) {
        return EntityService.getAll(kundeObject.class, where);
    }

    @Test
    void customersFromAnExcelSheetAreSaved() throws Exception {
        File file = Files.createTempFile("kunder", ".xls").toFile();
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            HSSFSheet sheet = wb.createSheet("Kunder");
            // ORGNR is given as Double so the cells are numeric. The later lookups compare orgnr
            // with the text '987000111', so the import must store 987000111.0 without a decimal
            // part. POSTNRID "0150" is a string cell so its leading zero survives.
            Object[][] rows = {
                {"NAVN", "ORGNR", "ADRESSE1", "POSTNRID", "POSTSTED"},
                {"Excel Import AS", 987000111d, "Fjordveien 2", "5003", "Bergen"},
                {"Excel Handel AS", 987000222d, "Torget 9", "0150", "Oslo"}};
            for (int r = 0; r < rows.length; r++) {
                HSSFRow row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    // Any value that is not a Double is cast to String; another type here would
                    // throw ClassCastException.
                    if (rows[r][c] instanceof Double) {
                        row.createCell(c).setCellValue((Double) rows[r][c]);
                    } else {
                        row.createCell(c).setCellValue((String) rows[r][c]);
                    }
                }
            }
            // The workbook is written and the stream closed when the try block ends, before the
            // import opens the file.
            wb.write(out);
        }

        assertEquals("OK", new KundeImport(kundeObject.class).importKunde(file));

        List<kundeObject> imported = customers("kunde.orgnr in ('987000111', '987000222')");
        assertEquals(2, imported.size());
        kundeObject k = customers("kunde.orgnr = '987000111'").get(0);
        assertEquals("Excel Import AS", k.getNavn());
        assertEquals("Fjordveien 2", k.getAdresse1());
        assertEquals("5003", k.getPostnrid());
        assertEquals("Bergen", k.getPoststed());
        // The header row names fields and must not be stored as a customer called "NAVN".
        assertEquals(0, customers("kunde.navn = 'NAVN'").size());
    }

    /** A sheet whose first row is left empty: the header is the row found below it. */
    @Test
    void theHeaderBelowAnEmptyFirstRowNamesTheFields() throws Exception {
        File file = Files.createTempFile("kunder", ".xls").toFile();
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            HSSFSheet sheet = wb.createSheet("Kunder");
            String[][] rows = {{"NAVN", "ORGNR"}, {"Rad To AS", "987000333"}, {"Rad Tre AS", "987000444"}};
            for (int r = 0; r < rows.length; r++) {
                // Row index 0 is never created, so the header lands on the sheet's second row.
                HSSFRow row = sheet.createRow(r + 1);
                for (int c = 0; c < rows[r].length; c++) {
                    // Every cell here is text, so ORGNR arrives as the string "987000333" rather
                    // than a number.
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            wb.write(out);
        }

        assertEquals("OK", new KundeImport(kundeObject.class).importKunde(file));

        assertEquals("Rad To AS", customers("kunde.orgnr = '987000333'").get(0).getNavn());
        assertEquals(1, customers("kunde.orgnr = '987000444'").size());
    }
}
