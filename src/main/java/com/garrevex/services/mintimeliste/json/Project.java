package com.garrevex.services.mintimeliste.json;

import java.util.Date;

/**
 * Fields are public and also have accessors; a mapper may bind either way, so a field and its
 * getter must keep the same name and type.
 */
public class Project {

    /**
     * Arguments are stored in declared order without checks; several share the String type, so
     * swapping two at a call site still compiles.
     */
    public Project(String Id, String Name, String Description, String ProjecManagerId, Date StartDate, Date EndDate, String ProjectDepartmentId, Boolean IsDefault, Boolean RequiresComment, Boolean IsActive, String MotherProjectId, String MotherProjectName, String Info, String Status, String PlannedHours, String OldId) {
        this.Id = Id;
        this.Name = Name;
        this.Description = Description;
        this.ProjecManagerId = ProjecManagerId;
        this.StartDate = StartDate;
        this.EndDate = EndDate;
        this.ProjectDepartmentId = ProjectDepartmentId;
        this.IsDefault = IsDefault;
        this.RequiresComment = RequiresComment;
        this.IsActive = IsActive;
        this.MotherProjectId = MotherProjectId;
        this.MotherProjectName = MotherProjectName;
        this.Info = Info;
        this.Status = Status;
        this.PlannedHours = PlannedHours;
        this.OldId = OldId;
    }

    /**
     * A no-argument constructor is kept so a mapper can build an empty instance and fill it field
     * by field.
     */
    public Project() {
    }
    public String Id;
    public String Name;
    public String Description;
    /**
     * The spelling ProjecManagerId is part of the field, constructor parameter and accessor names;
     * correcting it in one place only would break binding of that key.
     */
    public String ProjecManagerId;
    public Date StartDate;
    public Date EndDate;
    public String ProjectDepartmentId;
    /**
     * IsDefault, RequiresComment and IsActive are boxed Boolean, so they are null when absent and
     * unboxing them in a condition throws a NullPointerException.
     */
    public Boolean IsDefault;
    public Boolean RequiresComment;
    public Boolean IsActive;
    public String MotherProjectId;
    public String MotherProjectName;
    public String Info;
    public String Status;
    /**
     * PlannedHours is kept as text, so any arithmetic on it needs parsing by the caller, which
     * must handle null and non-numeric values.
     */
    public String PlannedHours;
    public String OldId;

    /**
     * @return the Id
     */
    public String getId() {
        return Id;
    }

    /**
     * @param Id the Id to set
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * @return the Name
     */
    public String getName() {
        return Name;
    }

    /**
     * @param Name the Name to set
     */
    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * @return the Description
     */
    public String getDescription() {
        return Description;
    }

    /**
     * @param Description the Description to set
     */
    public void setDescription(String Description) {
        this.Description = Description;
    }

    /**
     * @return the ProjecManagerId
     */
    public String getProjecManagerId() {
        return ProjecManagerId;
    }

    /**
     * @param ProjecManagerId the ProjecManagerId to set
     */
    public void setProjecManagerId(String ProjecManagerId) {
        this.ProjecManagerId = ProjecManagerId;
    }

    /**
     * @return the StartDate
     */
    public Date getStartDate() {
        return StartDate;
    }

    /**
     * @param StartDate the StartDate to set
     */
    public void setStartDate(Date StartDate) {
        this.StartDate = StartDate;
    }

    /**
     * @return the EndDate
     */
    public Date getEndDate() {
        return EndDate;
    }

    /**
     * @param EndDate the EndDate to set
     */
    public void setEndDate(Date EndDate) {
        this.EndDate = EndDate;
    }

    /**
     * @return the ProjectDepartmentId
     */
    public String getProjectDepartmentId() {
        return ProjectDepartmentId;
    }

    /**
     * @param ProjectDepartmentId the ProjectDepartmentId to set
     */
    public void setProjectDepartmentId(String ProjectDepartmentId) {
        this.ProjectDepartmentId = ProjectDepartmentId;
    }

    /**
     * @return the IsDefault
     */
    public Boolean getIsDefault() {
        return IsDefault;
    }

    /**
     * @param IsDefault the IsDefault to set
     */
    public void setIsDefault(Boolean IsDefault) {
        this.IsDefault = IsDefault;
    }

    /**
     * @return the RequiresComment
     */
    public Boolean getRequiresComment() {
        return RequiresComment;
    }

    /**
     * @param RequiresComment the RequiresComment to set
     */
    public void setRequiresComment(Boolean RequiresComment) {
        this.RequiresComment = RequiresComment;
    }

    /**
     * @return the IsActive
     */
    public Boolean getIsActive() {
        return IsActive;
    }

    /**
     * @param IsActive the IsActive to set
     */
    public void setIsActive(Boolean IsActive) {
        this.IsActive = IsActive;
    }

    /**
     * @return the MotherProjectId
     */
    public String getMotherProjectId() {
        return MotherProjectId;
    }

    /**
     * @param MotherProjectId the MotherProjectId to set
     */
    public void setMotherProjectId(String MotherProjectId) {
        this.MotherProjectId = MotherProjectId;
    }

    /**
     * @return the MotherProjectName
     */
    public String getMotherProjectName() {
        return MotherProjectName;
    }

    /**
     * @param MotherProjectName the MotherProjectName to set
     */
    public void setMotherProjectName(String MotherProjectName) {
        this.MotherProjectName = MotherProjectName;
    }

    /**
     * @return the Info
     */
    public String getInfo() {
        return Info;
    }

    /**
     * @param Info the Info to set
     */
    public void setInfo(String Info) {
        this.Info = Info;
    }

    /**
     * @return the Status
     */
    public String getStatus() {
        return Status;
    }

    /**
     * @param Status the Status to set
     */
    public void setStatus(String Status) {
        this.Status = Status;
    }

    /**
     * @return the PlannedHours
     */
    public String getPlannedHours() {
        return PlannedHours;
    }

    /**
     * @param PlannedHours the PlannedHours to set
     */
    public void setPlannedHours(String PlannedHours) {
        this.PlannedHours = PlannedHours;
    }

    /**
     * @return the OldId
     */
    public String getOldId() {
        return OldId;
    }

    /**
     * @param OldId the OldId to set
     */
    public void setOldId(String OldId) {
        this.OldId = OldId;
    }
}
