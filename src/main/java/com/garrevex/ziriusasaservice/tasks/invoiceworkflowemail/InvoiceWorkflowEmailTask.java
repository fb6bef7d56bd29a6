/*
 * Polls every mail account returned by MailUtil.getAccounts(false) and turns each email attachment
 * into a document in the invoice approval workflow's inbox step. For each account,
 * IncomingInvoiceEmailUtil.readEmail gets a progress runnable that does nothing and a DataAdder
 * callback, which is called per attachment to create a workflow and add the file with a MIME type
 * taken from its extension. If one account fails, the error is logged, the task is marked
 * unsuccessful, and the loop goes on to the next account.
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
    public TaskResult executeTask(Object model, LogLevel logLevel) {
        SimpleTaskLogger logger = new SimpleTaskLogger(logLevel);
        List<MailAccount> accounts = MailUtil.getAccounts(false);

        for(MailAccount mailAccount : accounts) {
            try {
                // readEmail returns how many emails it read; the anonymous ProgressRunnable has no
                // workers and an empty run, so no progress is reported.
                int read = IncomingInvoiceEmailUtil.readEmail(mailAccount, new ProgressRunnable(new ProgressWorker[0]) {
                    @Override
                    public void run() {
                    }
                }, new DataAdder() {
                    @Override
                    public wf_documentObject addData(String filename, byte[] data, String receiver, String from) {
                        // The extension is lowercased before the MIME lookup, so an upper-case
                        // extension such as PDF is looked up as pdf.
                        String ext = FileUtil.getFileExtension(filename).toLowerCase();
                        String mime = MimeTypes.getMimeType(ext);
                        // createWorkflow is called anew for every attachment the callback
                        // receives.
                        Workflow wf = InvoiceApprovalUtil.createWorkflow();
                        // step type 1 is the inbox step
                        wf_stepObject inbox = wf.getWorkflowModel().getStepForStepType(1);
                        wf_documentObject wfd = InvoiceWorkflowUtil.addDocumentToWorkflow(data, filename, ext, mime, from, wf, inbox, receiver);
                        logger.logMessage(LogLevel.INFO, "Added attachment to inbox step: " + inbox.getWf_step_id() + " from mail: " + filename);
                        return wfd;
                    }
                });
                // Only accounts that yielded at least one email are logged, so polls that find
                // nothing leave no IMPORTANT line.
                if (read > 0) {
                    logger.logMessage(LogLevel.IMPORTANT, "Leste inn " + read + " <" + mailAccount.getName() + "> eposter til dokumentflyt");
                }
            } catch(Exception e) {
                logger.logError(LogLevel.IMPORTANT, "Feil under henting av epost", e);
                // Once any account fails, the whole TaskResult reports failure, even if other
                // accounts were read successfully.
                logger.setSuccess(false);
            }
        }
        return new TaskResult(logger.isSuccess(), logger.toString());
    }

    @Override
    public boolean forcedTask() {
        return false;
    }
}
