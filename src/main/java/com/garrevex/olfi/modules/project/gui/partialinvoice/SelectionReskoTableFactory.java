/*
 * Builds the partial-invoice selection table through the generic table API. A persistable recipe
 * keyed by contract type fixes the columns and which of them are editable, and the rows come from
 * the model's post list. The function manager gets a delete action and an open action. Delete
 * flags each selected voucher as not to be invoiced, removes its original line from the model's
 * list and drops the row. Open shows a tabbed preview of the focused row's related nodes, adding
 * an approval tab when the row has a workflow document. A toolbar checkbox sets the selected flag
 * on every row. createTable calls createRecipe and getLinesAvailable itself.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.documentpreview.PreviewDialog;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JToolBar;

public class SelectionReskoTableFactory {
    
    private static final Set<String> editableFields = new HashSet<>(Arrays.asList("paaslagFaktor"));
    
    public static GarrevexTablePersistableRecipe createRecipe(PartialInvoiceModel model){
        // The settings key joins a fixed prefix with the contract type's database value, so each
        // contract type stores its own table layout.
        GarrevexTablePersistableRecipe r = new GarrevexTablePersistableRecipe("SelectionReskoTableX1_"+model.getContractType().getDbValue());
        // Five columns are shown in this order. Only "selected" and "paaslagFaktor" are editable,
        // and "belop" is shown under a translated heading.
        r.getVisibleColumnsInOrder().addAll(Arrays.asList("selected","paaslagFaktor","projectPaymentAmountOrginal","projectPaymentAmountWithPaaslag","belop"));
        r.getEditableColumns().add("selected");
        r.getEditableColumns().add("paaslagFaktor");
        r.getColumnTranslations().put("belop", "Fak.beløp ink.mva.");
        return r;
    }
    
    public static GarrevexTable<SelectionPostRow> createTable(PartialInvoiceModel model) {
        GarrevexTablePersistableRecipe recipe = createRecipe(model);
        // The rows come from getLinesAvailable. The row built from a null model and a null post is
        // passed as the row-type instance.
        final GarrevexTable<SelectionPostRow> createTable = GarrevexTableFactory.createTable(recipe, getLinesAvailable(model), new SelectionPostRow(null,null));
        
        // Replaces the table's default delete action, keeping the same label as the popup removal
        // elsewhere.
        createTable.getFunctionManager().setDefaultDeleteAction(new AbstractAction("Ikke viderefakturer", GarrevexIcons.getIcon("images/16/cancel.png")) {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                for (SelectionPostRow s : createTable.getRowManager().getSelectedRows()) {
                    s.setSelected(false);
                    // For each selected row: deselect it, flag its voucher with the current date
                    // and the project id, drop its original line from the model list, then remove
                    // the row from the table.
                    LopendeProsjektUtil.setIkkeFaktureresOnBilag(s, new Date(), model.getProject().getProsjektid());
                    model.getAllPosts().remove(s.getOrginalLine());
                    createTable.getRowManager().removeRow(s);
                }
            }
        });


        createTable.getFunctionManager().setDefaultOpenAction(new AbstractOpenAction() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                try {
                    // Uses the focused row rather than the selection, so when several rows are
                    // selected only the focused one opens.
                    SelectionPostRow selectedObject = createTable.getRowManager().getFocusedRow();
                    StandardDialog standardDialog = new StandardDialog("visning av " + selectedObject.getLeverandornavn() + " " + selectedObject.getReferansenr(), "", GarrevexIcons.getIcon("images/16/view.png"));
                    standardDialog.getBanner().setVisible(false);
                    standardDialog.setButtonPanelVisible(false);
                    standardDialog.setPreferredSize(new Dimension(800, 600));
                    // A document id of 0 means no workflow document exists, so no approval tab is
                    // added.
                    int wf_document_id = selectedObject.getWf_document_id();

                    // The related nodes and their derived image list go to sortNodes before the
                    // pane and the per-node tabs are built.
                    List<rep_nodeObject> children = CmsDbTools.getRelatedNodesTooObject(selectedObject);
                    List<rep_nodeObject> images = PreviewDialog.createEnhancedListFromImagesForList(children);
                    PreviewDialog.sortNodes(children, images);
                    TabbedPane tabBook = PreviewDialog.createEnhancedTabbedPane(children);
                    VouchersAnswerView vouchers = null;
                        if (wf_document_id != 0) {
                            wf_documentObject document = WorkflowDatabaseUtil.getDocumentById(wf_document_id);
                            InvoiceRow invoiceRow = new InvoiceRow(InvoiceFlowDbUtil.getInvoiceDataForDocument(document.getWf_document_id()), document, false);
                            vouchers = new VouchersAnswerView(document, invoiceRow);
                            tabBook.addTab("Attestasjon", vouchers);
                        }

                    for (rep_nodeObject n : children) {
                        tabBook.addTab(PreviewDialog.translateName(n.getName()), createDefaultPreviewComponent(n));
                    }
                    // An approval view or at least one node is needed to open the dialog;
                    // otherwise a message box reports that there are no attachments.
                    if (vouchers != null || !children.isEmpty()) {
                        standardDialog.setView(tabBook);
                        standardDialog.showDialogInCenter();
                    } else {
                        MessageBox.createMessageBox("Ingen vedlegg", "Dokumentet har ingen vedlegg å vise!").showDialog();
                    }
                } catch (Exception ex) {
                    Logger.getLogger(SelectionAttachmentTable.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // Each tab wraps a viewer in a ProgressPanel; initializeContent creates the viewer,
            // adds the default customizers, loads the node and returns its component.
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
        JToolBar toolbar = createTable.getToolbar(GarrevexTableToolbars.TopLeft);
        // An unlabeled, non-focusable checkbox placed in the top-left toolbar acts as a select-all
        // toggle.
        final JCheckBox jCheckBox = new JCheckBox("");
        jCheckBox.setFocusable(false);
        toolbar.add(jCheckBox);
        jCheckBox.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // Fires on both check and uncheck and copies the box's current state to all rows,
                // not just the selected ones. The table is then revalidated and repainted so the
                // checkbox column shows the new values.
                for (SelectionPostRow s : createTable.getRowManager().getAllRows()) {
                    s.setSelected(jCheckBox.isSelected());
                }
                createTable.getMainTable().revalidate();
                createTable.getMainTable().repaint();
            }
        });
        return createTable;
    }
    
    public static List<SelectionPostRow> getLinesAvailable(PartialInvoiceModel model){
        // Returns one row per post, in model order. Posts already removed by the delete action are
        // absent because they were taken out of this same list.
        List<LopendeProsjektUtil.ReskontroInformation> allLines = model.getAllPosts();
        List<SelectionPostRow> list = new ArrayList<SelectionPostRow>(allLines.size());
        for (LopendeProsjektUtil.ReskontroInformation l : allLines) {
            list.add(new SelectionPostRow(model, l));
        }
        return list;
    }
}
