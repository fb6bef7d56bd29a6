/*
 * Runs each given import job in turn and returns one text log for the user. Each job is checked
 * for a format, a source getter, licences and a resolvable processor. Then the getter lists the
 * source ids. For each id it fetches the bytes, has the processor turn them into result wrappers,
 * asks the getter to complete the import, and stores each wrapper in the processing list or the
 * history. It also saves the source as an attached CMS node and adds relations. Summary lines are
 * inserted at the top of the log, and a finally block ends the getter and saves the job.
 */
package com.garrevex.olfi.modules.importer.jobprocessor;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.rep_nodeObject;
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
    private ImportProcessor() {

    }


    /**
     * Prosesserer import jobber gjort og satt opp i systemet
     *
     * @param importJobs importjobber som skle bli kjørt
     * @return en kjør logg som kan printen ut til brukeren
     */
    public static String ImportJobDelivery(ImportJob ... importJobs) {
        // The storage singleton. The same instance is passed as CmsImportStorage.instance to the
        // getter and processor calls below.
        ImportStorage d= CmsImportStorage.instance;
        int filesCompleted=0;
        int filesFailed=0;
        int totalProcessingElements=0;
        int totalHistoryElements=0;
        StringBuilder logger= new StringBuilder();
        //Avbryt hvis det er noen fundamentale feil
        boolean stop=false;
        // Declared outside the loop so the finally block can reach it. It is reset for each job so
        // that finally never ends a previous job's getter.
        SourceGetter getter=null;


        for(ImportJob job:importJobs) {
            getter=null;
            // Counters are not reset per job, so with several jobs each summary reports running
            // totals across all jobs so far.
            stop=false;
            //0 Sjekk om vi har alle element
            try {
                if (job == null) continue;
                logger.append("Importerer : ").append(job.getName()).append("\r\n");
                if (job.getFormat() == null) {
                    logger.append(" Jobben har ikke noe format!\r\n");
                    stop = true;
                }

                if (job.getSourceGetter() == null) {
                    logger.append(" Jobben har ikke noen datahenter\r\n");
                    stop = true;

                }

                if (!job.getFormat().isEnabled()) {
                    logger.append(" Formatet du har valgt er ikke gyldig!\r\n");
                    stop = true;
                }

                if (!ImportJobUtil.checkLicense(job.getFormat())) {
                    logger.append(" Du har ikke gyldig lisens for dette import formatet!\r\n");
                    stop = true;
                }

                if (!ImportJobUtil.checkLicense(job.getSourceGetter())) {
                    logger.append(" Du har ikke gyldig lisens for denne datahenteren!\r\n");
                    stop = true;
                }

                try {
                    getter = ImportJobUtil.getSourceGetter(job.getSourceGetter());
                } catch (Exception e) {
                    if (getter == null) {
                        logger.append(" Kunne ikke finne datahenteren:\r\n  ").append(e.getMessage()).append("\r\n");
                        stop = true;
                    }
                }

                SourceProcessor processor = ImportJobUtil.getSourceProcessor(job.getFormat());
                if (processor == null) {
                    logger.append(" Kunne ikke finne format prosessoren!\r\n");
                    stop = true;
                }

                // Every check runs before this point, so the log lists all problems found for the
                // job rather than only the first. A continue inside this try still runs the
                // finally block.
                if (stop) {
                    continue;
                }

                //Hent ned alle id'er som skal importeres
                String[] ids;
                try {
                    // Both exceptions skip the rest of the job. Lack of access is logged with a
                    // stack trace, while finding no source is logged only as information.
                    ids = getter.getImportIds(job, d);

                } catch (NoAccessToSourceException e) {
                    logger.append(" Klarte ikke å hente ned liste over import elementer:\r\n  ").append(e.getMessage()).append("\r\n");
                    e.printStackTrace();
                    continue;
                }
                catch (NoSourceFoundException e) {
                    //Hvis ingen kilder blir funnet er dette bare en info i loggen
                    logger.append(" Fant ikke noe å hente ned grunnet:\r\n  ").append(e.getMessage()).append("\r\n");
                    continue;
                }

                // An empty id list only adds this line. The loop below does nothing, and the
                // summary is still prepended.
                if (ids.length == 0) {
                    logger.append(" Fant ikke noe å hente ned\r\n");
                }

                for (String id : ids) {
                    byte[] source=null;
                    System.out.println("---id  "+id);
                    //Hent ned id
                    try {
                        source = getter.getImportSource(job, CmsImportStorage.instance, id);
                        logger.append(" Fant og lastet inn kildeelement ").append(id).append(" for behandling\r\n");

                    } catch (Exception e) {
                        logger.append(" Feil ved henting av kildeelement ").append(id).append(":\r\n  ").append(e.getMessage()).append("\r\n");
                        e.printStackTrace();
                        filesFailed++;

                        continue;
                    }
                    try {
                        //Send filen gjennom import logikken
                        ImportResultWrapper[] irw = processor.processSource(source, job, id, CmsImportStorage.instance);
                        // The source is processed first, and completeImport then runs before any
                        // wrapper is saved. A failure to complete therefore counts the source as
                        // failed and skips storing its results.
                        int processingNo = 0;
                        int historyNo = 0;
                        //Begin av prosesserings stegene

                        /*
                         * Flytt de originale dataene
                         */
                        try {
                            //filen må bli flyttet
                            getter.completeImport(job, CmsImportStorage.instance, id);
                        } catch (NoAccessToSourceException e) {
                            logger.append(" Kunne ikke flytte fil etter nedlastning:\r\n  ").append(e.getMessage());
                            filesFailed++;
                            continue;
                        } catch (NoSourceFoundException e) {
                            logger.append(" Kunne ikke flytte fil etter nedlastning:\r\n  ").append(e.getMessage());
                            filesFailed++;
                            continue;
                        }

                        // A save position of FURTHERUSERPROCESSING (1) goes to the processing
                        // list. Any other value goes to history, including HISTORY (2) and the
                        // wrapper's default of -1.
                        for (ImportResultWrapper i : irw) {
                            String node;
                            //Plasser de prosesserte dataene
                            if (ImportResultWrapper.FURTHERUSERPROCESSING == i.getDefaultSavePosition()) {
                                node = d.saveImportResultToProcessingList(i, job, id);
                                processingNo++;
                            } else {
                                node = d.saveImportResultToHistory(i, job, id);
                                historyNo++;
                            }

                            try {

                                //Lagre et anker materiale, kan være virkeliglig om vi har flere importer inni hverandre
                                rep_nodeObject node_FileAttachment=new rep_nodeObject();

                                //Gi kildereferansen et navn
                                String sourceAttachmentName=i.getSourceAttachmentName();
                                // Fallback name from the id, or from the format id when id is
                                // null, keeping only the text after the last backslash. For
                                // example "C:\in\a.txt" gives "Source_a.txt"; with no backslash,
                                // lastIndexOf returns -1, so the whole string is kept.
                                if(sourceAttachmentName==null || sourceAttachmentName.trim().isEmpty()) {
                                    String idTmp = job.getFormat().getId();
                                    if(id!=null) idTmp=id;
                                    sourceAttachmentName = "Source_"+idTmp.substring(idTmp.lastIndexOf("\\")+1);
                                }
                                //Sett navnet
                                node_FileAttachment.setName(sourceAttachmentName);
                                // The folder follows the same save-position test as above, so the
                                // attachment sits beside where its result was stored.
                                node_FileAttachment.setParentpath(((ImportResultWrapper.FURTHERUSERPROCESSING == i.getDefaultSavePosition())?"/garrevexRoot/imports/result":"/garrevexRoot/imports/resulthistory")+"/sourcefile");
                                node_FileAttachment.setPath(node_FileAttachment.getParentpath() + "/" + node_FileAttachment.getName());

                                try {
                                    byte[] sourceAttachment = i.getSourceAttachment();

                                    // Stores the wrapper's own attachment bytes when present,
                                    // otherwise the raw source bytes. A failure here is only
                                    // printed and does not stop the relation call below.
                                    CmsDbTools.saveCmsNode(node_FileAttachment, (sourceAttachment!=null)?sourceAttachment:source);
                                }
                                catch (Exception se) {
                                    se.printStackTrace();
                                }


                                // Failures in the attachment step are printed but never reach the
                                // user log and do not count the source as failed.
                                CmsDbTools.addRelation(node,node_FileAttachment.getNode_id());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            //Hvis det er andre objekter du sier skal linkes, hva vi så inni denne
                            for(String s: i.getRepNodeToRelate()) {
                                // This loop is outside the local try, so an exception here reaches
                                // the per-source catch. That catch counts the source as failed
                                // even though its results were already saved.
                                CmsDbTools.addRelation(node,s);
                            }

                        }

                        if (processingNo > 0)
                            logger.append("  Importerte ").append(processingNo).append(" ").append(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "manualProcessingObjectDisplayName")).append(" for manuell behandling\r\n");
                        if (historyNo > 0)
                            logger.append("  Importerte ").append(historyNo).append(" ").append(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "manualProcessingObjectDisplayName")).append("\r\n");
                        totalProcessingElements += processingNo;
                        totalHistoryElements += historyNo;
                        filesCompleted++;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The log gets the exception text followed by its full stack trace as a
                        // string.
                        logger.append("*Feil ved prossesering av kildeelement ").append(id).append(":\r\n ").append(e).append("\r\n").append(StringUtils.throwableToString(e));
                        filesFailed++;
                    }
                }


                // Each insert goes to position 0, so the last one inserted ends up first. The
                // final order is "Leste inn", then failures, then history, then processing, then
                // this header. With several jobs these blocks stack above earlier ones.
                logger.insert(0, "\r\n\r\n--- Jobb logg --- \r\n\r\n");

                if (totalProcessingElements > 0)
                        logger.insert(0, totalProcessingElements + " importobjekter ble lest inn for videre behandling");

                if (totalHistoryElements > 0)
                    logger.insert(0, totalHistoryElements + " importobjekter ble lest inn og er lagret i import historikken til jobben\r\n");

                if (filesFailed > 0)
                    logger.insert(0, filesFailed + " kildeelementer ble ikke lest inn. Se detaljer nedenfor\r\n");


                logger.insert(0, "Leste inn " + filesCompleted + " kildeelementer\r\n");
            }
            catch (Exception e) {
                e.printStackTrace();
                logger.append(" KRITISK FEIL:").append(e.getMessage());
            }
            finally {
                // Runs for every job, including those skipped by continue, so the getter is ended
                // and the job saved even after validation or fetch errors. A failure here is only
                // printed.
                try {
                    if(getter!=null) {
                        getter.endImport();
                    }

                    d.saveImportJob(job);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Returns the log for the caller to display. It holds no structured result.
        return logger.toString();
    }

}
