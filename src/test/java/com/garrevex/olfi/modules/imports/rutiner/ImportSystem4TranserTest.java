package com.garrevex.olfi.modules.imports.rutiner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.imports.FaktjournalOpera;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.testsupport.TestDatabase;
import com.torrinex.enterprise.imports.hrm.HrmImporter;

import java.awt.HeadlessException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The H&L System 4 import (Ny bokføring › Rutiner › Import › HULDT & LILLEVIK) as FormSystem4 runs
 * it: its header-prefixed copy of the file is read through the CSV driver it loads by name
 * (jdbc:garrevex:csv:, separator and fileExtension), first analysed, then imported row by row
 * into the journal.
 */
class ImportSystem4TranserTest {

    /**
     * Both passes read the same two rows. The analysis pass only collects what is missing. The
     * import pass then books the rows. Every row must be accepted in both passes.
     */
    @Test
    void theFileBecomesJournalLines(@TempDir Path tmp) throws Exception {
        TestDatabase.ready();
        // The file name without its .csv extension is the table name queried below.
        Files.writeString(tmp.resolve("system4copy.csv"),
                "kontonr;avdelingsnr;prosjekt;element1;element2;element3;element4;element5;dato;antall;sats;fortegn;belop;dummy1;dummy2;dummy3;dummy4;dummy5;\n"
                + "1920;;;;;;;;01032026;;;+;150000;;;;;;\n"
                + "3000;77;;;;;;;01032026;;;-;150000;;;;;;");
        // Loading the driver class by name registers it with DriverManager, so the
        // jdbc:garrevex:csv: URL finds a driver.
        Class.forName("com.garrevex.db.csv.CsvDriver");
        Properties props = new Properties();
        props.put("separator", ";");
        props.put("fileExtension", ".csv");
        ImportSystem4Transer importer = new ImportSystem4Transer();
        importer.setAar(2026);
        importer.setPeriode(3);
        try (Connection conn = DriverManager.getConnection("jdbc:garrevex:csv:" + tmp + "/", props)) {
            for (boolean analyze : new boolean[] {true, false}) {
                importer.setAnalyze(analyze);
                // Each pass opens a new result set, because the first pass reads its result set to
                // the end.
                ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM system4copy");
                while (rs.next()) {
                    assertTrue(importer.insertNewRecord(rs));
                }
            }
        }

        // The analysis pass lists department 77, which the file names, as missing under
        // "avdeling".
        assertTrue(importer.getMissingData().get("avdeling").contains("77"));
        List<dagbokObject> debet = EntityService.getAll(dagbokObject.class, "dagbok.periode=3 and dagbok.debetkontonr=1920");
        List<dagbokObject> kredit = EntityService.getAll(dagbokObject.class, "dagbok.periode=3 and dagbok.kreditkontonr=3000");
        assertEquals(1, debet.size());
        assertEquals(1, kredit.size());
        // The file's amount 150000 is booked as 1500.
        assertEquals(0, new BigDecimal("1500").compareTo(debet.get(0).getBelop()));
        // Department 77 is still booked on the credit line, although the analysis listed it as
        // missing.
        assertEquals("77", kredit.get(0).getKreditavdeling());
    }

    /**
     * The analysis pass writes nothing: an account that the file names but the chart lacks is not
     * created.
     */
    @Test
    void theAnalysisCreatesNoAccount(@TempDir Path tmp) throws Exception {
        TestDatabase.ready();
        Files.writeString(tmp.resolve("system4analyse.csv"),
                "kontonr;avdelingsnr;prosjekt;element1;element2;element3;element4;element5;dato;antall;sats;fortegn;belop;dummy1;dummy2;dummy3;dummy4;dummy5;\n"
                + "1930;;;;;;;;01042026;;;+;50000;;;;;;\n"
                + "3000;;;;;;;;01042026;;;-;50000;;;;;;");
        Class.forName("com.garrevex.db.csv.CsvDriver");
        Properties props = new Properties();
        props.put("separator", ";");
        props.put("fileExtension", ".csv");
        ImportSystem4Transer importer = new ImportSystem4Transer();
        importer.setAar(2026);
        importer.setPeriode(4);
        importer.setAnalyze(true);
        try (Connection conn = DriverManager.getConnection("jdbc:garrevex:csv:" + tmp + "/", props)) {
            ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM system4analyse");
            while (rs.next()) {
                assertTrue(importer.insertNewRecord(rs));
            }
        }

        // Account 1930 occurs only in the file, so it must still be absent after an analysis-only
        // pass.
        assertFalse(regnskapUtil.doKontoExist(1930));
    }

    /**
     * The Torrinex Enterprise HRM import: a line with a voucher number that is not a number stops
     * the file before any of its lines is stored (the error list is a dialog, which cannot show
     * here).
     */
    @Test
    void anHrmFileWithABadVoucherNumberStoresNoLines(@TempDir Path tmp) throws Exception {
        TestDatabase.ready();
        Path file = tmp.resolve("hrm.csv");
        Files.writeString(file, hrmLine("8101", "1920", "1500") + "\n" + hrmLine("81O2", "3000", "-1500"));
        // The error dialog cannot open without a display, so the HeadlessException marks that the
        // file was refused.
        assertThrows(HeadlessException.class, () -> HrmImporter.importFolder(file.toFile()));
        assertEquals(0, EntityService.getAll(dagbokObject.class, "dagbok.bilagsnr=8101").size());
    }

    /**
     * The Opera hotel journal (Ny bokføring › Opera Hotellsystem import): a line in a foreign
     * currency is booked at its amount in kroner (Am), not at its currency amount (CurAm).
     */
    @Test
    void anOperaLineInForeignCurrencyIsBookedInKroner(@TempDir Path tmp) throws Exception {
        TestDatabase.ready();
        Path file = tmp.resolve("opera.txt");
        Files.writeString(file, "@WaVo (VoNo,VoDt,VoTp,DbAcNo,CrAcNo,Am,Cur,CurAm,Exrt,Txt)\n"
                + "7301 20260410 1 1500 3000 1000 NOK 1000 1 \"Rom 101\"\n"
                + "7302 20260411 1 1500 3000 1150 EUR 100 11.5 \"Rom 102\"\n");
        new FaktjournalOpera(file.toFile(), null, 21, 22, "UTF-8").run();

        dagbokObject eur = EntityService.getAll(dagbokObject.class, "dagbok.bilagsnr=7302").get(0);
        assertEquals(0, new BigDecimal("1150").compareTo(eur.getBelop()));
    }

    /** A line of the HRM file: voucher, date, text, account and amount in their columns. */
    private static String hrmLine(String bilagsnr, String konto, String belop) {
        // Twenty-one fields give columns 0 to 20, so the amount lands in the last column. Filling
        // with "" keeps the other columns blank; a null would be joined as the text "null".
        String[] fields = new String[21];
        Arrays.fill(fields, "");
        fields[2] = bilagsnr;
        fields[3] = "01032026";
        fields[5] = "Lønn mars";
        fields[6] = konto;
        fields[20] = belop;
        return String.join(";", fields);
    }
}
