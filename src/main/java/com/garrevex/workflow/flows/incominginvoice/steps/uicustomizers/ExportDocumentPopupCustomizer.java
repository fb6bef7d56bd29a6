/*
 * Adds export functions for selected invoice rows: a submenu in the table's context menu with
 * email, print and save-to-disk actions, plus an action that attaches each selected document's
 * image and PDF files to an order the user picks. When requested at construction, icon-only print
 * and email buttons are also placed on the table's top-left toolbar. The popup menu is built
 * afresh on each call to populatePopupMenu, with new action instances each time. Every action
 * receives the grid's workflow and the grid itself.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.uicustomizers;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.actions.EmailDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.incominginvoice.steps.actions.ExportDocumentAndAttachmentsToDiskAction;
import com.garrevex.workflow.flows.incominginvoice.steps.actions.PrintDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.InboxUIComponent;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ExportDocumentPopupCustomizer implements GarrevexTableMenuCustomizer<InvoiceRow> {

    private final InvoiceStandardAbstractGrid uiComponent;
    /**
     * Decides whether the constructor creates toolbar buttons, and also whether the popup menu
     * items keep their keyboard shortcuts.
     */
    private boolean addToToolbar;

    public ExportDocumentPopupCustomizer(InvoiceStandardAbstractGrid uiComponent, boolean addToToolbar) {
        super();
        this.uiComponent = uiComponent;
        this.addToToolbar = addToToolbar;
        // The buttons are added in the constructor, so two customizers built with this flag for
        // the same grid add them twice. setFocusable(false) stops a click from moving keyboard
        // focus off the table, and the empty text leaves only the action's icon visible.
        if(addToToolbar) {
            JButton jButton = new JButton(new PrintDocumentAndAttachmentsAction(uiComponent.getWorkflow(), uiComponent));
            jButton.setFocusable(false);
            jButton.setText("");
            uiComponent.getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(jButton);
            jButton = new JButton(new EmailDocumentAndAttachmentsAction(uiComponent.getSwingComponent(), uiComponent.getWorkflow(), uiComponent));
            jButton.setFocusable(false);
            jButton.setText("");
            uiComponent.getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(jButton);
        }
    }

    @Override
    public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
        JMenu exportMenu = new JMenu("Eksporter");
        menu.add(exportMenu);
        JMenuItem emailItem = exportMenu.add(new EmailDocumentAndAttachmentsAction(uiComponent.getSwingComponent(), uiComponent.getWorkflow(), uiComponent));
        JMenuItem printItem = exportMenu.add(new PrintDocumentAndAttachmentsAction(uiComponent.getWorkflow(), uiComponent));
        JMenuItem diskItem = exportMenu.add(new ExportDocumentAndAttachmentsToDiskAction(uiComponent.getWorkflow(), uiComponent));

        // The anonymous action captures selectionData, so it works on the rows that were selected
        // when this menu was built, not on a later selection.
        AbstractAction incomingInvoicePopupToTorrinexOrderAction = new AbstractAction("Legg til som vedlegg på ordre",
                GarrevexIcons.getIcon("images/16/edit.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                InputDialog createInputBox = InputBox.createInputBox(uiComponent.getTable().getView(), "Velg ordre");
                // The order picker lists order number and name from the hode table, limited to
                // order types 200 through 299 inclusive.
                IdNameJDataComboTable idNameJDataComboTable = new IdNameJDataComboTable("hodeid", new String[]{"ordrenr", "navn"}, "hode", "ordretypeid >= 200 and ordretypeid <300", false, GarrevexIcons.getIcon("images/16/edit.png"), null, true, null);
                createInputBox.addInputField("Ordre: ", idNameJDataComboTable);

                int showDialog = createInputBox.showDialog();
                if (showDialog == ZDialog.OK) {
                    try {
                        // An id of 0 means no order was chosen, and nothing is attached.
                        int headId = Integer.parseInt(idNameJDataComboTable.getSelectedId());
                        if (headId != 0) {
                            // All selected rows' attachments are collected first and added
                            // afterwards. Only attachments whose own file name passes the FileUtil
                            // image-or-PDF check are kept.
                            List<AttachmentObject> attachments = new ArrayList<>();
                            for (InvoiceRow r : selectionData.getSelectedObjects()) {
                                wf_documentObject documentForRow = r.documentRow;
                                List<AttachmentObject> attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForDocument(documentForRow);
                                for (AttachmentObject a : attachmentsForDocument) {
                                    if (FileUtil.isFileNamesIndicatingImageOrPDF(new String[]{a.getNode().getName()})) {
                                        attachments.add(a);
                                    }
                                }
                            }
                            for (AttachmentObject a : attachments) {
                                AttachmentUtil.addAttachment(a.getNode(), headId);
                            }
                            return;
                        } else {
                            return;
                        }
                    } catch (NotFoundException ex) {
                        // If the failure happens during collection, no attachment has been added
                        // yet. If it happens while adding, the attachments added before it stay on
                        // the order.
                        Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        };

        exportMenu.addSeparator();
        exportMenu.add(incomingInvoicePopupToTorrinexOrderAction);
        // With no toolbar buttons, the three export menu items are shown without a keyboard
        // shortcut.
        if (!addToToolbar){
            emailItem.setAccelerator(null);
            printItem.setAccelerator(null);
            diskItem.setAccelerator(null);
        }
    }

}
