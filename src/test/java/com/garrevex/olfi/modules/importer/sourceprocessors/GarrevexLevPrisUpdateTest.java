/*
 * Runs the ziriuslevpris format end to end through ImportProcessor.ImportJobDelivery on a
 * temporary folder job built by OrderImportCSVTest.mappejobb, then reads the varer and varelev
 * rows to check the prices. Each test readies the database, saves its own supplier and items
 * through vare, writes one priser.csv and runs the job once. Amounts in the file use a decimal
 * comma (5,50) and are compared with compareTo, so the scale of the stored value does not matter.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.jobprocessor.ImportProcessor;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.testsupport.TestDatabase;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A supplier price update job (format ziriuslevpris, "Ny jobb" in the Varer group) run on a
 * folder: lines "supplier;item;cost;sale" set the item's sales price and the supplier's cost; a
 * line without a supplier only sets the sales price; an unknown item is passed over; a line
 * without a cost leaves the cost as it was, and the lines after it are read.
 */
class GarrevexLevPrisUpdateTest {

    @Test
    void pricesFromTheFileAreStored(@TempDir Path inn) throws Exception {
        // Each test readies the database itself, since the class has no shared setup.
        TestDatabase.ready();
        leverandorObject lev = new leverandorObject();
        lev.setNavn("Trelast Sør AS");
        EntityService.save(lev);
        int levid = lev.getLeverandorid();
        // Starting prices differ from the file's prices, so each update or each kept value can be
        // seen.
        vare("LP-SKRUE", levid, "10", "5");
        vare("LP-HAMMER", levid, "200", "120");

        ImportJob job = OrderImportCSVTest.mappejobb("Levpriser", "ziriuslevpris", inn);
        // Three lines: a full update; a line with supplier 0 and an empty cost, which changes only
        // the sales price to 229 and leaves the cost at 120; and an item that does not exist.
        Files.writeString(inn.resolve("priser.csv"), levid + ";LP-SKRUE;5,50;12,00\n0;LP-HAMMER;;229,00\n" + levid + ";LP-UKJENT;1,00;2,00\n");

        String report = ImportProcessor.ImportJobDelivery(job);

        // The whole file counts as one report, even though one of its lines is passed over.
        assertTrue(report.contains("Importerte 1 rapport(er)"), report);
        assertEquals(0, new BigDecimal("12").compareTo(EntityService.get(varerObject.class, "LP-SKRUE").getSalgspris()));
        // get(0) relies on vare having made exactly one varelev row for the item.
        assertEquals(0, new BigDecimal("5.5").compareTo(EntityService.getAll(varelevObject.class, "varelev.vareid='LP-SKRUE'").get(0).getInnkjopspris()));
        assertEquals(0, new BigDecimal("229").compareTo(EntityService.get(varerObject.class, "LP-HAMMER").getSalgspris()));
        assertEquals(0, new BigDecimal("120").compareTo(EntityService.getAll(varelevObject.class, "varelev.vareid='LP-HAMMER'").get(0).getInnkjopspris()));
        // An unknown item is not created by the price update.
        assertFalse(ExistUtils.doRecordExist("LP-UKJENT", "varer"));
    }

