/*
 * Reads mail from every account that MailUtil returns and turns each attachment into a document in
 * a new invoice approval workflow. For each account, readEmail is given a DataAdder callback. The
 * callback works out the file extension and MIME type from the attachment name, creates the
 * workflow, looks up its step for step type 1 and adds the document there. One logger is shared by
 * all accounts and the callback. It collects the messages and the success flag that form the
 * TaskResult.
 */
package com.garrevex.ziriusasaservice.tasks.invoiceworkflowemail;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.MimeTypes;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.olfi.modules.email.MailAccount;
import com.garrevex.olfi.modules.email.tools.MailUtil;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flow.DataAdder;
import com.garrevex.workflow.flows.incominginvoice.InvoiceWorkflowUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.IncomingInvoiceEmailUtil;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.SimpleTaskLogger;
import com.garrevex.ziriusasaservice.system.TaskResult;

import java.util.List;

public class InvoiceWorkflowEmailTask implements SASTask {
    @Override
    public boolean forcedTask() {
        return false;
    }

    @Override
    public TaskResult executeTask(Object model, final LogLevel level) {
        final SimpleTaskLogger logger = new SimpleTaskLogger(level);

        // With no accounts the loop never runs, and the result rests only on the logger's initial
        // state.
        List<MailAccount> accounts = MailUtil.getAccounts(false);
        for(MailAccount mailAccount : accounts) {
            try {
            // The progress runnable does nothing, so email reading runs without progress
            // reporting.
            int readEmail = IncomingInvoiceEmailUtil.readEmail(mailAccount, new ProgressRunnable(new ProgressWorker[0]) {
                @Override
                public void run() {

                }
            }, new DataAdder(){
                @Override
                public wf_documentObject addData(String name, byte[] data, String mail, String subject){
                    // The extension is lower-cased before the MIME lookup, so an upper-case
                    // extension is looked up in lower case.
                    String fileExtension = FileUtil.getFileExtension(name).toLowerCase();
                    String mimeType = MimeTypes.getMimeType(fileExtension);

                    // A new workflow is created for each attachment, so a mail with three
                    // attachments calls createWorkflow three times.
                    Workflow createWorkflow = InvoiceApprovalUtil.createWorkflow();
                    wf_stepObject stepForStepType = createWorkflow.getWorkflowModel().getStepForStepType(1);

                    // The document is attached to the same workflow that supplied the step.
                    wf_documentObject doc = InvoiceWorkflowUtil.addDocumentToWorkflow(data, name, fileExtension, mimeType, subject, createWorkflow, stepForStepType, mail);
                    // The log line names the attachment file, not the mail address.
                    logger.logMessage(LogLevel.INFO, "Added attachment to inbox step: " + stepForStepType.getWf_step_id() + " from mail: " + name);
                    return doc;
                }
            });
            // A count of zero writes no line, so quiet runs leave the log empty for that account.
            if(readEmail > 0) {
                logger.logMessage(LogLevel.IMPORTANT, "Leste inn " + readEmail + " eposter til dokumentflyt");
            }
            } catch(Exception ex) {
                // An exception that reaches here ends work on this account only, and the loop goes
                // on with the next one. The task as a whole is still marked as failed.
                logger.logError(LogLevel.IMPORTANT, "Feil under henting av epost", ex);
                logger.setSuccess(false);
            }
        }
        // Success comes from the logger, which only a caught account error sets to false here.
        return new TaskResult(logger.isSuccess(), logger.toString());
    }
}
