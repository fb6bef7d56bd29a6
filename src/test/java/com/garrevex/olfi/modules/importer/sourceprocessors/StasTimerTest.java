/*
 * Builds a StasTimer hours sheet in memory with Apache POI, one heading row and two hour lines,
 * and passes it to StasTimer.processSource. The first line has 7.5 hours; the second leaves the
 * hours cell blank. The run must throw ProcessingException and save no timer row for either line,
 * including the valid one.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;
import com.garrevex.testsupport.TestDatabase;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The StasTimer hours sheet as ImportProcessor hands it over: a heading row, then one hour line a
 * row (project, employee, date, hours, billed amount, wage type, note and time-sheet ids).
 */
class StasTimerTest {

    @BeforeAll
    static void db() throws Exception {
        // The database is readied once for the class, before any test saves a wage type.
        TestDatabase.ready();
    }

    @Test
    void aLineWithABlankHoursCellStopsTheImportInsteadOfSavingMinusOneHour() throws Exception {
        // The wage type id matches column 7 of each line, so only the blank hours cell is wrong.
        lonnsartObject wage = EntityService.newObject(lonnsartObject.class);
        wage.setLonnsartid("STAS-1");
        wage.setNavn("Montør");
        EntityService.save(wage);
        ImportJob job = new ImportJob();
        job.setName("Timer fra Stas");
        job.setFormat(ImportPropertyUtil.getFormat("StasTimer"));
        HSSFWorkbook wb = new HSSFWorkbook();
        Sheet sheet = wb.createSheet();
        sheet.createRow(0).createCell(0).setCellValue("projid");
        // Only the first line gets an hours value, written over the blank cell that line made.
        line(sheet.createRow(1), "S-101", 101).getCell(4).setCellValue(7.5);
        line(sheet.createRow(2), "S-102", 102);
        ByteArrayOutputStream xls = new ByteArrayOutputStream();
        wb.write(xls);

        // The blank hours cell ends the whole import with an exception.
        assertThrows(ProcessingException.class, () -> new StasTimer().processSource(xls.toByteArray(), job, "timer.xls", CmsImportStorage.instance));

        // The time-sheet ids are read back from fremmedref2; none is stored, so even the valid
        // first line is not saved.
        assertEquals(0, EntityService.getAll(timerObject.class, "timer.fremmedref2 in ('S-101','S-102')").size());
    }

    /** A line whose hours cell (E) is left blank. */
    private static Row line(Row row, String seddelid, int timelisteid) {
        row.createCell(0).setCellValue(4100);
        row.createCell(1).setCellValue("Hytte Nordseter");
        row.createCell(2).setCellValue("ADMIN");
        row.createCell(3).setCellValue(new Date());
        // The cell exists but has no value, which is the blank case under test.
        row.createCell(4);
        row.createCell(5).setCellValue(3200);
        row.createCell(6).setCellValue("Nordseter AS");
        row.createCell(7).setCellValue("STAS-1");
        row.createCell(8).setCellValue("Montør");
        row.createCell(9).setCellValue(seddelid);
        row.createCell(10).setCellValue(timelisteid);
        // Columns 11 to 13 exist holding empty text, so the row runs through column 13.
        for (int c = 11; c < 14; c++) {
            row.createCell(c).setCellValue("");
        }
        return row;
    }
}
