/*
 * Holds a detailed Mintimeliste hour as a mutable bean that has every field of Hour plus a Cargo
 * list, but keeps looser forms. ChangeDate, StartTime, StopTime and WorkDate are unparsed Strings,
 * and HourStatus and WorkAmount are nullable Number values. Setters overwrite without checks, and
 * getters return the stored reference, including the Cargo list itself. toString builds a one-line
 * text dump of the fields.
 */
package com.garrevex.services.mintimeliste.json;

import java.util.List;

/**
 * Name: HourDetails
 * Description: JSON Object representation of Mintimeliste hour details
 */
public class HourDetails {

    private String ActivityExternalId;
    private String ActivityId;
    private String ActivityName;
    /**
     * Null until setCargo is called. The list passed in is kept by reference, so later additions
     * or removals made by the caller show up here and in toString.
     */
    private List<Cargo> Cargo;
    private String Category1Id;
    private String Category1Wage;
    /**
     * Dates and times stay as the text received; nothing here parses them or checks that StartTime
     * comes before StopTime, so ordering them needs parsing first.
     */
    private String ChangeDate;
    private String Comment;
    private String CustomerCode;
    private String EmployeeDepartmentId;
    private String EmployeeDepartmentName;
    private String EmployeeId;
    /**
     * Number lets the value be null when absent and accepts any numeric subtype; reading it needs
     * a conversion such as intValue(), which throws NullPointerException when the field is null.
     */
    private Number HourStatus;
    private String Id;
    private String InvoiceTypeId;
    private boolean IsExportedToWage;
    private boolean IsHours;
    private String ProjectDepartmentId;
    private String ProjectDepartmentName;
    private String ProjectExternalId;
    private String ProjectId;
    private String ProjectName;
    private String StartTime;
    private String StopTime;
    private String TimeTypeId;
    private String WageId;
    /**
     * Handled the same way as HourStatus: doubleValue() turns an Integer 8 into 8.0, while
     * intValue() on a Double 7.5 truncates it to 7.
     */
    private Number WorkAmount;
    private String WorkDate;
    private String WorkTypeId;
    private String WorkTypeName;
    /**
     * A primitive long, so it reads as 0 when never set, unlike the nullable Number fields above.
     */
    private long Category1WageFactor;

    /**
     * Concatenates the fields in declaration order as name=value pairs, without
     * Category1WageFactor. Null fields print as the word null, and Numbers print through their own
     * toString (Integer 2 gives 2, Double 7.5 gives 7.5). Cargo prints through List.toString,
     * which calls toString on each element.
     */
    @Override
    public String toString() {
        return "HourDetails{" + "ActivityExternalId=" + ActivityExternalId + ", ActivityId=" + ActivityId + ", ActivityName=" + ActivityName + ", Cargo=" + Cargo + ", Category1Id=" + Category1Id + ", Category1Wage=" + Category1Wage + ", ChangeDate=" + ChangeDate + ", Comment=" + Comment + ", CustomerCode=" + CustomerCode + ", EmployeeDepartmentId=" + EmployeeDepartmentId + ", EmployeeDepartmentName=" + EmployeeDepartmentName + ", EmployeeId=" + EmployeeId + ", HourStatus=" + HourStatus + ", Id=" + Id + ", InvoiceTypeId=" + InvoiceTypeId + ", IsExportedToWage=" + IsExportedToWage + ", IsHours=" + IsHours + ", ProjectDepartmentId=" + ProjectDepartmentId + ", ProjectDepartmentName=" + ProjectDepartmentName + ", ProjectExternalId=" + ProjectExternalId + ", ProjectId=" + ProjectId + ", ProjectName=" + ProjectName + ", StartTime=" + StartTime + ", StopTime=" + StopTime + ", TimeTypeId=" + TimeTypeId + ", WageId=" + WageId + ", WorkAmount=" + WorkAmount + ", WorkDate=" + WorkDate + ", WorkTypeId=" + WorkTypeId + ", WorkTypeName=" + WorkTypeName + '}';
    }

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

    /**
     * Returns the stored list itself, so changes made through the result alter this object.
     */
    public List<Cargo> getCargo() {
        return Cargo;
    }

    public void setCargo(List<Cargo> Cargo) {
        this.Cargo = Cargo;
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

    public String getChangeDate() {
        return ChangeDate;
    }

    public void setChangeDate(String ChangeDate) {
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

    /**
     * Returns the stored Number as is, possibly null; nothing here converts it to the int form
     * that Hour uses.
     */
    public Number getHourStatus() {
        return HourStatus;
    }

    public void setHourStatus(Number HourStatus) {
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

    public boolean isIsExportedToWage() {
        return IsExportedToWage;
    }

    public void setIsExportedToWage(boolean IsExportedToWage) {
        this.IsExportedToWage = IsExportedToWage;
    }

    /**
     * Both flags are primitives, so a value that was never set reads as false.
     */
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

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getStopTime() {
        return StopTime;
    }

    public void setStopTime(String StopTime) {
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

    public Number getWorkAmount() {
        return WorkAmount;
    }

    public void setWorkAmount(Number WorkAmount) {
        this.WorkAmount = WorkAmount;
    }

    public String getWorkDate() {
        return WorkDate;
    }

    public void setWorkDate(String WorkDate) {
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

    /**
     * Kept separate from Category1Wage, which is a String; no relation between the two is computed
     * or checked here.
     */
    public long getCategory1WageFactor() {
        return Category1WageFactor;
    }

    public void setCategory1WageFactor(long Category1WageFactor) {
        this.Category1WageFactor = Category1WageFactor;
    }
}
