/*
 * Holds the values of one line of the project approval report. createRowFromResultSet fills it
 * from a query row, and the report table reads its properties as columns. Every property is a
 * plain mutable field with no checks. The int ids default to 0, and the other fields stay null
 * until they are set.
 */
package com.garrevex.olfi.modules.project.gui.approvalreport;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Data pojo for the Project approval reports.
 */
public class ApprovalReportRow {

    /**
     * Kept as text, as read from the invoice's ORGNR column.
     */
    private String organizationNumber;
    /**
     * Used to load the document for the viewer and shown in the dialog title.
     */
    private int documentId;
    private int supplierId;
    private String supplierName;
    private String invoiceId;
    /**
     * The invoice's MVA_GRL_SUM, taken from the invoice as a whole rather than from this project.
     */
    private BigDecimal totalBeforeVat;
    /**
     * The sum of this project's BELOP lines for the document, which can cover only part of the
     * invoice. This is the column that gets summed and shown in bold.
     */
    private BigDecimal totalProjectAmountBeforeVat;
    private String currency;
    private String flowStepName;
    /**
     * A single comma-separated string of names rather than a list, so the table shows it as one
     * text cell.
     */
    private String waitingUserList;
    private Date dueDate;
    /**
     * Filled from the invoice's FAKTURADATO column.
     */
    private Date bilagsdato;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getFlowStepName() {
        return flowStepName;
    }

    public void setFlowStepName(String flowStepName) {
        this.flowStepName = flowStepName;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getOrganizationNumber() {
        return organizationNumber;
    }

    public void setOrganizationNumber(String organizationNumber) {
        this.organizationNumber = organizationNumber;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public BigDecimal getTotalBeforeVat() {
        return totalBeforeVat;
    }

    public void setTotalBeforeVat(BigDecimal totalBeforeVat) {
        this.totalBeforeVat = totalBeforeVat;
    }

    public BigDecimal getTotalProjectAmountBeforeVat() {
        return totalProjectAmountBeforeVat;
    }

    public void setTotalProjectAmountBeforeVat(BigDecimal totalProjectAmountBeforeVat) {
        this.totalProjectAmountBeforeVat = totalProjectAmountBeforeVat;
    }

    public String getWaitingUserList() {
        return waitingUserList;
    }

    public void setWaitingUserList(String waitingUserList) {
        this.waitingUserList = waitingUserList;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * @return the documentId
     */
    public int getDocumentId() {
        return documentId;
    }

    /**
     * @param documentId the documentId to set
     */
    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    /**
     * @return the bilagsdato
     */
    public Date getBilagsdato() {
        return bilagsdato;
    }

    /**
     * @param bilagsdato the bilagsdato to set
     */
    public void setBilagsdato(Date bilagsdato) {
        this.bilagsdato = bilagsdato;
    }
}
