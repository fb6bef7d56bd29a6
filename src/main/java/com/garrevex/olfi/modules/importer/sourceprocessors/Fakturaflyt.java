/*
 * Adds each imported file as a document to a newly created invoice approval workflow, in that
 * workflow's first step of type 1. It then fires the invoiceDocumentAdded global event with the
 * new document. elementId is treated as a file path: its extension picks the MIME type and its
 * last path part becomes the document name.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.MimeTypes;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.WorkflowUtil;
import com.garrevex.workflow.flows.incominginvoice.InvoiceWorkflowUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;

import java.io.File;
import java.util.List;

public class Fakturaflyt extends AbstractSourceProcessor {

    /**
     * Public event name that listeners must match to react to documents added by this import.
     */
    public static final String INVOICE_DOCUMENT_ADDED = "invoiceDocumentAdded";
    
    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
        Workflow workflow = InvoiceApprovalUtil.createWorkflow();
        String fileExtension = FileUtil.getFileExtension(elementId);
        File f = new File(elementId);
        String mimeType = MimeTypes.getMimeType(fileExtension);
        // steg av type 1 er innboksen
        List<wf_stepObject> stepsForType = WorkflowUtil.getStepsForType(workflow.getWorkflowModel(), 1);
        // Without such a step no document is added and the import of this element fails with a
        // ProcessingException; with several steps, only the first one returned is used.
        if (!stepsForType.isEmpty()) {
            wf_documentObject addDocumentToWorkflow = InvoiceWorkflowUtil.addDocumentToWorkflow(source, f.getName(), fileExtension, mimeType, workflow, stepsForType.get(0), "Import " + job.getName());
            GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent(INVOICE_DOCUMENT_ADDED, Fakturaflyt.class.getName(), addDocumentToWorkflow));
        } else {
            throw new ProcessingException(elementId, "Fant ikke innboks for fakturaflyt!");
        }
        return createImportResultWrapper("Importerte dokument " + elementId, job);
    }
}
