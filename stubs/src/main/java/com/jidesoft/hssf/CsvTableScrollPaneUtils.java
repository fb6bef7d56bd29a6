/*
 * Stand-in for JIDE's commercial spreadsheet export (com.jidesoft.hssf), which no registry serves.
 * Writes the row tables of a table scroll pane to a CSV file, the columns of its tables side by
 * side, values passed through the value converter.
 */
package com.jidesoft.hssf;

import com.jidesoft.grid.TableScrollPane;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public final class CsvTableScrollPaneUtils {

    private CsvTableScrollPaneUtils() {
    }

    /** Writes the pane to the file; with append, after what the file holds. */
    public static boolean export(TableScrollPane pane, String fileName, boolean append, HssfTableUtils.CellValueConverter converter) throws IOException {
        List<JTable> tables = new ArrayList<>();
        for (JTable t : new JTable[]{pane.getRowHeaderTable(), pane.getMainTable(), pane.getRowFooterTable()}) {
            if (t != null) {
                tables.add(t);
            }
        }
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName, append), StandardCharsets.UTF_8))) {
            StringBuilder line = new StringBuilder();
            for (JTable t : tables) {
                for (int c = 0; c < t.getColumnCount(); c++) {
                    line.append(line.length() == 0 ? "" : ";").append(quote(t.getColumnName(c)));
                }
            }
            out.println(line);
            int rows = pane.getMainTable().getRowCount();
            for (int r = 0; r < rows; r++) {
                line.setLength(0);
                boolean first = true;
                for (JTable t : tables) {
                    for (int c = 0; c < t.getColumnCount(); c++) {
                        Object v = r < t.getRowCount() ? t.getValueAt(r, c) : null;
                        if (converter != null) {
                            v = converter.convert(t, v, r, c);
                        }
                        line.append(first ? "" : ";").append(quote(v == null ? "" : v.toString()));
                        first = false;
                    }
                }
                out.println(line);
            }
        }
        return true;
    }

    private static String quote(String s) {
        if (s.contains(";") || s.contains("\"") || s.contains("\n")) {
            return "\"" + s.replace("\"", "\"\"") + "\"";
        }
        return s;
    }
}
