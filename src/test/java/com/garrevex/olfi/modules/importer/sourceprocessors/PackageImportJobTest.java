/*
 * Runs each timber package processor through processSource on a file built in memory, with the
 * shared CmsImportStorage, then checks what was stored. Stored packages are read back with
 * TrelastPackageUtil.getActiveOrUkurantPakke, and results are read from the returned
 * ImportResultWrapper array. job(format) gives each call an ImportJob whose format is looked up by
 * name. tdnetLine, seniorRecord and put place each value at the index or column its reader
 * expects. All tests share the database readied once in db(), so each test uses its own package
 * number.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportParameter;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDataWrapper;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.testsupport.TestDatabase;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Timber package import jobs (the "varer" group's package formats) run on a file as
 * ImportProcessor hands it over: TDNETv2 and TDNet read ';'-separated lines of 93 fields,
 * RemaControlIFS310Sel reads fixed columns with a length matrix from column 131, RemaSawco
 * reads fixed columns whose first is the correction flag, and Senior reads a record of three lines.
 */
class PackageImportJobTest {

    /**
     * Runs once before any test, because every processSource call below stores packages in the
     * database.
     */
    @BeforeAll
    static void db() throws Exception {
        // Readies the test database before the first processSource call.
        TestDatabase.ready();
    }

    /** A TDNETv2 line of 93 fields: package number, item, count, running metres and length counts. */
    private static String tdnetLine(String pakkenr, String vareid, String lastLength) {
        // All 93 fields start empty, so String.join gives exactly 92 separators, and only the
        // indices set below carry values.
        String[] f = new String[93];
        Arrays.fill(f, "");
        f[0] = "1";
        f[9] = pakkenr;
        f[10] = "20241201";
        f[11] = "120000";
        f[12] = "10";
        f[13] = "48.0";
        f[18] = vareid;
        f[50] = "10";
        // Index 92 is the last field. Passing "" leaves the line ending in an empty column, which
        // the first test depends on.
        f[92] = lastLength;
        return String.join(";", f);
    }

    private static ImportJob job(String format) {
        ImportJob job = new ImportJob();
        job.setName("Pakker " + format);
        // The format is found by its name, so the string must match a format ImportPropertyUtil
        // knows. The Senior tests also run under "tdNet".
        job.setFormat(ImportPropertyUtil.getFormat(format));
        return job;
    }

    @Test
    void aTdnetLineEndingInEmptyLengthColumnsIsRead() throws Exception {
        byte[] file = (tdnetLine("TD-1001", "TD-VARE", "") + "\n").getBytes(StandardCharsets.UTF_8);

        // A one-line file gives exactly one result wrapper. The trailing newline ends that line.
        assertEquals(1, new TDNETv2().processSource(file, job("TDNETv2"), "pakker.txt", CmsImportStorage.instance).length);
    }

    @Test
    void aCorruptTdnetLineLeavesTheUkurantPackageItWouldReplace() throws Exception {
        // TD-VARE is no item, so the first import stores the package as ukurant.
        new TDNETv2().processSource((tdnetLine("TD-2002", "TD-VARE", "2") + "\n").getBytes(StandardCharsets.UTF_8), job("TDNETv2"), "pakker1.txt", CmsImportStorage.instance);
        assertNotNull(TrelastPackageUtil.getActiveOrUkurantPakke("TD-2002", "TD-VARE", true));
        // The first line is valid, but the second has only two fields where 93 are read.
        byte[] file = (tdnetLine("TD-2002", "TD-VARE", "2") + "\nkorrupt;linje\n").getBytes(StandardCharsets.UTF_8);

        // Processing the file fails as a whole with ProcessingException.
        assertThrows(ProcessingException.class, () -> new TDNETv2().processSource(file, job("TDNETv2"), "pakker.txt", CmsImportStorage.instance));

        // The package stored by the earlier import is still found, so the failed file did not
        // remove or replace it.
        assertNotNull(TrelastPackageUtil.getActiveOrUkurantPakke("TD-2002", "TD-VARE", true));
    }

    @Test
    void aTdnetPackageMovedToAnotherItemGetsOnlyTheLinesLengthDistribution() throws Exception {
        // The first import puts package 3003 on item A. The next import sends the same package on
        // item B.
        new TDNet().processSource((tdnetLine("3003", "TD-VARE-A", "") + "\n").getBytes(StandardCharsets.UTF_8), job("tdNet"), "pakker1.txt", CmsImportStorage.instance);
        byte[] file = (tdnetLine("3003", "TD-VARE-B", "") + "\n").getBytes(StandardCharsets.UTF_8);

        ImportResultWrapper[] result = new TDNet().processSource(file, job("tdNet"), "pakker2.txt", CmsImportStorage.instance);

        // The moved package carries one length entry, taken from the new line and not added to the
        // old one.
        assertEquals(1, ((PackageDataWrapper) result[0].getResultObject()).getPackageData().getLengdefordeling().size());
    }

