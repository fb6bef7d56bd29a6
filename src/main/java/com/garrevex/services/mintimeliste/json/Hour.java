/*
 * Holds one Mintimeliste hour record as a plain mutable bean: private fields, each with a getter
 * that returns it and a setter that overwrites it, with no validation, copying or derived values.
 * Dates are java.util.Date objects, and HourStatus, WorkAmount, the two flags and
 * Category1WageFactor are primitives. A record whose setters were never called therefore reads
 * back as null for text and dates, and as 0, 0.0 or false for the rest. Field names start with a
 * capital letter while accessor names follow JavaBeans form, so binding by field gives ActivityId
 * where binding by accessor gives activityId.
 */
package com.garrevex.services.mintimeliste.json;

import java.util.Date;

/**
 * Name: Hour
 * Description: JSON Object representation of Mintimeliste hour
 */
public class Hour {

    /**
     * Each String identifier is stored exactly as set; nothing checks its format or emptiness, or
     * that it names an existing activity, project or employee.
     */
    private String ActivityExternalId;
    private String ActivityId;
    private String ActivityName;
    private String Category1Id;
    private String Category1Wage;
    /**
     * Date fields hold mutable java.util.Date references: the setter keeps the caller's object and
     * the getter hands back that same object, so calling setTime on it from either side also
     * changes this record.
     */
    private Date ChangeDate;
    private String Comment;
    private String CustomerCode;
    private String EmployeeDepartmentId;
    private String EmployeeDepartmentName;
    private String EmployeeId;
    /**
     * A primitive int, so an unset status reads as 0 and cannot be told apart from a real status
     * 0; HourDetails holds the same value as a nullable Number instead.
     */
    private int HourStatus;
    private String Id;
    private String InvoiceTypeId;
    /**
     * Primitive booleans default to false, so a record built without calling setIsExportedToWage
     * or setIsHours reports false for them.
     */
    private boolean IsExportedToWage;
    private boolean IsHours;
    private String ProjectDepartmentId;
    private String ProjectDepartmentName;
    private String ProjectExternalId;
    private String ProjectId;
    private String ProjectName;
    private Date StartTime;
    private Date StopTime;
    private String TimeTypeId;
    private String WageId;
    /**
     * Stored as a double, so fractional amounts such as 7.5 are kept, but decimal fractions like
     * 0.1 are held as the nearest binary value.
     */
    private double WorkAmount;
    private Date WorkDate;
    private String WorkTypeId;
    private String WorkTypeName;
    /**
     * A long, unlike the String Category1Wage, so only whole-number factors can be held here.
     */
    private long Category1WageFactor;

    public String getActivityExternalId() {
        return ActivityExternalId;
    }

    public void setActivityExternalId(String ActivityExternalId) {
        this.ActivityExternalId = ActivityExternalId;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String ActivityId) {
        this.ActivityId = ActivityId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String ActivityName) {
        this.ActivityName = ActivityName;
    }

    public String getCategory1Id() {
        return Category1Id;
    }

    public void setCategory1Id(String Category1Id) {
        this.Category1Id = Category1Id;
    }

    public String getCategory1Wage() {
        return Category1Wage;
    }

    public void setCategory1Wage(String Category1Wage) {
        this.Category1Wage = Category1Wage;
    }

    public Date getChangeDate() {
        return ChangeDate;
    }

    public void setChangeDate(Date ChangeDate) {
        this.ChangeDate = ChangeDate;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String CustomerCode) {
        this.CustomerCode = CustomerCode;
    }

    public String getEmployeeDepartmentId() {
        return EmployeeDepartmentId;
    }

    public void setEmployeeDepartmentId(String EmployeeDepartmentId) {
        this.EmployeeDepartmentId = EmployeeDepartmentId;
    }

    public String getEmployeeDepartmentName() {
        return EmployeeDepartmentName;
    }

    public void setEmployeeDepartmentName(String EmployeeDepartmentName) {
        this.EmployeeDepartmentName = EmployeeDepartmentName;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String EmployeeId) {
        this.EmployeeId = EmployeeId;
    }

    public int getHourStatus() {
        return HourStatus;
    }

    public void setHourStatus(int HourStatus) {
        this.HourStatus = HourStatus;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getInvoiceTypeId() {
        return InvoiceTypeId;
    }

    public void setInvoiceTypeId(String InvoiceTypeId) {
        this.InvoiceTypeId = InvoiceTypeId;
    }

    /**
     * Boolean accessors put the is prefix before the field name, giving isIsExportedToWage; under
     * JavaBeans rules the property it exposes is named isExportedToWage.
     */
    public boolean isIsExportedToWage() {
        return IsExportedToWage;
    }

    public void setIsExportedToWage(boolean IsExportedToWage) {
        this.IsExportedToWage = IsExportedToWage;
    }

    public boolean isIsHours() {
        return IsHours;
    }

    public void setIsHours(boolean IsHours) {
        this.IsHours = IsHours;
    }

    public String getProjectDepartmentId() {
        return ProjectDepartmentId;
    }

    public void setProjectDepartmentId(String ProjectDepartmentId) {
        this.ProjectDepartmentId = ProjectDepartmentId;
    }

    public String getProjectDepartmentName() {
        return ProjectDepartmentName;
    }

    public void setProjectDepartmentName(String ProjectDepartmentName) {
        this.ProjectDepartmentName = ProjectDepartmentName;
    }

    public String getProjectExternalId() {
        return ProjectExternalId;
    }

    public void setProjectExternalId(String ProjectExternalId) {
        this.ProjectExternalId = ProjectExternalId;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String ProjectId) {
        this.ProjectId = ProjectId;
    }

    /**
     * @return the ProjectName
     */
    public String getProjectName() {
        return ProjectName;
    }

    /**
     * @param ProjectName the ProjectName to set
     */
    public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
    }

    /**
     * StartTime, StopTime and WorkDate are independent values: nothing checks that StopTime
     * follows StartTime or that both fall on WorkDate, and WorkAmount is not computed from them.
     */
    public Date getStartTime() {
        return StartTime;
    }

    public void setStartTime(Date StartTime) {
        this.StartTime = StartTime;
    }

    public Date getStopTime() {
        return StopTime;
    }

    public void setStopTime(Date StopTime) {
        this.StopTime = StopTime;
    }

    public String getTimeTypeId() {
        return TimeTypeId;
    }

    public void setTimeTypeId(String TimeTypeId) {
        this.TimeTypeId = TimeTypeId;
    }

    public String getWageId() {
        return WageId;
    }

    public void setWageId(String WageId) {
        this.WageId = WageId;
    }

    public double getWorkAmount() {
        return WorkAmount;
    }

    public void setWorkAmount(double WorkAmount) {
        this.WorkAmount = WorkAmount;
    }

    public Date getWorkDate() {
        return WorkDate;
    }

    public void setWorkDate(Date WorkDate) {
        this.WorkDate = WorkDate;
    }

    public String getWorkTypeId() {
        return WorkTypeId;
    }

    public void setWorkTypeId(String WorkTypeId) {
        this.WorkTypeId = WorkTypeId;
    }

    public String getWorkTypeName() {
        return WorkTypeName;
    }

    public void setWorkTypeName(String WorkTypeName) {
        this.WorkTypeName = WorkTypeName;
    }

    public long getCategory1WageFactor() {
        return Category1WageFactor;
    }

    public void setCategory1WageFactor(long Category1WageFactor) {
        this.Category1WageFactor = Category1WageFactor;
    }
}
