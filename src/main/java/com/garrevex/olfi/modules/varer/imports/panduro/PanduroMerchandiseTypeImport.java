/*
 * Imports brand records from a fixed-width file into the brand table, one row per line. Each id is
 * parsed as an integer, and a non-numeric id is replaced by a number derived from its text. The
 * brand row is then loaded by that id, overwritten with the id and name, and saved. The report
 * records whether the row already existed.
 */
package com.garrevex.olfi.modules.varer.imports.panduro;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.merkeObject;
import com.garrevex.db.DBService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;

public class PanduroMerchandiseTypeImport extends AbstractPanduroImporter {

    @Override
    public String getName() {
        return "Varemerke";
    }

    @Override
    public Collection<String> getFileNames() {
        return Arrays.asList("BRN.TXT");
    }

    @Override
    public void importFile(String importFileName, File localFile, String reportPrefix, StringBuilder report, ProgressRunnable pr) throws IOException, InvalidFormatException {
        try (FileInputStream in = new FileInputStream(localFile)) {
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
            String line;
            // Fixed-width records: brand id in columns 3-13, brand name in columns 13-43
            while ((line = br.readLine()) != null) {
                int merkeId = 0;
                // Substring indices are 0-based and end-exclusive, so the id is characters 3
                // through 12.
                String merkeIdStr = line.substring(3, 13).trim();
                try {
                    // Leading zeros are dropped, so "0000000042" gives 42. Empty, alphabetic or
                    // out-of-range text throws and goes to the fallback.
                    merkeId = Integer.parseInt(merkeIdStr);
                } catch (Exception e) {// Merke ID er ikke tall, vi lager ett tall istede
                    // The same text always yields the same number, so re-importing a lettered id
                    // reaches the same row.
                    merkeId = Math.abs(merkeIdStr.hashCode());
                    report.append(reportPrefix).append("Panduro merke har bokstaver, det støtter ikke Acmesoft, oversetter teksten").append(merkeIdStr).append(" til ").append(merkeId).append("\r\n");
                }
                String merkenavn = line.substring(13, 43).trim();
                DBService<merkeObject> service = new DBService<>(merkeObject.class);
                // A new service is created per line. The result is used directly, so getObjectbyId
                // must return an object even when no row exists.
                merkeObject merkeObj = service.getObjectbyId(merkeId);
                merkeObj.setMerkeid(merkeId);
                merkeObj.setNavn(merkenavn);
                // Read before lagre so the report reflects the state found rather than the state
                // after saving.
                boolean isUpdate = merkeObj.getDbkey() != null;
                service.lagre(merkeObj);
                if (isUpdate) {
                    report.append(reportPrefix).append("Oppdaterte varemerke: ").append(merkeId).append(" - ").append(merkenavn);
                } else {
                    report.append(reportPrefix).append("Opprettet nytt varemerke: ").append(merkeId).append(" - ").append(merkenavn);
                }
            }
        }
    }

}
