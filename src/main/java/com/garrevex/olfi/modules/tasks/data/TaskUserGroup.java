package com.garrevex.olfi.modules.tasks.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a task: its users answer together. With allRequired every user must answer,
 * otherwise one answer is enough.
 */
public class TaskUserGroup {

    /**
     * Starts empty. setUser stores the given list without copying it.
     */
    private List<TaskUser> user = new ArrayList<TaskUser>();
    /**
     * Defaults to false, so a new group needs only one answer.
     */
    private boolean allRequired;

    public TaskUserGroup() {
    }

    public List<TaskUser> getUser() {
        return user;
    }

    public void setUser(List<TaskUser> user) {
        this.user = user;
    }

    public void addUser(TaskUser taskUser) {
        user.add(taskUser);
    }

    public boolean isAllRequired() {
        return allRequired;
    }

    public void setAllRequired(boolean allRequired) {
        this.allRequired = allRequired;
    }
}
