/*
 * Shows the voucher answers of the invoice's users in a panel whose document viewer slot can be
 * filled from outside. The answer view is given a stub attachment viewer. The only real part of
 * the stub is its view component, which is a wrapper panel. setDocumentViewer and
 * removeDocumentViewer swap the contents of that wrapper, so a viewer owned elsewhere can be shown
 * inside this tab.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.dialog.tabs;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer.VouchersAnswerView;
import com.garrevex.workflow.ui.DocumentAttachmentViewer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class VoucherUsersTab extends ZPanel implements BookkeepingTab {

    private final VouchersAnswerView view;

    /**
     * Placeholder that the answer view lays out as its document viewer; its child is replaced on
     * demand.
     */
    private final ZPanel viewerWrapper = new ZPanel();

    public VoucherUsersTab(Workflow workflow, wf_documentObject document, InvoiceRow invoiceData) {

        view = new VouchersAnswerView(document, invoiceData) {
            @Override
            protected DocumentAttachmentViewer createDocumentViewer() {
                // Stub viewer that holds no document and no attachments, so the answer view only
                // places the wrapper panel.
                return new DocumentAttachmentViewer() {
                    @Override
                    public Component getViewComponent() {
                        return viewerWrapper;
                    }

                    // Document and attachment calls are ignored because the real viewer is
                    // supplied later through setDocumentViewer.
                    @Override
                    public void setDocumentToView(wf_documentObject document) {
                    }

                    @Override
                    public void addDocumentToList(AttachmentObject attachment) {
                    }

                    @Override
                    public AttachmentObject getDisplayedAttachment() {
                        return null;
                    }

                    @Override
                    public ViewerController getViewer() {
                        return null;
                    }

                    @Override
                    public List<AttachmentObject> getAttachments() {
                        // Returns a new empty list instead of null, so callers can iterate over
                        // it.
                        return new ArrayList<>();
                    }

                };
            }
        };

        add(view);

    }

    @Override
    public void setDocumentViewer(Component viewer) {
        // The swap is queued on the event dispatch thread, so a caller on another thread does not
        // change Swing components directly.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                viewerWrapper.removeAll();
                viewerWrapper.add(viewer);
                // Invalidating and then revalidating makes the layout pick up the newly added
                // viewer.
                viewerWrapper.invalidate();
                viewerWrapper.revalidate();
            }

        });
    }

    @Override
    public void removeDocumentViewer() {
        // Runs right away on the caller's thread without revalidating, so the area may still show
        // the old viewer until the next layout pass.
        viewerWrapper.removeAll();
    }

}
