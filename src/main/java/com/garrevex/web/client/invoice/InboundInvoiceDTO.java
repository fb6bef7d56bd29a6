/*
 * Full data of one inbound invoice: identity and numbers, supplier and bank account details,
 * dates, amounts, stage, payment state and currency, plus lists of attestation hierarchy entries,
 * remarks, files and line items. The four lists have only lazy getters, so they are filled by
 * adding to the returned list; most scalar fields have a getter and a setter, while contact
 * reference, currency and payment type are set-only and invoiceRefno is read-only.
 */
package com.garrevex.web.client.invoice;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class InboundInvoiceDTO extends BaseDTO {
    private List<InboundInvoiceHierarchyDTO> attestationHierarchyDTOs;
    private List<RemarksDTO> attestationRemarks;
    private Long companyBankAccountId;
    /**
     * Held by reference; getComplaintDTO returns the same object, so changes made to it alter this
     * invoice's complaint.
     */
    private ComplaintDTO complaintDTO;
    private List<File> files;
    private Long inboundInvoiceId;
    /**
     * Dates use XMLGregorianCalendar, which keeps XML schema date fields and an optional timezone;
     * all three date fields are null until set.
     */
    private XMLGregorianCalendar invoiceDate;
    private XMLGregorianCalendar invoiceDueDate;
    private String invoiceNo;
    /**
     * Typed as Object, so any value type can be stored and readers must check its type before
     * casting.
     */
    private Object invoiceRefno;
    /**
     * Primitive int, so an unset stage reads 0.
     */
    private int invoiceStageId;
    private List<InboundInvoiceAttestationLineItemDTO> lineItems;
    private String notes;
    private XMLGregorianCalendar paymentDate;
    private String referenceNo;
    /**
     * Primitive doubles: unset amounts read 0.0 and cannot be told apart from an explicit zero.
     */
    private double roundingDiscountAmount;
    private BankAccountDTO supplierBankAccountDTO;
    private Long supplierId;
    private double totalAmount;
    /**
     * Primitive, so an invoice reads unpaid until setIsPaid(true) is called.
     */
    private boolean isPaid;
    private String contactReferenceId;
    /**
     * currencyId is an int while currencyPrice is a double; both are set-only and default to 0 and
     * 0.0.
     */
    private int currencyId;
    private double currencyPrice;
    /**
     * Primitive long, so an unset payment type reads 0.
     */
    private long paymentTypeId;

    /**
     * On first call creates the list when null; every later call returns the same instance, so
     * additions persist on this object.
     */
    public List<InboundInvoiceHierarchyDTO> getAttestationHierarchyDTOs() {
        if (attestationHierarchyDTOs == null) {
            attestationHierarchyDTOs = new ArrayList<InboundInvoiceHierarchyDTO>();
        }
        return attestationHierarchyDTOs;
    }

    public List<RemarksDTO> getAttestationRemarks() {
        if (attestationRemarks == null) {
            attestationRemarks = new ArrayList<RemarksDTO>();
        }
        return attestationRemarks;
    }

    public Long getCompanyBankAccountId() {
        return companyBankAccountId;
    }

    public void setCompanyBankAccountId(Long companyBankAccountId) {
        this.companyBankAccountId = companyBankAccountId;
    }

    public ComplaintDTO getComplaintDTO() {
        return complaintDTO;
    }

    public void setComplaintDTO(ComplaintDTO complaintDTO) {
        this.complaintDTO = complaintDTO;
    }

    /**
     * Lazily created like the other lists; files are attached by adding to the returned list.
     */
    public List<File> getFiles() {
        if (files == null) {
            files = new ArrayList<File>();
        }
        return files;
    }

    public Long getInboundInvoiceId() {
        return inboundInvoiceId;
    }

    public void setInboundInvoiceId(Long inboundInvoiceId) {
        this.inboundInvoiceId = inboundInvoiceId;
    }

    public XMLGregorianCalendar getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(XMLGregorianCalendar invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public XMLGregorianCalendar getInvoiceDueDate() {
        return invoiceDueDate;
    }

    public void setInvoiceDueDate(XMLGregorianCalendar invoiceDueDate) {
        this.invoiceDueDate = invoiceDueDate;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public Object getInvoiceRefno() {
        return invoiceRefno;
    }

    public int getInvoiceStageId() {
        return invoiceStageId;
    }

    public void setInvoiceStageId(int invoiceStageId) {
        this.invoiceStageId = invoiceStageId;
    }

    /**
     * Returns the live line-item list, creating it when null, so getLineItems().add(item) attaches
     * a line.
     */
    public List<InboundInvoiceAttestationLineItemDTO> getLineItems() {
        if (lineItems == null) {
            lineItems = new ArrayList<InboundInvoiceAttestationLineItemDTO>();
        }
        return lineItems;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public XMLGregorianCalendar getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(XMLGregorianCalendar paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public double getRoundingDiscountAmount() {
        return roundingDiscountAmount;
    }

    public void setRoundingDiscountAmount(double roundingDiscountAmount) {
        this.roundingDiscountAmount = roundingDiscountAmount;
    }

    public BankAccountDTO getSupplierBankAccountDTO() {
        return supplierBankAccountDTO;
    }

    public void setSupplierBankAccountDTO(BankAccountDTO supplierBankAccountDTO) {
        this.supplierBankAccountDTO = supplierBankAccountDTO;
    }

    public Long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Long supplierId) {
        this.supplierId = supplierId;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isIsPaid() {
        return isPaid;
    }

    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    public void setContactReferenceId(String contactReferenceId) {
        this.contactReferenceId = contactReferenceId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public void setCurrencyPrice(double currencyPrice) {
        this.currencyPrice = currencyPrice;
    }

    public void setPaymentTypeId(long paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

}