    @Test
    void aLineWithoutCostDoesNotStopTheFile(@TempDir Path inn) throws Exception {
        TestDatabase.ready();
        leverandorObject lev = new leverandorObject();
        lev.setNavn("Trelast Nord AS");
        EntityService.save(lev);
        int levid = lev.getLeverandorid();
        vare("LP-SPIKER", levid, "3", "1");
        vare("LP-SAG", levid, "300", "150");

        ImportJob job = OrderImportCSVTest.mappejobb("Levpriser uten kost", "ziriuslevpris", inn);
        // The first line stops after an empty cost field and has no sales price field at all.
        Files.writeString(inn.resolve("priser.csv"), levid + ";LP-SPIKER;\n" + levid + ";LP-SAG;160,00;320,00\n");

        String report = ImportProcessor.ImportJobDelivery(job);

        assertTrue(report.contains("Importerte 1 rapport(er)"), report);
        // The cost stays at 1, the value vare gave it.
        assertEquals(0, new BigDecimal("1").compareTo(EntityService.getAll(varelevObject.class, "varelev.vareid='LP-SPIKER'").get(0).getInnkjopspris()));
        // The line after the short one is still applied in full.
        assertEquals(0, new BigDecimal("320").compareTo(EntityService.get(varerObject.class, "LP-SAG").getSalgspris()));
        assertEquals(0, new BigDecimal("160").compareTo(EntityService.getAll(varelevObject.class, "varelev.vareid='LP-SAG'").get(0).getInnkjopspris()));
    }

    @Test
    void aLineWithAnEmptySupplierOnlySetsTheSalesPrice(@TempDir Path inn) throws Exception {
        TestDatabase.ready();
        leverandorObject lev = new leverandorObject();
        lev.setNavn("Trelast Vest AS");
        EntityService.save(lev);
        vare("LP-BOR", lev.getLeverandorid(), "100", "50");

        ImportJob job = OrderImportCSVTest.mappejobb("Levpriser uten leverandør", "ziriuslevpris", inn);
        // The supplier field is empty rather than a number.
        Files.writeString(inn.resolve("priser.csv"), ";LP-BOR;80,00;150,00\n");

        ImportProcessor.ImportJobDelivery(job);

        assertEquals(0, new BigDecimal("150").compareTo(EntityService.get(varerObject.class, "LP-BOR").getSalgspris()));
        // Still a single varelev row, so an empty supplier makes no new supplier price row.
        assertEquals(1, EntityService.getAll(varelevObject.class, "varelev.vareid='LP-BOR'").size());
    }

    /**
     * Saves an item with the given sales price and one varelev row linking it to the supplier with
     * the given cost; prices come in as strings, so new BigDecimal keeps them exact.
     */
    private static void vare(String vareid, int levid, String salgspris, String kost) throws Exception {
        varerObject v = EntityService.newObject(varerObject.class);
        v.setVareid(vareid);
        v.setSalgspris(new BigDecimal(salgspris));
        EntityService.save(v);
        varelevObject vl = EntityService.newObject(varelevObject.class);
        vl.setVareid(vareid);
        vl.setLeverandorid(levid);
        vl.setInnkjopspris(new BigDecimal(kost));
        EntityService.save(vl);
    }

    /** An item number holding a backslash: the supplier's cost is set on its price row, and no second row is made. */
    @Test
    void anItemNumberWithABackslashUpdatesItsSupplierPrice(@TempDir Path inn) throws Exception {
        TestDatabase.ready();
        leverandorObject lev = new leverandorObject();
        lev.setNavn("Trelast Øst AS");
        EntityService.save(lev);
        int levid = lev.getLeverandorid();
        // The Java literal holds one backslash, so the stored item id is LP-R\2.
        vare("LP-R\\2", levid, "10", "4");

        ImportJob job = OrderImportCSVTest.mappejobb("Levpriser med skråstrek", "ziriuslevpris", inn);
        // The file text holds the same single backslash as the stored item id.
        Files.writeString(inn.resolve("priser.csv"), levid + ";LP-R\\2;7,00;14,00\n");

        ImportProcessor.ImportJobDelivery(job);

        assertEquals(0, new BigDecimal("14").compareTo(EntityService.get(varerObject.class, "LP-R\\2").getSalgspris()));
        // Filtering by supplier means a second row made for the same item would show up as size 2.
        List<varelevObject> varelev = EntityService.getAll(varelevObject.class, "varelev.leverandorid=" + levid);
        assertEquals(1, varelev.size());
        assertEquals(0, new BigDecimal("7").compareTo(varelev.get(0).getInnkjopspris()));
    }
}
