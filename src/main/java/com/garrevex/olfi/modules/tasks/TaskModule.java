package com.garrevex.olfi.modules.tasks;

import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;

import javax.swing.Icon;

/**
 * A kind of task (e.g. voucher approval). It registers with TaskModules under its id, which tasks
 * carry as their module, and is told when its tasks are created, updated, finished or deleted.
 */
public interface TaskModule {

    /**
     * Must be unique. Registering a second module with the same id replaces the first.
     */
    public String getModuleId();

    public String getModuleVisualName();

    public Icon getSmallTaskIcon(Task task);

    public Icon getMediumTaskIcon(Task task);

    public Icon getLargeTaskIcon(Task task);

    public Icon getSmallTaskUserIcon(Task task, TaskUserGroup group, TaskUser taskUser);

    public Icon getMediumTaskUserIcon(Task task, TaskUserGroup group, TaskUser taskUser);

    public Icon getLargeTaskUserIcon(Task task, TaskUserGroup group, TaskUser taskUser);

    public void taskUpdated(Task task, TaskUser taskUser);

    public void taskFinished(Task task, TaskUser taskUser);

    /**
     * Called by TaskFactory before the task has a repository node or any user groups.
     */
    public void taskCreated(Task task, String taskOwner);

    /**
     * deleterUserId is the user who deleted the task.
     */
    public void taskDeleted(Task task, String deleterUserId);
}
