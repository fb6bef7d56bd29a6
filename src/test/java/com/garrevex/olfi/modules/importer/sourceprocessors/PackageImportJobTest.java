package com.garrevex.olfi.modules.importer.sourceprocessors;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportParameter;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.testsupport.TestDatabase;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Timber package import jobs (the "varer" group's package formats) run on a file as
 * ImportProcessor hands it over: TDNETv2 reads ';'-separated lines of 93 fields, and
 * RemaControlIFS310Sel reads fixed columns with a length matrix from column 131.
 */
class PackageImportJobTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    private static ImportJob job(String format) {
        ImportJob job = new ImportJob();
        job.setName("Pakker " + format);
        job.setFormat(ImportPropertyUtil.getFormat(format));
        return job;
    }

    @Test
    void aRemaLineWithAnUnreadableLengthEntryIsMarkedUkurant() throws Exception {
        leverandorObject lev = new leverandorObject();
        lev.setNavn("Sagbruk Vest AS");
        lev.setPakkeprefix("RC");
        EntityService.save(lev);
        varerObject v = EntityService.newObject(varerObject.class);
        v.setVareid("0048098000000");
        v.setVarenavn("Bord 48x98");
        EntityService.save(v);
        ImportJob job = job("RemaControlIFS310Sel");
        for (ImportParameter p : job.getFormat().getImportParamters()) {
            if ("leverandor".equals(p.getId())) {
                p.setValue(Integer.toString(lev.getLeverandorid()));
                p.setOverride(true);
            }
        }
        // The processor puts a "0" before each line, so column c of the file is index c + 1 here.
        char[] l = new char[143];
        Arrays.fill(l, '0');
        put(l, 7, "2412011200");
        put(l, 17, "77310001");
        put(l, 33, "048");
        put(l, 40, "098");
        put(l, 82, "000010");
        put(l, 88, "001234");
        put(l, 94, "004567");
        put(l, 131, "001200x10003");
        byte[] file = (new String(l, 1, l.length - 1) + "\n").getBytes(StandardCharsets.UTF_8);

        new RemaControlIFS310Sel().processSource(file, job, "pakker.txt", CmsImportStorage.instance);

        PackageData p = TrelastPackageUtil.getActiveOrUkurantPakke("RC77310001", "0048098000000", false);
        assertTrue(p.isUkurant());
        assertTrue(p.getUkurant_txt().contains("Lengdefordeling"), p.getUkurant_txt());
    }

    private static void put(char[] line, int at, String value) {
        value.getChars(0, value.length(), line, at);
    }
}
