/*
 * Saves a customer with an EAN number and an item, builds a two-record Lely file in memory and
 * passes it to LelyOrderImport.processSource without saving the job. It then checks that exactly
 * one head was made for order number 6101 and that it belongs to the customer the EAN in the OH
 * record names.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;
import com.garrevex.testsupport.TestDatabase;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A Lely service order file (format lelyOrder) as ImportProcessor hands it over: tab separated
 * OH/OT/OL/OE records; an OH record may name the customer by its 13-digit EAN number.
 */
class LelyOrderImportTest {

    @Test
    void aHeadWithTheCustomersEanNumberMakesTheOrder() throws Exception {
        TestDatabase.ready();
        kundeObject k = new kundeObject();
        k.setNavn("Gården Øvre Lia");
        // The 13-digit number is the same value as the third field of the OH record below.
        k.setEannr("7080001234567");
        EntityService.save(k);
        varerObject v = EntityService.newObject(varerObject.class);
        v.setVareid("LELY-FILTER");
        v.setVarenavn("Melkefilter");
        EntityService.save(v);
        ImportJob job = new ImportJob();
        job.setName("Lely serviceordre");
        job.setFormat(ImportPropertyUtil.getFormat("lelyOrder"));
        // The OH record and the OL record both start with order number 6101; the OL record asks
        // for 2 of LELY-FILTER and ends with an empty trailing field.
        String fil = "OH\t6101\t7080001234567\tVMS-1\tMelkerobot A4\t20240101\tR-1\t20241201\n"
                + "OL\t6101\t1\tLELY-FILTER\tMelkefilter\t2\t\n";

        new LelyOrderImport().processSource(fil.getBytes(StandardCharsets.UTF_8), job, "lely.txt", CmsImportStorage.instance);

        // The order number from the file is looked up as the head's ordrenr.
        List<hodeObject> heads = EntityService.getAll(hodeObject.class, "hode.ordrenr=6101");
        assertEquals(1, heads.size());
        // The head's customer comes from the EAN match, since the file holds no customer id.
        assertEquals(k.getKundeid(), heads.get(0).getKundeid());
    }
}
