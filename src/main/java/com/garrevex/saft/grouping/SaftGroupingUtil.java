/*
 * Reads semicolon-separated account ids and grouping codes and writes each code onto the matching
 * account that does not have one yet. loadFromString turns the text into AccountEntry rows, using
 * addIfData for each line and splitSemicolonCsvLine for the fields. mapFromCsv walks those rows
 * and queries and saves kontoObject records. It returns one report line per row and prints each
 * line to standard error.
 */
package com.garrevex.saft.grouping;

import com.garrevex.dataObjects.kontoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SaftGroupingUtil {
    /**
     * Any exception from parsing or the database replaces the whole report with a short message
     * that holds only the exception text, so report lines already built are dropped.
     */
    public static String mapFromCsv(String csv) {
        try {
            StringBuilder sb = new StringBuilder();
            List<AccountEntry> loadFromString = SaftGroupingUtil.loadFromString(csv);
            for (AccountEntry accountEntry : loadFromString) {
                String kontoid = accountEntry.getKontoId();
                String groupingCode = accountEntry.getGroupingCode();
                // kontoid goes straight into the where clause, so only plain numbers are accepted
                if (!kontoid.matches("-?\\d+")) {
                    String txt = kontoid + "- Skipping .. invalid kontoid";
                    System.err.println(txt);
                    sb.append(txt + "\n");
                    continue;
                }
                if (groupingCode != null && !groupingCode.isEmpty()) {
                    // The where clause only matches accounts with this id whose grouping code is
                    // null, empty or '0', so an account that already has a real code is never
                    // overwritten. Only the first match is saved.
                    DBService<kontoObject> dbs = new DBService<>(kontoObject.class);
                    dbs.addPersistentWhere("konto.kontoid=" + kontoid + " and  (ISNULL(konto.groupingcode) or konto.groupingcode='' or konto.groupingcode='0')");
                    List<kontoObject> result = dbs.getResult();
                    if (result != null && !result.isEmpty()) {
                        kontoObject k = result.get(0);
                        k.setGroupingcode(groupingCode);
                        EntityService.save(k);
                        String txt = kontoid + "- Saving groupingcode  :" + groupingCode;
                        System.err.println(txt);
                        sb.append(txt + "\n");
                    } else {
                        String txt = kontoid + " - Allready mapped";
                        System.err.println(txt);
                        sb.append(txt + "\n");
                    }

                } else {
                    String txt = kontoid + "- Skipping .. " + accountEntry.getKontoId() + " --> no groupingcode";
                    System.err.println(txt);
                    sb.append(txt + "\n");
                }


            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "Noe gikk galt : " + e.getMessage();
        }
    }


    /**
     * Load account grouping rows from a semicolon-separated CSV string.
     *
     * If the first row is a header row like:
     * Kontoid; Groupingcode ;Navn
     * it will be ignored automatically.
     *
     * Quoted values such as "-interne vekslinger" are supported.
     */
    public static List<AccountEntry> loadFromString(String csv) throws Exception {
        if (csv == null || csv.trim().isEmpty()) {
            return Collections.emptyList();
        }

        List<AccountEntry> out = new ArrayList<>();

        try (BufferedReader br = new BufferedReader(new StringReader(csv))) {
            String line;

            // Only the first line gets BOM removal and header detection, and every later line goes
            // straight to addIfData.
            boolean firstLine = true;

            while ((line = br.readLine()) != null) {
                if (firstLine) {
                    firstLine = false;

                    // Handle possible UTF-8 BOM
                    if (line.length() > 0 && line.charAt(0) == '\uFEFF') {
                        line = line.substring(1);
                    }

                    String normalized = line.trim();
                    String upper = normalized.toUpperCase();

                    // This is a case-insensitive substring test for all three words, so "Kontoid;
                    // Groupingcode ;Navn" is skipped whatever its spacing, while a first line
                    // missing any one of the words is parsed as data.
                    boolean hasHeader =
                            upper.contains("KONTOID")
                                    && upper.contains("GROUPINGCODE")
                                    && upper.contains("NAVN");

                    if (hasHeader) {
                        continue;
                    }

                    // First row is not a header, so it is data
                    addIfData(out, line);
                    continue;
                }

                addIfData(out, line);
            }
        }

        return out;
    }

    /**
     * Blank lines are dropped, and missing trailing columns become empty strings. For example,
     * "1920;3000" gives navn "", and "1920" alone also gives groupingCode "".
     */
    private static void addIfData(List<AccountEntry> out, String line) {
        if (line == null) return;

        String trimmed = line.trim();
        if (trimmed.isEmpty()) return;

        List<String> parts = splitSemicolonCsvLine(trimmed);

        String kontoId = parts.size() > 0 ? parts.get(0).trim() : "";
        String groupingCode = parts.size() > 1 ? parts.get(1).trim() : "";
        String navn = parts.size() > 2 ? parts.get(2).trim() : "";

        // Extra safety: skip second-header lines like Kontoid; Groupingcode ;Navn
        if ("KONTOID".equalsIgnoreCase(kontoId) && "GROUPINGCODE".equalsIgnoreCase(groupingCode)) {
            return;
        }

        out.add(new AccountEntry(kontoId, groupingCode, navn));
    }

    /**
     * Splits on semicolons outside double quotes and drops the quote characters, and inside quotes
     * a doubled quote becomes one literal quote. For example, 1900;"a;b";x gives 1900, a;b and x.
     */
    private static List<String> splitSemicolonCsvLine(String line) {
        List<String> result = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        boolean inQuotes = false;

        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);

            if (c == '"') {
                if (inQuotes && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    sb.append('"');
                    i++;
                } else {
                    inQuotes = !inQuotes;
                }
            } else if (c == ';' && !inQuotes) {
                result.add(sb.toString());
                sb.setLength(0);
            } else {
                sb.append(c);
            }
        }

        // The last field is always added, so a line ending in a semicolon yields a trailing empty
        // field.
        result.add(sb.toString());
        return result;
    }

}
