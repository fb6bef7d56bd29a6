/*
 * Imports search-group-1 codes from a fixed-width file, creating or updating one row per line
 * keyed by the trimmed text code. Each row is loaded by code, given the code and name, and saved.
 * The report notes whether it was an update or a creation.
 */
package com.garrevex.olfi.modules.varer.imports.panduro;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.sokegruppe1Object;
import com.garrevex.db.DBService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;

public class PanduroSearchGroup1Import extends AbstractPanduroImporter {

    @Override
    public String getName() {
        return "Søkegruppe1";
    }

    @Override
    public Collection<String> getFileNames() {
        return Arrays.asList("SER.TXT");
    }

    @Override
    public void importFile(String importFileName, File localFile, String reportPrefix, StringBuilder report, ProgressRunnable pr) throws IOException, InvalidFormatException {
        try (FileInputStream in = new FileInputStream(localFile)) {
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
            String line;
            // Fixed-width records: search group code in columns 3-13, name in columns 13-43
            while ((line = br.readLine()) != null) {
                // The code stays text, so "A1" and "a1" are different keys. Lines shorter than 43
                // characters make substring throw.
                String sokeKode = line.substring(3, 13).trim();
                String kodeNavn = line.substring(13, 43).trim();
                DBService<sokegruppe1Object> sokeGruppe1Service = new DBService<>(sokegruppe1Object.class);
                // A new service is built per line. The returned object is modified and saved in
                // place, so it must not be null for unknown codes.
                sokegruppe1Object sokeGruppe1Obj = sokeGruppe1Service.getObjectbyId(sokeKode);
                sokeGruppe1Obj.setSokegruppe1id(sokeKode);
                sokeGruppe1Obj.setNavn(kodeNavn);
                // Evaluated before lagre, since only the pre-save key tells an existing row from a
                // new one.
                boolean isUpdate = sokeGruppe1Obj.getDbkey() != null;
                sokeGruppe1Service.lagre(sokeGruppe1Obj);
                if (isUpdate) {
                    report.append(reportPrefix).append("Oppdaterte søkegruppe1: ").append(sokeKode).append(" - ").append(kodeNavn);
                } else {
                    // Only creation lines end with CRLF, so consecutive update lines run together
                    // in the report.
                    report.append(reportPrefix).append("Opprettet ny søkegruppe1: ").append(sokeKode).append(" - ").append(kodeNavn).append("\r\n");
                }
            }
        }
    }

}
