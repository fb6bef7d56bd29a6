package com.garrevex.restclient.handyman.models;

import java.util.Date;

public class HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription {
    private Date dateTime;
    private String descriptionID;
    private HandymanSyncEntitiesHandymanApiModelsEntity employeeReference;
    private Object hsDescriptionID;
    private Object text;
    private boolean deleted;
    private boolean internal;

    public Date getDateTime() {
        return dateTime;
    }

    public String getDescriptionID() {
        return descriptionID;
    }

    public HandymanSyncEntitiesHandymanApiModelsEntity getEmployeeReference() {
        return employeeReference;
    }

    public Object getHsDescriptionID() {
        return hsDescriptionID;
    }

    public void setHsDescriptionID(Object hsDescriptionID) {
        this.hsDescriptionID = hsDescriptionID;
    }

    public Object getText() {
        return text;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isInternal() {
        return internal;
    }

}
