/*
 * Sets up the invoice grid for the assign-approval step, wiring actions into the table's function
 * manager and toolbars from the constructor. Opening a row and the top-left toolbar button both go
 * through ShowApprovalDialogAction. Deleting and the top-right button go through DeleteRowsAction.
 * The popup menu is filled by customizers registered in turn. One of them builds entries from the
 * workflow step actions available for the documents behind the selected rows, using the workflow
 * and step values the grid base holds.
 */
package com.garrevex.workflow.flows.other.steps.approval.assignapproval;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepActionGroup;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepDocumentActionFactory;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.DeleteRowsAction;
import com.garrevex.workflow.flows.other.steps.uicustomizers.ApproveDocumentPopupCustomizer;
import com.garrevex.workflow.flows.other.steps.uicustomizers.CreatePaymentPopupCustomizer;
import com.garrevex.workflow.flows.other.steps.uicustomizers.ExportDocumentPopupCustomizer;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class AssignApprovalUIComponent extends InvoiceStandardAbstractGrid {

    public AssignApprovalUIComponent(Workflow handler, StepType stepType, wf_stepObject step, final GarrevexTablePersistableRecipe recipe) {
        super(handler, stepType, step, false, recipe);

        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new ApproveDocumentPopupCustomizer(this));
        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new CreatePaymentPopupCustomizer(this));

        // Default open: the anonymous factory keeps one ShowApprovalDialogAction built with its
        // text shown and passes getValue lookups (name, icon, tooltip and so on) through to it. It
        // does all its work inside beforeRunnable by calling actionPerformed and returning false.
        // With a null runnable and an empty afterRunnable, nothing is left for the function
        // manager's runnable phase.
        getTable().getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>() {
            ShowApprovalDialogAction action = new ShowApprovalDialogAction(AssignApprovalUIComponent.this, true, workflow);

            public Object getValue(String key) {
                return action.getValue(key);
            }

            public boolean isWithProgress() {
                return false;
            }

            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
                // A null event is enough here because ShowApprovalDialogAction reads the selection
                // from this grid, not from the event.
                action.actionPerformed(null);
                return false;
            }

            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, ProgressWorker worker) {
                return null;
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, Runnable runnable) {
            }
        });

        // The toolbar gets a separate instance built with showText false, so its NAME is blanked
        // and only the icon and tooltip remain.
        getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new ShowApprovalDialogAction(AssignApprovalUIComponent.this, false, workflow));

        // Default delete follows the same pattern as the default open factory, delegating to a
        // DeleteRowsAction created with true, while the toolbar below gets its own instance
        // created with false.
        getTable().getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>() {
            DeleteRowsAction action = new DeleteRowsAction(AssignApprovalUIComponent.this, true);

            public Object getValue(String key) {
                return action.getValue(key);
            }

            public boolean isWithProgress() {
                return false;
            }

            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
                action.actionPerformed(null);
                return false;
            }

            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, ProgressWorker worker) {
                return null;
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, Runnable runnable) {
            }
        });

        getTable().getToolbar(GarrevexTableToolbars.TopRight).add(new DeleteRowsAction(AssignApprovalUIComponent.this, false));

        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InvoiceRow>() {

            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
                // addSeparatorIfNecessary adds a separator only when the menu needs one, and
                // addSeparator below then adds another unconditionally before the step actions.
                JideSwingUtilities.addSeparatorIfNecessary(menu);
                List<InvoiceRow> selectedObjects = selectionData.getSelectedObjects();
                List<wf_documentObject> documentsForInvoiceRows = getDocumentsForInvoiceRows(selectedObjects);
                menu.addSeparator();
                List<WorkflowStepActionGroup> actionsForDocument = WorkflowStepDocumentActionFactory.getAllActionsForDocument(documentsForInvoiceRows, workflow, step);
                for (WorkflowStepActionGroup wsag : actionsForDocument) {
                    // Groups with no actions are skipped, so no empty submenu appears.
                    if (!wsag.getActions().isEmpty()) {
                        // A non-default group becomes a submenu carrying the group's title,
                        // description as tooltip and small icon, while the default group's actions
                        // go straight into the top-level popup. Example: a default group with two
                        // actions and a named group with one gives two plain items plus one
                        // submenu holding one item.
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

    @Override
    public void registerVoucherLinesForSelectedRow() {
    }
}
