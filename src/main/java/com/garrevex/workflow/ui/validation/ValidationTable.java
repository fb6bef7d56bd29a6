/*
 * Shows validation rule rows in a bean table under the "wf_stepvalidation" key, with the four flag
 * columns made editable once loading finishes.
 */
package com.garrevex.workflow.ui.validation;

import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.ztable.BeanTable;

import java.util.List;

public class ValidationTable extends BeanTable<ValidationRuleRow> {
    
    private final List<ValidationRuleRow> rules;

    public ValidationTable(List<ValidationRuleRow> rules) {
        super("wf_stepvalidation", new ValidationRuleRow());
        this.rules = rules;
        addProgressListener(new ProgressAdapter() {
            public void progressFinished() {
                // Only these four property names are registered as editable; name and wf_rule_id
                // are not.
                ValidationTable.this.getTableModel().addEditableColumn("runOnEntry");
                ValidationTable.this.getTableModel().addEditableColumn("runOnExit");
                ValidationTable.this.getTableModel().addEditableColumn("shouldValidate");
                ValidationTable.this.getTableModel().addEditableColumn("warning");
            }
        });
    }
    
    /**
     * Returns the list passed in, not a copy, so the row objects are shared with the tab that
     * built them.
     */
    public List<ValidationRuleRow> initializeRows() {
        return rules;
    }
    
}
