package com.garrevex.olfi.modules.varer.imports;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.olfi.modules.varer.eksportimport.format.FormatRules;
import com.garrevex.olfi.modules.varer.eksportimport.format.MerchandiseFormatWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts a Yamaha price list into the Garrevex merchandise import format.
 * <p>
 * The price list is read as semicolon separated text whose first line names the columns:
 * Varenr, Varenavn, Pris (sales price), Innpris (purchase price), EAN, Varegruppe, Enhet and
 * ArtClass (article group). Only rows whose article group is in the selection are converted.
 */
public class TestYamaha {

    /**
     * The article groups offered as the selection when nothing has been remembered yet; empty
     * means every article group.
     */
    public static final String[] utvalgArtClassKjokoy = {};

    /**
     * A null selection, or one with only blank entries, converts every row.
     */
    public static void convertToGarrevex(File source, File target, ProgressRunnable progress, String[] utvalg) throws IOException {
        // Entries are trimmed and blank ones dropped, so " 12 " selects "12". An empty result
        // means no filtering.
        List<String> selection = new ArrayList<String>();
        if (utvalg != null) {
            for (String u : utvalg) {
                if (!u.trim().isEmpty()) {
                    selection.add(u.trim());
                }
            }
        }
        MerchandiseFormatWriter writer = new MerchandiseFormatWriter();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(Files.newInputStream(source.toPath()), StandardCharsets.UTF_8));
                OutputStream out = new FileOutputStream(target)) {
            // The header is written even when the source turns out to be empty.
            writer.exportMerchandiseHeader(out);
            String line = reader.readLine();
            if (line == null) {
                return;
            }
            Map<String, Integer> columns = new HashMap<String, Integer>();
            String[] header = line.split(FormatRules.FIELD_SEPARATOR, -1);
            for (int i = 0; i < header.length; i++) {
                // Column names match case-insensitively and ignoring surrounding spaces; a
                // repeated name keeps the later column.
                columns.put(header[i].trim().toLowerCase(), i);
            }
            int count = 0;
            while ((line = reader.readLine()) != null && !progress.isStop()) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                // The limit of -1 keeps trailing empty fields, so column positions still line up
                // with the header.
                String[] row = line.split(FormatRules.FIELD_SEPARATOR, -1);
                String artClass = value(row, columns, "artclass");
                // Matching is exact and case-sensitive. A missing artclass column gives null,
                // which never matches, so with a selection such rows are always skipped.
                if (!selection.isEmpty() && !selection.contains(artClass)) {
                    continue;
                }
                varerObject vare = new varerObject();
                vare.setVareid(value(row, columns, "varenr"));
                vare.setVarenavn(value(row, columns, "varenavn"));
                vare.setSalgspris(number(value(row, columns, "pris")));
                // Only the group id comes from the row; no group name is set.
                vare.setVaregruppeid(value(row, columns, "varegruppe"));
                vare.setEnhetsalg(value(row, columns, "enhet"));
                varelevObject lev = new varelevObject();
                lev.setLeverandorvarenr(vare.getVareid());
                lev.setVarenavn(vare.getVarenavn());
                lev.setInnkjopspris(number(value(row, columns, "innpris")));
                // The separator byte precedes every item, the first one included.
                out.write(FormatRules.MERCHANDISE_SEPARATOR_BYTE);
                writer.exportMerchandise(out, vare, lev, value(row, columns, "ean"), "");
                // The count covers only rows that passed the selection.
                progress.setProgressText("Konvertert " + (++count) + " varer");
            }
        }
    }

    /**
     * Null when the column is not in the header or the row is too short; otherwise the trimmed
     * field.
     */
    private static String value(String[] row, Map<String, Integer> columns, String column) {
        Integer index = columns.get(column);
        if (index == null || index >= row.length) {
            return null;
        }
        return row[index].trim();
    }

    /**
     * Missing or empty gives zero; "12,50" becomes 12.50; other non-numeric text throws
     * NumberFormatException.
     */
    private static BigDecimal number(String value) {
        if (value == null || value.isEmpty()) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(value.replace(',', '.'));
    }
}
