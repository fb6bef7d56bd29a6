package com.garrevex.olfi.modules.importer.sourceprocessors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportParameter;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreTestData;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * An APX production file (format APXProduksjonsImport) as ImportProcessor hands it over: each line
 * "bedrift;avdeling;anleggsmiddel;sscc;ordrenr;linjeid;pakkenr;dato;tid;antall;lopemeter" books the
 * running metres as delivered on the order line and stamps it with the SSCC; a line it cannot read
 * is logged and the rest of the file is read.
 */
class APXProduksjonsImportTest {

    @Test
    void aShortLineAfterABookedLineIsLoggedAndTheFileIsDone() throws Exception {
        OrdreTestData.ready();
        String vareid = OrdreTestData.vare("APX-PLANK", "20", "10", 1);
        OrdreDAO dao = OrdreTestData.ordre(OrdreTestData.kunde("Sag og Høvel AS"), vareid, "100");
        linjeObject linje = dao.getOrdreLinjer().getLinjer().get(0);
        ImportJob job = new ImportJob();
        job.setName("APX produksjon");
        job.setFormat(ImportPropertyUtil.getFormat("APXProduksjonsImport"));
        // The encoding value only takes effect with the override flag set; the file below is
        // encoded as UTF-8.
        for (ImportParameter p : job.getFormat().getImportParamters()) {
            if ("encoding".equals(p.getId())) {
                p.setValue("UTF-8");
                p.setOverride(true);
            }
        }
        // The first line has all eleven fields, with 12,5 running metres written with a decimal
        // comma; the second stops after the SSCC and cannot be read.
        String fil = "1;;;SSCC-1;" + dao.getHodeModel().getOrdrenr() + ";" + linje.getLinjeid() + ";;20241201;120000;5;12,5\n"
                + "1;;;SSCC-2\n";

        // The first result's object is the report text.
        String rapport = (String) new APXProduksjonsImport().processSource(fil.getBytes(StandardCharsets.UTF_8), job, "apx.txt", CmsImportStorage.instance)[0].getResultObject();

        // The double space before the count is part of the report text.
        assertTrue(rapport.startsWith("Det ble oppdatert APX pakkedata på  1 ordre. Antall feil:1"), rapport);
        // The booked line keeps SSCC-1; the unreadable line never reaches it.
        assertEquals("SSCC-1", EntityService.getAll(linjeObject.class, "linje.hodeid=" + dao.getHodeModel().getHodeid() + " and linje.linjeid=" + linje.getLinjeid()).get(0).getSscc());
    }
}
