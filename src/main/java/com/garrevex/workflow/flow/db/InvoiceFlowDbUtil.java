/*
 * Reads, creates, saves and deletes invoice rows (wf_invoiceObject) tied to workflow documents,
 * matching them by wf_document_id through EntityService, DBService and raw jData statements.
 * Lookups return the first matching row. When no row exists, they return a fresh unsaved object
 * filled from the document and the workflow, optionally with its property change listeners
 * stripped by removeListener. Saving fills in the document id and the OCR status of the document's
 * first attachment before writing. Deleting a document's invoice data removes the line and
 * apportionment rows before each invoice, then the related CMS nodes and their OCR files, and last
 * the approval data.
 */
package com.garrevex.workflow.flow.db;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.ocr.OcrStatus;
import com.garrevex.olfi.services.ocr.interpreter.InterpreterUtil;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;

import java.beans.PropertyChangeListener;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InvoiceFlowDbUtil {

    /**
     * Same as the two-argument form with no parent document, so the invoice keeps whatever
     * wf_document_id it already carries.
     */
    public static void saveInvoiceDataForDocument(wf_invoiceObject objectToSave) {
        saveInvoiceDataForDocument(null, objectToSave);
    }
    
    public static void saveInvoiceDataForDocument(wf_documentObject parentDocument, wf_invoiceObject objectToSave) {

        // A row whose dbkey is null or "0" is written once here; the save at the end runs in every
        // case and writes the fields set below.
        if (objectToSave.getDbkey() == null || objectToSave.getDbkey().equals("0")) { // if not saved to database
            EntityService.save(objectToSave);
        }

        // The document id must be set before the OCR lookup, because getOCRImageNodeIdForInvoice
        // finds attachments by the invoice's wf_document_id.
        if (parentDocument != null) {
            objectToSave.setWf_document_id(parentDocument.getWf_document_id());
        }

        // Uses the node id of the document's first attachment; with no attachments the ocr field
        // keeps its current value.
        String ocrImage = InvoiceFlowDbUtil.getOCRImageNodeIdForInvoice(objectToSave);

        if (ocrImage != null) {

            OcrStatus ocrStatusForDocument = OcrStatus.getOcrStatusForDocument(ocrImage);
            objectToSave.setOcr(ocrStatusForDocument.getId());
        }
        
        EntityService.save(objectToSave);
    }

    /**
     * Keeps the listeners on the returned object.
     */
    public static wf_invoiceObject getInvoiceDataForDocument(
            wf_documentObject document,
            Workflow workflow) {

        return getInvoiceDataForDocument(document, workflow, true);
    }

    /**
     * Returns the first invoice row whose wf_document_id matches. If none matches, it returns a
     * new object from EntityService.newObject carrying the document's source and id and the
     * workflow id, and does not save it here. With withListener false, every property change
     * listener is removed from whichever object is returned.
     */
    public static wf_invoiceObject getInvoiceDataForDocument(
            wf_documentObject document,
            Workflow workflow,
            boolean withListener) {

        List<wf_invoiceObject> result =
                EntityService.getAll(wf_invoiceObject.class,
                                     "wf_invoice.wf_document_id=" + document.getWf_document_id());

        if (!result.isEmpty()) {
            
            wf_invoiceObject invoice = result.get(0);
            
            if(!withListener) {
                removeListener(invoice);
            }
            
            return invoice;
        } else {
            wf_invoiceObject invoice = EntityService.newObject(wf_invoiceObject.class);
            invoice.setSource(document.getSource());
            invoice.setWorkflowid(workflow.getWorkflowModel().getWorkflowId());
            invoice.setWf_document_id(document.getWf_document_id());
            
            
            if(!withListener) {
                removeListener(invoice);
            }

            return invoice;
        }
    }

    public static wf_invoiceObject getInvoiceObjectForNode(rep_nodeObject invoiceImage) {
        return getInvoiceObjectForNode(invoiceImage.getNode_id());
    }

    /**
     * Resolves the node to its related wf_document id and returns the first invoice for that
     * document, or null when the node has no such relation or no invoice row exists.
     */
    public static wf_invoiceObject getInvoiceObjectForNode(String invoiceImageId) {

        int invoiceIdForNode = getInvoiceIdForNode(invoiceImageId);
        if (invoiceIdForNode != 0) {

            DBService<wf_invoiceObject> dbService =
                new DBService<wf_invoiceObject>(wf_invoiceObject.class);
            dbService.addPersistentWhere("wf_document_id", invoiceIdForNode, "=");
            List<wf_invoiceObject> result = dbService.getResult();

            if (!result.isEmpty()) {
                wf_invoiceObject invoice = result.get(0);

                return invoice;
            }

        }

        return null;
    }

    /**
     * Parses the node's first relation source toward wf_document as an int; 0 stands for no
     * relation, which getInvoiceObjectForNode treats as not found. A non-numeric source makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int getInvoiceIdForNode(String invoiceImageId) {
        List<String> relationSource = CmsDbTools.getRelationSource(invoiceImageId, "wf_document");
        if (relationSource != null && !relationSource.isEmpty()) {
            return Integer.parseInt(relationSource.get(0));
        }
        return 0;
    }

    /**
     * Invoice rows are removed first, each only after its lines and apportionments.
     */
    public static void removeInvoiceDataForDocument(wf_documentObject document) {

        DBService<wf_invoiceObject> dbService =
            new DBService<wf_invoiceObject>(wf_invoiceObject.class);
        dbService.addPersistentWhere("wf_document_id", document.getWf_document_id(), "=");

        List<wf_invoiceObject> result = dbService.getResult();

        for (wf_invoiceObject invoice : result) {
            deleteInvoiceLinesForWf_invoice(invoice);
            dbService.delete(invoice);
        }

        jData sql = new jData();

        // Any exception in the node cleanup is logged and stops the loop at that node; the
        // approval data is still deleted afterwards.
        try {
            
            List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(document);
            
            for(rep_nodeObject nodeFromId : relatedNodesTooObject) {
            
                // Null entries and folders are not deleted; for a file, its related file nodes
                // under /garrevexRoot/ocr go before the file itself.
                if (nodeFromId != null && !CmsUtil.isFolder(nodeFromId)) {

                    List<rep_nodeObject> relatedNodes = CmsDbTools.getRelatedNodes(nodeFromId,
                                                                                   CmsDbTools.node_type_file,
                                                                                   "/garrevexRoot/ocr",
                                                                                   0);
                    if (relatedNodes != null) {
                        if (!relatedNodes.isEmpty()) {
                            for (rep_nodeObject relatedNode : relatedNodes) {
                                CmsDbTools.deleteDocument(relatedNode);
                            }
                        }
                    }
            
                    CmsDbTools.deleteDocument(nodeFromId);
                }
            
                // The data.xml lookup runs for every related entry, folders included, with the
                // node's string form inside the path.
                rep_nodeObject nodeByPath = CmsDbTools.getNodeByPath("/bilagsdata/" + nodeFromId + "/data.xml");

                if (nodeByPath != null) {
                    CmsDbTools.deleteDocument(nodeByPath);
                }
            }
        } catch (Exception ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        } finally {
            sql.close();
        }

        InvoiceApprovalUtil.deleteAllVoucherApprovalDataForDocument(document);
    }

    /**
     * Deletes both the line and the apportionment rows for the invoice id but returns only the
     * count of deleted line rows; the connection is closed even when a statement throws.
     */
    public static int deleteInvoiceLinesForWf_invoice(wf_invoiceObject w) {
        jData d = new jData();
        try {
            int queryUpdateInt =
                d.queryUpdateInt("delete from wf_invoice_line where wf_invoice_line.WF_INVOICE_ID=" +
                                 w.getWf_invoice_id());

            d.queryUpdateInt("delete from wf_invoice_apportionment where wf_invoice_apportionment.WF_INVOICE_ID=" +
                             w.getWf_invoice_id());

            return queryUpdateInt;
        } finally {
            d.close();
        }

    }

    /**
     * Unlike the overload taking a Workflow, returns null when no row exists instead of building a
     * new object.
     */
    public static wf_invoiceObject getInvoiceDataForDocument(int wf_document_id) {
        DBService<wf_invoiceObject> dBService =
            new DBService<wf_invoiceObject>(wf_invoiceObject.class);
        dBService.addPersistentWhere("WF_DOCUMENT_ID=" + wf_document_id);
        List<wf_invoiceObject> result = dBService.getResult();

        if (result.isEmpty()) {
            return null;
        }

        return result.get(0);
    }

    public static wf_invoiceObject getInvoiceData(int wf_invoice_id) {

        DBService<wf_invoiceObject> dBService =
            new DBService<wf_invoiceObject>(wf_invoiceObject.class);
        return dBService.getObjectbyId(wf_invoice_id);
    }

    /**
     * Takes the first attachment in the order WorkflowDatabaseUtil returns them, without checking
     * its type, or null when the document has none.
     */
    public static String getOCRImageNodeIdForInvoice(wf_invoiceObject wf_InvoiceObject) {

        List<AttachmentObject> attachmentsForDocument =
            WorkflowDatabaseUtil.getAttachmentsForDocument(wf_InvoiceObject.getWf_document_id());

        if (!attachmentsForDocument.isEmpty()) {
            return attachmentsForDocument.get(0).getNode().getNode_id();
        }

        return null;
    }
    
    /**
     * Picks an attachment whose node name InterpreterUtil accepts, preferring default attachments.
     * The first pass looks only at default ones and the second only at the rest, so a later
     * interpretable default wins over an earlier non-default one. Returns null if no attachment is
     * interpretable.
     */
    public static AttachmentObject getOCRAttachment(wf_documentObject document) {
        List<AttachmentObject> attachmentsForDocument =
            WorkflowDatabaseUtil.getAttachmentsForDocument(document);
        
        
        for(AttachmentObject attachment : attachmentsForDocument) {
            if(attachment.isDefaultAttachment() && InterpreterUtil.isInterpretable(attachment.getNode().getName())) {
                return attachment;
            }
        }
        
        for(AttachmentObject attachment : attachmentsForDocument) {
            if(!attachment.isDefaultAttachment() && InterpreterUtil.isInterpretable(attachment.getNode().getName())) {
                return attachment;
            }
        }        

        return null;
        
        
    }

    public static Map<wf_documentObject, wf_invoiceObject> getInvoiceDataForDocuments(List<wf_documentObject> documents, Workflow workflow) {

        // The list is seeded with -1 so it stays valid when documents is empty, giving "in (-1)";
        // for ids 5 and 7 the clause becomes "in (-1,5,7)". All documents are fetched with this
        // one query, and the LinkedHashMap keeps the input order.
        StringBuilder where = new StringBuilder();

        Map<wf_documentObject, wf_invoiceObject> rows = new LinkedHashMap<>();

        where.append("wf_invoice.WF_DOCUMENT_ID in (");
        where.append("-1");

        for (wf_documentObject document : documents) {
            where.append(",");
            where.append(document.getWf_document_id());
        }

        where.append(")");

        DBService<wf_invoiceObject> s = new DBService<>(wf_invoiceObject.class);
        s.addPersistentWhere(where.toString());

        List<wf_invoiceObject> result = s.getResult();

        for (wf_documentObject d : documents) {

            wf_invoiceObject invoice = null;

            // A linear scan for each document, so the cost grows as documents times result rows;
            // the first matching row wins.
            for (wf_invoiceObject candidate : result) {
                if (candidate.getWf_document_id() == d.getWf_document_id()) {
                    invoice = candidate;
                    break;
                }
            }

            // A document without a row gets a new unsaved object from ny() carrying the workflow
            // id, document id and source, with its listeners removed.
            if (invoice == null) {

                invoice = new DBService<>(wf_invoiceObject.class).ny();
                invoice.setWorkflowid(workflow.getWorkflowModel().getWorkflowId());
                invoice.setWf_document_id(d.getWf_document_id());
                invoice.setSource(d.getSource());

                removeListener(invoice);
            }

            rows.put(d, invoice);
        }

        return rows;
    }
    
    /**
     * Removes every listener that getPropertyChangeListeners reports, so none registered before
     * this call hears later property changes.
     */
    private static void removeListener(wf_invoiceObject w) {
        for (PropertyChangeListener l : w.getPropertyChangeListeners())
            w.removePropertyChangeListener(l);
    }
}
