package com.garrevex.olfi.modules.importer.sourceprocessors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;
import com.garrevex.testsupport.TestDatabase;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A job made with "Ny jobb" for the CSV order format, its encoding left empty, run on a file as
 * ImportProcessor hands it over: the format's default encoding is used and the orders are made.
 */
class OrderImportCSVTest {

    private static int kundeid;

    @BeforeAll
    static void setUp() throws Exception {
        TestDatabase.ready();
        kundeObject k = new kundeObject();
        k.setNavn("Bøler Rør AS");
        EntityService.save(k);
        kundeid = k.getKundeid();
    }

    @Test
    void ordersAreMadeWithTheDefaultEncoding() throws Exception {
        ImportJob job = new ImportJob();
        job.setName("Ordre fra CSV");
        job.setFormat(ImportPropertyUtil.getFormat("OrderCSV"));
        job.setSourceGetter(ImportPropertyUtil.getImportSourceGetter("localFile"));
        String csv = "# hode;kunde;vare;pris;antall;fra;til;tekst;ref;rabatt\n"
                + "9701;" + kundeid + ";;1200;2;;;Service av varmepumpe;Ola;0\n"
                + "9701;" + kundeid + ";;350;1;;;Kjøring;Ola;0\n";

        new OrderImportCSV().processSource(csv.getBytes(StandardCharsets.UTF_8), job, "ordre1.csv", CmsImportStorage.instance);

        List<hodeObject> heads = EntityService.getAll(hodeObject.class, "hode.ponumber='9701'");
        assertEquals(1, heads.size());
        assertEquals(kundeid, heads.get(0).getKundeid());
        assertEquals("Ola", heads.get(0).getKundensref());
    }
}
