/*
 * Converts a delimited price list into the merchandise import file, one item per data row. The
 * header line becomes a map from lower-cased, trimmed column names to positions, so columns may
 * appear in any order and case. value and number then fetch and convert each field by name. The
 * export header is written before anything is read, so an empty source still yields a file
 * containing only the header.
 */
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
import java.util.HashMap;
import java.util.Map;

/**
 * Converts an Eik Senteret price list into the Garrevex merchandise import format.
 * <p>
 * The price list is read as semicolon separated text whose first line names the columns:
 * Varenr, Varenavn, Pris (sales price), Innpris (purchase price), EAN and Enhet. Every item is put
 * in merchandise group 04 - TRAKTOR.
 */
public class TestEikSenteret {

    private static final String VAREGRUPPE = "04";
    private static final String VAREGRUPPENAVN = "TRAKTOR";

    public static void convertToGarrevex(File source, File target, ProgressRunnable progress) throws IOException {
        MerchandiseFormatWriter writer = new MerchandiseFormatWriter();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(Files.newInputStream(source.toPath()), StandardCharsets.UTF_8));
                OutputStream out = new FileOutputStream(target)) {
            writer.exportMerchandiseHeader(out);
            String line = reader.readLine();
            if (line == null) {
                return;
            }
            Map<String, Integer> columns = new HashMap<String, Integer>();
            // The limit -1 keeps trailing empty fields, so a row ending in empty columns still has
            // an entry for each.
            String[] header = line.split(FormatRules.FIELD_SEPARATOR, -1);
            for (int i = 0; i < header.length; i++) {
                columns.put(header[i].trim().toLowerCase(), i);
            }
            int count = 0;
            // The stop flag is checked after each line is read. A stop request discards that line
            // and leaves only the items already written.
            while ((line = reader.readLine()) != null && !progress.isStop()) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] row = line.split(FormatRules.FIELD_SEPARATOR, -1);
                varerObject vare = new varerObject();
                vare.setVareid(value(row, columns, "varenr"));
                vare.setVarenavn(value(row, columns, "varenavn"));
                vare.setSalgspris(number(value(row, columns, "pris")));
                vare.setVaregruppeid(VAREGRUPPE);
                vare.setVaregruppenavn(VAREGRUPPENAVN);
                vare.setEnhetsalg(value(row, columns, "enhet"));
                varelevObject lev = new varelevObject();
                // The supplier item number reuses the item id taken from Varenr, and the supplier
                // record carries the purchase price.
                lev.setLeverandorvarenr(vare.getVareid());
                lev.setVarenavn(vare.getVarenavn());
                lev.setInnkjopspris(number(value(row, columns, "innpris")));
                // The separator byte is written before each item, not after it.
                out.write(FormatRules.MERCHANDISE_SEPARATOR_BYTE);
                writer.exportMerchandise(out, vare, lev, value(row, columns, "ean"), "");
                progress.setProgressText("Konvertert " + (++count) + " varer");
            }
        }
    }

    private static String value(String[] row, Map<String, Integer> columns, String column) {
        Integer index = columns.get(column);
        // A column missing from the header, or a row shorter than the header, gives null, which
        // number turns into zero.
        if (index == null || index >= row.length) {
            return null;
        }
        return row[index].trim();
    }

    private static BigDecimal number(String value) {
        if (value == null || value.isEmpty()) {
            return BigDecimal.ZERO;
        }
        // Decimal commas become points, so 12,50 becomes 12.50. Text that is still not a number
        // throws NumberFormatException and ends the conversion; the try block closes both files.
        return new BigDecimal(value.replace(',', '.'));
    }
}
