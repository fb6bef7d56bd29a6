/*
 * Holds one ledger account line item as a JAXB-mapped bean. It names an account, activity,
 * department, dimension1 and project, each by an id, a code or number, and a name, and it also
 * carries the line amount and two log ids. Every field has a plain getter and setter, and JAXB
 * binds the fields directly, so nothing here validates input or derives a value.
 */
package com.garrevex.lonn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists the fields alphabetically and fixes the order of the child elements. Every
 * mapped field has to appear in it, so a new field needs an entry there too, or the JAXBContext
 * cannot be built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ledgerAccountLineItemDTO", propOrder = {"accountId", "accountName", "accountNo", "activityCode", "activityId", "activityName", "departmentCode", "departmentId", "departmentName", "dimension1Id", "dimension1Name", "dimension1No", "ledgerAccountLineItemAmount", "ledgerAccountLineItemLogId", "ledgerAccountLogId", "projectCode", "projectId", "projectName"})
public class LedgerAccountLineItemDTO
    extends BaseModel
{

    // Ids are boxed, so an absent element leaves null rather than 0, and callers have to test for
    // null before unboxing.
    protected Long accountId;
    protected String accountName;
    // accountNo is an Integer while dimension1No is a String. Parsing a text number into this
    // field therefore drops any leading zero: "0123" becomes 123.
    protected Integer accountNo;
    protected String activityCode;
    protected Long activityId;
    protected String activityName;
    protected String departmentCode;
    protected Long departmentId;
    protected String departmentName;
    protected Long dimension1Id;
    protected String dimension1Name;
    protected String dimension1No;
    // The amount is a boxed Double that stays null when its element is absent. Unboxing it, for
    // example in a running sum, then throws NullPointerException.
    protected Double ledgerAccountLineItemAmount;
    // Both log ids are plain Longs, and nothing here checks that they refer to existing log
    // records.
    protected Long ledgerAccountLineItemLogId;
    protected Long ledgerAccountLogId;
    protected String projectCode;
    protected Long projectId;
    protected String projectName;


    public Long getAccountId() {
        return accountId;
    }


    public void setAccountId(Long value) {
        this.accountId = value;
    }


    public String getAccountName() {
        return accountName;
    }


    public void setAccountName(String value) {
        this.accountName = value;
    }


    public Integer getAccountNo() {
        return accountNo;
    }


    public void setAccountNo(Integer value) {
        this.accountNo = value;
    }


    public String getActivityCode() {
        return activityCode;
    }


    public void setActivityCode(String value) {
        this.activityCode = value;
    }


    public Long getActivityId() {
        return activityId;
    }


    public void setActivityId(Long value) {
        this.activityId = value;
    }


    public String getActivityName() {
        return activityName;
    }


    public void setActivityName(String value) {
        this.activityName = value;
    }


    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String value) {
        this.departmentCode = value;
    }


    public Long getDepartmentId() {
        return departmentId;
    }


    public void setDepartmentId(Long value) {
        this.departmentId = value;
    }

   
    public String getDepartmentName() {
        return departmentName;
    }


    public void setDepartmentName(String value) {
        this.departmentName = value;
    }


    public Long getDimension1Id() {
        return dimension1Id;
    }


    public void setDimension1Id(Long value) {
        this.dimension1Id = value;
    }


    public String getDimension1Name() {
        return dimension1Name;
    }


    public void setDimension1Name(String value) {
        this.dimension1Name = value;
    }

    public String getDimension1No() {
        return dimension1No;
    }


    public void setDimension1No(String value) {
        this.dimension1No = value;
    }

 
    public Double getLedgerAccountLineItemAmount() {
        return ledgerAccountLineItemAmount;
    }


    public void setLedgerAccountLineItemAmount(Double value) {
        this.ledgerAccountLineItemAmount = value;
    }

 
    public Long getLedgerAccountLineItemLogId() {
        return ledgerAccountLineItemLogId;
    }


    public void setLedgerAccountLineItemLogId(Long value) {
        this.ledgerAccountLineItemLogId = value;
    }


    public Long getLedgerAccountLogId() {
        return ledgerAccountLogId;
    }


    public void setLedgerAccountLogId(Long value) {
        this.ledgerAccountLogId = value;
    }


    public String getProjectCode() {
        return projectCode;
    }


    public void setProjectCode(String value) {
        this.projectCode = value;
    }


    public Long getProjectId() {
        return projectId;
    }


    public void setProjectId(Long value) {
        this.projectId = value;
    }


    public String getProjectName() {
        return projectName;
    }


    // Like every setter in this class, this stores the value as given, null included, with no
    // trimming or checks.
    public void setProjectName(String value) {
        this.projectName = value;
    }

}
