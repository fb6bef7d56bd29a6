/*
 * Shows the posts of a partial-invoice model as a selectable table. initializeRows wraps each
 * entry of model.getAllPosts() in a SelectionPostRow. The right-click menu has two groups. One
 * removes rows from the invoicing basis. The other shows a dialog with the account postings of the
 * selected row. Opening a row by mouse or keyboard builds a tabbed preview of the row's related
 * nodes, with an approval tab when the row links to a workflow document. Removal changes the
 * model's post list in place, so later calls to initializeRows no longer see the removed posts.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.documentpreview.PreviewDialog;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.ztable.DefaultBeanTable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.project.util.LopendeProsjektUtil;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer.VouchersAnswerView;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;

class SelectionPostsTable extends AbstractSelectionTable<SelectionPostRow> {

    /**
     * Supplies the posts that rows wrap and the project id used when flagging vouchers. Its
     * getAllPosts list is changed in place by RemoveFromBasisAction.
     */
    private final PartialInvoiceModel model;

    public SelectionPostsTable(final PartialInvoiceModel model) {
        // A row built from a null model and a null post goes to the superclass with the key
        // string; the rows actually displayed come from initializeRows.
        super("c", new SelectionPostRow(null, null));
        this.model = model;
        // Each call adds a separate group to the popup menu: first the removal action, then the
        // postings view.
        addMousePopupMenuGroup(new Action[]{new RemoveFromBasisAction()});
        addMousePopupMenuGroup(new Action[]{new AbstractAction("Vis kontoposter", GarrevexIcons.getIcon("images/16/address_book.png")) {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                try {
                    SelectionPostRow selectedObject = getSelectedObject();
                    StandardDialog standardDialog = new StandardDialog("Kontoposter", "Kontopostene for reskontroposten: " + selectedObject.getReskontroposterid(), GarrevexIcons.getIcon("images/32/address_book.png"));
                    // The postings come from the row's original line. If getAccountingDetails or
                    // any step here throws NotFoundException, the error is only logged and no
                    // dialog appears.
                    DefaultBeanTable vouchers = new DefaultBeanTable("porjectpartialinvoicekontoposter", new kontoposterObject(), selectedObject.getOrginalLine().getAccountingDetails());
                    standardDialog.setView(vouchers);
                    standardDialog.addDefaultAbortButton("Lukk");
                    standardDialog.setPreferredSize(new Dimension(640, 480));
                    standardDialog.showDialogInCenter();
                } catch (NotFoundException ex) {
                    Logger.getLogger(SelectionPostsTable.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }});

        setDefaultOpenAction(new AbstractOpenAction() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                try {
                    SelectionPostRow selectedObject = getSelectedObject();
                    // The title is built from the supplier name and the reference number; the
                    // banner and button panel are hidden, so the dialog shows only the tabs.
                    StandardDialog standardDialog = new StandardDialog("visning av " + selectedObject.getLeverandornavn() + " " + selectedObject.getReferansenr(), "", GarrevexIcons.getIcon("images/16/view.png"));
                    standardDialog.getBanner().setVisible(false);
                    standardDialog.setButtonPanelVisible(false);
                    standardDialog.setPreferredSize(new Dimension(800, 600));
                    // An id of 0 means the row has no workflow document, so the approval tab below
                    // is skipped.
                    int wf_document_id = selectedObject.getWf_document_id();

                    // The related nodes are loaded and an image list is derived from them.
                    // sortNodes receives both lists before the tabbed pane and the node tabs are
                    // built from children.
                    List<rep_nodeObject> children = CmsDbTools.getRelatedNodesTooObject(selectedObject);
                    List<rep_nodeObject> images = PreviewDialog.createEnhancedListFromImagesForList(children);
                    PreviewDialog.sortNodes(children, images);
                    TabbedPane tabBook = PreviewDialog.createEnhancedTabbedPane(children);
                    VouchersAnswerView vouchers = null;
                        // The approval tab is added before the loop that adds one tab per related
                        // node.
                        if (wf_document_id != 0) {
                            wf_documentObject document = WorkflowDatabaseUtil.getDocumentById(wf_document_id);
                            InvoiceRow invoiceRow = new InvoiceRow(InvoiceFlowDbUtil.getInvoiceDataForDocument(document.getWf_document_id()), document, false);
                            vouchers = new VouchersAnswerView(document, invoiceRow);
                            tabBook.addTab("Attestasjon", vouchers);
                        }

                    for (rep_nodeObject n : children) {
                        tabBook.addTab(PreviewDialog.translateName(n.getName()), createDefaultPreviewComponent(n));
                    }
                    // The dialog opens only if there is an approval view or at least one node.
                    // With neither, a message box reports that there are no attachments.
                    if (vouchers != null || !children.isEmpty()) {
                        standardDialog.setView(tabBook);
                        standardDialog.showDialogInCenter();
                    } else {
                        MessageBox.createMessageBox("Ingen vedlegg", "Dokumentet har ingen vedlegg å vise!").showDialog();
                    }
                } catch (NotFoundException ex) {
                    Logger.getLogger(SelectionAttachmentTable.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // Each node tab is a ProgressPanel whose initializeContent creates a viewer, adds the
            // default customizers, loads the node and returns the viewer component.
            private Component createDefaultPreviewComponent(final rep_nodeObject n) {
                return new ProgressPanel() {

                    @Override
                    public Component initializeContent() {
                        ViewerController documentViewer = ViewerFactory.createViewer("DocumentPreviewDialog");
                        documentViewer.addDefaultViewerCustomizers();
                        documentViewer.viewNodeWithProgress(n);
                        return documentViewer.getViewerComponent();
                    }
                };
            }
        });
        // Lets both mouse and keyboard input trigger the open action set above.
        setAddDefaultOpenMouseListener(true);
        setAddDefaultOpenKeyListener(true);
    }

    @Override
    public List<SelectionPostRow> initializeRows() {
        // Builds one row per post, in list order, from the model's current list; an empty list
        // gives an empty table.
        List<LopendeProsjektUtil.ReskontroInformation> allLines = model.getAllPosts();
        List<SelectionPostRow> list = new ArrayList<SelectionPostRow>(allLines.size());
        for (LopendeProsjektUtil.ReskontroInformation l : allLines) {
            list.add(new SelectionPostRow(model, l));
        }
        return list;
    }

    /**
     * Works on every selected row at once.
     */
    class RemoveFromBasisAction extends AbstractAction {

        public RemoveFromBasisAction() {
            super("Ikke viderefakturer", GarrevexIcons.getIcon("images/16/garbage.png"));
        }

        @Override
        public void actionPerformed(ActionEvent arg0) {
            List<SelectionPostRow> selectedObjects = getSelectedObjects();
            for (SelectionPostRow row : selectedObjects) {
                // Each row is deselected and its voucher is flagged with the current date and the
                // project id. Its original line is then removed from the model list, so it will
                // not come back when initializeRows runs again.
                row.setSelected(false);
                LopendeProsjektUtil.setIkkeFaktureresOnBilag(row, new Date(), model.getProject().getProsjektid());
                model.getAllPosts().remove(row.getOrginalLine());
            }
            // The table rows are removed in one call, after all posts have been processed.
            removeRows(selectedObjects);
        }
    }
}
