/*
 * Shows the invoices waiting for approver assignment as a table grid and wires its actions.
 * Opening a row and the top-left toolbar button both run ShowApprovalDialogAction. Deleting a row
 * and the top-right button both run DeleteRowsAction. The popup menu gets approve, payment and
 * export customizers, plus an accounting preview of the focused row and the workflow actions
 * available for the selected documents.
 */
package com.garrevex.workflow.flow.assignapproval;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepActionGroup;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepDocumentActionFactory;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting.AccountingObject;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting.AccountingUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.dialog.PreviewDialog;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.DeleteRowsAction;
import com.garrevex.workflow.flows.incominginvoice.steps.uicustomizers.ApproveDocumentPopupCustomizer;
import com.garrevex.workflow.flows.incominginvoice.steps.uicustomizers.CreatePaymentPopupCustomizer;
import com.garrevex.workflow.flows.incominginvoice.steps.uicustomizers.ExportDocumentPopupCustomizer;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class AssignApprovalUIComponent extends InvoiceStandardAbstractGrid {

    public AssignApprovalUIComponent(Workflow handler, StepType stepType, wf_stepObject step, GarrevexTablePersistableRecipe recipe) {
        super(handler, stepType, step, false, recipe);

        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new ApproveDocumentPopupCustomizer(this));
        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new CreatePaymentPopupCustomizer(this));
        // The default open action does all its work in beforeRunnable and returns false.
        // isWithProgress is false and getRunnableForRows returns null, so no progress task is
        // built.
        getTable().getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>() {
            // A single action instance is created with the factory and reused for every open.
            // getValue forwards to it, so its name and icon describe the default action.
            ShowApprovalDialogAction action = new ShowApprovalDialogAction(AssignApprovalUIComponent.this, true, workflow);

            @Override
            public Object getValue(String key) {
                return action.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
               return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
                // The action is called with a null event, so it must not depend on the event
                // argument.
                action.actionPerformed(null);
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, ProgressWorker worker) {
               return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, Runnable runnable) {
              //No implementation needed

            }

        });
        getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new ShowApprovalDialogAction(this, false, workflow));
        // Built the same way as the open factory, except that the work is delegated to a
        // DeleteRowsAction.
        getTable().getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>() {
            DeleteRowsAction action = new DeleteRowsAction(AssignApprovalUIComponent.this, true);

            @Override
            public Object getValue(String key) {
                return action.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
               return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
                action.actionPerformed(null);
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, ProgressWorker worker) {
               return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, Runnable runnable) {
              //No implementation needed

            }

        });
        // The toolbar delete button gets its own DeleteRowsAction, built with false instead of the
        // true given to the factory's instance.
        getTable().getToolbar(GarrevexTableToolbars.TopRight).add(new DeleteRowsAction(this, false));
        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InvoiceRow>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
                // A separator is added only when needed, so entries from earlier customizers are
                // not followed by a doubled or leading separator.
                JideSwingUtilities.addSeparatorIfNecessary(menu);
                menu.add(new AbstractAction("Bokføring forhåndsvisning", GarrevexIcons.getIcon("images/16/document_view.png")) {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            // The preview uses only the focused row, not the whole selection. It
                            // loads that document's approval job and the job's last result, then
                            // builds the accounting object from both.
                            InvoiceRow focusedRow = selectionData.getFocusedRow();
                            wf_att_jobObject wf_att_jobForWfDocument = InvoiceApprovalDbUtil.getWf_att_jobForWfDocument(focusedRow.getWf_document_id());
                            List<wf_att_user_dataObject> lastResult = InvoiceApprovalDbUtil.getLastResult(wf_att_jobForWfDocument);
                            AccountingObject accountingObject = AccountingUtil.getAccountingObject(focusedRow, lastResult);
                            new PreviewDialog(null, AssignApprovalUIComponent.this.getTable().getView(), accountingObject).showDialogInCenter();
                        } catch (Exception ex) {
                            MessageBox.createErrorMessageBox("Feil", "Kan ikke forhåndsvise bokføring grunnet feil: " + ex.getMessage(), ex, false).showDialog();
                        }
                    }
                });
                List<InvoiceRow> selectedObjects = selectionData.getSelectedObjects();
                // The workflow actions are looked up for the documents of all selected rows
                // together, within this grid's workflow and step.
                List<wf_documentObject> documentsForInvoiceRows = getDocumentsForInvoiceRows(selectedObjects);
                menu.addSeparator();
                List<WorkflowStepActionGroup> actionsForDocument = WorkflowStepDocumentActionFactory.getAllActionsForDocument(documentsForInvoiceRows, workflow, step);
                for (WorkflowStepActionGroup wsag : actionsForDocument) {
                    // Empty groups add nothing. Groups other than the default one become a submenu
                    // titled with the group's title, description and icon, while the default
                    // group's actions are placed straight in the popup.
                    if (!wsag.getActions().isEmpty()) {
                        if (!wsag.isDefaultGroup()) {
                            JMenu jMenu = new JMenu();
                            jMenu.setText(wsag.getTitle());
                            jMenu.setToolTipText(wsag.getDescription());
                            jMenu.setIcon(wsag.getSmallIcon());
                            for (Action action : wsag.getActions()) {
                                jMenu.add(action);
                            }
                            menu.add(jMenu);
                        } else {
                            for (Action action : wsag.getActions()) {
                                menu.add(action);
                            }
                        }
                    }
                }
            }
        });
        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new ExportDocumentPopupCustomizer(this, true));
    }

    /**
     * Left empty, so selecting a row here registers no voucher lines.
     */
    @Override
    public void registerVoucherLinesForSelectedRow() {
        //No implementation needed
    }
}
