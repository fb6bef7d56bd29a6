/*
 * Adds an export submenu to the invoice grid's right-click menu and, when asked, puts print and
 * email buttons on the grid's top-left toolbar. The submenu offers email, print and save-to-disk
 * actions for the selected rows, plus an entry that copies those rows' image and PDF attachments
 * onto an order chosen in a dialog. The grid passed to the constructor is kept and used both to
 * build the actions and as the dialog's parent. The selection passed to populatePopupMenu is read
 * only when that last entry is clicked.
 */
package com.garrevex.workflow.flows.other.steps.uicustomizers;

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
import com.garrevex.workflow.flows.other.steps.actions.EmailDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.other.steps.actions.ExportDocumentAndAttachmentsToDiskAction;
import com.garrevex.workflow.flows.other.steps.actions.PrintDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.other.steps.inbox.InboxUIComponent;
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

    /**
     * Also decides, each time the menu is built, whether the email, print and export items keep
     * their keyboard shortcuts.
     */
    private boolean addToToolbar;
    private final InvoiceStandardAbstractGrid uiComponent;

    public ExportDocumentPopupCustomizer(final InvoiceStandardAbstractGrid uiComponent, boolean addToToolbar) {
        this.uiComponent = uiComponent;
        this.addToToolbar = addToToolbar;
        if (addToToolbar) {
            JButton jButton = new JButton(new PrintDocumentAndAttachmentsAction(uiComponent.getWorkflow(), uiComponent));
            // Blank text leaves only the action's icon on the button, and turning off focus keeps
            // a click from pulling focus off the table.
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
    public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {

        JMenu exportMenu = new JMenu("Eksporter");
        menu.add(exportMenu);

        // Fresh action objects are made on every call, separate from the toolbar ones, so the menu
        // and the toolbar never share an action instance.
        JMenuItem emailItem = exportMenu.add(new EmailDocumentAndAttachmentsAction(uiComponent.getSwingComponent(), uiComponent.getWorkflow(), uiComponent));
        JMenuItem printItem = exportMenu.add(new PrintDocumentAndAttachmentsAction(uiComponent.getWorkflow(), uiComponent));
        JMenuItem exportItem = exportMenu.add(new ExportDocumentAndAttachmentsToDiskAction(uiComponent.getWorkflow(), uiComponent));

        exportMenu.addSeparator();

        exportMenu.add(new AbstractAction("Legg til som vedlegg på ordre", GarrevexIcons.getIcon("images/16/edit.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                InputDialog inputDialog = InputBox.createInputBox(uiComponent.getTable().getView(), "Velg ordre");
                // Lists orders from the hode table whose ordretypeid is 200 through 299, keyed by
                // hodeid and shown by ordrenr and navn.
                IdNameJDataComboTable idNameJDataComboTable = new IdNameJDataComboTable("hodeid", new String[]{"ordrenr", "navn"}, "hode",
                        "ordretypeid >= 200 and ordretypeid <300",
                        false, GarrevexIcons.getIcon("images/16/edit.png"),
                        null, true, null);
                inputDialog.addInputField("Ordre: ", idNameJDataComboTable);
                int dialogResult = inputDialog.showDialog();
                // 3 is the dialog's OK result
                if (dialogResult == ZDialog.OK) {
                    try {

                        // getSelectedId must hold a decimal integer; anything else throws
                        // NumberFormatException, which the catch below does not cover. A zero id
                        // ends the action without touching any order.
                        int headId = Integer.parseInt(idNameJDataComboTable.getSelectedId());
                        if (headId == 0) return;
                        List<AttachmentObject> attachments = new ArrayList<AttachmentObject>();
                        // Only attachments whose file name marks an image or PDF are kept; for two
                        // selected rows with one .pdf and one .txt attachment each, two
                        // attachments are collected.
                        for (InvoiceRow r : selectionData.getSelectedObjects()) {
                            wf_documentObject documentForRow = r.documentRow;
                            List<AttachmentObject> attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForDocument(documentForRow);
                            for (AttachmentObject attachment : attachmentsForDocument) {
                                if (FileUtil.isFileNamesIndicatingImageOrPDF(attachment.getNode().getName())) {
                                    attachments.add(attachment);
                                }
                            }
                        }
                        // Attachments are gathered for all rows before any is added, so an
                        // exception thrown while gathering leaves the order untouched.
                        for (AttachmentObject attachment : attachments) {
                            AttachmentUtil.addAttachment(attachment.getNode(), headId);
                        }

                    } catch (NotFoundException ex) {
                        // The failure is only logged at SEVERE with no message; the user gets no
                        // dialog.
                        Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        });

        // A menu item built from an action picks up that action's accelerator, so without toolbar
        // buttons the three items are stripped of it and show no shortcut.
        if (!addToToolbar) {
            emailItem.setAccelerator(null);
            printItem.setAccelerator(null);
            exportItem.setAccelerator(null);
        }


    }
}
