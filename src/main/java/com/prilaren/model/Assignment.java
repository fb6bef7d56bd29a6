/*
 * Holds one assignment: its ids, customer, site address, descriptions, responsible employees,
 * contact details, dates, time estimate, status, type, and invoice and update info. Most fields
 * have both a setter and a getter. Assignment date and type have getters alone, and update info
 * has a setter alone. Each value is stored as given, with no check or conversion.
 */
package com.prilaren.model;

import java.math.BigDecimal;

/**
 * An assignment (order) in PrilaRen.
 */
public class Assignment {

    /**
     * Integer rather than int, so the id can be null when no number has been set.
     */
    private Integer assignmentID;
    /**
     * An external id as a string, separate from the numeric assignmentID; nothing here keeps the
     * two in step.
     */
    private String assignmentIDExt;
    /**
     * A text form of the id, stored independently of the other two.
     */
    private String assignmentIDText;
    /**
     * A primitive boolean, so it is false until set and can never be null.
     */
    private boolean assignmentComplete;
    private String customerIDExt;
    /**
     * The site fields are free strings. The postal number is a string too, so a value such as
     * "0150" keeps its leading zero.
     */
    private String siteName;
    private String siteAddress;
    private String sitePostalNumber;
    private String sitePostalPlace;
    private String ourReferenceCode;
    private String description;
    private String reference;
    /**
     * Employee references are external-id strings, with the registering employee, the employee in
     * charge and the office clerk kept apart.
     */
    private String regEmployeeIDExt;
    private String jobDescription;
    private String invoiceComment;
    private String employeeInChargeIDExt;
    /**
     * Contact details are plain strings, with no format check on the email address or the phone
     * numbers.
     */
    private String contact;
    private String email;
    private String phone;
    private String mobile;
    /**
     * The from and to dates are strings that are never parsed, so nothing checks that one comes
     * before the other.
     */
    private String fromDate;
    private String toDate;
    private String officeClerkIDExt;
    /**
     * A Float, so it may be null; this class sets no unit for it.
     */
    private Float timeEstimate;
    /**
     * Only a getter exists, so the value stays null unless it is filled from outside these
     * methods.
     */
    private String assignmentDate;
    private String assignmentStatusIDExt;
    /**
     * Like the assignment date, it can be read but has no setter here.
     */
    private String assignmentTypeIDExt;
    /**
     * A BigDecimal keeps the exact number it is given; it is null until setInvoiceStatusID runs.
     */
    private BigDecimal invoiceStatusID;
    private BigDecimal updateInfoExt;

    /**
     * Accepts null, which clears the id.
     */
    public void setAssignmentID(Integer assignmentID) {
        this.assignmentID = assignmentID;
    }

    public String getAssignmentIDExt() {
        return assignmentIDExt;
    }

    public void setAssignmentIDExt(String assignmentIDExt) {
        this.assignmentIDExt = assignmentIDExt;
    }

    public void setAssignmentIDText(String assignmentIDText) {
        this.assignmentIDText = assignmentIDText;
    }

    public void setAssignmentComplete(boolean assignmentComplete) {
        this.assignmentComplete = assignmentComplete;
    }

    public void setCustomerIDExt(String customerIDExt) {
        this.customerIDExt = customerIDExt;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSiteAddress(String siteAddress) {
        this.siteAddress = siteAddress;
    }

    public void setSitePostalNumber(String sitePostalNumber) {
        this.sitePostalNumber = sitePostalNumber;
    }

    public void setSitePostalPlace(String sitePostalPlace) {
        this.sitePostalPlace = sitePostalPlace;
    }

    public void setOurReferenceCode(String ourReferenceCode) {
        this.ourReferenceCode = ourReferenceCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getRegEmployeeIDExt() {
        return regEmployeeIDExt;
    }

    public void setRegEmployeeIDExt(String regEmployeeIDExt) {
        this.regEmployeeIDExt = regEmployeeIDExt;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    public void setInvoiceComment(String invoiceComment) {
        this.invoiceComment = invoiceComment;
    }

    public void setEmployeeInChargeIDExt(String employeeInChargeIDExt) {
        this.employeeInChargeIDExt = employeeInChargeIDExt;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setOfficeClerkIDExt(String officeClerkIDExt) {
        this.officeClerkIDExt = officeClerkIDExt;
    }

    public void setTimeEstimate(Float timeEstimate) {
        this.timeEstimate = timeEstimate;
    }

    /**
     * May return null; unboxing the result into an int then throws a NullPointerException.
     */
    public Integer getAssignmentID() {
        return assignmentID;
    }

    public String getAssignmentIDText() {
        return assignmentIDText;
    }

    public boolean isAssignmentComplete() {
        return assignmentComplete;
    }

    public String getCustomerIDExt() {
        return customerIDExt;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSiteAddress() {
        return siteAddress;
    }

    public String getSitePostalNumber() {
        return sitePostalNumber;
    }

    public String getSitePostalPlace() {
        return sitePostalPlace;
    }

    public String getOurReferenceCode() {
        return ourReferenceCode;
    }

    public String getDescription() {
        return description;
    }

    public String getReference() {
        return reference;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public String getInvoiceComment() {
        return invoiceComment;
    }

    public String getEmployeeInChargeIDExt() {
        return employeeInChargeIDExt;
    }

    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getOfficeClerkIDExt() {
        return officeClerkIDExt;
    }

    /**
     * May return null, so unboxing the result to a float throws.
     */
    public Float getTimeEstimate() {
        return timeEstimate;
    }

    public String getAssignmentDate() {
        return assignmentDate;
    }

    public String getAssignmentStatusIDExt() {
        return assignmentStatusIDExt;
    }

    public void setAssignmentStatusIDExt(String assignmentStatusIDExt) {
        this.assignmentStatusIDExt = assignmentStatusIDExt;
    }

    public String getAssignmentTypeIDExt() {
        return assignmentTypeIDExt;
    }

    public BigDecimal getInvoiceStatusID() {
        return invoiceStatusID;
    }

    public void setInvoiceStatusID(BigDecimal invoiceStatusID) {
        this.invoiceStatusID = invoiceStatusID;
    }

    public void setUpdateInfoExt(BigDecimal updateInfoExt) {
        this.updateInfoExt = updateInfoExt;
    }
}
