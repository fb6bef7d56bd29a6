/*
 * Provides the table screen for the bookkeeping step, built on the inbox component, where each row
 * is an invoice tied to a workflow document. init wires the table's function manager. Delete runs
 * DeleteRowsAction directly. Open either edits one cell through the field editors or opens the
 * voucher-line editor. The popup menu offers move actions, a "move back" submenu, the
 * approval-answer viewer and a new-approval action. registerVoucherLinesForSelectedRow claims a
 * lock on the focused row's document and then shows an InvoiceRowEditorDialog. The lock is
 * released when that dialog closes, or straight away if an editor is already open. Saving reloads
 * the row and can move on to the next row.
 */
package com.garrevex.workflow.flows.other.steps.bookkeeping;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepActionGroup;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepDocumentActionFactory;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flow.editors.FieldEditor;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.actions.MoveDocumentsAndSetAllUsersPassiveAction;
import com.garrevex.workflow.flows.other.steps.approval.assignapproval.ShowApprovalDialogAction;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.ShowVoucherAnswerViewerDialog;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor.InvoiceRowEditorDialog;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.DeleteRowsAction;
import com.garrevex.workflow.flows.other.steps.inbox.InboxUIComponent;
import com.garrevex.workflow.flows.other.steps.uicustomizers.ExportDocumentPopupCustomizer;
import com.garrevex.workflow.flows.other.ui.OtherStandardAbstractGridTableReciepe;
import com.garrevex.workflow.flows.other.util.LineUtil;
import com.garrevex.workflow.ui.WorkflowDocumentPreviewDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class BookkeepinglUIComponent extends InboxUIComponent {

    public BookkeepinglUIComponent(Workflow workflow, StepType stepType, wf_stepObject step) {
        // The table recipe is keyed by "other_" plus the step's dbkey, so each step keeps its own
        // table settings.
        super(workflow, stepType, step, true, new OtherStandardAbstractGridTableReciepe("other_" + step.getDbkey()));
    }

    @Override
    protected void init() {
        
        // Slett
        getTable().getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>() {
        Action deleteRowsAction = new DeleteRowsAction(BookkeepinglUIComponent.this, true);

        @Override
        public Object getValue(String string) {
            // Name, icon and other action properties come from the wrapped delete action, so the
            // table shows it as that action.
            return deleteRowsAction.getValue(string);
        }

        @Override
        public boolean isWithProgress() {
            return false;
        }

        @Override
        public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
            // The delete runs at once with a null event. Returning false stops the function
            // manager from going on to the runnable stage, which is why getRunnableForRows returns
            // null.
            deleteRowsAction.actionPerformed(null);
            return false;
        }

        @Override
        public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, ProgressWorker progressWorker) {
            return null;
        }

        @Override
        public void afterRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, Runnable runnable) {
        }
    }
);
        
        // The toolbar gets its own DeleteRowsAction, built with false instead of the true used by
        // the default delete factory.
        getTable().getToolbar(GarrevexTableToolbars.TopRight).add(new DeleteRowsAction(this, false));
        
        // Its actionPerformed does nothing. The action serves only as the source of the name and
        // icon that the open factory returns from getValue.
        final AbstractAction editBasicInvoiceDataAction = new AbstractAction(
                    "Editer grunndata (Ctrl + Enter)", GarrevexIcons.getIcon("images/16/edit.png")) {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        
                    }
                };
                
                
                getTable().getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>() {

                    @Override
                    public Object getValue(String string) {
                        return editBasicInvoiceDataAction.getValue(string);
                    }

                    @Override
                    public boolean isWithProgress() {
                        return false;
                    }

                    @Override
                    public boolean beforeRunnable(final GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
                        
                        // With no focused row, open does nothing.
                        final InvoiceRow selectedObject = getTable().getRowManager().getFocusedRow();
                        if(selectedObject == null)
                            return false;

                        // The work is deferred with invokeLater so the column selection is read
                        // after the event that triggered the open has been handled.
                        SwingUtilities.invokeLater(new Runnable() {                            
                            @Override
                            public void run() {
                                try {
                                    int[] selectedColumns = getTable().getMainTable().getSelectedColumns();
                                    
                                    // A single column opened by key without Ctrl, or by mouse with Alt, is edited in place
                                    if (selectedColumns.length == 1
                                            && ((selectionData.getKeyEvent() != null && !selectionData.getKeyEvent().isControlDown()) || 
                                            (selectionData.getMouseEvent() != null && (selectionData.getMouseEvent().isAltDown() || selectionData.getMouseEvent().isAltGraphDown())))) {
                                        String columnName = getTable().getMainTable().getColumnName(selectedColumns[0]);
                                        // Field editors are given both the column's display name
                                        // and its underlying model name.
                                        String realNameForTranslatedName = getTable().getTranslatedModel().getRealNameForTranslatedName(columnName);
                                        
                                        // A single-cell edit is used only when the preview-window
                                        // setting is on, or when the column is "bankkontonr" or
                                        // one of supplierFields. Any other column opens the full
                                        // voucher-line editor.
                                        if (UserGeneralSettingsController.isUsePreviewWindow() || "bankkontonr".equals(columnName) || Arrays.asList(supplierFields).contains(columnName)) {
                                            boolean handled = false;
                                            
                                            // The first editor whose canHandle accepts the cell
                                            // does the edit. The loop breaks there, so at most one
                                            // editor runs.
                                            for (FieldEditor e : fieldEditors) {
                                                if (e.canHandle(BookkeepinglUIComponent.this, selectedObject, columnName, realNameForTranslatedName)) {
                                                    e.editColumn(BookkeepinglUIComponent.this, selectedObject, columnName, realNameForTranslatedName);
                                                    handled = true;
                                                    break;
                                                }
                                            }

                                            if (!handled) {
                                                // When no editor handles the column, focus is moved
                                                // on through GarrevexTableHelper.moveFocus with a
                                                // step of 1.
                                                GarrevexTableHelper.moveFocus(getTable().getMainTable(), 1, true);
                                                
                                            }
                                        } else {
                                            registerVoucherLinesForSelectedRow();
                                        }
                                    } else {
                                        registerVoucherLinesForSelectedRow();
                                    }
                                } catch (Exception e) {
                                    // Exceptions are printed here, so a failed open does not reach
                                    // the event dispatch thread.
                                    e.printStackTrace();
                                }

                            }
                        });
                        
                        
                        // False ends the function manager's handling. All of the open work is done
                        // in the deferred runnable above.
                        return false;
                    }

                    @Override
                    public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, ProgressWorker progressWorker) {
                        return null;
                    }

                    @Override
                    public void afterRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, Runnable runnable) {
                    }
                }
                );                
                
        
                
                // Clears the insert action factory for this table.
                getTable().getFunctionManager().setDefaultInsertActionFactory(null);
        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InvoiceRow>() {

            @Override
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
                JideSwingUtilities.addSeparatorIfNecessary(menu);


                // Standard document actions
                List<WorkflowStepActionGroup> actionGroups = new ArrayList<WorkflowStepActionGroup>();
                WorkflowStepDocumentActionFactory.addMoveInternally(getDocumentsForInvoiceRows(selectionData.getSelectedObjects()), workflow, actionGroups, step);
                WorkflowStepDocumentActionFactory.addDefaultMenu(getDocumentsForInvoiceRows(selectionData.getSelectedObjects()), workflow, actionGroups, step);

                for (WorkflowStepActionGroup wsag : actionGroups) {
                    // Groups with no actions are skipped, so no empty submenu appears.
                    if (wsag.getActions().isEmpty()) {
                        continue;
                    }
                    // Each non-default group becomes a submenu with the group's title, tooltip and
                    // icon. Actions of the default group go straight into the popup.
                    if (!wsag.isDefaultGroup()) {

                        JMenu jMenu = new JMenu();

                        jMenu.setText(wsag.getTitle());
                        jMenu.setToolTipText(wsag.getDescription());
                        jMenu.setIcon(wsag.getSmallIcon());

                        for (Action a : wsag.getActions()) {
                            jMenu.add(a);
                        }
                        menu.add(jMenu);
                    } else {
                        for (Action a : wsag.getActions()) {
                            menu.add(a);
                        }
                    }
                }


                // These lists are captured as final for the actions below. Entries at the same
                // index are assumed to belong together: rows [A, B] give documents [dA, dB].
                final List<InvoiceRow> selectedObjects = getSelectedObjects();
                final List<wf_documentObject> documentsForInvoiceRows = getDocumentsForInvoiceRows(selectedObjects);

                // Move-back targets are the steps of types 1, 40 and 60. Each step gets one
                // action, and a separator is placed between each type's block in that order.
                final List<wf_stepObject> stepsInInbox = workflow.getWorkflowModel().getStepsInStepType(1);
                final List<wf_stepObject> stepsInAssign = workflow.getWorkflowModel().getStepsInStepType(40);
                final List<wf_stepObject> stepsInRejected = workflow.getWorkflowModel().getStepsInStepType(60);

                JMenu jMenu = new JMenu("Flytt tilbake");
                jMenu.setIcon(GarrevexIcons.getIcon("images/16/media_step_back.png"));
                for (final wf_stepObject o : stepsInInbox) {
                    // Each target step gets its own action that moves all selected documents from
                    // this step to that step.
                    jMenu.add(new MoveDocumentsAndSetAllUsersPassiveAction(documentsForInvoiceRows, step, workflow, o));
                }

                jMenu.addSeparator();
                for (final wf_stepObject o : stepsInAssign) {
                    jMenu.add(new MoveDocumentsAndSetAllUsersPassiveAction(documentsForInvoiceRows, step, workflow, o));
                }

                jMenu.addSeparator();
                for (final wf_stepObject o : stepsInRejected) {
                    jMenu.add(new MoveDocumentsAndSetAllUsersPassiveAction(documentsForInvoiceRows, step, workflow, o));
                }
                menu.add(jMenu);

                menu.addSeparator();
                
                
                menu.add(
                        new ShowVoucherAnswerViewerDialog(
                        BookkeepinglUIComponent.this,
                        true,
                        step,
                        stepType,
                        workflow
                        ) {
                            {
                                // This instance initializer clears the accelerator, so the popup
                                // item shows no shortcut key.
                                this.putValue(AbstractAction.ACCELERATOR_KEY, null);
                            }

                        });

                // The step of type 40 is looked up once, when the menu is built, and later used as
                // the move target of "Ny attestasjon".
                final wf_stepObject stepForStepType = workflow.getWorkflowModel().getStepForStepType(40);
                menu.add(new AbstractAction("Ny attestasjon", GarrevexIcons.getIcon("images/16/voucher_preferences.png")) {

                    @Override
                    public void actionPerformed(ActionEvent e) {

                        Map<wf_documentObject, InvoiceRow> documents = new HashMap<wf_documentObject, InvoiceRow>();
                        for (int i = 0; i < selectedObjects.size(); i++) {
                            // Pairs documents and rows by index, e.g. i = 0 maps dA to A and i = 1
                            // maps dB to B.
                            documents.put(documentsForInvoiceRows.get(i), selectedObjects.get(i));
                        }

                        MoveDocumentsAndSetAllUsersPassiveAction moveDocumentsAndSetAllUsersPassiveAction
                                = new MoveDocumentsAndSetAllUsersPassiveAction(documentsForInvoiceRows, step, workflow, stepForStepType);

                        // The documents are moved to the step of type 40 before the approval
                        // dialog opens for them, so the dialog starts on documents that are
                        // already there.
                        moveDocumentsAndSetAllUsersPassiveAction.actionPerformed(e);

                        new ShowApprovalDialogAction(documents, false, workflow).actionPerformed(e);
                    }
                });



            }

        });

        // The export customizer is added after the step's own customizer, so its menu items come
        // after the ones above.
        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new ExportDocumentPopupCustomizer(this, true));
    }

    @Override
    public void registerVoucherLinesForSelectedRow() {
        GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData = getTable().getFunctionManager().getSelectionData();
        // Nothing happens when no row has focus.
        final InvoiceRow invoice = selectionData.getFocusedRow();
        if (invoice != null) {
            
            final int documentId = invoice.getWf_document_id();
            
            // Both lock-loss callbacks are empty, so losing the lock causes no reaction in this
            // screen.
            final ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer(){
                @Override
                public void lockLostUnexpectedly() {
                }

                @Override
                public void lockLostGracefully() {
                }
                
            };
            
            
            String l;
            wf_documentObject document = invoice.documentRow;
            try {
                // A document that is no longer available is logged and treated like a refused
                // lock, leaving lockId null so the locked-document message is shown instead.
                l = InvoiceDocumentLockerUtil.claimDocument(document, invoice, lockMaintainer);
                
            } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                l = null;
            }
            final String lockId = l;
            if(lockId != null) {
                // The floating preview is hidden while the editor is open.
                WorkflowDocumentPreviewDialog.getPreviewDialog().hidePreview();
                    
                // The editor receives an approval model for the current user's selgerid. The model
                // is marked passive, and its result carries a fixed comment.
                final UserApprovalModel approvalJobInputModelForAdminUser
                        = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(document.getWf_document_id(), Workbench.getUser().getSelgerid(), true);



                approvalJobInputModelForAdminUser.getUser().setPassiv(true);
                // The dialog works on this editing model. The table's invoice row is refreshed
                // from the database only after saving.
                final InvoiceRow invoiceInComingModel = LineUtil.createEditingModel(invoice, false);

                approvalJobInputModelForAdminUser.getUser_result().setComment("Preregistrering av data");

                // Only one editor is allowed at a time; an open one is brought to the front. The
                // lock claimed above is released again on this return.
                if(InvoiceRowEditorDialog.showingDialog != null) {
                    // The lock is released and the maintainer switched off before returning, so
                    // the early exit leaves no claimed lock behind.
                    InvoiceDocumentLockerUtil.releaseDocument(lockId, documentId);
                    lockMaintainer.setDocumentActive(false);
                    InvoiceRowEditorDialog.showingDialog.toFront();
                    return;
                }
                final InvoiceRowEditorDialog preRegisterApprovalAnswerLinesDialog =
                        new InvoiceRowEditorDialog(workflow, document, invoiceInComingModel, approvalJobInputModelForAdminUser);

                // The order matters on OK: the dialog saves first, then the row is reloaded from
                // the database, its dimensions are set from that data, and its invoice data is
                // saved again.
                preRegisterApprovalAnswerLinesDialog.addAffirmativeButton(new AbstractOkAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        preRegisterApprovalAnswerLinesDialog.save();

                        InvoiceApprovalDbUtil.reloadRow(invoice);
                        InvoiceApprovalDbUtil.setDimensionsFromDbData(invoice);
                        InvoiceFlowDbUtil.saveInvoiceDataForDocument(invoice);

                        // "Vis neste automatisk": move to the next row and open it after a short delay
                        if (RememberingCheckBox.getValue(false, false, true, "wfShowNext", false)) {
                            // A short pause runs on a background thread and the selection change
                            // runs back on the event thread, so the closing editor is not blocked.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(222);
                                        SwingUtilities.invokeLater(new Runnable() {
                                            @Override
                                            public void run() {
                                                final InvoiceRow focusedRow = getTable().getRowManager().getFocusedRow();
                                                // The selection moves on only if the focused row is
                                                // still the document just saved. For example, with
                                                // selectedRow 4 and rowCount 5, 5 >= 5 means there
                                                // is no next row and nothing reopens. If focus has
                                                // already moved, the editor opens for whatever row
                                                // now has focus.
                                                if (focusedRow.getWf_document_id() == document.getWf_document_id()) {
                                                    final int selectedRow = getTable().getMainTable().getSelectedRow();
                                                    int rowCount = getTable().getMainTable().getRowCount();
                                                    if (selectedRow + 1 >= rowCount)
                                                        return;
                                                    getTable().getMainTable().setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
                                                }
                                                BookkeepinglUIComponent.this.registerVoucherLinesForSelectedRow();
                                            }

                                        });
                                    } catch (InterruptedException ex) {
                                        Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }).start();

                            // The document is refreshed in this step only when "Vis neste
                            // automatisk" is on. This runs at once, while the delayed advance
                            // waits.
                            workflow.getController().refreshDocument(document, getStep());
                        }
                    }
            });
                
                // Once the dialog window is closed, the lock is released and the maintainer marked
                // inactive.
                preRegisterApprovalAnswerLinesDialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosed(WindowEvent e) {
                        super.windowClosed(e);
                        if(lockId != null){
                            InvoiceDocumentLockerUtil.releaseDocument(lockId, documentId);
                            lockMaintainer.setDocumentActive(false);
                        }
                    }
                });

            // This checkbox uses the same "wfShowNext" key that the OK action reads, so ticking it
            // here turns on the automatic advance.
            RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("wfShowNext", false, false, false, true, "Vis neste automatisk");
            rememberingCheckBox.setOpaque(false);
            rememberingCheckBox.setFocusable(false);
            JPanel jPanel = new JPanel(new BorderLayout());
            jPanel.setBackground(Color.WHITE);
            jPanel.add(rememberingCheckBox);
        
        
            // The checkbox sits on a white panel in the dialog's feature-button area.
            preRegisterApprovalAnswerLinesDialog.getFeatureButton().add(jPanel);

            preRegisterApprovalAnswerLinesDialog.showDialog();
            } else {
                // When the lock could not be claimed, the locked-document message is shown for
                // this document id.
                InvoiceDocumentLockerUtil.createLockedErrorMessage(new int[]{documentId}).showDialog();
            }
        }
    }
    
}
