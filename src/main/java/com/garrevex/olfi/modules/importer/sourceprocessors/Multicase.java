/*
 * Runs a Multicase file import for the logged-in user and can then post the resulting diary
 * entries. Optionally, the import is refused while that user still has rows in the diary. The file
 * bytes are handed to MulticaseImporter, whose message becomes the result. When diary updating is
 * enabled, DagbokOppdatering then runs silently for the same user, with the reskontro flag taken
 * from the job.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.Workbench;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal.TorrinexAvendoImport;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.imports.multicase.MulticaseImporter;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Multicase extends AbstractSourceProcessor {

    private static final String ENCODINGPARAM = "encoding";
    private static final String FORMATID = "multicase";
    private static final String updatereskontroParam = "updatereskontro";
    private static final String requireEmptyDiary = "requireEmptyDiary";
    private static final String updateDiary = "updateDiary";

    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {

        //encoding blir ignorert for denne parseren        
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
        if (encoding == null || encoding.length() < 1) {
            encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
        }
        // All three flags are read with "true" passed as the last argument to getParam.
        boolean updateResko = Boolean.parseBoolean(getParam(job, storage, updatereskontroParam, "true"));
        boolean requireEmpty = Boolean.parseBoolean(getParam(job, storage, requireEmptyDiary, "true"));
        if (requireEmpty) {
            jData sql = new jData();
            try {
                // Looks for any diary row belonging to the current user's seller id. limit 1 stops
                // at the first match.
                sql.query("select 1 from dagbok where loginid = '" + Workbench.getUser().getSelgerid() + "' limit 1");
                if (sql.gotoFirst()) {
                    // Thrown before the import runs, so nothing is imported into a non-empty
                    // diary. The finally block closes the query in both cases.
                    throw new ProcessingException(elementId, "Dagboken må være tom for å kjøre importen");
                }
            } finally {
                sql.close();
            }

        }
        MulticaseImporter mi = new MulticaseImporter();

        String returnOkMessage = mi.importFile(source, elementId);

        // The diary update runs after the import. A failure here is therefore reported after the
        // file has already been imported. It is logged at SEVERE and rethrown as a
        // ProcessingException carrying the cause's message.
        if (Boolean.parseBoolean(getParam(job, storage, updateDiary, "true"))) {
            try {
                DagbokOppdatering accountingUpdate = new DagbokOppdatering();
                //spesifiserer kilde
                accountingUpdate.runSilent(Workbench.getUser().getSelgerid(), updateResko, "multicaseImport");
            } catch (Exception ex) {
                Logger.getLogger(TorrinexAvendoImport.class.getName()).log(Level.SEVERE, null, ex);
                throw new ProcessingException(elementId, "Det oppstod en feil under oppdatering: " + ex.getMessage());
            }
        }

        return createImportResultWrapper(returnOkMessage, job);
    }
}
