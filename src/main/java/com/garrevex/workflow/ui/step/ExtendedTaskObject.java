/*
 * Wraps a wf_taskObject so that each name or run flag set on it is written three ways: to this
 * object, to the wf_task row at once, and to the wrapped object.
 */
package com.garrevex.workflow.ui.step;

import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.db.jData;

public class ExtendedTaskObject extends wf_taskObject
{

    private String taskTypeName;
    /**
     * False by default, so setters called while the wrapper is being filled do not write to the
     * database until this is turned on.
     */
    private boolean persistChanges = false;
    private final wf_taskObject realObject;

    public ExtendedTaskObject(wf_taskObject realObject)
    {
        this.realObject = realObject;
    }

    public String getTaskTypeName()
    {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName)
    {
        this.taskTypeName = taskTypeName;
    }

    @Override
    public void setName(String name)
    {
        super.setName(name);
        // Order matters: this object is updated first, then the database row, then the wrapped
        // object.
        persistFieldChange(this, "name", name);
        realObject.setName(name);
    }

    @Override
    public void setRun_always(boolean run_always)
    {
        super.setRun_always(run_always);
        // Booleans are stored as the strings "1" and "0".
        persistFieldChange(this, "run_always", run_always ? "1" : "0");
        realObject.setRun_always(run_always);
    }

    @Override
    public void setRun_on_exit(boolean run_on_exit)
    {
        super.setRun_on_exit(run_on_exit);
        persistFieldChange(this, "run_on_exit", run_on_exit ? "1" : "0");
        realObject.setRun_on_exit(run_on_exit);
    }

    @Override
    public void setRun_when_target(boolean run_when_target)
    {
        super.setRun_when_target(run_when_target);
        persistFieldChange(this, "run_when_target", run_when_target ? "1" : "0");
        realObject.setRun_when_target(run_when_target);
    }

    public boolean isPersistChanges()
    {
        return persistChanges;
    }

    public void setPersistChanges(boolean persistChanges)
    {
        this.persistChanges = persistChanges;
    }

    public static void persistFieldChange(ExtendedTaskObject task, String fieldName, String value)
    {

        // The id is read from this wrapper, not from realObject, so the wrapper's own id must be
        // set and non-zero for any write to happen.
        if (task.getWf_task_id() != 0 && task.isPersistChanges())
        {
            // Escape quotes so the value cannot break out of the SQL literal
            String escapedValue = value == null ? null : value.replace("'", "''");
            jData sql = new jData();
            try
            {
                // The jData connection is closed in the finally block even when the update throws.
                sql.queryUpdateIntNoWarning("UPDATE wf_task SET " + fieldName + "='" + escapedValue + "' WHERE (WF_TASK_ID=" + task.getWf_task_id() + ")");
            } finally
            {
                sql.close();
            }
        }
    }
}
