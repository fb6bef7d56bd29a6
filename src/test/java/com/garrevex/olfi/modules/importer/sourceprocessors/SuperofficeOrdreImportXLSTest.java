/*
 * Builds a SuperOffice order sheet in memory, with a heading text in row 3 and two order lines in
 * rows 8 and 9, and passes it to SuperofficeOrdreImportXLS.processSource. The job's format
 * parameter vareid is overridden to a saved item. The test checks that the line on the sheet's
 * last row becomes an order line.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportParameter;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;
import com.garrevex.testsupport.TestDatabase;

import java.io.ByteArrayOutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The SuperOffice order sheet as ImportProcessor hands it over: the heading text in row 3, and from
 * row 8 one order line a row (customer in column B, text in G, net amount in M).
 */
class SuperofficeOrdreImportXLSTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void theOrderLineOnTheSheetsLastRowIsImported() throws Exception {
        kundeObject k = new kundeObject();
        k.setNavn("Fjellstua AS");
        EntityService.save(k);
        varerObject v = EntityService.newObject(varerObject.class);
        v.setVareid("SO-KURS");
        v.setVarenavn("Kurs");
        EntityService.save(v);
        ImportJob job = new ImportJob();
        job.setName("Ordre fra SuperOffice");
        job.setFormat(ImportPropertyUtil.getFormat("SuperofficeOrdreImportXLS"));
        // The format's vareid parameter is set to the saved item, and override is set, so the job
        // uses it.
        for (ImportParameter p : job.getFormat().getImportParamters()) {
            if ("vareid".equals(p.getId())) {
                p.setValue("SO-KURS");
                p.setOverride(true);
            }
        }
        HSSFWorkbook wb = new HSSFWorkbook();
        Sheet sheet = wb.createSheet();
        // Zero-based row 2 and column 3 are sheet row 3 and column D.
        sheet.createRow(2).createCell(3).setCellValue("Kurs i mars");
        line(sheet.createRow(7), k.getKundeid(), "Kursdag 1", 4500);
        // Zero-based row 8 is sheet row 9, the last row the sheet has.
        line(sheet.createRow(8), k.getKundeid(), "Kursdag 2", 3900);
        ByteArrayOutputStream xls = new ByteArrayOutputStream();
        wb.write(xls);

        new SuperofficeOrdreImportXLS().processSource(xls.toByteArray(), job, "ordre.xls", CmsImportStorage.instance);

        // The line from the last row is stored under its text as varenavn.
        assertEquals(1, EntityService.getAll(linjeObject.class, "linje.varenavn='Kursdag 2'").size());
    }

    /**
     * Zero-based columns 1, 6 and 12 are sheet columns B, G and M.
     */
    private static void line(Row row, int kundeid, String tekst, double netto) {
        row.createCell(1).setCellValue(kundeid);
        row.createCell(6).setCellValue(tekst);
        row.createCell(12).setCellValue(netto);
    }
}
