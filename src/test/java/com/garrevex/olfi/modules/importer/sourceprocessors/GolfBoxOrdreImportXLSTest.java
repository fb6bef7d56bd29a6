/*
 * Builds a GolfBox member sheet in memory with Apache POI, one heading row and one member row, and
 * passes its bytes straight to GolfBoxOrdreImportXLS.processSource with the CMS storage instance.
 * Afterwards it checks that one order head exists under the member's first and last name joined by
 * a space. Column 14 names the membership by the item name of the saved item GB-SENIOR.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;
import com.garrevex.testsupport.TestDatabase;

import java.io.ByteArrayOutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

/**
 * A GolfBox member sheet (format GolfBoxOrdreImportXLS) as ImportProcessor hands it over: one row
 * per member, making the customer and an order of the membership named in column 14.
 */
class GolfBoxOrdreImportXLSTest {

    @Test
    void aMemberWithoutBirthOrJoinDateGetsTheOrder() throws Exception {
        TestDatabase.ready();
        varerObject v = EntityService.newObject(varerObject.class);
        v.setVareid("GB-SENIOR");
        v.setVarenavn("Medlemskap senior");
        EntityService.save(v);
        ImportJob job = new ImportJob();
        job.setName("GolfBox medlemmer");
        // The job is neither saved nor given a source getter; processSource gets the bytes
        // directly.
        job.setFormat(ImportPropertyUtil.getFormat("GolfBoxOrdreImportXLS"));

        // The date cells 12 and 13 are left empty, as a sheet holds them for a member without dates.
        HSSFWorkbook wb = new HSSFWorkbook();
        Sheet ark = wb.createSheet();
        rad(ark.createRow(0), "Medlemsnr", "Forbundsnr", "Kundenr", "Fornavn", "Etternavn", "Adresse", "Postnr", "Poststed", "Landkode", "Land", "Mobil", "Epost");
        // Kundenr is null, so rad creates no cell 2; Mobil and Epost get cells holding empty text.
        rad(ark.createRow(1), "GB-901", "55-901", null, "Kari", "Golfnes", "Banevegen 1", "3050", "Mjøndalen", "NO", "Norge", "", "");
        // Column 14 is set on its own, since rad fills columns 0 to 11 here.
        ark.getRow(0).createCell(14).setCellValue("Varenavn");
        ark.getRow(1).createCell(14).setCellValue("Medlemskap senior");
        ByteArrayOutputStream fil = new ByteArrayOutputStream();
        wb.write(fil);

        new GolfBoxOrdreImportXLS().processSource(fil.toByteArray(), job, "golfbox.xls", CmsImportStorage.instance);

        // The head is found by the name "Kari Golfnes", built from the two name cells.
        assertEquals(1, EntityService.getAll(hodeObject.class, "hode.navn='Kari Golfnes'").size());
    }

    /**
     * A null value leaves its cell uncreated, so Row.getCell returns null for that column rather
     * than a blank cell.
     */
    private static void rad(Row row, String... celler) {
        for (int i = 0; i < celler.length; i++) {
            if (celler[i] != null) {
                row.createCell(i).setCellValue(celler[i]);
            }
        }
    }
}
