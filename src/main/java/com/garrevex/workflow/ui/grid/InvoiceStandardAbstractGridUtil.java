/*
 * Adds a way to move the selected invoice rows from the grid's current workflow into another
 * workflow, through either a keystroke or a popup submenu. Both paths do the same three steps for
 * each row: remove its document from the current step, set its step id to the target workflow's
 * step of the same step type, and insert it into the target workflow's controller. The keystroke
 * always targets the workflow whose id equals defaultFlow. The popup lists every other known
 * workflow instead. Call addMoveToOtherFlows once per grid, because each call registers another
 * menu customizer.
 */
package com.garrevex.workflow.ui.grid;

import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.WorkflowController;
import com.garrevex.workflow.core.WorkflowManager;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.WorkflowType;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class InvoiceStandardAbstractGridUtil {

    /**
     * defaultFlow is a workflow id, compared with getWorkflowid(), and it picks the keystroke
     * target. The grid supplies the table, the current step and, for the keystroke, the selection
     * at the moment the key is used.
     */
    public static void addMoveToOtherFlows(final InvoiceStandardAbstractGrid grid, final String defaultFlow) {
        GarrevexTable<InvoiceRow> table = grid.getTable();
        // The final true binds the action to the release of Alt+X, not the press.
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets it fire while focus is on any component inside
        // the main table.
        table.getMainTable().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.ALT_DOWN_MASK, true), "moveFlow");
        table.getMainTable().getActionMap().put("moveFlow", new AbstractAction("") {

            public void actionPerformed(ActionEvent e) {
                Workflow w = grid.getWorkflow();
                // The target step is resolved on every key use, by matching the current step's
                // type id against the default workflow's model.
                wf_workflowObject workflowById = w.getWorkflowManager().getWorkflowById(defaultFlow);
                WorkflowController otherFlowController = w.getWorkflowManager().getWorkflow(workflowById);
                wf_stepObject stepForStepType = otherFlowController.getWorkflow().getWorkflowModel().getStepForStepType(grid.getStep().getWf_type_id());

                // The selection is read when the key fires, so it is whatever rows are selected at
                // that moment.
                for (InvoiceRow r : grid.getSelectedObjects()) {
                    // The document leaves the current step before its step id is rewritten and it
                    // is inserted into the target step.
                    w.getController().removeDocument(r.documentRow, grid.getStep(), false);
                    r.documentRow.setWf_step_id(stepForStepType.getWf_step_id());
                    otherFlowController.insertDocument(r.documentRow, stepForStepType);
                }
            }
        });
        grid.getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InvoiceRow>() {

            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
                final List<InvoiceRow> selectedObjects = selectionData.getSelectedObjects();
                // With no selection the popup gets neither the separator nor the submenu.
                if (selectedObjects == null || selectedObjects.isEmpty()) {
                    return;
                }
                Workflow w = grid.getWorkflow();
                WorkflowManager workflowManager = w.getWorkflowManager();
                JMenu treatersMenu = new JMenu("Flytt til flyt");

                Map<WorkflowType, wf_workflowObject> allWorkflows = workflowManager.getAllWorkflows();
                wf_workflowObject workflowDetails = w.getWorkflowModel().getWorkflowDetails();
                for (Map.Entry<WorkflowType, wf_workflowObject> entry : allWorkflows.entrySet()) {
                    final WorkflowType key = entry.getKey();
                    final wf_workflowObject value = entry.getValue();
                    // The current workflow and map entries without a workflow object are skipped,
                    // so a row is never offered a move into its own flow.
                    if (value == null || value.getWorkflowid().equals(workflowDetails.getWorkflowid())) {
                        continue;
                    }
                    WorkflowController otherFlowController = w.getWorkflowManager().getWorkflow(value);
                    // Unlike the keystroke, the target step is looked up once for each workflow
                    // while the menu is built, not when an entry is clicked.
                    final wf_stepObject stepForStepType = otherFlowController.getWorkflow().getWorkflowModel().getStepForStepType(grid.getStep().getWf_type_id());

                    AbstractAction abstractAction = new AbstractAction(key.getName()) {


                        {
                            // Only the default flow's entry shows Alt+X. This labels the binding
                            // registered above on the table.
                            if (value.getWorkflowid().equals(defaultFlow)) {
                                putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.ALT_DOWN_MASK));

                            }

                        }

                        public void actionPerformed(ActionEvent e) {
                            // selectedObjects is the list captured when the popup opened, so a
                            // later change of selection does not affect it.
                            for (InvoiceRow r : selectedObjects) {
                                w.getController().removeDocument(r.documentRow, grid.getStep(), false);
                                r.documentRow.setWf_step_id(stepForStepType.getWf_step_id());
                                otherFlowController.insertDocument(r.documentRow, stepForStepType);
                            }
                        }
                    };
                    treatersMenu.add(abstractAction);
                }
                menu.addSeparator();
                menu.add(treatersMenu);
            }
        });
    }
}
