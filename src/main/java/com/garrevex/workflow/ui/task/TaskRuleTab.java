package com.garrevex.workflow.ui.task;

import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.dataObjects.wf_rule_targetObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.workflow.core.WorkflowModel;
import com.garrevex.workflow.core.rule.RuleCategory;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * GUI that allows you to determine wheter a task should be performed against a given rule
 *
 */
class TaskRuleTab extends WhitePanel {

    private final WorkflowModel model;
    private final wf_taskObject task;
    private final wf_stepObject step;
    /**
     * Rules to be displayed in the grid
     */
    private final List<wf_rule_headObject> rulesForStep;
    /**
     * the rules the exist between this task and the different rules
     */
    private final List<wf_rule_targetObject> taskRules;
    /**
     * One row per rule
     */
    private final List<TaskRuleRow> ruleRows = new ArrayList<TaskRuleRow>();

    TaskRuleTab(WorkflowModel model, wf_taskObject task, wf_stepObject step) {
        super(new BorderLayout());
        this.model = model;
        this.step = step;
        this.task = task;
        // Only rules of the step's type are listed; a null result gives an empty table.
        this.rulesForStep = model.getRulesForStepType(model.getStepTypeForStep(step));
        taskRules = model.getRulesForTask(task);
        //populate ruleRows
        if (this.rulesForStep != null) {
            for (wf_rule_headObject head : this.rulesForStep) {
                TaskRuleRow row = new TaskRuleRow();
                row.setName(head.getName());
                row.setWf_rule_id(head.getWf_rule_id());
                // Preset each row from any existing rule target with the same rule id.
                this.ruleInTaskRules(head, row);
                this.ruleRows.add(row);
            }
        }
        this.add(new TaskRuleTable(this.ruleRows));
    }

    /**
     * Save any changes made to the rules
     */
    public void saveChanges() {
        List<wf_rule_targetObject> deletedRules = new ArrayList<wf_rule_targetObject>();
        List<wf_rule_targetObject> rulesToSave = new ArrayList<wf_rule_targetObject>();
        for (TaskRuleRow row : this.ruleRows) {
            boolean foundInExisting = false;
            wf_rule_targetObject target = null;
            if (this.taskRules != null) {
                for (wf_rule_targetObject eRule : this.taskRules) {
                    if (row.getWf_rule_id() == eRule.getWf_rule_id()) {
                        foundInExisting = true;
                        target = eRule;
                        break;
                    }
                }
            }
            // A row with either flag set keeps or creates a target; req_validation records which
            // flag, true meaning validate.
            if (row.isShouldNotValidate() || row.isShouldValidate()) {
                if (target == null) {
                    target = new wf_rule_targetObject();
                }
                // A new task may not yet have a final id at this point, since rules are saved
                // before the task.
                target.setRule_target(Integer.toString(this.task.getWf_task_id()));
                target.setWf_rule_id(row.getWf_rule_id());
                target.setRule_category(RuleCategory.REQUIRED_FOR_TASK.getDbValue());
                target.setReq_validation(row.isShouldValidate());
                rulesToSave.add(target);
            } else {
                // Targets that existed but now have neither flag are removed from the database.
                if (foundInExisting) {
                    deletedRules.add(target);
                }
            }
        }
        // Model rules are cleared and rebuilt from rulesToSave, so the model holds exactly the
        // flagged rows afterwards.
        this.model.removeAllTaskRules(this.task);
        for (wf_rule_targetObject target : rulesToSave) {
            WorkflowDatabaseUtil.saveTaskTarget(target);
            this.model.addTaskRule(this.task, target);
        }
        for (wf_rule_targetObject target : deletedRules) {
            WorkflowDatabaseUtil.deleteTaskTarget(target);
        }
    }

    /**
     * Is the rule in the task rules list?
     *
     * When called with nonNull parameters exactly tru will be returned if the heads is
     * in the taskRules field. When this happens the row.shouldNotValidate will
     * be set, unless the rule is required for validation (in which case
     * row.shouldValidate) will be set
     *
     * @param head The rule to check
     * @param row The row to determine the status of
     * @return True if the head is a part of the origin taskRule list.
     */
    private boolean ruleInTaskRules(wf_rule_headObject head, TaskRuleRow row) {
        if (this.taskRules != null) {
            for (wf_rule_targetObject entry : this.taskRules) {
                if (head.getWf_rule_id() == entry.getWf_rule_id()) {
                    // Existing targets map back to the two flags: req_validation true gives
                    // shouldValidate, otherwise shouldNotValidate.
                    if (entry.getReq_validation()) {
                        row.setShouldValidate(true);
                    } else {
                        row.setShouldNotValidate(true);
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
