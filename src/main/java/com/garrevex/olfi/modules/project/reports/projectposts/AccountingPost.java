/*
 * Holds one ledger posting joined with its matching reskontroposterObject entry, plus display data
 * for a project posts report. The copy constructor takes the matching bean properties from a
 * kontoposterObject. PostUtil then fills in amounts, dates, counterpart contact data and project
 * data through the plain setters. Only setReportNote and setReportReskontroStatus raise a property
 * change, through the inherited firePropertyChange, passing the old and new value. PostUtil
 * listens for the note change and writes the new note to its property store, so an edit to a
 * report row is saved as it happens.
 */
package com.garrevex.olfi.modules.project.reports.projectposts;

import com.garrevex.dataObjects.kontoposterObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class AccountingPost extends kontoposterObject {

    private int reskontroposterid;
    /**
     * Amount of the matching reskontro entry (its belop), kept with its stored sign, unlike the
     * inherited belop, which PostUtil negates after copying.
     */
    private BigDecimal totalAmount;
    private BigDecimal complaintAmount;
    private String complaintText;
    /**
     * Posting date of the reskontro entry formatted as "yyyyMM" (four-digit year, then two-digit
     * month). It stays null when that date is null, because the formatting error is swallowed.
     */
    private String invoiceDateMonthString;
    private Date dueDate;
    /**
     * Same "yyyyMM" pattern applied to the due date, and likewise null when there is no due date.
     */
    private String dueDateMonthString;
    /**
     * True when the due date lies before the moment PostUtil built this post, and false when no
     * due date exists; it is not recomputed later.
     */
    private boolean overdue;
    private String text;
    /**
     * Set true only when the reskontro type equals AccountingStatics.type_supplier. It decides
     * whether phone and email are read from the supplier or the customer table.
     */
    private boolean supplier;
    /**
     * Reskontro number of the counterpart, used as the supplier or customer id in the contact
     * lookups.
     */
    private int supplierOrCustomer;
    /**
     * Formatted as "<number> - <name>" with the name looked up at build time via RecordNameUtil.
     * supplierOrCustomerName instead keeps the name stored on the reskontro entry, so the two can
     * differ.
     */
    private String supplierOrCustomerIdAndCurrentName;
    private String supplierOrCustomerName;
    /**
     * Falls back to the mobile number when the main phone is null or empty; the contact person
     * phone follows the same rule.
     */
    private String supplierOrCustomerPhone;
    private String supplierOrCustomerEmail;
    private String supplierOrCustomerContactPersonName;
    private String supplierOrCustomerContactPersonPhone;
    private String supplierOrCustomerContactPersonEmail;
    private String responsibleId;
    private String responsibleName;
    /**
     * Formatted as "<project id> - <project name>". Like the other project fields, it stays null
     * when the ledger post has no project or the project was not found.
     */
    private String projectIdName;
    private String projectTypeId;
    private String projectTypeName;
    /**
     * Customer id from the first matching order head of the project; stays 0 when none is found.
     */
    private int projectCustomer;
    private String projectCustomerName;
    /**
     * Copied from the reskontro entry's betalt flag.
     */
    private boolean payed;
    /**
     * Free-text note kept in the property store rather than in the database row, under a key built
     * from the ledger post id; setting it notifies listeners.
     */
    private String reportNote;
    /**
     * Status text stored like reportNote but keyed by the reskontro post id, so ledger posts
     * sharing one reskontro entry show the same status.
     */
    private String reportReskontroStatus;

    public AccountingPost() {

    }

    /**
     * Copies each property that is readable on k and writable here, matched by name through bean
     * reflection. A failure is logged at SEVERE and the object keeps whatever was copied before
     * it, so callers never see an exception.
     */
    public AccountingPost(kontoposterObject k) {
        try {
            PropertyUtils.copyProperties(this, k);

        } catch (Exception ex) {
            Logger.getLogger(AccountingPost.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    public String getInvoiceDateMonthString() {
        return invoiceDateMonthString;
    }

    public void setInvoiceDateMonthString(String invoiceDateMonthString) {
        this.invoiceDateMonthString = invoiceDateMonthString;
    }

    public BigDecimal getComplaintAmount() {
        return complaintAmount;
    }

    public void setComplaintAmount(BigDecimal complaintAmount) {
        this.complaintAmount = complaintAmount;
    }

    public String getComplaintText() {
        return complaintText;
    }

    public void setComplaintText(String complaintText) {
        this.complaintText = complaintText;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getDueDateMonthString() {
        return dueDateMonthString;
    }

    public void setDueDateMonthString(String dueDateMonthString) {
        this.dueDateMonthString = dueDateMonthString;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public int getProjectCustomer() {
        return projectCustomer;
    }

    public void setProjectCustomer(int projectCustomer) {
        this.projectCustomer = projectCustomer;
    }

    public String getProjectCustomerName() {
        return projectCustomerName;
    }

    public void setProjectCustomerName(String projectCustomerName) {
        this.projectCustomerName = projectCustomerName;
    }

    public String getProjectIdName() {
        return projectIdName;
    }

    public void setProjectIdName(String projectIdName) {
        this.projectIdName = projectIdName;
    }

    public String getProjectTypeId() {
        return projectTypeId;
    }

    public void setProjectTypeId(String projectTypeId) {
        this.projectTypeId = projectTypeId;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
    }

    public int getReskontroposterid() {
        return reskontroposterid;
    }

    public void setReskontroposterid(int reskontroposterid) {
        this.reskontroposterid = reskontroposterid;
    }

    public String getResponsibleId() {
        return responsibleId;
    }

    public void setResponsibleId(String responsibleId) {
        this.responsibleId = responsibleId;
    }

    public String getResponsibleName() {
        return responsibleName;
    }

    public void setResponsibleName(String responsibleName) {
        this.responsibleName = responsibleName;
    }

    public boolean isSupplier() {
        return supplier;
    }

    public void setSupplier(boolean supplier) {
        this.supplier = supplier;
    }

    public int getSupplierOrCustomer() {
        return supplierOrCustomer;
    }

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

    public String getSupplierOrCustomerName() {
        return supplierOrCustomerName;
    }

    public void setSupplierOrCustomerName(String supplierOrCustomerName) {
        this.supplierOrCustomerName = supplierOrCustomerName;
    }

    public String getSupplierOrCustomerIdAndCurrentName() {
        return supplierOrCustomerIdAndCurrentName;
    }

    public void setSupplierOrCustomerIdAndCurrentName(String supplierOrCustomerIdAndCurrentName) {
        this.supplierOrCustomerIdAndCurrentName = supplierOrCustomerIdAndCurrentName;
    }

    public String getSupplierOrCustomerPhone() {
        return supplierOrCustomerPhone;
    }

    public void setSupplierOrCustomerPhone(String supplierOrCustomerPhone) {
        this.supplierOrCustomerPhone = supplierOrCustomerPhone;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isPayed() {
        return payed;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }

    public String getReportNote() {
        return reportNote;
    }

    public void setReportNote(String reportNote) {
        // The old value is captured before assignment so listeners receive both values. PostUtil's
        // listener saves the new value, so calling this on a post built by PostUtil writes to the
        // property store.
        String oldValue = this.reportNote;
        this.reportNote = reportNote;
        firePropertyChange("reportNote", oldValue, reportNote);
    }

    public String getReportReskontroStatus() {
        return reportReskontroStatus;
    }

    public void setReportReskontroStatus(String reportReskontroStatus) {
        // Fires a change just like setReportNote, but the listener PostUtil attaches reacts only
        // to reportNote; storing a status goes through PostUtil.setReportReskontroStatus.
        String oldValue = this.reportReskontroStatus;
        this.reportReskontroStatus = reportReskontroStatus;
        firePropertyChange("reportReskontroStatus", oldValue, reportReskontroStatus);
    }

}
