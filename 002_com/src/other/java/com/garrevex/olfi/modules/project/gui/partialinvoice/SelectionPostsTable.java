/*
 * Shows the model's reskontro entries as selectable rows, with a popup action to drop entries from
 * the basis, a popup view of their accounting details and a default open action that previews
 * attachments. initializeRows builds one row per entry in model.getAllPosts(). The remove action
 * changes both that model list and the table. The open action collects related CMS nodes into a
 * tabbed pane, adding an attestation tab when the row has a workflow document.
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
     * The same model is given to every row built in initializeRows, so row selection changes all
     * reach it.
     */
    private final PartialInvoiceModel model;

    public SelectionPostsTable(PartialInvoiceModel model) {
        // The superclass receives a row built from two nulls, which copies no data and never
        // touches a model.
        super("SelectionKPostsTable", new SelectionPostRow(null, null));
        this.model = model;
        addMousePopupMenuGroup(new Action[]{new RemoveFromBasisAction()});
        // Shows the accounting details of the selected row in a 640x480 dialog.
        addMousePopupMenuGroup(new Action[]{new AbstractAction("Vis kontoposter", GarrevexIcons.getIcon("images/16/address_book.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // A NotFoundException from any step here is logged at SEVERE and no dialog
                        // is shown.
                        SelectionPostRow selectedObject = getSelectedObject();
                        StandardDialog standardDialog = new StandardDialog("Kontoposter", "Kontopostene for reskontroposten: " + selectedObject.getReskontroposterid(), GarrevexIcons.getIcon("images/32/address_book.png"));
                        standardDialog.setView(new DefaultBeanTable("porjectpartialinvoicekontoposter", new kontoposterObject(), selectedObject.getOrginalLine().getAccountingDetails()));
                        standardDialog.addDefaultAbortButton("Lukk");
                        standardDialog.setPreferredSize(new Dimension(640, 480));
                        standardDialog.showDialogInCenter();
                    } catch (NotFoundException ex) {
                        Logger.getLogger(SelectionPostsTable.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        });

        // Also triggered by the default mouse and key open listeners enabled at the end of the
        // constructor.
        setDefaultOpenAction(new AbstractOpenAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    SelectionPostRow selectedObject = SelectionPostsTable.this.getSelectedObject();
                    StandardDialog standardDialog = new StandardDialog("visning av " + selectedObject.getLeverandornavn() + " " + selectedObject.getReferansenr(), "", GarrevexIcons.getIcon("images/16/view.png"));
                    standardDialog.getBanner().setVisible(false);
                    standardDialog.setButtonPanelVisible(false);
                    standardDialog.setPreferredSize(new Dimension(800, 600));
                    // A value of 0 means the row has no workflow document, so no attestation tab
                    // is added.
                    int documentId = selectedObject.getWf_document_id();
                    List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(selectedObject);
                    List<rep_nodeObject> createEnhancedListFromImagesForList = PreviewDialog.createEnhancedListFromImagesForList(relatedNodesTooObject);
                    // The loop below adds tabs in the order relatedNodesTooObject has after this
                    // call.
                    PreviewDialog.sortNodes(relatedNodesTooObject, createEnhancedListFromImagesForList);
                    TabbedPane createEnhancedTabbedPane = PreviewDialog.createEnhancedTabbedPane(relatedNodesTooObject);
                    VouchersAnswerView voucherAnswerViewDialog = null;
                    if (documentId != 0) {
                        wf_documentObject documentById = WorkflowDatabaseUtil.getDocumentById(documentId);
                        // The invoice data is loaded by the document's id to build the InvoiceRow
                        // that the attestation view takes.
                        InvoiceRow invoiceRow = new InvoiceRow(InvoiceFlowDbUtil.getInvoiceDataForDocument(documentById.getWf_document_id()), documentById, false);
                        voucherAnswerViewDialog = new VouchersAnswerView(documentById, invoiceRow);
                        createEnhancedTabbedPane.addTab("Attestasjon", voucherAnswerViewDialog);
                    }
                    // Each node gets a tab labelled through translateName, whose content is a
                    // ProgressPanel that creates a viewer for that node in initializeContent.
                    for (rep_nodeObject n : relatedNodesTooObject) {
                        createEnhancedTabbedPane.addTab(PreviewDialog.translateName(n.getName()), createDefaultPreviewComponent(n));
                    }

                    // The message appears only when there is neither an attestation view nor any
                    // node. The dialog is then never shown.
                    if (voucherAnswerViewDialog == null && relatedNodesTooObject.isEmpty()) {
                        MessageBox.createMessageBox("Ingen vedlegg", "Dokumentet har ingen vedlegg å vise!").showDialog();
                        return;
                    }
                    standardDialog.setView(createEnhancedTabbedPane);
                    standardDialog.showDialogInCenter();
                } catch (NotFoundException ex) {
                    Logger.getLogger(SelectionAttachmentTable.class.getName()).log(Level.SEVERE, null, ex);
                }

            }

            // Each call creates a separate viewer from the "DocumentPreviewDialog" key.
            private Component createDefaultPreviewComponent(final rep_nodeObject n) {
                return new ProgressPanel() {
                    public Component initializeContent() {
                        ViewerController documentViewer = ViewerFactory.createViewer("DocumentPreviewDialog");
                        documentViewer.addDefaultViewerCustomizers();
                        documentViewer.viewNodeWithProgress(n);
                        return documentViewer.getViewerComponent();
                    }
                };
            }

        });
        setAddDefaultOpenMouseListener(true);
        setAddDefaultOpenKeyListener(true);

    }

    /**
     * Each row reads its initial selection from the model. An empty model list yields an empty row
     * list.
     */
    public List<SelectionPostRow> initializeRows() {
        List<LopendeProsjektUtil.ReskontroInformation> allLines = model.getAllPosts();
        List<SelectionPostRow> arrayList = new ArrayList<SelectionPostRow>(allLines.size());
        for (LopendeProsjektUtil.ReskontroInformation l : allLines) {
            arrayList.add(new SelectionPostRow(model, l));
        }
        return arrayList;
    }

    /**
     * Applies to all selected rows at once.
     */
    class RemoveFromBasisAction extends AbstractAction {

        public RemoveFromBasisAction() {
            super("Ikke viderefakturer", GarrevexIcons.getIcon("images/16/garbage.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            List<SelectionPostRow> selectedObjects = getSelectedObjects();
            for (SelectionPostRow row : selectedObjects) {
                // Unselecting through the row first clears the entry in the model before the entry
                // leaves the model's list.
                row.setSelected(false);
                // Marks the entry with the current date and the project's id.
                LopendeProsjektUtil.setIkkeFaktureresOnBilag(row, new Date(), model.getProject().getProsjektid());
                // The model's list holds the original entries, not rows, so the original is
                // removed. The rows are taken out of the table afterwards in one call.
                model.getAllPosts().remove(row.getOrginalLine());
            }
            removeRows(selectedObjects);
        }

    }
}
