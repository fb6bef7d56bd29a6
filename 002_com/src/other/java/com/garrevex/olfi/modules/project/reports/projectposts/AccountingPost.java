/*
 * Holds one account posting as a JavaBean for the project post report tables. It extends
 * kontoposterObject with report fields such as total and complaint amounts, due date, overdue
 * flag, and counterparty, responsible and project details. The copying constructor uses Commons
 * BeanUtils to fill every property that both classes expose. Anything without a readable match in
 * the source keeps its default until a caller sets it. OpenPostTable names columns, filters and
 * sums by bean property name, so each field here is reached through its getter and setter pair.
 */
package com.garrevex.olfi.modules.project.reports.projectposts;

import com.garrevex.dataObjects.kontoposterObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Extends the posting object so that a row can be passed wherever a kontoposterObject is expected,
 * as OpenPostTable does when it opens the detail form for the focused row.
 */
public class AccountingPost extends kontoposterObject {

    /**
     * A plain int, so it reads 0 when neither copied nor set.
     */
    private int reskontroposterid;
    /**
     * BigDecimal, so it is null when unset, unlike the int fields, which default to 0.
     */
    private BigDecimal totalAmount;
    private BigDecimal complaintAmount;
    private String complaintText;
    /**
     * Pre-formatted text kept beside the dates; this class never derives it from any date, so it
     * must be set on its own.
     */
    private String invoiceDateMonthString;
    private Date dueDate;
    private String dueDateMonthString;
    /**
     * A stored flag, not computed from dueDate here; whoever builds the row decides its value.
     */
    private boolean overdue;
    private String text;
    /**
     * Separate from the int supplierOrCustomer below; nothing in this class keeps the two in step.
     */
    private boolean supplier;

    private int supplierOrCustomer;
    /**
     * Offered in OpenPostTable's filter pane, while the plain supplierOrCustomer property is the
     * one shown as a visible column.
     */
    private String supplierOrCustomerIdAndCurrentName;
    private String supplierOrCustomerName;
    private String supplierOrCustomerPhone;
    private String supplierOrCustomerEmail;
    private String supplierOrCustomerContactPersonName;
    private String supplierOrCustomerContactPersonPhone;
    private String supplierOrCustomerContactPersonEmail;
    private String responsibleId;
    private String responsibleName;
    private String projectIdName;
    private String projectTypeId;
    private String projectTypeName;
    private int projectCustomer;
    private String projectCustomerName;

    /**
     * OpenPostTable passes an instance built here to GarrevexTableFactory.createTable together
     * with the real rows.
     */
    public AccountingPost() {
        // empty constructor for beans
    }

