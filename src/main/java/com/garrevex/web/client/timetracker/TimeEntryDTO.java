/*
 * Time entry to be sent: user, project, activity, salary code, date, entered and approved values,
 * break time, comments, status and a reference id. It offers setters only; the package's field
 * binding reads the values out when the object is serialized.
 */
package com.garrevex.web.client.timetracker;

import javax.xml.datatype.XMLGregorianCalendar;

public class TimeEntryDTO {
    private Long activityId;
    /**
     * Primitive double, so an unset approved value is 0.0, while breakTime stays null unless set.
     */
    private double approvedValue;
    private Double breakTime;
    private String comments;
    private XMLGregorianCalendar entryDate;
    private double entryValue;
    private boolean isTimeIntervalEnabled;
    private Long projectId;
    /**
     * Primitive int, so refId, like timeEntryStatusId, reads 0 if never set.
     */
    private int refId;
    private Long salaryCodeId;
    private int timeEntryStatusId;
    private Long userId;

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setApprovedValue(double approvedValue) {
        this.approvedValue = approvedValue;
    }

    public void setBreakTime(Double breakTime) {
        this.breakTime = breakTime;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setEntryDate(XMLGregorianCalendar entryDate) {
        this.entryDate = entryDate;
    }

    public void setEntryValue(double entryValue) {
        this.entryValue = entryValue;
    }

    public void setIsTimeIntervalEnabled(boolean isTimeIntervalEnabled) {
        this.isTimeIntervalEnabled = isTimeIntervalEnabled;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setRefId(int refId) {
        this.refId = refId;
    }

    public void setSalaryCodeId(Long salaryCodeId) {
        this.salaryCodeId = salaryCodeId;
    }

    public void setTimeEntryStatusId(int timeEntryStatusId) {
        this.timeEntryStatusId = timeEntryStatusId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
