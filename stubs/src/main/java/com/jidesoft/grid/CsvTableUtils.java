/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Writes what a table shows to a CSV file: the column titles, then each row, in view order.
 */
package com.jidesoft.grid;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import javax.swing.JTable;

public final class CsvTableUtils {

    private CsvTableUtils() {
    }

    public static boolean export(JTable table, String fileName) throws IOException {
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8))) {
            StringBuilder line = new StringBuilder();
            for (int c = 0; c < table.getColumnCount(); c++) {
                line.append(c == 0 ? "" : ";").append(quote(table.getColumnName(c)));
            }
            out.println(line);
            for (int r = 0; r < table.getRowCount(); r++) {
                line.setLength(0);
                for (int c = 0; c < table.getColumnCount(); c++) {
                    Object v = table.getValueAt(r, c);
                    line.append(c == 0 ? "" : ";").append(quote(v == null ? "" : v.toString()));
                }
                out.println(line);
            }
        }
        return true;
    }

    static String quote(String s) {
        if (s.contains(";") || s.contains("\"") || s.contains("\n")) {
            return "\"" + s.replace("\"", "\"\"") + "\"";
        }
        return s;
    }
}
