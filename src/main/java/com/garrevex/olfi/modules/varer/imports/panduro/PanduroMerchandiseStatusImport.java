/*
 * Reads a fixed-width text file line by line and stores each record's trimmed description in the
 * shared property store. The key is a fixed prefix followed by the record's trimmed id, and every
 * entry goes under the same group name.
 */
package com.garrevex.olfi.modules.varer.imports.panduro;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;

public class PanduroMerchandiseStatusImport extends AbstractPanduroImporter {

    @Override
    public String getName() {
        return "Varestatus";
    }

    @Override
    public Collection<String> getFileNames() {
        return Arrays.asList("AST.TXT");
    }

    @Override
    public void importFile(String importFileName, File localFile, String reportPrefix, StringBuilder report, ProgressRunnable pr) throws IOException, InvalidFormatException {
        try (FileInputStream in = new FileInputStream(localFile)) {
            // ISO-8859-1 maps every byte to exactly one char, so the column offsets below count
            // bytes of the file.
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
            String line;
            // Fixed-width records: status id in columns 3-13, description in columns 13-44
            while ((line = br.readLine()) != null) {
                // Each line must be at least 44 characters long, or substring throws and the rest
                // of the file is not read.
                String warehouseId = line.substring(3, 13).trim();
                String warehouseText = line.substring(13, 44).trim();
                ConfigManager.getPropertyStore().putValue(false, false, "PanduroStatus_" + warehouseId, warehouseText, "Panduro");
            }
        }
    }

}
