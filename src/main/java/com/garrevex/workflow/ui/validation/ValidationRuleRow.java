/*
 * Holds one rule's settings for a workflow step's validation table: its id, name, entry or exit
 * timing and two flags that start as true. The entry and exit setters keep the timing flags
 * exclusive, so setting one true clears the other.
 */
package com.garrevex.workflow.ui.validation;

public class ValidationRuleRow {

    private int wf_rule_id;
    private String name;
    private boolean runOnEntry;
    private boolean runOnExit;
    private boolean shouldValidate = true;
    private boolean warning = true;

    public int getWf_rule_id() {
        return wf_rule_id;
    }

    public void setWf_rule_id(int wf_rule_id) {
        this.wf_rule_id = wf_rule_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRunOnEntry() {
        return runOnEntry;
    }

    public void setRunOnEntry(boolean runOnEntry) {
        this.runOnEntry = runOnEntry;
        // Clearing the other flag passes false, which skips this branch there, so the calls stop
        // after one step; a row with exit true ends with entry true and exit false.
        if (runOnEntry) {
            setRunOnExit(false);
        }
    }

    public boolean isRunOnExit() {
        return runOnExit;
    }

    public void setRunOnExit(boolean runOnExit) {
        this.runOnExit = runOnExit;
        if (runOnExit) {
            setRunOnEntry(false);
        }
    }

    public boolean isShouldValidate() {
        return shouldValidate;
    }

    public void setShouldValidate(boolean shouldValidate) {
        this.shouldValidate = shouldValidate;
    }

    public boolean isWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
    }

}
