package com.garrevex.restclient.expense.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExpenseBase {
    private Integer amount;
    private List<AttestationUsers> attestationUsers;
    private Object currency;
    private Object currentAuthority;
    private List<DimensionValue> dimensions;
    private Date dueDate;
    private Object employee;
    private Object id;
    private Date invoiceDate;
    private Object invoiceNo;
    private Object mobileStatus;
    private Object name;
    private Object notes;
    private boolean hasAttachments;

    public Integer getAmount() {
        return amount;
    }

    public List<AttestationUsers> getAttestationUsers() {
        if (attestationUsers == null) {
            attestationUsers = new ArrayList<AttestationUsers>();
        }
        return attestationUsers;
    }

    public Object getCurrency() {
        return currency;
    }

    public Object getCurrentAuthority() {
        return currentAuthority;
    }

    public List<DimensionValue> getDimensions() {
        if (dimensions == null) {
            dimensions = new ArrayList<DimensionValue>();
        }
        return dimensions;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public Object getEmployee() {
        return employee;
    }

    public Object getId() {
        return id;
    }

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public Object getInvoiceNo() {
        return invoiceNo;
    }

    public Object getMobileStatus() {
        return mobileStatus;
    }

    public Object getName() {
        return name;
    }

    public Object getNotes() {
        return notes;
    }

    public boolean isHasAttachments() {
        return hasAttachments;
    }

}
