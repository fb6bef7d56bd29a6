/*
 * Describes one label: the entity type id it applies to, its own id, name and a user id. The ids
 * are primitives that default to 0 until set, so 0 cannot be told from an unset id.
 */
package com.garrevex.web.client.config;

public class LabelDTO extends BaseDTO {
    private int entityTypeId;
    private long labelId;
    private String labelName;
    private long userId;
    /**
     * version is an Object with a getter only; callers must cast it and handle null.
     */
    private Object version;

    public int getEntityTypeId() {
        return entityTypeId;
    }

    public void setEntityTypeId(int entityTypeId) {
        this.entityTypeId = entityTypeId;
    }

    public long getLabelId() {
        return labelId;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Object getVersion() {
        return version;
    }

}
