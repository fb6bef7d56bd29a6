/*
 * Imports an invoice journal that arrives as bytes, with settings read through getParam and
 * defaults used when a setting is absent. If required, it first refuses to run while the current
 * user still has rows in the dagbok table. It then writes the bytes to a uniquely named temp file,
 * runs a FileImporter driven by an XML resource on that file, and passes the same file to imports
 * for customer or supplier ledger handling. Afterwards it deletes the temporary files and, unless
 * disabled, runs a DagbokOppdatering for the user. Failures in the main block are logged and
 * rethrown as ProcessingException tagged with elementId.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.jData;
import com.garrevex.export.file.FileImporter;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.sourceprocessors.AbstractSourceProcessor;
import com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal.TorrinexAvendoImport;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.imports.imports;
import com.garrevex.olfi.modules.imports.myFile;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;

import java.io.File;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GarrevexInvoiceJournal extends AbstractSourceProcessor {
    private final static String ENCODINGPARAM = "encoding";
    private static final String FORMATID = "ziriusinvoicej";
    private static final String reskontroTypeParam = "reskontroType";
    private static final String updatereskontroParam = "updatereskontro";
    private static final String requireEmptyDiary = "requireEmptyDiary";
    private static final String updateDiary = "updateDiary";


    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage store) throws ProcessingException {
        getParam(job, store, ENCODINGPARAM,"IS0-8859-1");
        String reskoType = getParam(job, store, reskontroTypeParam, "Kunder"); //Kunder or Leverandører
        boolean updateResko = Boolean.parseBoolean(getParam(job, store, updatereskontroParam, "true"));
        boolean requireEmpty = Boolean.parseBoolean(getParam(job, store, requireEmptyDiary, "true"));

        if (requireEmpty){
            jData sql = new jData();
            try {
                // Single quotes are doubled so the id can sit inside the quoted SQL literal below.
                String loginId = String.valueOf(Workbench.getUser().getSelgerid()).replace("'", "''");
                sql.query("select 1 from dagbok where loginid = '"+loginId+"' limit 1");
                // This check runs before the main try block, so this message reaches the caller
                // without the generic error prefix.
                if (sql.gotoFirst()) throw new ProcessingException(elementId, "Dagboken må være tom for å kjøre importen");
            }finally {
                sql.close();
            }

        }

        try {
            // A random UUID keeps concurrent imports from sharing a temp file, and the same name
            // is reused to build the myFile below.
            String tempFileName = UUID.randomUUID().toString();
            File tempFile = FileUtil.getTempFile(tempFileName);
            FileUtil.writeBytes(tempFile, source);

            FileImporter fi = new FileImporter("resources/imports/scenimport.xml");
            File file = fi.setInputFilename(tempFile);
            fi.doImport();

            myFile journalFile = new myFile(tempFile.getParentFile(), tempFileName);
            // Any value other than "Leverandører" (case-insensitive) counts as customers, so
            // "Kunder", "kunder" or a misspelling all give true.
            boolean isKunde = !"Leverandører".equalsIgnoreCase(reskoType);
            System.out.println(reskoType+"     isKunde : "+isKunde);
            // run() is called directly, so the ledger import completes on this thread before
            // cleanup starts.
            new imports(new myFile[] {journalFile}, tempFile.getParentFile().getAbsolutePath(), true, isKunde, true, updateResko, new ProgressWorker[0]).run();

            // Errors while deleting are swallowed so that cleanup can never fail an import that
            // has already succeeded.
            try {file.deleteOnExit(); file.delete();}catch (Exception e) {};
            try{tempFile.deleteOnExit(); tempFile.delete();}catch (Exception e) {};
            // Boolean.parseBoolean gives true only for "true" in any case, so values such as "yes"
            // or "1" skip the diary update.
            if (Boolean.parseBoolean(getParam(job, store, updateDiary,"true"))){
                try {
                    DagbokOppdatering accountingUpdate = new DagbokOppdatering();
                    accountingUpdate.runSilent(Workbench.getUser().getSelgerid(), updateResko, "torrinexAvendoImport");
                } catch (Exception ex) {
                    Logger.getLogger(TorrinexAvendoImport.class.getName()).log(Level.SEVERE, null, ex);
                    // This exception is caught by the outer catch and wrapped again, so the caller
                    // sees the message "Det oppstod en feil: Det oppstod en feil under
                    // oppdatering: …".
                    throw new ProcessingException(elementId, "Det oppstod en feil under oppdatering: "+ex.getMessage());
                }
            }
            return createImportResultWrapper("Import ok", job);
        } catch (Exception ex) {
            Logger.getLogger(GarrevexInvoiceJournal.class.getName()).log(Level.SEVERE, null, ex);
            throw new ProcessingException(elementId, "Det oppstod en feil: "+ex.getMessage());
        }
    }
}
