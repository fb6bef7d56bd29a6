/*
 * Loads, creates, saves and deletes the invoice records that belong to workflow documents, with
 * wf_document_id as the link between an invoice and its document. Lookups take the first matching
 * invoice. When a document has none, the loaders build a new invoice from the document's source
 * and the workflow id, and these methods do not save it. Saving stamps the invoice with the OCR
 * status of the document's first attachment. Removal runs in order: invoice lines and invoice rows
 * first, then the repository nodes and OCR rows reached through rep_zindex, then voucher approval
 * data. removeListener strips property change listeners from objects that callers want detached.
 */
package com.garrevex.workflow.flow.db;

import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.rep_zindexObject;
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InvoiceFlowDbUtil {

    public static void saveInvoiceDataForDocument(wf_invoiceObject objectToSave) {
        saveInvoiceDataForDocument(null, objectToSave);
    }

    /**
     * When parentDocument is given, its id overwrites the invoice's document id before the OCR
     * lookup, so the attachments are read from that document. With null, the invoice keeps the id
     * it already has.
     */
    public static void saveInvoiceDataForDocument(wf_documentObject parentDocument, wf_invoiceObject objectToSave) {
        if(parentDocument != null) {
            objectToSave.setWf_document_id(parentDocument.getWf_document_id());
        }

        String ocrImage = getOCRImageNodeIdForInvoice(objectToSave);
        // With no attachments the OCR field is left as it was and the invoice is still saved.
        if(ocrImage != null) {
            OcrStatus ocrStatusForDocument = OcrStatus.getOcrStatusForDocument(ocrImage);
            objectToSave.setOcr(ocrStatusForDocument.getId());
        }
        EntityService.save(objectToSave);
    }

    public static wf_invoiceObject getInvoiceDataForDocument(wf_documentObject document, Workflow workflow) {
        return getInvoiceDataForDocument(document, workflow, true);
    }

    /**
     * Returns the first stored invoice for the document, or else a fresh unsaved one filled with
     * the document's source, its id and the workflow id. With withListener false, all property
     * change listeners are removed from whichever object is returned, whether it was stored or
     * new.
     */
    public static wf_invoiceObject getInvoiceDataForDocument(wf_documentObject document, Workflow workflow, boolean withListener) {
        List<wf_invoiceObject> result = EntityService.getAll(wf_invoiceObject.class, "wf_invoice.wf_document_id=" + document.getWf_document_id());

        if(!result.isEmpty()){
            wf_invoiceObject existingInvoice = result.get(0);
            if(!withListener) {
                removeListener(existingInvoice);
            }
            return existingInvoice;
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
     * Two lookups: the node's wf_document entry in rep_zindex gives an id, then the first invoice
     * whose wf_document_id equals that id is returned. Returns null when the id is 0 or when no
     * invoice matches.
     */
    public static wf_invoiceObject getInvoiceObjectForNode(String invoiceImageId) {
        int invoiceIdForNode = getInvoiceIdForNode(invoiceImageId);
        if(invoiceIdForNode != 0) {
            DBService<wf_invoiceObject> dbService = new DBService<>(wf_invoiceObject.class);
            dbService.addPersistentWhere("wf_document_id", invoiceIdForNode, "=");
            List<wf_invoiceObject> result = dbService.getResult();
            if(!result.isEmpty()) {
                wf_invoiceObject invoice = result.get(0);
                return invoice;
            }
        }
        return null;
    }

    /**
     * Parses the Id of the first rep_zindex row of type wf_document for the node. Example: an Id
     * of "42" gives 42. An Id that is not numeric, or no row at all, gives 0 after the parse error
     * is printed.
     */
    public static int getInvoiceIdForNode(String invoiceImageId) {
        DBService<rep_zindexObject> dbService = new DBService<>(rep_zindexObject.class);
        dbService.addPersistentWhere("node_id", invoiceImageId, "=");
        dbService.addPersistentWhere("type", "wf_document", "=");
        List<rep_zindexObject> result = dbService.getResult();
        if(!result.isEmpty()) {
            rep_zindexObject zindex = result.get(0);
            try {
                return Integer.parseInt(zindex.getId());
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    public static void removeInvoiceDataForDocument(wf_documentObject document) {
        DBService<wf_invoiceObject> dbService = new DBService<>(wf_invoiceObject.class);
        dbService.addPersistentWhere("wf_document_id", document.getWf_document_id(), "=");
        List<wf_invoiceObject> invoices = dbService.getResult();
        // Each invoice's lines are deleted before the invoice row itself.
        for (wf_invoiceObject object : invoices) {
            deleteInvoiceLinesForWf_invoice(object);
            dbService.delete(object);
        }

        //Delete ocr processing rows related to the document
        jData sql = new jData();
        try {
            // Reverse lookup: every rep_zindex row of type wf_document whose ID is this document's
            // id names one repository node to clean up.
            String query = "select node_id FROM rep_zindex WHERE ID=? and type='wf_document'";
            Object[] params = {document.getWf_document_id()};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            // first() followed by do/while handles the first row exactly once and skips the block
            // entirely on an empty result.
            if (rs.first()) {
                do {
                    rep_nodeObject nodeFromId = CmsDbTools.getNodeFromId(rs.getString("node_id"));

                    //Always delete if node is alive
                    if(nodeFromId != null && !CmsUtil.isFolder(nodeFromId)) {
                        //Delete all related ocr preview images, if there are any
                        List<rep_nodeObject> relatedNodes = CmsDbTools.getRelatedNodes(nodeFromId, CmsDbTools.node_type_file, "/garrevexRoot/ocr", 0);
                        // File nodes related under /garrevexRoot/ocr are deleted before the node
                        // they belong to.
                        if (relatedNodes != null && !relatedNodes.isEmpty()) {
                            for (rep_nodeObject n : relatedNodes) {
                                CmsDbTools.deleteDocument(n);
                            }
                        }
                        CmsDbTools.deleteDocument(nodeFromId);
                    }

                    //delete ocr row always, regardless of node alive status
                    jData nodeSql = new jData();
                    // A separate jData is opened and closed for each row. An SQL error here is
                    // only logged, and the loop goes on to the data.xml step and then the next
                    // row.
                    try {
                        String deleteOcrQuery = "DELETE FROM `rep_ocr` WHERE (`NODE_ID`=?)";
                        Object[] deleteOcrParams = {rs.getString("node_id")};
                        nodeSql.updatePreparedStatment(deleteOcrQuery, deleteOcrParams);
                    } catch (SQLException ex) {
                        Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                    } finally {
                        nodeSql.close();
                    }

                    // The path is built from the string form of nodeFromId. The node is deleted
                    // only when one exists at that path.
                    rep_nodeObject nodeByPath = CmsDbTools.getNodeByPath("/bilagsdata/" + nodeFromId + "/data.xml");
                    if (nodeByPath != null) {
                        CmsDbTools.deleteDocument(nodeByPath);
                    }
                } while (rs.next());
            }
        } catch (SQLException ex) {
            // An SQL error in the outer query stops the remaining rows, but it is logged rather
            // than thrown, so the voucher approval data below is still deleted.
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        } finally {
            sql.close();
        }

        //Delete voucher approval data related to the document
        InvoiceApprovalUtil.deleteAllVoucherApprovalDataForDocument(document);
    }

    /**
     * Returns the row count that queryUpdateInt reports for the delete. The jData is closed even
     * if the query throws.
     */
    public static int deleteInvoiceLinesForWf_invoice(wf_invoiceObject invoice){
        jData sql = new jData();
        try {
            int queryUpdateInt = sql.queryUpdateInt("delete from wf_invoice_line where wf_invoice_line.WF_INVOICE_ID=" + invoice.getWf_invoice_id());
            return queryUpdateInt;
        } finally {
            sql.close();
        }
    }

    /**
     * Unlike the overloads that take a Workflow, this returns null when no invoice exists instead
     * of building a new one.
     */
    public static wf_invoiceObject getInvoiceDataForDocument(int wf_document_id) {
        // DBService with wf_invoiceObject
        DBService<wf_invoiceObject> dBService = new DBService<>(wf_invoiceObject.class);
        dBService.addPersistentWhere("WF_DOCUMENT_ID=" + wf_document_id);

        //Return object
        List<wf_invoiceObject> result = dBService.getResult();
        if(result.isEmpty()) {
            return null;
        } else {
            return result.get(0);
        }
    }
    /**
     * Loads the invoice by its own primary key, not by document id, and casts the Model that
     * getObjectbyId returns.
     */
    public static wf_invoiceObject getInvoiceData (int wf_invoice_id) {

        DBService<wf_invoiceObject> dBService = new DBService<>(wf_invoiceObject.class);
        Model objectbyId = dBService.getObjectbyId(wf_invoice_id);
        return (wf_invoiceObject)objectbyId;
    }

    /**
     * Takes the first attachment whatever its type, and returns null when the document has none.
     * getOCRAttachment below instead chooses by interpretability.
     */
    public static String getOCRImageNodeIdForInvoice (wf_invoiceObject wf_InvoiceObject) {

        List<AttachmentObject> attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForDocument(wf_InvoiceObject.getWf_document_id());

        //Return the first attachment
        if (!attachmentsForDocument.isEmpty()) {
            return attachmentsForDocument.get(0).getNode().getNode_id();
        }
        else {
            return null;
        }
    }

    /**
     * Two passes: first a default attachment whose name is interpretable, then any other
     * interpretable attachment. Example: for [non-default a.pdf, default b.pdf], with both
     * interpretable, b.pdf is returned. Returns null when none is interpretable.
     */
    public static AttachmentObject getOCRAttachment(wf_documentObject document) {
        List<AttachmentObject> attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForDocument(document);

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
        StringBuilder where = new StringBuilder();
        Map<wf_documentObject, wf_invoiceObject> rows = new LinkedHashMap<>();
        where.append("wf_invoice.WF_DOCUMENT_ID in (");
        where.append("-1");

        for (wf_documentObject document : documents) {
            where.append(",");
            where.append(document.getWf_document_id());
        }

        where.append(")");

        DBService<wf_invoiceObject> dbService = new DBService<>(wf_invoiceObject.class);
        dbService.addPersistentWhere(where.toString());

        List<wf_invoiceObject> result = dbService.getResult();

        // Each document is matched to the first fetched invoice with its id, and the LinkedHashMap
        // keeps the input order of the documents. Only the newly built invoices lose their
        // listeners. Invoices loaded from the database keep theirs.
        for (wf_documentObject document : documents) {
            wf_invoiceObject invoice = null;
            for (wf_invoiceObject savedInvoice : result) {
                if (savedInvoice.getWf_document_id() == document.getWf_document_id()) {
                    invoice = savedInvoice;
                    break;
                }
            }
            if (invoice == null) {
                invoice = (wf_invoiceObject) new DBService<>(wf_invoiceObject.class).ny();
                invoice.setWorkflowid(workflow.getWorkflowModel().getWorkflowId());
                invoice.setWf_document_id(document.getWf_document_id());
                invoice.setSource(document.getSource());
                removeListener(invoice);
            }
            rows.put(document, invoice);
        }
        return rows;
    }

    /**
     * The listener array is fetched once, before any removal, and every listener in it is then
     * removed.
     */
    private static void removeListener(wf_invoiceObject invoice) {
        for (PropertyChangeListener listener : invoice.getPropertyChangeListeners()) {
            invoice.removePropertyChangeListener(listener);
        }
    }
}
