/*
 * Describes a payment made against a customer account as twenty-one XML elements bound field by
 * field under a PayOnCustomerAccount root element. Twenty of them are strings, while CollectDate
 * is a nested bound object whose own child structure is written in that slot. propOrder fixes both
 * the output order and the expected input order. A new field must also be added to that list,
 * otherwise JAXB rejects the class when the context is built. The accessors are plain
 * pass-throughs with no shared state and no required call order.
 */
package com.garrevex.nixdorf.imp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "taCreateNmbr",
    "refToCreateNmbr",
    "customerID",
    "customerAccountID",
    "mediaNmbr",
    "mediaMember",
    "invoiceNmbr",
    "taType",
    "amount",
    "feeAmount",
    "totalAmount",
    "amountDeferred",
    "feeAmountDeferred",
    "totalAmountDeferred",
    "paidAmount",
    "paidAmountDeferred",
    "status",
    "statusDate",
    "collectNmbr",
    "collectDate",
    "createdInOffline"
})
@XmlRootElement(name = "PayOnCustomerAccount")
public class PayOnCustomerAccount {

    @XmlElement(name = "TaCreateNmbr", required = true)
    protected String taCreateNmbr;
    @XmlElement(name = "RefToCreateNmbr", required = true)
    protected String refToCreateNmbr;
    @XmlElement(name = "CustomerID", required = true)
    protected String customerID;
    @XmlElement(name = "CustomerAccountID", required = true)
    protected String customerAccountID;
    @XmlElement(name = "MediaNmbr", required = true)
    protected String mediaNmbr;
    @XmlElement(name = "MediaMember", required = true)
    protected String mediaMember;
    @XmlElement(name = "InvoiceNmbr", required = true)
    protected String invoiceNmbr;
    // TaType is kept as text and is not mapped to any set of codes here.
    @XmlElement(name = "TaType", required = true)
    protected String taType;
    // The amount, fee and total fields, in plain and deferred forms, are independent strings.
    // Nothing here derives TotalAmount from Amount and FeeAmount or checks that they agree, so a
    // caller that changes one must set the related totals itself. For example, setting Amount to
    // "10.00" leaves TotalAmount at whatever it held before, or null on a fresh object.
    @XmlElement(name = "Amount", required = true)
    protected String amount;
    @XmlElement(name = "FeeAmount", required = true)
    protected String feeAmount;
    @XmlElement(name = "TotalAmount", required = true)
    protected String totalAmount;
    @XmlElement(name = "AmountDeferred", required = true)
    protected String amountDeferred;
    @XmlElement(name = "FeeAmountDeferred", required = true)
    protected String feeAmountDeferred;
    @XmlElement(name = "TotalAmountDeferred", required = true)
    protected String totalAmountDeferred;
    @XmlElement(name = "PaidAmount", required = true)
    protected String paidAmount;
    @XmlElement(name = "PaidAmountDeferred", required = true)
    protected String paidAmountDeferred;
    // Status and StatusDate are free text with no allowed values or date format enforced. Any
    // text, including an empty string, is stored and written as is.
    @XmlElement(name = "Status", required = true)
    protected String status;
    @XmlElement(name = "StatusDate", required = true)
    protected String statusDate;
    @XmlElement(name = "CollectNmbr", required = true)
    protected String collectNmbr;
    // CollectDate is the only non-string element here. When it is null during marshalling the
    // element is left out, so a caller must create one, for example through
    // ObjectFactory.createCollectDate, and set it here first.
    @XmlElement(name = "CollectDate", required = true)
    protected CollectDate collectDate;
    // CreatedInOffline is a string rather than a boolean, so whatever text marks it is kept
    // verbatim and any interpretation happens outside this class.
    @XmlElement(name = "CreatedInOffline", required = true)
    protected String createdInOffline;

    
    public String getTaCreateNmbr() {
        return taCreateNmbr;
    }

    
    public void setTaCreateNmbr(String value) {
        this.taCreateNmbr = value;
    }

    
    public String getRefToCreateNmbr() {
        return refToCreateNmbr;
    }

    
    public void setRefToCreateNmbr(String value) {
        this.refToCreateNmbr = value;
    }

    
    public String getCustomerID() {
        return customerID;
    }

    
    public void setCustomerID(String value) {
        this.customerID = value;
    }

    
    public String getCustomerAccountID() {
        return customerAccountID;
    }

    
    public void setCustomerAccountID(String value) {
        this.customerAccountID = value;
    }

    
    public String getMediaNmbr() {
        return mediaNmbr;
    }

    
    public void setMediaNmbr(String value) {
        this.mediaNmbr = value;
    }

    
    public String getMediaMember() {
        return mediaMember;
    }

    
    public void setMediaMember(String value) {
        this.mediaMember = value;
    }

    
    public String getInvoiceNmbr() {
        return invoiceNmbr;
    }

    
    public void setInvoiceNmbr(String value) {
        this.invoiceNmbr = value;
    }

    
    public String getTaType() {
        return taType;
    }

    
    public void setTaType(String value) {
        this.taType = value;
    }

    
    public String getAmount() {
        return amount;
    }

    
   public void setAmount(String value) {
        this.amount = value;
    }

    
    public String getFeeAmount() {
        return feeAmount;
    }

    
    public void setFeeAmount(String value) {
        this.feeAmount = value;
    }

    
    public String getTotalAmount() {
        return totalAmount;
    }

    
    public void setTotalAmount(String value) {
        this.totalAmount = value;
    }

    
    public String getAmountDeferred() {
        return amountDeferred;
    }

    
    public void setAmountDeferred(String value) {
        this.amountDeferred = value;
    }

    
    public String getFeeAmountDeferred() {
        return feeAmountDeferred;
    }

    
    public void setFeeAmountDeferred(String value) {
        this.feeAmountDeferred = value;
    }

    
    public String getTotalAmountDeferred() {
        return totalAmountDeferred;
    }

    
    public void setTotalAmountDeferred(String value) {
        this.totalAmountDeferred = value;
    }

    
    public String getPaidAmount() {
        return paidAmount;
    }

    
    public void setPaidAmount(String value) {
        this.paidAmount = value;
    }

    
    public String getPaidAmountDeferred() {
        return paidAmountDeferred;
    }

    
    public void setPaidAmountDeferred(String value) {
        this.paidAmountDeferred = value;
    }

    
    public String getStatus() {
        return status;
    }

    
    public void setStatus(String value) {
        this.status = value;
    }

    
    public String getStatusDate() {
        return statusDate;
    }

    
    public void setStatusDate(String value) {
        this.statusDate = value;
    }

    
    public String getCollectNmbr() {
        return collectNmbr;
    }

    
    public void setCollectNmbr(String value) {
        this.collectNmbr = value;
    }

    
    public CollectDate getCollectDate() {
        return collectDate;
    }

    
    // Stores the given reference without copying it, so later changes to that CollectDate object
    // show up in this record when it is marshalled.
    public void setCollectDate(CollectDate value) {
        this.collectDate = value;
    }

    
    public String getCreatedInOffline() {
        return createdInOffline;
    }

    
    public void setCreatedInOffline(String value) {
        this.createdInOffline = value;
    }

}
