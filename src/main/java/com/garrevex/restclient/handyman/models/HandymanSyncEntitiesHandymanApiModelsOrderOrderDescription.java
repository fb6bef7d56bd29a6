/*
 * Holds one text entry of an order as mapped to JSON by Gson: its time, two ids, an author
 * reference, the text, and deleted and internal flags.
 */
package com.garrevex.restclient.handyman.models;

import java.util.Date;

public class HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription {
    /**
     * Written and read with the pattern given to ApiClient.setDateFormat, or with Gson's default
     * when none was set.
     */
    private Date dateTime;
    private String descriptionID;
    private HandymanSyncEntitiesHandymanApiModelsEntity employeeReference;
    /**
     * An Integer, unlike the string descriptionID; both may be null.
     */
    private Integer hsDescriptionID;
    private String text;
    /**
     * Boxed Booleans, so they stay null and out of the body until set, and isDeleted and
     * isInternal may return null.
     */
    private Boolean deleted;
    private Boolean internal;

    public Date getDateTime() {
        return dateTime;
    }

    public String getDescriptionID() {
        return descriptionID;
    }

    public HandymanSyncEntitiesHandymanApiModelsEntity getEmployeeReference() {
        return employeeReference;
    }

    public Integer getHsDescriptionID() {
        return hsDescriptionID;
    }

    public void setHsDescriptionID(Integer hsDescriptionID) {
        this.hsDescriptionID = hsDescriptionID;
    }

    public String getText() {
        return text;
    }

    public Boolean isDeleted() {
        return deleted;
    }

    public Boolean isInternal() {
        return internal;
    }

    public void setDescriptionID(String descriptionID) {
        this.descriptionID = descriptionID;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public void setInternal(Boolean internal) {
        this.internal = internal;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setEmployeeReference(HandymanSyncEntitiesHandymanApiModelsEntity employeeReference) {
        this.employeeReference = employeeReference;
    }

}
