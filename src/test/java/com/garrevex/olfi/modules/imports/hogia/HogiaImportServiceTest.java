/*
 * Builds a fixed-width wage file in a JUnit temporary directory and books it into period 5 with
 * HogiaImportService.importHogiaFileToAccounting. It then looks up the journal rows by period and
 * account. The posting helper lays out each "002" line as a 189-character row of spaces, and put
 * writes each field at its column offset.
 */
package com.garrevex.olfi.modules.imports.hogia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.EntityService;
import com.garrevex.testsupport.TestDatabase;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Hogia payroll import (HogiaImportDialog): a fixed-width wage file whose posting lines are
 * booked as one voucher in the journal.
 */
class HogiaImportServiceTest {

    @Test
    void postingLinesWithoutProjectAreBooked(@TempDir Path tmp) throws Exception {
        TestDatabase.ready();
        Path file = tmp.resolve("hogia.txt");
        // Lines are joined with "\n" and encoded as ISO-8859-1, so "ø" is a single byte. The two
        // postings balance: 30000.00 with department "10", and -30000.00 with none.
        Files.write(file, String.join("\n",
                "000" + String.format("%-30s", "Lønn mai"),
                "001" + "15052026" + "        " + "0000000042" + "01",
                posting("10", "5000", "30000.00"),
                posting("", "2930", "-30000.00")).getBytes(StandardCharsets.ISO_8859_1));

        // The period argument 5 is the one the queries below filter on.
        HogiaImportService.importHogiaFileToAccounting(file.toFile(), 5, false, false);

        // The positive amount is expected on the debit side of 5000 and the negative one on the
        // credit side of 2930.
        List<dagbokObject> debet = EntityService.getAll(dagbokObject.class, "dagbok.periode=5 and dagbok.debetkontonr=5000");
        List<dagbokObject> kredit = EntityService.getAll(dagbokObject.class, "dagbok.periode=5 and dagbok.kreditkontonr=2930");
        assertEquals(1, debet.size());
        assertEquals(1, kredit.size());
        // The department written at column 22 comes back as the debit department.
        assertEquals("10", debet.get(0).getDebetavdeling());
    }

    /** A "002" line: department, account and amount in their columns, project left blank. */
    private static String posting(String avdeling, String konto, String belop) {
        // Unset columns stay spaces, so an empty avdeling leaves columns 22 onwards blank.
        char[] line = new char[189];
        Arrays.fill(line, ' ');
        put(line, 0, "002");
        put(line, 20, "00");
        put(line, 22, avdeling);
        put(line, 41, konto);
        put(line, 99, belop);
        put(line, 119, "1");
        return new String(line);
    }

    /**
     * Overwrites characters from at onwards. A value that runs past index 188 makes getChars throw
     * IndexOutOfBoundsException, and an empty value writes nothing.
     */
    private static void put(char[] line, int at, String value) {
        value.getChars(0, value.length(), line, at);
    }
}
