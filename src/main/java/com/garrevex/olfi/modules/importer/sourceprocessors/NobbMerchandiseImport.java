/*
 * Hands a merchandise file to NobbVareImportUtil.importNobbFile, using the charset from the format
 * parameters or UTF-8 when none is set, and reports the returned count in the result text.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.imports.nobbVare.NobbVareImportUtil;

import java.io.IOException;

public class NobbMerchandiseImport extends AbstractSourceProcessor {
    private static final String ENCODING_PARAM = "encoding";
    private static final String FORMATID = "nobbMerchandiseImport";
    
    
    public NobbMerchandiseImport() {}
    
    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String filepath, ImportStorage storage) throws ProcessingException {      
        try {
            // The parameter is looked up twice: once for the null check and once for the value.
            String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID) == null ? "UTF-8" : ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID);
            System.out.println("encoding: " + encoding);
            // Decodes the whole file a second time just to print it to standard output. An unknown
            // charset throws UnsupportedEncodingException here, an IOException that is caught
            // below and rethrown as a ProcessingException.
            System.out.println("text: \n---" + new String(source, encoding));
            System.out.println("---");
            return createImportResultWrapper("Importere " + NobbVareImportUtil.importNobbFile(source, encoding) + " varer", job);
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new ProcessingException(filepath, ex.getMessage());
        }
    }
    
}
