/*
 * Full data of one outgoing invoice: customer, currency, dates, numbers for invoice, credit note,
 * offer and references, totals, delivery address and phone, plus lists of attachments, dimension
 * settings and line items and a single jrxmlFile. The lists have lazy getters only; many scalars
 * are read-only, the delivery fields, phone, rounding and tax amounts are set-only, and the rest
 * have both.
 */
package com.garrevex.web.client.invoice;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class InvoiceDTO extends BaseDTO {
    /**
     * attachments are File objects kept in a lazily created list; jrxmlFile is a separate single
     * File with a getter only.
     */
    private List<File> attachments;
    private String contactReferenceId;
    /**
     * Boxed Long numbers: creditNoteNo, invoiceNo, invoiceRefNo and offerNo read null when absent,
     * unlike the primitive fields.
     */
    private Long creditNoteNo;
    private String currencyCode;
    /**
     * Primitive double, so an unset currency price reads 0.0, not null.
     */
    private double currencyPrice;
    private Long customerId;
    /**
     * invoiceDate, invoiceDueDate and offerDueDate are XMLGregorianCalendar values, null until
     * set.
     */
    private XMLGregorianCalendar invoiceDate;
    private List<InvoiceDimensionSettingsDTO> invoiceDimensionSettingsDTO;
    private XMLGregorianCalendar invoiceDueDate;
    private Long invoiceId;
    private List<InvoiceLineItemDTO> invoiceLineItemDTOs;
    private Long invoiceNo;
    private Long invoiceRefNo;
    /**
     * Boxed Integer status id, null when absent.
     */
    private Integer invoiceStatusId;
    private File jrxmlFile;
    private String kid;
    private XMLGregorianCalendar offerDueDate;
    private Long offerNo;
    private String purchaseOrderNo;
    /**
     * Stored as a Long id, not as a name.
     */
    private Long salesPerson;
    /**
     * totalAmount and totalExcTax are separate primitive doubles; nothing here derives one from
     * the other or from taxAmount.
     */
    private double totalAmount;
    private double totalExcTax;
    private String yourReferenceId;
    /**
     * Delivery address fields are set-only strings, kept apart from the Address model.
     */
    private String deliveryAddress1;
    private String deliveryAddress2;
    private String deliveryAddress3;
    private String deliveryCity;
    private String deliveryCountry;
    private String deliveryName;
    private String deliveryPostalCode;
    private String phoneNo;
    /**
     * Set-only primitive doubles defaulting to 0.0.
     */
    private double roundingAmount;
    private double taxAmount;

    /**
     * Creates the attachment list on first call if null and returns the same list afterwards.
     */
    public List<File> getAttachments() {
        if (attachments == null) {
            attachments = new ArrayList<File>();
        }
        return attachments;
    }

    public String getContactReferenceId() {
        return contactReferenceId;
    }

    public Long getCreditNoteNo() {
        return creditNoteNo;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public double getCurrencyPrice() {
        return currencyPrice;
    }

    public void setCurrencyPrice(double currencyPrice) {
        this.currencyPrice = currencyPrice;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public XMLGregorianCalendar getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(XMLGregorianCalendar invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    /**
     * Despite the singular name, returns a lazily created list of InvoiceDimensionSettingsDTO
     * entries.
     */
    public List<InvoiceDimensionSettingsDTO> getInvoiceDimensionSettingsDTO() {
        if (invoiceDimensionSettingsDTO == null) {
            invoiceDimensionSettingsDTO = new ArrayList<InvoiceDimensionSettingsDTO>();
        }
        return invoiceDimensionSettingsDTO;
    }

    public XMLGregorianCalendar getInvoiceDueDate() {
        return invoiceDueDate;
    }

    public void setInvoiceDueDate(XMLGregorianCalendar invoiceDueDate) {
        this.invoiceDueDate = invoiceDueDate;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }

    /**
     * Returns the live line-item list; adding InvoiceLineItemDTO entries to it builds up the
     * invoice.
     */
    public List<InvoiceLineItemDTO> getInvoiceLineItemDTOs() {
        if (invoiceLineItemDTOs == null) {
            invoiceLineItemDTOs = new ArrayList<InvoiceLineItemDTO>();
        }
        return invoiceLineItemDTOs;
    }

    public Long getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(Long invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public Long getInvoiceRefNo() {
        return invoiceRefNo;
    }

    public Integer getInvoiceStatusId() {
        return invoiceStatusId;
    }

    public File getJrxmlFile() {
        return jrxmlFile;
    }

    /**
     * Returns the stored kid value unchanged, or null when absent.
     */
    public String getKid() {
        return kid;
    }

    public XMLGregorianCalendar getOfferDueDate() {
        return offerDueDate;
    }

    public Long getOfferNo() {
        return offerNo;
    }

    public String getPurchaseOrderNo() {
        return purchaseOrderNo;
    }

    public void setPurchaseOrderNo(String purchaseOrderNo) {
        this.purchaseOrderNo = purchaseOrderNo;
    }

    public Long getSalesPerson() {
        return salesPerson;
    }

    /**
     * Returns the stored total as set; it is not recomputed from the line items.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalExcTax() {
        return totalExcTax;
    }

    public void setTotalExcTax(double totalExcTax) {
        this.totalExcTax = totalExcTax;
    }

    public String getYourReferenceId() {
        return yourReferenceId;
    }

    public void setDeliveryAddress1(String deliveryAddress1) {
        this.deliveryAddress1 = deliveryAddress1;
    }

    public void setDeliveryAddress2(String deliveryAddress2) {
        this.deliveryAddress2 = deliveryAddress2;
    }

    public void setDeliveryAddress3(String deliveryAddress3) {
        this.deliveryAddress3 = deliveryAddress3;
    }

    public void setDeliveryCity(String deliveryCity) {
        this.deliveryCity = deliveryCity;
    }

    public void setDeliveryCountry(String deliveryCountry) {
        this.deliveryCountry = deliveryCountry;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public void setDeliveryPostalCode(String deliveryPostalCode) {
        this.deliveryPostalCode = deliveryPostalCode;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setRoundingAmount(double roundingAmount) {
        this.roundingAmount = roundingAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

}
