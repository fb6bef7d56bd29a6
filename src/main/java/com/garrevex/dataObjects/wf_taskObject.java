/*
 * Holds one workflow task: an int key, three boolean run flags, a task type and name, and the step
 * and workflow the task belongs to. Each setter captures the old value, stores the new one and
 * only then calls firePropertyChange with the column name. dbkey is stored with no event, and
 * table and key are static and shared by all instances.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table wf_task, keyed by wf_task_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class wf_taskObject extends GarrevexModel {

    private static final String table = "wf_task";
    private static final String key = "wf_task_id";

    private String dbkey = null;

    private int wf_task_id;
    /**
     * The three run flags are separate booleans, all false on a new row; nothing here stops more
     * than one of them from being true at once.
     */
    private boolean run_on_exit;
    private boolean run_always;
    private boolean run_when_target;
    /**
     * tasktype is a free String; nothing here limits it to a fixed set of values.
     */
    private String tasktype;
    private String name;
    /**
     * wf_step_id has the same name and int type as wf_stepObject's key, and workflowid the same
     * name and String type as wf_workflowObject's key.
     */
    private int wf_step_id;
    private String workflowid;

    @Override
    public String getTable() {
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDbkey() {
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getWf_task_id() {
        return wf_task_id;
    }

    public void setWf_task_id(int wf_task_id) {
        int OldValue = this.wf_task_id;
        this.wf_task_id = wf_task_id;
        firePropertyChange("wf_task_id", OldValue, wf_task_id);
    }

    public boolean getRun_on_exit() {
        return run_on_exit;
    }

    public void setRun_on_exit(boolean run_on_exit) {
        boolean OldValue = this.run_on_exit;
        this.run_on_exit = run_on_exit;
        // Example: setRun_on_exit(true) on a fresh row passes "run_on_exit" with old value false
        // and new value true.
        firePropertyChange("run_on_exit", OldValue, run_on_exit);
    }

    public boolean getRun_always() {
        return run_always;
    }

    public void setRun_always(boolean run_always) {
        boolean OldValue = this.run_always;
        this.run_always = run_always;
        firePropertyChange("run_always", OldValue, run_always);
    }

    public boolean getRun_when_target() {
        return run_when_target;
    }

    public void setRun_when_target(boolean run_when_target) {
        boolean OldValue = this.run_when_target;
        this.run_when_target = run_when_target;
        firePropertyChange("run_when_target", OldValue, run_when_target);
    }

    public String getTasktype() {
        return tasktype;
    }

    public void setTasktype(String tasktype) {
        String OldValue = this.tasktype;
        this.tasktype = tasktype;
        firePropertyChange("tasktype", OldValue, tasktype);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String OldValue = this.name;
        this.name = name;
        firePropertyChange("name", OldValue, name);
    }

    public int getWf_step_id() {
        return wf_step_id;
    }

    public void setWf_step_id(int wf_step_id) {
        int OldValue = this.wf_step_id;
        this.wf_step_id = wf_step_id;
        firePropertyChange("wf_step_id", OldValue, wf_step_id);
    }

    public String getWorkflowid() {
        return workflowid;
    }

    public void setWorkflowid(String workflowid) {
        String OldValue = this.workflowid;
        this.workflowid = workflowid;
        firePropertyChange("workflowid", OldValue, workflowid);
    }
}