    @Test
    void aSawcoLineWithABlankCorrectionFlagIsReadAtItsColumns() throws Exception {
        // The line is 1001 blanks. put writes at zero-based indices and leaves index 0 blank, so
        // the correction flag is blank.
        char[] l = new char[1001];
        Arrays.fill(l, ' ');
        put(l, 1, "0000456789");
        put(l, 11, "2024-12-01 12:00:00");
        put(l, 56, "0000048000");
        put(l, 66, "0000001234");
        put(l, 386, "00010");
        put(l, 776, "SW-VARE");
        byte[] file = (new String(l) + "\n").getBytes(StandardCharsets.UTF_8);

        new RemaSawco().processSource(file, job("remaSawco"), "pakker.txt", CmsImportStorage.instance);

        // The leading zeros of the package number field are dropped: "0000456789" is stored as
        // "456789".
        assertNotNull(TrelastPackageUtil.getActiveOrUkurantPakke("456789", "SW-VARE", false));
    }

    @Test
    void aRemaLineWithAnUnreadableLengthEntryIsMarkedUkurant() throws Exception {
        leverandorObject lev = new leverandorObject();
        lev.setNavn("Sagbruk Vest AS");
        lev.setPakkeprefix("RC");
        // The supplier's package prefix "RC" becomes the start of the stored package number.
        EntityService.save(lev);
        varerObject v = EntityService.newObject(varerObject.class);
        v.setVareid("0048098000000");
        v.setVarenavn("Bord 48x98");
        EntityService.save(v);
        ImportJob job = job("RemaControlIFS310Sel");
        // Points the job's "leverandor" parameter at the new supplier and marks it as an override,
        // so this supplier is used for the file.
        for (ImportParameter p : job.getFormat().getImportParamters()) {
            if ("leverandor".equals(p.getId())) {
                p.setValue(Integer.toString(lev.getLeverandorid()));
                p.setOverride(true);
            }
        }
        // The processor puts a "0" before each line, so column c of the file is index c + 1 here.
        char[] l = new char[143];
        // Every column not set below reads as '0'.
        Arrays.fill(l, '0');
        put(l, 7, "2412011200");
        put(l, 17, "77310001");
        put(l, 33, "048");
        put(l, 40, "098");
        put(l, 82, "000010");
        put(l, 88, "001234");
        put(l, 94, "004567");
        // The length entry at column 131 holds an 'x', so it cannot be read as a number.
        put(l, 131, "001200x10003");
        // Index 0 is left out of the file and the remaining 142 characters are written. The
        // processor's prepended "0" puts every column back at its index.
        byte[] file = (new String(l, 1, l.length - 1) + "\n").getBytes(StandardCharsets.UTF_8);

        new RemaControlIFS310Sel().processSource(file, job, "pakker.txt", CmsImportStorage.instance);

        // The key is the prefix plus the package number field at column 17: "RC" + "77310001".
        PackageData p = TrelastPackageUtil.getActiveOrUkurantPakke("RC77310001", "0048098000000", false);
        assertTrue(p.isUkurant());
        // The ukurant text is also passed as the failure message, so a failing run shows why the
        // package was marked.
        assertTrue(p.getUkurant_txt().contains("Lengdefordeling"), p.getUkurant_txt());
    }

    @Test
    void aSeniorRecordOfAPackageNotYetStoredIsImported() throws Exception {
        new Senior().processSource(seniorRecord("445566", "000480"), job("tdNet"), "senior.txt", CmsImportStorage.instance);

        assertNotNull(TrelastPackageUtil.getActiveOrUkurantPakke("445566", "11000470950100", false));
    }

    @Test
    void aSeniorRecordOfAStoredPackageChangesItsMetresByTheNewLessTheOld() throws Exception {
        new Senior().processSource(seniorRecord("556677", "000480"), job("tdNet"), "senior1.txt", CmsImportStorage.instance);

        // The same package is sent again with running metres raised from "000480" to "000600".
        ImportResultWrapper[] result = new Senior().processSource(seniorRecord("556677", "000600"), job("tdNet"), "senior2.txt", CmsImportStorage.instance);

        BigDecimal endret = ((PackageDataWrapper) result[0].getResultObject()).getChangedMeters();
        // In tenths of a metre this is 48.0 and then 60.0, so the change is 60 − 48 = 12.
        // compareTo ignores the scale of the result.
        assertEquals(0, new BigDecimal("12").compareTo(endret), endret.toString());
    }

    /**
     * A Senior record on three lines: line, package, date, sizes, group, quality, species,
     * treatment, count, running metres (tenths) and volumes, blank to column 70; then the length
     * matrix from 18. Its item is 11000470950100.
     */
    private static byte[] seniorRecord(String pakkenr, String lopemeter) {
        // The fixed fields add up to 52 characters, and %-70s pads them with blanks to 70. Because
        // pakkenr is six characters in every call, the later fields keep their columns.
        String fast = String.format("%-70s", "01" + pakkenr + "241201" + "048098047095" + "100" + "01" + "1" + "00" + "0010" + lopemeter + "0150" + "0140");
        // The first 35 characters go on line one and the other 35 on line two, followed by the
        // length-matrix line.
        return (fast.substring(0, 35) + "\n" + fast.substring(35) + "\n" + " 5 10\n").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Overwrites line in place from index at onward. String.getChars throws
     * IndexOutOfBoundsException if value runs past the end of line.
     */
    private static void put(char[] line, int at, String value) {
        value.getChars(0, value.length(), line, at);
    }
}
