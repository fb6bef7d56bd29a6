/*
 * Holds one activity of a project in the time tracker: code, name, description, external id,
 * owning project id and active flag, plus requester id and version. Fields are bound directly, so
 * activityId, which has only a getter, is still filled when data is read in.
 */
package com.garrevex.web.client.timetracker;

public class ActivityDTO {
    private String activityCode;
    /**
     * Nullable Long with no setter; it stays null unless field binding fills it.
     */
    private Long activityId;
    private String activityName;
    private String description;
    private String externalId;
    private Long projectId;
    private boolean isActive;
    private int requesterId;
    /**
     * Primitive, so version starts at 0 when never set; requesterId behaves the same way.
     */
    private int version;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public Long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    /**
     * Returns the primitive flag, which is false on a fresh instance.
     */
    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setRequesterId(int requesterId) {
        this.requesterId = requesterId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
