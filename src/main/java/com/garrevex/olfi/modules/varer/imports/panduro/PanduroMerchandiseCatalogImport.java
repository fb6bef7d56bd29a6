/*
 * Reads a fixed-width ISO-8859-1 text file of catalog codes and creates or updates one varekatalog
 * row per line, appending one line per row to the shared report.
 */
package com.garrevex.olfi.modules.varer.imports.panduro;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.varekatalogObject;
import com.garrevex.db.DBService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;

public class PanduroMerchandiseCatalogImport extends AbstractPanduroImporter {

    @Override
    public String getName() {
        return "Varekatalog";
    }

    @Override
    public Collection<String> getFileNames() {
        return Arrays.asList("FRS.TXT");
    }

    @Override
    public void importFile(String importFileName, File localFile, String logIdentifier, StringBuilder report, ProgressRunnable progress) throws IOException, InvalidFormatException {
        // Each line must be at least 43 characters long, with the numeric id in columns 3 to 12
        // and the name in columns 13 to 42; a shorter line or a non-numeric id throws and stops
        // the rest of the file.
        try (FileInputStream stream = new FileInputStream(localFile); BufferedReader br = new BufferedReader(new InputStreamReader(stream, "ISO-8859-1"))) {
            String line;
            while ((line = br.readLine()) != null) {
                int id = Integer.parseInt(line.substring(3, 13).trim());
                String name = line.substring(13, 43).trim();
                DBService<varekatalogObject> service = new DBService<>(varekatalogObject.class);
                // The result is used directly even for a new id, and its getDbkey below is what
                // tells new rows from existing ones.
                varekatalogObject instance = service.getObjectbyId(id);
                instance.setVarekatalogid(id);
                instance.setNavn(name);
                // This is read before lagre, so the report says whether the row existed before
                // this save.
                boolean exist = instance.getDbkey() != null;
                service.lagre(instance);
                if (exist) {
                    report.append(logIdentifier).append("Oppdaterte varekatalog: ").append(id).append(" - ").append(name).append("\r\n");
                } else {
                    report.append(logIdentifier).append("Opprettet ny varekatalog: ").append(id).append(" - ").append(name).append("\r\n");
                }
            }
        }
    }
}
