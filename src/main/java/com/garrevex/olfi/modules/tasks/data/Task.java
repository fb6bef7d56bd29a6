package com.garrevex.olfi.modules.tasks.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A task that goes through its user groups in order. It is stored as XML (a bean) in a
 * repository node, so every property has a getter and a setter; the user groups are also read
 * back through addUserGroup.
 */
public class Task {

    private String repositoryNodeId;
    private String name;
    private String description;
    private String type;
    private String ownerId;
    private String module;
    private String viewer;
    private Date completedDate;
    private boolean completed;
    private boolean result;
    /**
     * Starts empty rather than null, so addUserGroup works on a new task. List order is the order
     * the groups are gone through.
     */
    private List<TaskUserGroup> userGroup = new ArrayList<TaskUserGroup>();

    /**
     * The bean XML reader needs the no-argument constructor.
     */
    public Task() {
    }

    public String getRepositoryNodeId() {
        return repositoryNodeId;
    }

    public void setRepositoryNodeId(String repositoryNodeId) {
        this.repositoryNodeId = repositoryNodeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The id of the task's online approval, if it has one.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * The id of the TaskModule the task belongs to.
     */
    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * The class name of the TaskUserReply that shows the task.
     */
    public String getViewer() {
        return viewer;
    }

    public void setViewer(String viewer) {
        this.viewer = viewer;
    }

    public Date getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(Date completedDate) {
        this.completedDate = completedDate;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<TaskUserGroup> getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(List<TaskUserGroup> userGroup) {
        // The list is stored as given, not copied, so later changes to it show in the task. A null
        // list makes addUserGroup fail.
        this.userGroup = userGroup;
    }

    public void addUserGroup(TaskUserGroup group) {
        // Appends, so groups keep the order they were added or read back in.
        userGroup.add(group);
    }

    @Override
    public String toString() {
        // The name is what lists and combos show. It is null until a name is set.
        return name;
    }
}
