/*
 * Shows the given rule rows in a bean table named "wf_validation" and makes the two validation
 * flag columns editable once progress finishes.
 */
package com.garrevex.workflow.ui.task;

import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.ztable.BeanTable;

import java.util.List;

class TaskRuleTable extends BeanTable<TaskRuleRow> {

    private final List<TaskRuleRow> rules;

    TaskRuleTable(List<TaskRuleRow> rules) {
        super("wf_validation", new TaskRuleRow());
        this.rules = rules;
        this.addProgressListener(new ProgressAdapter() {
            @Override
            public void progressFinished() {
                TaskRuleTable.this.getTableModel().addEditableColumn("shouldNotValidate");
                TaskRuleTable.this.getTableModel().addEditableColumn("shouldValidate");
            }
        });
    }

    /**
     * Returns the list passed in, not a copy, so the rows are the same objects TaskRuleTab reads
     * in saveChanges.
     */
    public List<TaskRuleRow> initializeRows() {
        return this.rules;
    }
}
