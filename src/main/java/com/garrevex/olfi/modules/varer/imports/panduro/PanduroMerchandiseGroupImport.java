/*
 * Imports merchandise groups from three fixed-width ISO-8859-1 files, creating or updating one
 * varegruppe row per line and deriving each group's parent from its id.
 */
package com.garrevex.olfi.modules.varer.imports.panduro;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.db.DBService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;

public class PanduroMerchandiseGroupImport extends AbstractPanduroImporter {

    @Override
    public String getName() {
        return "Varegrupper";
    }

    @Override
    public Collection<String> getFileNames() {
        return Arrays.asList("VG1.TXT", "VG2.TXT", "VG3.TXT");
    }

    @Override
    public void importFile(String importFileName, File localFile, String logIdentifier, StringBuilder report, ProgressRunnable progress) throws IOException, InvalidFormatException {
        try (FileInputStream stream = new FileInputStream(localFile); BufferedReader br = new BufferedReader(new InputStreamReader(stream, "ISO-8859-1"))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Columns 3 to 8 hold the group id as text, so any leading zeros are kept, and
                // columns 13 to 42 hold the name; lines shorter than 43 characters throw.
                String id = line.substring(3, 9).trim();
                String name = line.substring(13, 43).trim();
                DBService<varegruppeObject> service = new DBService<>(varegruppeObject.class);
                varegruppeObject instance = service.getObjectbyId(id);
                instance.setVaregruppeid(id);
                instance.setNavn(name);
                // Dropping the last two characters gives the parent: id 1020 gets parent 10, while
                // a two-character id such as 10 leaves an empty string and is stored with parent
                // 0.
                String parentId = id.substring(0, Math.max(0, id.length() - 2));
                instance.setParentid(parentId.length() > 0 ? parentId : "0");
                // This is checked before lagre, so the report reflects whether the group existed
                // before this save.
                boolean exist = instance.getDbkey() != null;
                service.lagre(instance);
                if (exist) {
                    report.append(logIdentifier).append("Oppdaterte varegruppe: ").append(id).append(" - ").append(name).append("\r\n");
                } else {
                    report.append(logIdentifier).append("Opprettet ny varegruppe: ").append(id).append(" - ").append(name).append("\r\n");
                }
            }
        }
    }
}
