package com.garrevex.restclient.handyman.models;

import java.util.Date;

public class HandymanSyncEntitiesHandymanApiModelsOrderOrderParticipant {
    private HandymanSyncEntitiesHandymanApiModelsEntity employeeReference;
    private Date finishDate;
    private Object message;
    private Date startDate;
    private Integer status;
    private boolean mainParticipant;
    private boolean messageRead;

    public HandymanSyncEntitiesHandymanApiModelsEntity getEmployeeReference() {
        return employeeReference;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public Object getMessage() {
        return message;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Integer getStatus() {
        return status;
    }

    public boolean isMainParticipant() {
        return mainParticipant;
    }

    public boolean isMessageRead() {
        return messageRead;
    }

}
