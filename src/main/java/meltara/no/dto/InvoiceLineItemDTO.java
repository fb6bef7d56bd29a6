/*
 * Describes one line as a mutable bean used by invoices, orders and order responses. It covers
 * item ids, quantity and price, line amounts, tax data, status and response codes, free-form item
 * properties, and the line's own billing references and allowances or charges. Scalar fields are
 * plain get/set pairs with no arithmetic, so totalExcTax and taxAmount hold whatever the caller
 * sets, not values computed from quantity and unitPrice. The two lists are created on first get,
 * but the properties map is not.
 */
package meltara.no.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One line of an invoice, credit note, order or order response.
 */
public class InvoiceLineItemDTO extends BaseDTO {

    private String id;
    private String invoiceLineReference;
    private String note;
    private String productNo;
    private String productName;
    private String buyersItemId;
    private String buyersIdentification;
    private String sellersIdentification;
    private String standardIdentification;
    /**
     * Quantity, unitPrice and the amounts are nullable Doubles that are never combined here. For
     * example, quantity 3.0 and unitPrice 10.0 leave totalExcTax null until it is set, to 30.0 or
     * to any other value.
     */
    private Double quantity;
    private String unitCode;
    private Double unitPrice;
    private Double totalExcTax;
    private Double taxAmount;
    /**
     * The tax percent is a number, while taxCode, taxType and taxTypeIntName are strings; each is
     * set on its own, with no check that they agree.
     */
    private Double taxPercent;
    private String taxCode;
    private String taxType;
    private String taxTypeIntName;
    private String lineStatusCode;
    private String responseCode;
    /**
     * Maps item property names to values as strings, and is held by reference.
     */
    private Map<String, String> propertiesOfItem;
    private List<BillingReferenceDTO> billingReferenceDTOs;
    private List<AllowanceChargeDTO> allowanceCharges;

    public InvoiceLineItemDTO() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoiceLineReference() {
        return invoiceLineReference;
    }

    public void setInvoiceLineReference(String invoiceLineReference) {
        this.invoiceLineReference = invoiceLineReference;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBuyersItemId() {
        return buyersItemId;
    }

    public void setBuyersItemId(String buyersItemId) {
        this.buyersItemId = buyersItemId;
    }

    public String getBuyersIdentification() {
        return buyersIdentification;
    }

    public void setBuyersIdentification(String buyersIdentification) {
        this.buyersIdentification = buyersIdentification;
    }

    public String getSellersIdentification() {
        return sellersIdentification;
    }

    public void setSellersIdentification(String sellersIdentification) {
        this.sellersIdentification = sellersIdentification;
    }

    public String getStandardIdentification() {
        return standardIdentification;
    }

    public void setStandardIdentification(String standardIdentification) {
        this.standardIdentification = standardIdentification;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Double getTotalExcTax() {
        return totalExcTax;
    }

    public void setTotalExcTax(Double totalExcTax) {
        this.totalExcTax = totalExcTax;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Double getTaxPercent() {
        return taxPercent;
    }

    public void setTaxPercent(Double taxPercent) {
        this.taxPercent = taxPercent;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getTaxTypeIntName() {
        return taxTypeIntName;
    }

    public void setTaxTypeIntName(String taxTypeIntName) {
        this.taxTypeIntName = taxTypeIntName;
    }

    public String getLineStatusCode() {
        return lineStatusCode;
    }

    public void setLineStatusCode(String lineStatusCode) {
        this.lineStatusCode = lineStatusCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    /**
     * Returns the map itself or null. Unlike the lists, no empty map is created here, so callers
     * check for null before iterating.
     */
    public Map<String, String> getPropertiesOfItem() {
        return propertiesOfItem;
    }

    /**
     * Stores the given map itself, so later changes to it show through this line.
     */
    public void setPropertiesOfItem(Map<String, String> propertiesOfItem) {
        this.propertiesOfItem = propertiesOfItem;
    }

    /**
     * Creates an empty list on the first call and returns that same list afterwards, so references
     * added to it stay on this line.
     */
    public List<BillingReferenceDTO> getBillingReferenceDTOs() {
        if (billingReferenceDTOs == null) {
            billingReferenceDTOs = new ArrayList<BillingReferenceDTO>();
        }
        return billingReferenceDTOs;
    }

    /**
     * Keeps the given list itself; null resets it, so the next get creates an empty list.
     */
    public void setBillingReferenceDTOs(List<BillingReferenceDTO> billingReferenceDTOs) {
        this.billingReferenceDTOs = billingReferenceDTOs;
    }

    /**
     * Holds line-level allowances and charges, created lazily; entries are added through the
     * returned list.
     */
    public List<AllowanceChargeDTO> getAllowanceCharges() {
        if (allowanceCharges == null) {
            allowanceCharges = new ArrayList<AllowanceChargeDTO>();
        }
        return allowanceCharges;
    }
}
