/*
 * Imports alternative-item links from a semicolon-separated text file into the varer_alt table,
 * one "main;alternative" pair per line, and returns a readable report. Each line must have two
 * fields. Both ids are looked up by name, and a pair is inserted only when both are found and they
 * differ. The counts of inserted, already present and rejected pairs head the report, followed by
 * the per-line messages.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.db.jData;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class AltVareImport {

    public static String importAltVare(File f) {
        jData jdata = new jData();
        String retur = "";
        int antall = 0;
        int antallE = 0;
        int antallFeil = 0;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(f));
            String line = null;
            while ((line = reader.readLine()) != null) {
                String[] x = line.split(";");
                // split drops trailing empty fields, so "A;" yields one field and lands in the
                // format branch. That branch adds a message but does not raise the error count.
                if (x.length == 2) {
                    String mainvarenr = x[0];
                    String altVare = x[1];
                    String v = RecordNameUtil.getVareNavn(mainvarenr);
                    String g = RecordNameUtil.getVareNavn(altVare);
                    // An empty name means the id was not found. A pair that points to itself is
                    // counted as an error but gets no message.
                    if (v.length() == 0 || g.length() == 0 || mainvarenr.equalsIgnoreCase(altVare)) {
                        antallFeil++;
                        if (v.length() == 0) {
                            retur += "Hovedvare, " + mainvarenr + ", eksisterer ikke\n";
                        }
                        if (g.length() == 0) {
                            retur += "Alternativ vare, " + altVare + ", eksisterer ikke\n";
                        }
                        continue;
                    }
                    // Single quotes are doubled so the values stay inside the SQL literals
                    int u = jdata.queryUpdateIntNoWarning("INSERT INTO varer_alt (VAREID,VAREIDALT) VALUES ('"
                            + mainvarenr.replace("'", "''") + "','" + altVare.replace("'", "''") + "')");
                    // An insert that affects no rows is counted as an already existing pair.
                    if (u == 0) {
                        antallE++;
                    } else {
                        antall++;
                    }
                } else {
                    retur += "Record har feil format,\n " + line + "\n";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Counts gathered before the failure are kept and still reported.
            retur += "Importen ble avbrutt på grunn av feil: " + e + "\n";
        } finally {
            jdata.close();
        }
        return "Antall importerte alternative varer: " + antall + "\n"
                + "Antall alternative varer som eksisterte fra før: " + antallE + "\n"
                + "Antall feil: " + antallFeil + "\n\n" + retur;
    }
}
