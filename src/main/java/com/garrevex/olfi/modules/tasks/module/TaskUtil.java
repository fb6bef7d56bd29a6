package com.garrevex.olfi.modules.tasks.module;

import com.garrevex.olfi.modules.tasks.TaskModule;
import com.garrevex.olfi.modules.tasks.TaskModules;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;
import com.garrevex.olfi.modules.tasks.module.exception.AlreadyUpdatedException;
import com.garrevex.olfi.modules.tasks.module.exception.InvalidPermissionException;
import com.garrevex.olfi.modules.tasks.module.exception.InvalidUserException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Works a task through its user groups. The groups answer in order: a group with allRequired is
 * done when all its users have said yes, or at the first no; any other group is done at its first
 * answer, and a yes from one of its users is enough. A no ends the task, a yes hands it on to the
 * next group. Groups without users are passed over.
 */
public final class TaskUtil {

    private TaskUtil() {
    }

    /**
     * Sets the task's completed and result from the users' answers.
     *
     * @return true when the task is completed
     */
    public static boolean updateTask(Task task) {
        boolean hasUsers = false;
        boolean completed = true;
        boolean result = true;
        for (TaskUserGroup group : task.getUserGroup()) {
            if (group.getUser() == null || group.getUser().isEmpty()) {
                continue;
            }
            hasUsers = true;
            Boolean groupResult = getGroupResult(group);
            if (groupResult == null) {
                completed = false;
                break;
            }
            if (!groupResult) {
                result = false;
                break;
            }
        }
        task.setCompleted(hasUsers && completed);
        task.setResult(task.isCompleted() && result);
        return task.isCompleted();
    }

    /**
     * Records the answer of the user with the given Garrevex user id (or, without one, the given
     * user id), updates the task and tells the task's module.
     *
     * @return true when the task is completed
     */
    public static boolean updateTask(Task task, String garrevexUserId, String userId, boolean result, String comment) throws AlreadyUpdatedException, InvalidPermissionException, InvalidUserException {
        TaskUserGroup userGroup = null;
        TaskUser user = null;
        TaskUserGroup activeGroup = getActiveUserGroup(task);
        for (TaskUserGroup group : task.getUserGroup()) {
            for (TaskUser taskUser : group.getUser()) {
                if ((user == null || userGroup != activeGroup && group == activeGroup) && (garrevexUserId != null ? garrevexUserId.equals(taskUser.getGarrevexUserId()) : userId != null && userId.equals(taskUser.getUserId()))) {
                    userGroup = group;
                    user = taskUser;
                }
            }
        }
        if (user == null) {
            throw new InvalidUserException(garrevexUserId, userId);
        }
        if (user.isCompleted()) {
            throw new AlreadyUpdatedException(task, user, user.isResult());
        }
        if (userGroup != getActiveUserGroup(task)) {
            throw new InvalidPermissionException(task, userGroup, user);
        }

        user.setCompleted(true);
        user.setResult(result);
        user.setCompletionComment(comment);
        user.setCompletedDate(new Date());
        updateTask(task);

        TaskModule module = TaskModules.getTaskModule(task.getModule());
        if (module != null) {
            module.taskUpdated(task, user);
            if (task.isCompleted()) {
                module.taskFinished(task, user);
            }
        }
        return task.isCompleted();
    }

    /**
     * The group whose turn it is, or null when the task is completed or has no users.
     */
    public static TaskUserGroup getActiveUserGroup(Task task) {
        for (TaskUserGroup group : task.getUserGroup()) {
            if (group.getUser() == null || group.getUser().isEmpty()) {
                continue;
            }
            Boolean groupResult = getGroupResult(group);
            if (groupResult == null) {
                return group;
            }
            if (!groupResult) {
                return null;
            }
        }
        return null;
    }

    /**
     * The users of the active group who have not answered yet.
     */
    public static List<TaskUser> getActiveUsers(Task task) {
        List<TaskUser> users = new ArrayList<TaskUser>();
        TaskUserGroup group = getActiveUserGroup(task);
        if (group != null) {
            for (TaskUser user : group.getUser()) {
                if (!user.isCompleted()) {
                    users.add(user);
                }
            }
        }
        return users;
    }

    /**
     * The group's answer, or null while it waits for answers.
     */
    private static Boolean getGroupResult(TaskUserGroup group) {
        boolean waiting = false;
        boolean yes = false;
        boolean no = false;
        for (TaskUser user : group.getUser()) {
            if (!user.isCompleted()) {
                waiting = true;
            } else if (user.isResult()) {
                yes = true;
            } else {
                no = true;
            }
        }
        if (group.isAllRequired()) {
            if (no) {
                return Boolean.FALSE;
            }
            return waiting ? null : Boolean.TRUE;
        }
        if (yes) {
            return Boolean.TRUE;
        }
        return no ? Boolean.FALSE : null;
    }
}
