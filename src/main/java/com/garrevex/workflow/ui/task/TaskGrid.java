package com.garrevex.workflow.ui.task;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.actions.AbstractEditAction;
import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.WorkflowUtil;
import com.garrevex.workflow.core.task.Task;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.ui.step.ExtendedTaskObject;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Grid that shows the tasks attached to a workflow step
 *
 */
class TaskGrid extends BeanTable<ExtendedTaskObject> {

    private final Workflow handler;
    private final wf_stepObject step;

    /**
     * Create a new grid showing the tasks for a step
     *
     * @param handler The workflow we're currently using
     * @param step The step we're currently editing
     */
    public TaskGrid(final Workflow handler, wf_stepObject step) {
        // An ExtendedTaskObject wrapping null serves only as the bean prototype for the column
        // definitions.
        super("wf_steptasks", new ExtendedTaskObject(null));
        this.handler = handler;
        this.step = step;
        this.addProgressListener(new ProgressListener() {
            @Override
            public void progressStarted() {
            }

            @Override
            public void progressFinished() {
            }
        });
        //set the default edit/open action, we will edit the current selected task
        this.setDefaultOpenAction(new AbstractEditAction("Endre") {
            @Override
            public void actionPerformed(ActionEvent ae) {
                TaskGrid.this.editSelectedRow();
            }
        });
        //set the default create action, so we can create new tasks from here
        this.setDefaultCreateAction(new AbstractAction("Ny oppgave",
                GarrevexIcons.getIcon("images/16/document_new.png")) {
            @Override
            public void actionPerformed(ActionEvent ae) {
                TaskGrid.this.addTask();
            }
        });
        //set the default delete action, allowing us to delete all selected tasks
        this.setDefaultDeleteAction(new AbstractDeleteAction("Slett") {
            @Override
            public void actionPerformed(ActionEvent ae) {
                TaskGrid.this.deleteSelectedTasks();
            }
        });
        //some listeners handling user interaction
        this.setAddDefaultOpenKeyListener(true);
        this.setAddDefaultCreateKeyListener(true);
        this.setAddDefaultOpenMouseListener(true);
    }

    //<editor-fold defaultstate="collapsed" desc="Implementation of superclass methods">
    /**
     * {@inheritDoc}
     */
    @Override
    public List<ExtendedTaskObject> initializeRows() {
        // Rows are rebuilt from the workflow model, one wrapper per task of this step.
        List<wf_taskObject> result = handler.getWorkflowModel().getTasksForStep(step);
        List<ExtendedTaskObject> rows = new ArrayList<ExtendedTaskObject>();
        for (wf_taskObject task : result) {
            rows.add(this.getExtendedTaskObect(task));
        }
        return rows;
    }
    //</editor-fold>

    /**
     * Add a row to this grid, we need to call addRows(Object[]) to ensure the
     * table model is revalidated
     *
     * @param taskObject The task object to add
     */
    public void addRow(wf_taskObject taskObject) {
        // Going through addRows keeps the table model in step with the new row.
        this.addRows(new ExtendedTaskObject[]{this.getExtendedTaskObect(taskObject)});
    }

    /**
     * Get an ExtendedTaskObject linked with the given taskObject
     *
     * taskObject contains the database representation and should never be edited.
     * Due to persistence we need a different class (inheriting wf_taskObject for the ui, as this offers some convinience
     *
     * @param taskObject The task to convert
     * @return The displayable task
     */
    private ExtendedTaskObject getExtendedTaskObect(wf_taskObject taskObject) {
        // The task type name shown in the grid comes from the implementation resolved for the
        // stored type.
        Task taskImplementation = WorkflowUtil.getTaskImplementation(handler, taskObject);
        ExtendedTaskObject extendedTaskObject = new ExtendedTaskObject(taskObject);
        extendedTaskObject.setTaskTypeName(taskImplementation.getName());

        //copy any additional properties from the task database object 
        //@todo we probably need a more dynamic solution here
        try {
            // A failed property copy is only logged; the row is still returned with whatever was
            // copied.
            PropertyUtils.copyProperties(extendedTaskObject, taskObject);
        } catch (Exception ex) {
            Logger.getLogger(TaskGrid.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Persistence is switched on only after the copy, so copying the stored values does not
        // write them back.
        extendedTaskObject.setPersistChanges(true);
        return extendedTaskObject;
    }

    /**
     * Edit the row that was selected when this action was triggered
     */
    private void editSelectedRow() {
        try {
            // A NotFoundException here is logged and the edit is skipped.
            ExtendedTaskObject selectedObject = this.getSelectedObject();
            try {
                // edit the contents of the database, so temporarly disable persitance
                selectedObject.setPersistChanges(false);
                TaskEditor taskEditor = new TaskEditor(handler, step, selectedObject);
                taskEditor.showDialogInCenter();
                if (taskEditor.getExitValue() == TaskEditor.SUCCESS_EXIT_VALUE) {
                    // The row is written once, only when the editor closed through save.
                    WorkflowDatabaseUtil.saveTask(selectedObject);
                    this.revalidate();
                    this.repaint();
                }
            } finally {
                //always ensure persitance again 
                selectedObject.setPersistChanges(true);
            }
        } catch (NotFoundException ex) {
            Logger.getLogger(TaskGrid.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Add a new Task to this the current step
     */
    void addTask() {
        wf_taskObject wf_taskObject = new wf_taskObject();
        wf_taskObject.setWf_step_id(this.step.getWf_step_id());
        // New tasks default to the first registered implementation; an empty list throws here.
        wf_taskObject.setTasktype(handler.getTaskImplementations().get(0).getId());
        TaskEditor taskEditor = new TaskEditor(handler, this.step, wf_taskObject);
        taskEditor.showDialogInCenter();
        if (taskEditor.getExitValue() == TaskEditor.SUCCESS_EXIT_VALUE) {
            //add the task to the model
            WorkflowUtil.addTaskToStep(handler.getWorkflowModel(), this.step, wf_taskObject);
            //and display it in the UI
            this.addRow(wf_taskObject);
        }
    }

    /**
     * Delete all selected tasks
     */
    private void deleteSelectedTasks() {
        // A copy is taken so the selection can change without altering the list being deleted.
        List<ExtendedTaskObject> selectedObjects = new ArrayList<ExtendedTaskObject>(this.getSelectedObjects());
        // Raw cast reusing the same list as wf_taskObject items, relying on ExtendedTaskObject
        // extending wf_taskObject.
        List<wf_taskObject> selectedObjectAsTasks = (List) selectedObjects;
        if (!selectedObjects.isEmpty() 
                && QuestionDialogHelper.showQuestionMessageBox("Slett", "Er du sikker på at du ønsker å slette de merkede oppgavene (" + selectedObjectAsTasks.size() + ")?")) {
            for(ExtendedTaskObject s : selectedObjects) {
                // Persistence is turned off before deleting so the removed rows write nothing
                // back.
                s.setPersistChanges(false);
            }
            WorkflowUtil.deleteTasks(handler.getWorkflowModel(), this.step, selectedObjectAsTasks);
            removeRows(selectedObjects);
        }
    }
}
