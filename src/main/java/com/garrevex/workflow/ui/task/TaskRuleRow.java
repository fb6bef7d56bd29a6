package com.garrevex.workflow.ui.task;

/**
 * Simple POJO representing a rule
 *
 */
public class TaskRuleRow {

    /**
     * @see #getName()
     */
    private String name;
    /**
     * @see #isShouldValidate()
     */
    private boolean shouldValidate;
    /**
     * @see #isShouldNotValidate() 
     */
    private boolean shouldNotValidate;
    /**
     * @see #getWf_rule_id()
     */
    private int wf_rule_id;

    /**
     * Get the name of this rule
     *
     * @return The name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Set the name of this rule
     *
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Determines wheter the task should be validated against this rule or not
     * 
     * @return True if the task should NOT be validated against this rule 
     */
    public boolean isShouldNotValidate() {
        return shouldNotValidate;
    }

    /**
     * Determines wheter the task should be validated against this rule or not
     * 
     * @param shouldNotValidate True if the task should NOT be validated against this rule 
     */
    public void setShouldNotValidate(boolean shouldNotValidate) {
        this.shouldNotValidate = shouldNotValidate;
        // The two flags exclude each other: setting one true clears the other, while setting false
        // leaves the other alone.
        if(shouldNotValidate) {
            this.setShouldValidate(false);
        }
    }

    /**
     * Determines wheter the task should be validated against this rule or not
     * 
     * 
     * @return True if the task should be validated against this rule
     */
    public boolean isShouldValidate() {
        return shouldValidate;
    }

    /**
     * Determines wheter the task should be validated against this rule or not
     * 
     * 
     * @param shouldValidate True if the task should be validated against this rule
     */
    public void setShouldValidate(boolean shouldValidate) {
        this.shouldValidate = shouldValidate;
        // Recursion stops after one step because the partner setter is called with false, which
        // calls nothing further.
        if(shouldValidate) {
            this.setShouldNotValidate(false);
        }
    }

    /**
     * Get the database id of the rule
     *
     * @return The id
     */
    public int getWf_rule_id() {
        return wf_rule_id;
    }

    /**
     * Set the database id of the rule
     *
     * @param wf_rule_id The id
     */
    public void setWf_rule_id(int wf_rule_id) {
        this.wf_rule_id = wf_rule_id;
    }

    

}
