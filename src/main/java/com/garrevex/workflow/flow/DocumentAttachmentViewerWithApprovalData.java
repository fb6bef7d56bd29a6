/*
 * Builds a Swing panel around one approval view for a document, then passes attachment calls
 * through to that view's own attachment viewer. setDocumentToView asks the parent grid for the
 * document's invoice row and turns it into an editing model. It then puts a new VouchersAnswerView
 * in the panel's centre. The four attachment methods only reach a viewer after that call, and only
 * if the inner view returns one; until then they return null or an empty list, or do nothing.
 */
package com.garrevex.workflow.flow;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer.VouchersAnswerView;
import com.garrevex.workflow.flows.incominginvoice.util.LineUtil;
import com.garrevex.workflow.ui.DocumentAttachmentViewer;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Wraps a VouchersAnswerView so a grid can show approval data beside the attachments; attachment
 * calls are passed to the inner view's viewer.
 */
public class DocumentAttachmentViewerWithApprovalData extends JPanel implements DocumentAttachmentViewer {

    /**
     * Source of invoice rows; set once in the constructor and only read in setDocumentToView.
     */
    private final InvoiceStandardAbstractGrid parentGrid;
    /**
     * Stays null until the first setDocumentToView call and is replaced on each later call, so
     * every delegating method checks it first.
     */
    private VouchersAnswerView vouchersAnswerView;

    public DocumentAttachmentViewerWithApprovalData(final InvoiceStandardAbstractGrid parentGrid) {
        super(new BorderLayout());
        this.parentGrid = parentGrid;
    }

    @Override
    public void setDocumentToView(final wf_documentObject document) {
        // Clears the previous answer view first so repeated calls never stack panels in the
        // BorderLayout.
        removeAll();
        InvoiceRow invoiceRow = parentGrid.getInvoiceRowFromDb(document);
        // The row is reloaded from the grid and turned into an editing model before the view is
        // built; passing false is kept as given.
        invoiceRow = LineUtil.createEditingModel(invoiceRow, false);
        vouchersAnswerView = new VouchersAnswerView(document, invoiceRow);
        add(vouchersAnswerView);
        // revalidate makes the layout account for the newly added child, which would otherwise
        // keep stale or zero bounds until some later layout pass.
        revalidate();
        updateUI();
    }

    @Override
    public AttachmentObject getDisplayedAttachment() {
        // Stays null when no document has been set yet or the inner view has no attachment viewer.
        AttachmentObject builder = null;
        if (vouchersAnswerView != null) {
            DocumentAttachmentViewer documentAttachmentViewer = vouchersAnswerView.getDocumentAttachmentViewer();
            if (documentAttachmentViewer != null) {
                return documentAttachmentViewer.getDisplayedAttachment();
            }
        }
        return builder;
    }

    @Override
    public Component getViewComponent() {
        // Returns this panel rather than the inner viewer, so the host embeds the whole approval
        // view.
        return this;
    }

    @Override
    public ViewerController getViewer() {
        ViewerController point = null;
        if (vouchersAnswerView != null) {
            DocumentAttachmentViewer documentAttachmentViewer = vouchersAnswerView.getDocumentAttachmentViewer();
            if (documentAttachmentViewer != null) {
                return documentAttachmentViewer.getViewer();
            }
        }
        return point;
    }

    @Override
    public void addDocumentToList(final AttachmentObject attachment) {
        // With no document set yet, the attachment is dropped without any error.
        if (vouchersAnswerView != null) {
            DocumentAttachmentViewer documentAttachmentViewer = vouchersAnswerView.getDocumentAttachmentViewer();
            if (documentAttachmentViewer != null) {
                documentAttachmentViewer.addDocumentToList(attachment);
            }
        }
    }

    @Override
    public List<AttachmentObject> getAttachments() {
        if (vouchersAnswerView != null) {
            DocumentAttachmentViewer documentAttachmentViewer = vouchersAnswerView.getDocumentAttachmentViewer();
            if (documentAttachmentViewer != null) {
                return documentAttachmentViewer.getAttachments();
            }
        }
        // A new empty list on each call, so a caller that adds to it changes nothing here.
        return new ArrayList<>();
    }

}
