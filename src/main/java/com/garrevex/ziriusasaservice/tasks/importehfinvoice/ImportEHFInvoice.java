/*
 * Pulls pending EHF invoice messages from an access point and imports each one into a document
 * workflow. The task first derives both prefix forms of the configured recipient id and asks
 * AccessPointClient for the message ids. It then builds one approval workflow and hands every
 * message's file data to EhfImporter, marking each successfully imported message as read. All
 * progress and errors go to a SimpleTaskLogger, which is returned in the TaskResult.
 */
package com.garrevex.ziriusasaservice.tasks.importehfinvoice;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.olfi.services.ehf.EhfImporter;
import com.garrevex.olfi.services.ehf.GarrevexEHFUtil2;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.SimpleTaskLogger;
import com.garrevex.ziriusasaservice.system.TaskResult;

import eu.brimezo.outbound.api.MessageDTO;
import eu.brimezo.outbound.api.MessageIdListDTO;
import eu.brimezo.outbound.client.AccessPointClient;

import java.util.ArrayList;
import java.util.List;

public class ImportEHFInvoice implements SASTask {
    @Override
    public boolean forcedTask() {
        return false;
    }

    @Override
    public TaskResult executeTask(Object model, LogLevel logLevel) {
        SimpleTaskLogger logger = new SimpleTaskLogger(logLevel);
        // The import runs only when isUsePortalEhfReceive is false; otherwise control falls
        // through to the final return with nothing logged.
        if(!EhfOptionsPage.isUsePortalEhfReceive()) {
            logger.logMessage(LogLevel.INFO, "Klienten skal hente EHF via portal");
            String ehfRecipientId = EhfOptionsPage.getEhfRecipientId();
            // With no recipient configured there is nothing to fetch, so the task ends without
            // logging an error.
            if(ehfRecipientId == null) {
                return new TaskResult(logger);
            }

            try {
                EhfImporter importer = new EhfImporter();

                GarrevexEHFUtil2.setAPUrl();

                // The recipient id is expanded into its 9908: and 0192: forms, e.g. "9908:123"
                // also yields "0192:123" and vice versa; an id with neither prefix leaves both
                // equal to the id. Only the 9908 form is used below.
                String idWith9908 = "";
                String idWith0192 = "";
                String rec = EhfOptionsPage.getEhfRecipientId();
                if(rec != null) {
                    if(rec.contains("9908:")) {
                        idWith9908 = rec;
                        idWith0192 = rec.replaceAll("9908:", "0192:");
                    } else {
                        idWith0192 = rec;
                        idWith9908 = rec.replaceAll("0192:","9908:");
                    }
                }


                // A failure here, such as an HTTP 403, skips the whole loop and lands in the outer
                // catch.
                MessageIdListDTO messageId = AccessPointClient.getMessageId(idWith9908, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
                List<String> messageIdList = messageId.getMessageIdList();

                // One workflow and its step of type 1 are created once and shared by every message
                // imported in this run.
                Workflow createWorkflow = InvoiceApprovalUtil.createWorkflow();
                wf_stepObject stepForStepType = createWorkflow.getWorkflowModel().getStepForStepType(1);

                int success =0;
                for (String id : messageIdList) {
                    // The per-message try means one bad message is printed and skipped while the
                    // rest still import; a skipped message is not marked as read.
                    try {
                        MessageDTO message = AccessPointClient.getMessage(id, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
                        wf_documentObject importFormat = importer.importFormat(message.getFileData(), "xml", "XML", createWorkflow, stepForStepType, "Access Point");
                        // Only a non-null import result marks the message read and counts as a
                        // success; markAsRead is called once per message with a single-element
                        // list.
                        if (importFormat != null) {
                            List<String> messageIds = new ArrayList<String>();
                            messageIds.add(id);
                            AccessPointClient.markAsRead(messageIds, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
                            success++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                logger.logMessage(LogLevel.IMPORTANT, "Leste inn " + success + " EHFer til dokumentflyt");
            } catch(Exception ex) {
                String message = ex.getMessage();
                // Authentication-related failures get an extra user-facing hint before the general
                // error with its stack trace is logged.
                if (message != null && (message.contains("HTTP Status 403") || message.contains("This request requires HTTP authentication"))) {
                    logger.logMessage(LogLevel.IMPORTANT, "Din bruker har ingen tilgang.");
                }
                logger.logError(LogLevel.IMPORTANT, "Feil under henting av ehf", ex);

            }
        }
        return new TaskResult(logger);
    }
}
