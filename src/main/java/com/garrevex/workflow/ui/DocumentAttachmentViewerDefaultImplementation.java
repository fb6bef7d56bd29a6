/*
 * Swing panel showing the attachments of a workflow document or a hode in one shared viewer, with
 * a drop-down to pick among them. A load fills attachmentsForDocument, then builds the combo box,
 * which selects the default or first attachment and displays it. Finally it lays the list header
 * above the viewer component. setDocumentToView loads in a SwingWorker and drops results from any
 * load a later call has replaced, while setHodeToView loads on the calling thread. The header
 * shows only with two or more attachments.
 */
package com.garrevex.workflow.ui;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.ui.renderer.AttachmentObjectRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class DocumentAttachmentViewerDefaultImplementation extends JPanel implements DocumentAttachmentViewer {

    /**
     * One viewer serves every attachment; showDocument closes it before each new one.
     */
    private final ViewerController viewer = ViewerFactory.createViewer("DocumentAttachmentViewer");

    /**
     * Null until a load completes; getAttachments and addDocumentToList need a completed load.
     */
    private List<AttachmentObject> attachmentsForDocument;

    private JComboBox documentList;
    /**
     * Newest document load; done() compares against it to drop results of earlier loads.
     */
    private SwingWorker<List<AttachmentObject>, Void> loadWorker;
    private final ZPanel attachmentListWrapper = new ZPanel(new FlowLayout(FlowLayout.LEFT, 3, 3));

    public DocumentAttachmentViewerDefaultImplementation() {
        super(new BorderLayout());
        viewer.setEditAllowed(true);
        viewer.setCloseAllowed(false);
        viewer.addDefaultViewerCustomizers();
    }

    @Override
    public void setDocumentToView(wf_documentObject document) {
        // The component is emptied at once; attachments are loaded off the event thread and the
        // panel is rebuilt when loading finishes. Only the latest load builds the panel.
        removeAll();

        SwingWorker<List<AttachmentObject>, Void> sw = new SwingWorker<List<AttachmentObject>, Void>() {
            @Override
            protected List<AttachmentObject> doInBackground() throws Exception {
                return WorkflowDatabaseUtil.getAttachmentsForDocument(document);
            }

            @Override
            protected void done() {
                // Captured because inside the Runnable below, this would mean the Runnable.
                final SwingWorker<List<AttachmentObject>, Void> self = this;
                List<AttachmentObject> loaded;
                try {
                    // get() throws if doInBackground failed or the worker was cancelled; the error
                    // is logged and an empty list used instead.
                    loaded = get();
                } catch (Exception ex) {
                    Logger.getLogger(DocumentAttachmentViewerDefaultImplementation.class.getName()).log(Level.SEVERE, null, ex);
                    loaded = new ArrayList<AttachmentObject>();
                }
                final List<AttachmentObject> result = loaded;
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Example: document A is requested, then B; if A finishes last, loadWorker
                        // is B's worker, so A's result is dropped.
                        if (loadWorker != self) {
                            return;
                        }
                        // Runs after loading; a failed load leaves an empty attachment list.
                        attachmentsForDocument = result;
                        documentList = createComboBox();
                        attachmentListWrapper.removeAll();
                        attachmentListWrapper.add(new JLabel("Vedleggsliste:          "));
                        attachmentListWrapper.add(documentList);
                        add(attachmentListWrapper, BorderLayout.NORTH);
                        attachmentListWrapper.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.DARK_GRAY));
                        // With one attachment the header is hidden but that attachment is still
                        // shown; with none the viewer shows nothing.
                        attachmentListWrapper.setVisible(attachmentsForDocument.size() > 1);
                        // BorderLayout places a component added without a constraint in the
                        // centre.
                        add(viewer.getViewerComponent());
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                repaint();
                            }
                        });
                    }
                });
            }
        };
        loadWorker = sw;
        sw.execute();
    }

    /**
     * Synchronous version of setDocumentToView for a hode.
     */
    public void setHodeToView(hodeObject h) {
        // Does not update loadWorker, so a document load still running remains current and
        // rebuilds the panel when it finishes.
        removeAll();
        attachmentListWrapper.removeAll();
        attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForHode(h);
        documentList = createComboBox();
        attachmentListWrapper.add(new JLabel("Vedleggsliste:          "));
        attachmentListWrapper.add(documentList);
        add(attachmentListWrapper, BorderLayout.NORTH);
        attachmentListWrapper.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.DARK_GRAY));
        attachmentListWrapper.setVisible(attachmentsForDocument.size() > 1);
        add(viewer.getViewerComponent());
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                repaint();
            }
        });
    }

    private void showDocument(AttachmentObject attachmentObject) {
        viewer.closeViewer();
        viewer.viewNodeWithProgress(attachmentObject.getNode());

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                repaint();
            }
        });
    }

    /**
     * Prefers the combo selection; the list fallback indexes 0 and so needs at least one
     * attachment; null before any load.
     */
    @Override
    public AttachmentObject getDisplayedAttachment() {
        if (documentList != null) {
            return (AttachmentObject) documentList.getSelectedItem();
        }
        if (attachmentsForDocument != null) {
            return attachmentsForDocument.get(0);
        }
        return null;
    }

    private JComboBox createComboBox() {
        // The array constructor gives the box a DefaultComboBoxModel, which addDocumentToList
        // relies on when it casts the model.
        final JComboBox box = new JComboBox(attachmentsForDocument.toArray());
        box.setRenderer(new AttachmentObjectRenderer());
        if (!attachmentsForDocument.isEmpty()) {
            for (AttachmentObject a : attachmentsForDocument) {
                // The first default attachment in list order wins: for [a, b(default), c(default)]
                // b is selected; with no default, index 0 is used.
                if (a.isDefaultAttachment()) {
                    box.setSelectedItem(a);
                    break;
                }
            }
            if (box.getSelectedIndex() < 0) {
                box.setSelectedIndex(0);
            }
            // The initial selection is shown here, before the listener exists, so it displays once
            // and setSelectedItem above fires no handler.
            showDocument((AttachmentObject) box.getSelectedItem());
        }
        box.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showDocument((AttachmentObject) box.getSelectedItem());
            }
        });
        return box;
    }

    @Override
    public Component getViewComponent() {
        return this;
    }

    @Override
    public ViewerController getViewer() {
        return viewer;
    }

    @Override
    public void addDocumentToList(AttachmentObject a) {
        // Needs documentList, so it only works after a completed load.
        DefaultComboBoxModel d = (DefaultComboBoxModel) documentList.getModel();
        d.addElement(a);
        attachmentsForDocument.add(a);
        // Reveal the attachment list once there is more than one attachment
        if (attachmentsForDocument.size() > 1 && !attachmentListWrapper.isVisible()) {
            attachmentListWrapper.setVisible(true);
            validate();
        }

    }

    @Override
    public List<AttachmentObject> getAttachments() {
        // Read-only view over the live list, so attachments added later appear in it.
        return Collections.unmodifiableList(attachmentsForDocument);
    }
}