    public AccountingPost(kontoposterObject k) {
        try {
            // Copies, matched by name, each property that is readable on k and writable here, so
            // the report fields stay untouched unless k has a same-named property.
            PropertyUtils.copyProperties(this, k);
        } catch (Exception ex) {
            // Any failure, including a null k, is logged at SEVERE with no message and the
            // constructor still returns, leaving only the properties copied before the failure.
            Logger.getLogger(AccountingPost.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * @return the invoiceDateMonthString
     */
    public String getInvoiceDateMonthString() {
        return invoiceDateMonthString;
    }

    /**
     * @param invoiceDateMonthString the invoiceDateMonthString to set
     */
    public void setInvoiceDateMonthString(String invoiceDateMonthString) {
        this.invoiceDateMonthString = invoiceDateMonthString;
    }

    /**
     * @return the complaintAmount
     */
    public BigDecimal getComplaintAmount() {
        return complaintAmount;
    }

    /**
     * @param complaintAmount the complaintAmount to set
     */
    public void setComplaintAmount(BigDecimal complaintAmount) {
        this.complaintAmount = complaintAmount;
    }

    public String getComplaintText() {
        return complaintText;
    }

    public void setComplaintText(String complaintText) {
        this.complaintText = complaintText;
    }

    /**
     * @return the dueDate
     */
    public Date getDueDate() {
        return dueDate;
    }

    /**
     * @param dueDate the dueDate to set
     */
    public void setDueDate(Date dueDate) {
        // Stores the caller's Date reference as is; dueDateMonthString and overdue are not updated
        // alongside it.
        this.dueDate = dueDate;
    }

    /**
     * @return the dueDateMonthString
     */
    public String getDueDateMonthString() {
        return dueDateMonthString;
    }

    /**
     * @param dueDateMonthString the dueDateMonthString to set
     */
    public void setDueDateMonthString(String dueDateMonthString) {
        this.dueDateMonthString = dueDateMonthString;
    }

    /**
     * @return the overdue
     */
    public boolean isOverdue() {
        // Read through the is prefix, so the bean property name is overdue, and likewise supplier
        // below.
        return overdue;
    }

    /**
     * @param overdue the overdue to set
     */
    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    /**
     * @return the projectCustomer
     */
    public int getProjectCustomer() {
        // Defaults to 0 when never set, since it is an int.
        return projectCustomer;
    }

    /**
     * @param projectCustomer the projectCustomer to set
     */
    public void setProjectCustomer(int projectCustomer) {
        this.projectCustomer = projectCustomer;
    }

    public String getProjectCustomerName() {
        return projectCustomerName;
    }

    public void setProjectCustomerName(String projectCustomerName) {
        this.projectCustomerName = projectCustomerName;
    }

    /**
     * @return the projectIdName
     */
    public String getProjectIdName() {
        return projectIdName;
    }

    /**
     * @param projectIdName the projectIdName to set
     */
    public void setProjectIdName(String projectIdName) {
        this.projectIdName = projectIdName;
    }

    /**
     * @return the projectTypeId
     */
    public String getProjectTypeId() {
        return projectTypeId;
    }

    /**
     * @param projectTypeId the projectTypeId to set
     */
    public void setProjectTypeId(String projectTypeId) {
        this.projectTypeId = projectTypeId;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
    }

    /**
     * @return the reskontroposterid
     */
    public int getReskontroposterid() {
        // OpenPostTable builds the attachment preview title from this value; for example, 57 gives
        // Vedlegg til reskontropost 57.
        return reskontroposterid;
    }

    /**
     * @param reskontroposterid the reskontroposterid to set
     */
    public void setReskontroposterid(int reskontroposterid) {
        this.reskontroposterid = reskontroposterid;
    }

    /**
     * @return the responsibleId
     */
    public String getResponsibleId() {
        return responsibleId;
    }

    /**
     * @param responsibleId the responsibleId to set
     */
    public void setResponsibleId(String responsibleId) {
        this.responsibleId = responsibleId;
    }

    public String getResponsibleName() {
        return responsibleName;
    }

    public void setResponsibleName(String responsibleName) {
        this.responsibleName = responsibleName;
    }

    /**
     * @return the supplier
     */
    public boolean isSupplier() {
        return supplier;
    }

    /**
     * @param supplier the supplier to set
     */
    public void setSupplier(boolean supplier) {
        this.supplier = supplier;
    }

    /**
     * @return the supplierOrCustomer
     */
    public int getSupplierOrCustomer() {
        return supplierOrCustomer;
    }

    /**
     * @param supplierOrCustomer the supplierOrCustomer to set
     */
    public void setSupplierOrCustomer(int supplierOrCustomer) {
        this.supplierOrCustomer = supplierOrCustomer;
    }

    public String getSupplierOrCustomerContactPersonEmail() {
        return supplierOrCustomerContactPersonEmail;
    }

    public void setSupplierOrCustomerContactPersonEmail(String supplierOrCustomerContactPersonEmail) {
        this.supplierOrCustomerContactPersonEmail = supplierOrCustomerContactPersonEmail;
    }

    public String getSupplierOrCustomerContactPersonName() {
        return supplierOrCustomerContactPersonName;
    }

    public void setSupplierOrCustomerContactPersonName(String supplierOrCustomerContactPersonName) {
        this.supplierOrCustomerContactPersonName = supplierOrCustomerContactPersonName;
    }

    public String getSupplierOrCustomerContactPersonPhone() {
        return supplierOrCustomerContactPersonPhone;
    }

    public void setSupplierOrCustomerContactPersonPhone(String supplierOrCustomerContactPersonPhone) {
        this.supplierOrCustomerContactPersonPhone = supplierOrCustomerContactPersonPhone;
    }

    public String getSupplierOrCustomerEmail() {
        return supplierOrCustomerEmail;
    }

    public void setSupplierOrCustomerEmail(String supplierOrCustomerEmail) {
        this.supplierOrCustomerEmail = supplierOrCustomerEmail;
    }

    /**
     * @return the supplierOrCustomerName
     */
    public String getSupplierOrCustomerName() {
        return supplierOrCustomerName;
    }

    /**
     * @param supplierOrCustomerName the supplierOrCustomerName to set
     */
    public void setSupplierOrCustomerName(String supplierOrCustomerName) {
        this.supplierOrCustomerName = supplierOrCustomerName;
    }

    /**
     * @return the supplierOrCustomerIdAndCurrentName
     */
    public String getSupplierOrCustomerIdAndCurrentName() {
        return supplierOrCustomerIdAndCurrentName;
    }

    /**
     * @param supplierOrCustomerIdAndCurrentName the
     * supplierOrCustomerIdAndCurrentName to set
     */
    public void setSupplierOrCustomerIdAndCurrentName(String supplierOrCustomerIdAndCurrentName) {
        this.supplierOrCustomerIdAndCurrentName = supplierOrCustomerIdAndCurrentName;
    }

    public String getSupplierOrCustomerPhone() {
        return supplierOrCustomerPhone;
    }

    public void setSupplierOrCustomerPhone(String supplierOrCustomerPhone) {
        this.supplierOrCustomerPhone = supplierOrCustomerPhone;
    }

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * @param text the text to set
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @return the totalAmount
     */
    public BigDecimal getTotalAmount() {
        // May return null when never set; callers that add amounts must allow for that.
        return totalAmount;
    }

    /**
     * @param totalAmount the totalAmount to set
     */
    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
}
