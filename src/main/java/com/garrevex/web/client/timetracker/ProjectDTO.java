/*
 * Holds one time-tracker project: customer id, code, name, description, start date and active
 * flag, plus a requester id. Every field except projectId has a setter; projectId is filled only
 * through field binding when data is read, and requesterId has no getter.
 */
package com.garrevex.web.client.timetracker;

import javax.xml.datatype.XMLGregorianCalendar;

public class ProjectDTO {
    private Long customerId;
    private String description;
    private String projectCode;
    private Long projectId;
    private String projectName;
    /**
     * Stored as XMLGregorianCalendar, the XML Schema date type, not as a java.util date.
     */
    private XMLGregorianCalendar startDate;
    private boolean isActive;
    /**
     * Setter only; a fresh instance holds 0.
     */
    private int requesterId;

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public Long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public XMLGregorianCalendar getStartDate() {
        return startDate;
    }

    public void setStartDate(XMLGregorianCalendar startDate) {
        this.startDate = startDate;
    }

    /**
     * Reads the primitive flag, false unless set.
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

}
