/*
 * Runs one or more import jobs and returns a single text log of the run, written in Norwegian. For
 * each job it checks the format, the source getter and their licenses, resolves the getter and the
 * format's processor, then asks the getter for the ids of pending source elements. Each element is
 * loaded as bytes, parsed by the processor into result wrappers and marked complete at the source.
 * Its results are then saved to the processing list or to history in the shared import storage,
 * with relations added to the listed nodes. After each job the getter's import is ended and the
 * job itself is saved back to storage.
 */
package com.garrevex.olfi.modules.importer.jobprocessor;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.StringUtils;
import com.garrevex.olfi.modules.importer.exceptions.NoAccessToSourceException;
import com.garrevex.olfi.modules.importer.exceptions.NoSourceFoundException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.sourcegetters.SourceGetter;
import com.garrevex.olfi.modules.importer.sourceprocessors.SourceProcessor;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

public class ImportProcessor {
    
    /**
     * The class has only static members, so the private constructor keeps it from being
     * instantiated.
     */
    private ImportProcessor(){};
    
    /**
     * Null jobs are skipped. Counters are shared across all jobs in one call; the stop flag is
     * reset for each job, so only the job that sets it is skipped.
     */
    public static String ImportJobDelivery(ImportJob... importJobs) {
        // The calls below that pass CmsImportStorage.instance directly hand over this same storage
        // object.
        ImportStorage storage = CmsImportStorage.instance;
        // These counters are declared outside the job loop, so each job's summary counts include
        // elements from earlier jobs in the same call.
        int filesCompleted = 0;
        int filesFailed = 0;
        int totalProcessingElements=0;
        int totalHistoryElements=0;
        
        // One builder collects the log for every job: details are appended at its end and per-job
        // summaries are inserted at its start.
        StringBuilder logger = new StringBuilder();
        boolean stop=false;
        SourceGetter getter=null;
        
        
        for (ImportJob job : importJobs) {
            getter=null;
            stop=false;
            try {
                if (job == null) {
                    continue;
                }
                logger.append("Importerer : ").append(job.getName()).append("\r\n");
                
                //Make sure we have all the components we need, and check their licenses
                if (job.getFormat() == null) {
                    logger.append(" Jobben har ikke noe format!").append("\r\n");
                    stop = true;
                }
                if (job.getSourceGetter() == null) {
                    logger.append(" Jobben har ikke noen datahenter").append("\r\n");
                    stop = true;
                }
                if (!job.getFormat().isEnabled()) {
                    logger.append(" Formatet du har valgt er ikke gyldig!").append("\r\n");
                    stop = true;
                }

                if (!ImportJobUtil.checkLicense(job.getFormat())) {
                    logger.append(" Du har ikke gyldig lisens for dette import formatet!").append("\r\n");
                    stop = true;
                }
                if (!ImportJobUtil.checkLicense(job.getSourceGetter())) {
                    logger.append(" Du har ikke gyldig lisens for denne datahenteren!").append("\r\n");
                    stop = true;
                }


                // getter was reset to null at the top of the loop, so if this lookup throws it is
                // still null in the catch and the failure is logged.
                try {
                    getter = ImportJobUtil.getSourceGetter(job.getSourceGetter());
                } catch (Exception e) {
                    if (getter == null) {
                        logger.append(" Kunne ikke finne datahenteren:").append("\r\n")
                                .append("  ").append(e.getMessage()).append("\r\n");
                        stop = true;
                    }
                }
                SourceProcessor processor = ImportJobUtil.getSourceProcessor(job.getFormat());
                if (processor == null) {
                    logger.append(" Kunne ikke finne format prosessoren!").append("\r\n");
                    stop = true;
                }

                // Every check above runs before this point, so all problems with a job are logged
                // before the job is skipped.
                if (stop) {
                    continue;
                }


                //Try to fetch all available source ids, as in list them
                String[] ids;
                try {
                    // Exceptions other than the two caught here go to the outer catch, which logs
                    // a critical error and skips the job's summary.
                    ids = getter.getImportIds(job, storage);
                } catch (NoAccessToSourceException e) {
                    logger.append(" Klarte ikke \u00e5 hente ned liste over import elementer:").append("\r\n")
                            .append("  ").append(e.getMessage()).append("\r\n");
                    e.printStackTrace();
                    continue;
                } catch (NoSourceFoundException e) {
                    logger.append(" Fant ikke noe \u00e5 hente ned grunnet:").append("\r\n")
                            .append("  ").append(e.getMessage()).append("\r\n");
                    continue;
                }

                // An empty id list only adds this note; the loop below then does nothing.
                if (ids.length == 0) {
                    logger.append(" Fant ikke noe \u00e5 hente ned").append("\r\n");
                }
                for (String id : ids) {
                    byte[] source;
                    //Load the source element into memory
                    try {
                        source = getter.getImportSource(job, CmsImportStorage.instance, id);
                        logger.append(" Fant og lastet inn kildeelement ").append(id).append(" for behandling").append("\r\n");
                    } catch (Exception e) {
                        logger.append(" Feil ved henting av kildeelement ").append(id).append(":").append("\r\n")
                                .append("  ").append(e.getMessage()).append("\r\n");
                        e.printStackTrace();
                        //Exception here might be various so simply skip
                        filesFailed++;
                        continue;
                    }

                    try {
                        ImportResultWrapper[] irw = processor.processSource(source, job, id, CmsImportStorage.instance);
                        int processingNo = 0;
                        int historyNo = 0;

                        //Move files to completed here so that we dont attempt to import it again
                        try {
                            getter.completeImport(job, CmsImportStorage.instance, id);
                        } catch (NoAccessToSourceException e) {
                            logger.append(" Kunne ikke flytte fil etter nedlastning:").append("\r\n")
                                    .append("  ").append(e.getMessage());
                            filesFailed++;
                            continue;
                        } catch (NoSourceFoundException e) {
                            logger.append(" Kunne ikke flytte fil etter nedlastning:").append("\r\n")
                                    .append("  ").append(e.getMessage());
                            filesFailed++;
                            continue;
                        }

                      

                        for (ImportResultWrapper i : irw) {
                            String node;
                            // A default save position of 1 sends the result to the processing list
                            // for manual handling; any other value, such as 0 or 2, stores it in
                            // history.
                            if (1 == i.getDefaultSavePosition()) {
                                node = storage.saveImportResultToProcessingList(i, job, id);
                                processingNo++;
                            } else {
                                node = storage.saveImportResultToHistory(i, job, id);
                                historyNo++;
                            }
                            // Each saved node gets a relation to every node id that the wrapper
                            // lists.
                            for (String s : i.getRepNodeToRelate()) {
                                CmsDbTools.addRelation(node, s);
                            }
                        }
                        if(processingNo>0){
                            logger.append("  Importerte ").append(processingNo).append(" ")
                                .append(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "manualProcessingObjectDisplayName"))
                                .append(" for manuell behandling").append("\r\n");
                        }
                        if (historyNo > 0) {
                            logger.append("  Importerte ").append(historyNo).append(" ")
                                    .append(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "manualProcessingObjectDisplayName"))
                                    .append("").append("\r\n");
                        }
                        totalProcessingElements+=processingNo;
                        totalHistoryElements+=historyNo;
                        

                        // An element counts as completed only after all its results are saved; an
                        // exception while saving goes to the catch below and counts it as failed,
                        // even though it was already marked complete at the source.
                        filesCompleted++;

                    } catch (Exception e) {
                        e.printStackTrace();
                        logger.append("*Feil ved prossesering av kildeelement ").append(id).append(":").append("\r\n")
                                .append(" ").append(e).append("\r\n")
                                .append(StringUtils.throwableToString(e));
                        filesFailed++;
                    }
                }
                // Each line is inserted at position 0, so they end up in reverse order: the "Leste
                // inn" line first, then failures, history, processing and finally the log header.
                // With 3 completed and 1 failed, the log starts with "Leste inn 3 kildeelementer"
                // followed by "1 kildeelementer ble ikke lest inn".
                logger.insert(0, "\r\n\r\n" + "--- Jobb logg --- " + "\r\n\r\n");

                if(totalProcessingElements>0){
                    logger.insert(0, totalProcessingElements+" importobjekter ble lest inn for videre behandling");
                }
                if(totalHistoryElements>0){
                    logger.insert(0, totalHistoryElements + " importobjekter ble lest inn og er lagret i import historikken til jobben" + "\r\n");
                }
                if (filesFailed > 0) {
                    logger.insert(0, filesFailed + " kildeelementer ble ikke lest inn. Se detaljer nedenfor" + "\r\n");
                }
                logger.insert(0, "Leste inn " + filesCompleted + " kildeelementer" + "\r\n");

            } catch (Exception e) {
                e.printStackTrace();
                logger.append(" KRITISK FEIL:").append(e.getMessage());
            } finally {
                try {
                    if (getter != null) {
                        getter.endImport();
                    }
                    storage.saveImportJob(job);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        return logger.toString();
    }
}
