/*
 * Tab showing a VouchersAnswerView for a document and invoice, where the surrounding dialog
 * supplies the document viewer. The view's own viewer is swapped for a stub whose view component
 * is an empty wrapper panel. setDocumentViewer places a given component in that wrapper, and
 * removeDocumentViewer empties it.
 */
package com.garrevex.workflow.flows.utlegg.ui.dialog.tabs;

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

public class VoucherUsersTab extends ZPanel implements BookkeepingTab{
    private final VouchersAnswerView view;
    
    /**
     * Stands in as the view's viewer component; its content is managed only through the
     * BookkeepingTab methods.
     */
    private final ZPanel viewerWrapper = new ZPanel();

    public VoucherUsersTab(Workflow workflow, wf_documentObject document, InvoiceRow invoice) {
        view = new VouchersAnswerView(document, invoice) {
            @Override
            protected DocumentAttachmentViewer createDocumentViewer() {
                // Stub viewer: setting a document or adding an attachment does nothing, getViewer
                // and getDisplayedAttachment return null, and getAttachments returns a new empty
                // list each time, so the view sees no attachments.
                return new DocumentAttachmentViewer() {
                    @Override
                    public Component getViewComponent() {
                        return viewerWrapper;
                    }

                    @Override
                    public void setDocumentToView(wf_documentObject document) {
                    }

                    @Override
                    public void addDocumentToList(AttachmentObject a) {
                        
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
                        return new ArrayList<>();
                    }
                };
            }
        };
        add(view);
    }

    @Override
    public void setDocumentViewer(Component c) {
        // The swap is queued on the event thread, so callers on any thread may use it; the wrapper
        // holds at most the one new component.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                viewerWrapper.removeAll();
                viewerWrapper.add(c);
                // Marks the wrapper's layout stale and asks for a new layout pass so the new
                // component is sized.
                viewerWrapper.invalidate();
                viewerWrapper.revalidate();
            }
        });
        
        
    }

    @Override
    public void removeDocumentViewer() {
        // Runs at once, not queued, so it takes effect before any setDocumentViewer still waiting
        // on the event thread.
        viewerWrapper.removeAll();
    }
    
}
