package com.garrevex.olfi.modules.tasks.data;

import com.garrevex.olfi.modules.tasks.TaskModule;
import com.garrevex.olfi.modules.tasks.TaskModules;

import java.util.Date;

/**
 * Creates tasks and task users.
 */
public final class TaskFactory {

    private TaskFactory() {
    }

    /**
     * A new task without user groups and without a repository node; the task's module is told
     * that the owner created it.
     *
     * @param viewer class name of the task's TaskUserReply
     */
    public static Task createNewTask(String description, String name, String ownerId, String module, String viewer, Date completedDate) {
        // The task is not stored here. Its repositoryNodeId stays null until something saves it.
        Task task = new Task();
        task.setDescription(description);
        task.setName(name);
        task.setOwnerId(ownerId);
        task.setModule(module);
        task.setViewer(viewer);
        task.setCompletedDate(completedDate);

        // With no module registered under the id, the task is still created, but nobody is
        // notified.
        TaskModule taskModule = TaskModules.getTaskModule(module);
        if (taskModule != null) {
            taskModule.taskCreated(task, ownerId);
        }
        return task;
    }

    public static TaskUser createUser(String name, String description, String type, String userId) {
        // With no garrevexUserId, this makes an outside user identified only by userId.
        return createUser(name, description, type, userId, null);
    }

    public static TaskUser createUser(String name, String description, String type, String userId, String garrevexUserId) {
        TaskUser user = new TaskUser();
        user.setName(name);
        user.setDescription(description);
        user.setType(type);
        user.setUserId(userId);
        user.setGarrevexUserId(garrevexUserId);
        return user;
    }
}
