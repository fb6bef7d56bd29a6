/*
 * Plain holder for one journal line. Each field has a getter and a setter with no checks and no
 * conversion, so values stay exactly as the reader of the file set them.
 */
package com.garrevex.olfi.modules.regnskap.imports.lindbak;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One line of a journal file from Lindbak. A line posts either to a customer or to an account,
 * so only one of the two ids is set; the other stays 0.
 */
public class LindbakDiaryLine {
    /**
     * Null until set; the holder neither scales nor rounds it.
     */
    private BigDecimal amount;
    private int customerId;
    private String customerName;
    private int accountId;
    private String accountName;
    private String department;
    /**
     * Both dates are stored and returned as the same Date object the caller passed, so changing
     * that object later also changes this line.
     */
    private Date dueDate;
    private Date invoiceDate;
    /**
     * An int, so an invoice number never set reads as 0.
     */
    private int invoiceNo;
    /**
     * Kept as an int under the Lindbak name; nothing here maps it to any other VAT code.
     */
    private int lindbakVatCode;
    /**
     * Free text of the line; null until set.
     */
    private String text;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public int getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(int invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public int getLindbakVatCode() {
        return lindbakVatCode;
    }

    public void setLindbakVatCode(int lindbakVatCode) {
        this.lindbakVatCode = lindbakVatCode;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
