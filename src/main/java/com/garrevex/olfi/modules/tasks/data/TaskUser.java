package com.garrevex.olfi.modules.tasks.data;

import java.util.Date;

/**
 * A user who answers a task: a Garrevex user (garrevexUserId, the seller id) or an outside one
 * (userId, e.g. the e-mail address of a web approver). The answer is result, with a comment and
 * the date it was given.
 */
public class TaskUser {

    private String name;
    private String description;
    private String type;
    /**
     * Identifies an outside user. A Garrevex user is identified by garrevexUserId instead.
     */
    private String userId;
    private String garrevexUserId;
    private boolean completed;
    /**
     * Defaults to false, so a user who has not answered reads as a negative result. Check
     * completed first.
     */
    private boolean result;
    private String completionComment;
    private Date completedDate;

    /**
     * The bean XML reader needs the no-argument constructor.
     */
    public TaskUser() {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGarrevexUserId() {
        return garrevexUserId;
    }

    public void setGarrevexUserId(String garrevexUserId) {
        this.garrevexUserId = garrevexUserId;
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

    public String getCompletionComment() {
        return completionComment;
    }

    public void setCompletionComment(String completionComment) {
        this.completionComment = completionComment;
    }

    public Date getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(Date completedDate) {
        this.completedDate = completedDate;
    }

    @Override
    public String toString() {
        // The name is what lists and combos show. It is null until a name is set.
        return name;
    }
}
