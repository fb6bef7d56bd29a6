/*
 * Imports search-group-2 codes from a fixed-width file into the matching table, one row per line
 * keyed by the trimmed text code. Each row is loaded by code, given the code and name, saved, and
 * reported as updated or created.
 */
package com.garrevex.olfi.modules.varer.imports.panduro;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.sokegruppe2Object;
import com.garrevex.db.DBService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;

public class PanduroSearchGroup2Import extends AbstractPanduroImporter {

    @Override
    public String getName() {
        return "Søkegruppe2";
    }

    @Override
    public Collection<String> getFileNames() {
        return Arrays.asList("ART.TXT");
    }

    @Override
    public void importFile(String importFileName, File localFile, String reportPrefix, StringBuilder report, ProgressRunnable pr) throws IOException, InvalidFormatException {
        try (FileInputStream in = new FileInputStream(localFile)) {
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
            String line;
            // Fixed-width records: type code in columns 3-13, type name in columns 13-44
            while ((line = br.readLine()) != null) {
                String artId = line.substring(3, 13).trim();
                // The name field is one column wider here than in the search-group-1 import, so
                // lines must be at least 44 characters long.
                String artNavn = line.substring(13, 44).trim();
                DBService<sokegruppe2Object> service = new DBService<>(sokegruppe2Object.class);
                // The object is used without a null check, so lookup of an unknown code must still
                // return an object to fill.
                sokegruppe2Object objectbyId = service.getObjectbyId(artId);
                objectbyId.setSokegruppe2id(artId);
                objectbyId.setNavn(artNavn);
                // Checked before saving, because the key is what distinguishes an update from a
                // creation in the report.
                boolean isUpdate = objectbyId.getDbkey() != null;
                service.lagre(objectbyId);
                if (isUpdate) {
                    report.append(reportPrefix).append("Oppdaterte søkegruppe2: ").append(artId).append(" - ").append(artNavn);
                } else {
                    // Only creation lines append CRLF, so update lines are not separated from what
                    // follows.
                    report.append(reportPrefix).append("Opprettet ny søkegruppe2: ").append(artId).append(" - ").append(artNavn).append("\r\n");
                }
            }
        }
    }

}
