/*
 * Carries one invoice in both directions: added to a CaseModel for the createCase body, and
 * decoded from the invoices list in case details. Gson maps each field to its annotated key.
 * accountingDocumentNumber, invoiceKidNr, currency and document have setters and no getters, so
 * they can be set but not read back in Java. The other fields can be both set and read.
 */
package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.OffsetDateTime;

/**
 * An invoice of a case.
 */
public class InvoiceModel {

    /**
     * The invoice number is the only String field with both a getter and a setter.
     */
    @SerializedName("invoiceNumber")
    private String invoiceNumber = null;
    @SerializedName("accountingDocumentNumber")
    private String accountingDocumentNumber = null;
    @SerializedName("invoiceKidNr")
    private String invoiceKidNr = null;
    @SerializedName("currency")
    private String currency = null;
    /**
     * Both dates are org.threeten.bp OffsetDateTime values, so each carries its own offset.
     */
    @SerializedName("invoiceDate")
    private OffsetDateTime invoiceDate = null;
    @SerializedName("invoiceDueDate")
    private OffsetDateTime invoiceDueDate = null;
    /**
     * Amounts are boxed Doubles, so null means absent. PaymentModel uses BigDecimal for its
     * amounts instead.
     */
    @SerializedName("invoiceAmount")
    private Double invoiceAmount = null;
    /**
     * Example: invoiceAmount 1000.0 with invoiceAmountRemaining 250.0 leaves a difference of
     * 750.0.
     */
    @SerializedName("invoiceAmountRemaining")
    private Double invoiceAmountRemaining = null;
    /**
     * The document is a plain string; its content or encoding is not checked here.
     */
    @SerializedName("document")
    private String document = null;

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setAccountingDocumentNumber(String accountingDocumentNumber) {
        this.accountingDocumentNumber = accountingDocumentNumber;
    }

    public void setInvoiceKidNr(String invoiceKidNr) {
        this.invoiceKidNr = invoiceKidNr;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public OffsetDateTime getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(OffsetDateTime invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public OffsetDateTime getInvoiceDueDate() {
        return invoiceDueDate;
    }

    public void setInvoiceDueDate(OffsetDateTime invoiceDueDate) {
        this.invoiceDueDate = invoiceDueDate;
    }

    public Double getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(Double invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public Double getInvoiceAmountRemaining() {
        return invoiceAmountRemaining;
    }

    public void setInvoiceAmountRemaining(Double invoiceAmountRemaining) {
        this.invoiceAmountRemaining = invoiceAmountRemaining;
    }

    public void setDocument(String document) {
        this.document = document;
    }
}
