/*
 * Data holder for one participant: an employee reference, start and finish dates, a message, a
 * status code and three flags. Every value is stored exactly as given, with no checks and no link
 * between the dates and the flags.
 */
package com.garrevex.restclient.handyman.models;

import java.util.Date;

public class HandymanSyncEntitiesHandymanApiModelsOrderOrderParticipant {
    private HandymanSyncEntitiesHandymanApiModelsEntity employeeReference;
    private Date finishDate;
    private String message;
    private Date startDate;
    private Integer status;
    /**
     * mainParticipant is a primitive boolean, so it defaults to false. messageRead and finished
     * are Boolean wrappers that stay null until set.
     */
    private boolean mainParticipant;
    private Boolean messageRead;
    private Boolean finished;

    public HandymanSyncEntitiesHandymanApiModelsEntity getEmployeeReference() {
        return employeeReference;
    }

    /**
     * Returns the stored Date instance itself, so changing it changes this participant.
     */
    public Date getFinishDate() {
        return finishDate;
    }

    public String getMessage() {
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

    /**
     * Can return null. Unboxing the result in a condition throws a NullPointerException when
     * messageRead was never set.
     */
    public Boolean isMessageRead() {
        return messageRead;
    }

    public void setEmployeeReference(HandymanSyncEntitiesHandymanApiModelsEntity employeeReference) {
        this.employeeReference = employeeReference;
    }

    public void setMainParticipant(boolean mainParticipant) {
        this.mainParticipant = mainParticipant;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageRead(Boolean messageRead) {
        this.messageRead = messageRead;
    }

    public void setFinished(Boolean finished) {
        this.finished = finished;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

}
