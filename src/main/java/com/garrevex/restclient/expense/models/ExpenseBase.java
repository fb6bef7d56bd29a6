/*
 * Models one expense as read from the expense service: amount, currency, dates, invoice number,
 * the employee, the user it currently sits with, the approvers and the dimension values.
 * ApiClient's Gson fills the private fields directly when an ExpenseLightResponse is read, without
 * calling the setters.
 */
package com.garrevex.restclient.expense.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExpenseBase {
    /**
     * Boxed Integer, so it is null when the answer has no amount, and unboxing it to int would
     * then throw.
     */
    private Integer amount;
    private List<AttestationUsers> attestationUsers;
    private Currency currency;
    private User currentAuthority;
    private List<DimensionValue> dimensions;
    /**
     * ApiClient builds Gson with no date format, so these dates are read with Gson's default date
     * handling.
     */
    private Date dueDate;
    private User employee;
    private String id;
    private Date invoiceDate;
    private String invoiceNo;
    private String mobileStatus;
    private String name;
    private String notes;
    private Boolean hasAttachments;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public List<AttestationUsers> getAttestationUsers() {
        // A missing list becomes an empty ArrayList that is stored, so items added to the returned
        // list stay on the expense.
        if (attestationUsers == null) {
            attestationUsers = new ArrayList<AttestationUsers>();
        }
        return attestationUsers;
    }

    /**
     * Stores the given list itself; passing null makes the next get hand out a new empty list.
     */
    public void setAttestationUsers(List<AttestationUsers> attestationUsers) {
        this.attestationUsers = attestationUsers;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public User getCurrentAuthority() {
        return currentAuthority;
    }

    public void setCurrentAuthority(User currentAuthority) {
        this.currentAuthority = currentAuthority;
    }

    public List<DimensionValue> getDimensions() {
        // Same lazy rule as the approver list: null becomes a stored empty list on first read.
        if (dimensions == null) {
            dimensions = new ArrayList<DimensionValue>();
        }
        return dimensions;
    }

    public void setDimensions(List<DimensionValue> dimensions) {
        this.dimensions = dimensions;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public User getEmployee() {
        return employee;
    }

    public void setEmployee(User employee) {
        this.employee = employee;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getMobileStatus() {
        return mobileStatus;
    }

    public void setMobileStatus(String mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Returns null when the answer has no such flag, so check it before using it as a boolean.
     */
    public Boolean isHasAttachments() {
        return hasAttachments;
    }

    public void setHasAttachments(Boolean hasAttachments) {
        this.hasAttachments = hasAttachments;
    }

}
