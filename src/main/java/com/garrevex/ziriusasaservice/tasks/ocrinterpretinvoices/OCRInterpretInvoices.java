/*
 * Works through the OCR job queue and turns each queued repository node into interpreted invoice
 * values. For each job id from OCRScheduler, it looks up the CMS node and keeps it only if its
 * lowercased path starts with one of OCRExecutor.pathsToInterpret. For a kept node, it reuses
 * stored OCR text or runs OCR, then parses the text as an invoice and saves the values against the
 * node. Each path through a job removes its schedule, except when the node cannot be found. The
 * count of saved documents is logged at the end.
 */
package com.garrevex.ziriusasaservice.tasks.ocrinterpretinvoices;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.services.ocr.OcrUtil;
import com.garrevex.olfi.services.ocr.engine.OCRExecutor;
import com.garrevex.olfi.services.ocr.engine.OCRScheduler;
import com.garrevex.olfi.services.ocr.interpreter.InterpreterUtil;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.OCRDocument;
import com.garrevex.workflow.flows.incominginvoice.options.ocr.IncomingInvoiceInterpretationSettingsOptions;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.SimpleTaskLogger;
import com.garrevex.ziriusasaservice.system.TaskResult;

import java.io.IOException;

public class OCRInterpretInvoices implements SASTask {
    @Override
    public boolean forcedTask() {
        return false;
    }

    @Override
    public TaskResult executeTask(Object model, LogLevel logLevel) {
        SimpleTaskLogger logger = new SimpleTaskLogger(logLevel);
        String nextJob = null;
        int interpreted = 0;
        // The loop continues until getNextJob returns null.
        while((nextJob = OCRScheduler.getNextJob()) != null) {
            if(nextJob != null) {
                logger.logMessage(LogLevel.INFO, "Skal sjekke node " + nextJob + " for tolking");
                rep_nodeObject nodeByUUID = CmsUtil.getCmsNodeByUUID(nextJob);
                // A node that no longer exists is skipped without removing its schedule.
                if(nodeByUUID == null) {
                    logger.logMessage(LogLevel.INFO, "Noden finnes ikke");
                    continue;
                }

                logger.logMessage(LogLevel.INFO, "Navn: " + nodeByUUID.getName());

                // Matching is done on the lowercased path, so a prefix in pathsToInterpret
                // containing uppercase letters never matches; the first matching prefix wins.
                String path = nodeByUUID.getPath().toLowerCase();
                boolean interpret = false;
                for (String pathToInterpret : OCRExecutor.pathsToInterpret) {
                    if(path.startsWith(pathToInterpret)) {
                        logger.logMessage(LogLevel.INFO, "Den ligger i path " + pathToInterpret + " og skal tolkes");
                        interpret = true;
                        break;
                    }
                }

                // Nodes outside the configured paths are unscheduled and not counted.
                if(!interpret) {
                    logger.logMessage(LogLevel.INFO, "Den skal ikke tolkes, fjerner");
                    OCRScheduler.removeScheduleOnNode(nextJob);
                    continue;
                }


                // The job is marked as started before any text extraction begins.
                OCRScheduler.setStartJob(nextJob);
                try {
                    // Stored OCR text is reused when present; only null or empty text triggers a
                    // fresh OCR. The page argument is 0 when only the first page is wanted and -1
                    // otherwise.
                    String documentText = OcrUtil.getOCRText(nextJob);
                    if (documentText == null || documentText.length() == 0) {
                        try {
                            boolean interpretOnlyFirstPage = IncomingInvoiceInterpretationSettingsOptions.isInterpretOnlyFirstPage();
                            logger.logMessage(LogLevel.INFO, "Tolk bare f\u00f8rsteside? " + interpretOnlyFirstPage);
                            documentText = OcrUtil.interpretDocument((interpretOnlyFirstPage ? 0 : -1), nodeByUUID);
                            logger.logMessage(LogLevel.ALL, "Tolketekst:\n" + documentText);
                            OCRScheduler.removeScheduleOnNode(nextJob);

                        } catch (IllegalArgumentException e) {
                            logger.logError(LogLevel.IMPORTANT, "Feil under tolking", e);
                            OCRScheduler.removeScheduleOnNode(nextJob);

                        } catch (IOException e) {
                            logger.logError(LogLevel.IMPORTANT, "Feil under tolking", e);
                            OCRScheduler.removeScheduleOnNode(nextJob);

                        }

                    } else {
                        OCRScheduler.removeScheduleOnNode(nextJob);

                    }
                    // This step also runs when OCR failed above, so documentText may still be null
                    // or empty here; the node is fetched again by id for the interpreter.
                    try {
                        OCRDocument document = InterpreterUtil.interpretInvoiceDocument(documentText, CmsDbTools.getNodeFromId(nextJob));
                        logger.logMessage(LogLevel.INFO, "Tolker som faktura ");
                        OCRRepositoryUtil.saveInterpretedValues(document.getInterpretedValues(), nextJob);
                        // Only documents whose values were saved are counted; an IOException here
                        // logs the error, and the job is already unscheduled.
                        interpreted++;
                    } catch (IOException e) {
                        logger.logError(LogLevel.IMPORTANT, "Feil under tolking", e);
                    }
                } catch(Exception e) {
                    OCRScheduler.removeScheduleOnNode(nextJob);
                    logger.logError(LogLevel.IMPORTANT, "Feil under tolking", e);
                }
            }
        }

        // The summary line is logged only when at least one document was interpreted.
        if(interpreted > 0) {
            logger.logMessage(LogLevel.IMPORTANT, "Tolket " + interpreted + " dokumenter");
        }
        return new TaskResult(logger);
    }
}
