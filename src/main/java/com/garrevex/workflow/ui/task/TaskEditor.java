package com.garrevex.workflow.ui.task;

import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.WorkflowUtil;
import com.garrevex.workflow.core.task.Task;
import com.garrevex.workflow.core.task.TaskConfigurator;
import com.garrevex.workflow.ui.renderer.TaskRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Dialog for editing a task (@TODO should now only be used for editing, splitting and creation should be their own dialogs!)
 *
 */
public class TaskEditor extends IntegerStandardDialog {

    /**
     * Source of the task implementations offered in the type dropdown and of the model handed to
     * the rule tab.
     */
    private final Workflow handler;
    private final wf_stepObject step;
    private final wf_taskObject task;
    private final boolean creation;
    //<editor-fold defaultstate="collapsed" desc="Swing Components used by the editor">
    private JComboBox taskTypeDropDown;
    private JTextField taskName;
    private JCheckBox onEnter;
    private JCheckBox onEnterIfTarget;
    private JCheckBox onExit;
    private TabbedPane taskEditor = new TabbedPane("TaskEditor");
    private final TaskEditorLayout layout = new TaskEditorLayout();
    //</editor-fold>
    private TaskConfigurator configurator;
    private JComponent editorComponent;
    private TaskRuleTab ruleTab;
    /**
     * Value returned when dialog saves and closes as opposed to abort
     */
    public static final int SUCCESS_EXIT_VALUE = 1337;

    /**
     * Create a new task dialog
     *
     * @param handler The workflow this task belongs to
     * @param step The step that the task belongs to
     * @param task The task the user wishes to edit
     */
    TaskEditor(Workflow handler, wf_stepObject step, wf_taskObject task) {
        this.handler = handler;
        this.step = step;
        this.task = task;
        // A task without a database key counts as new; only then may the user pick its type.
        this.creation = task.getDbkey() == null;
        // Components must exist before the buttons and the view are attached, since the layout is
        // filled from these fields.
        this.init();
        this.addAffirmativeButton(new AbstractSaveAndCloseAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Save runs before the exit value is set, so callers that see SUCCESS_EXIT_VALUE
                // always find the task object already updated.
                TaskEditor.this.save();
                TaskEditor.this.setExitValue(SUCCESS_EXIT_VALUE);
                TaskEditor.this.dispose();
            }
        });
        this.addDefaultAbortButton();
        this.setView(layout);
    }

    /**
     * Initialize the swing components and add data + listeners
     */
    private void init() {
        // The combo box lists whatever the workflow reports; setEditor later casts the selected
        // item to Task.
        taskTypeDropDown = new JComboBox(handler.getTaskImplementations().toArray());
        //custom renderer for our tasks
        taskTypeDropDown.setRenderer(new TaskRenderer());
        // The stored task type is resolved first so the dropdown and the initial tabs show the
        // same implementation.
        Task taskImplementation = WorkflowUtil.getTaskImplementation(handler, task);
        taskTypeDropDown.setSelectedItem(taskImplementation);
        //we need to change the configurator when the user selects another taskType
        taskTypeDropDown.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                TaskEditor.this.setEditor((Task) taskTypeDropDown.getSelectedItem());
            }
        });
        //Our tabs with the initial values
        this.setEditor(taskImplementation);
        //if this is not a new task, we don't allow the user to change the task type
        taskTypeDropDown.setEnabled(creation);
        // The field names below must match the names used by TaskEditorLayout, because components
        // are placed by field name.
        taskName = new JTextField(task.getName());
        onEnter = new JCheckBox("Kjør når dokument kommer inn", task.getRun_always());
        onEnterIfTarget = new JCheckBox("Kjør dersom steg er endelig destinasjon", task.getRun_when_target());
        onExit = new JCheckBox("Kjør når dokument forlater", task.getRun_on_exit());
        UiUtils.enterNextFocus(new Component[]{taskTypeDropDown, taskName, onEnter, onEnterIfTarget, onExit});
        UiUtils.selectAllText(new Component[]{taskName});
        //Add swing components to the layout (by name)
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        //@todo maybe replace with usage of component tree listener
        this.onEnter.setOpaque(false);
        this.onEnterIfTarget.setOpaque(false);
        this.onExit.setOpaque(false);
    }

    /**
     * Save any changes to the task, performed when the user hits the save button
     */
    private void save() {
        task.setName(this.taskName.getText());
        task.setRun_always(this.onEnter.isSelected());
        task.setRun_on_exit(this.onExit.isSelected());
        task.setRun_when_target(this.onEnterIfTarget.isSelected());
        // Hands the current editor component to the configurator of the type selected last, so a
        // switched type writes its own settings.
        configurator.getProperty(this.editorComponent);
        // Rule targets are written to the database here, even before the caller saves the task
        // itself.
        ruleTab.saveChanges();
    }

    /**
     * Set the task editor to edit a specific task type
     *
     * This is handy as we must switch the internals of the editor when the
     * user selects a new task type from the task type dropdown
     *
     * @param task The task type the user wishes to edit
     */
    private void setEditor(Task task) {
        //task to be edited
        this.configurator = task.getConfigurator();
        //remove existing component
        this.taskEditor.removeAll();
        // Both tabs are rebuilt on every type change, so unsaved rule choices are lost when the
        // type is switched.
        this.editorComponent =
                configurator.getEditorComponent("");
        //and add the newly chosen
        this.taskEditor.addTab("Oppskrift", editorComponent);
        //rule editor tab
        this.ruleTab =
                new TaskRuleTab(handler.getWorkflowModel(), this.task, this.step);
        this.taskEditor.addTab("Regler", ruleTab);
    }
}
