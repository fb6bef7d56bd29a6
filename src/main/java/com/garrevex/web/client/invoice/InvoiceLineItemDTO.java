/*
 * One line of an outgoing invoice: product id, name and number, quantity, unit code and price,
 * discount, tax percent and slab, totals, registered date, an untyped activity id and a lazy list
 * of dimension settings. Product, pricing and tax fields have getters and setters; registered
 * date, tax amount, slab id and totals are set-only.
 */
package com.garrevex.web.client.invoice;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class InvoiceLineItemDTO extends BaseDTO {
    /**
     * Typed as Object, so readers of getActivityId must check its type before casting.
     */
    private Object activityId;
    /**
     * Primitive double; an unset discount reads 0.0.
     */
    private double discount;
    private List<InvoiceLineItemDimensionSettingsDTO> invoiceLineItemDimensionSettingsDTO;
    /**
     * Integer id here, while productId and the invoice-level ids are Long.
     */
    private Integer invoiceLineItemId;
    private Long productId;
    private String productName;
    private String productNo;
    private double quantity;
    /**
     * Boxed Doubles, so tax percent and unit price may be null; the getters return them boxed and
     * unboxing a null throws.
     */
    private Double taxPercent;
    private String taxSlabCode;
    private String unitCode;
    private Double unitPrice;
    private XMLGregorianCalendar registeredDate;
    /**
     * taxAmount, totalAmount and totalExcTax are stored as given; the class does not compute them
     * from quantity, price, discount or tax percent.
     */
    private double taxAmount;
    /**
     * Primitive long slab id defaulting to 0, kept alongside the string slab code.
     */
    private long taxSlabId;
    private double totalAmount;
    private double totalExcTax;

    public Object getActivityId() {
        return activityId;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * Creates the list on first access if null, so dimension settings are attached by adding to
     * the returned list.
     */
    public List<InvoiceLineItemDimensionSettingsDTO> getInvoiceLineItemDimensionSettingsDTO() {
        if (invoiceLineItemDimensionSettingsDTO == null) {
            invoiceLineItemDimensionSettingsDTO = new ArrayList<InvoiceLineItemDimensionSettingsDTO>();
        }
        return invoiceLineItemDimensionSettingsDTO;
    }

    public Integer getInvoiceLineItemId() {
        return invoiceLineItemId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public Double getTaxPercent() {
        return taxPercent;
    }

    public void setTaxPercent(Double taxPercent) {
        this.taxPercent = taxPercent;
    }

    public String getTaxSlabCode() {
        return taxSlabCode;
    }

    public void setTaxSlabCode(String taxSlabCode) {
        this.taxSlabCode = taxSlabCode;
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

    public void setRegisteredDate(XMLGregorianCalendar registeredDate) {
        this.registeredDate = registeredDate;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTaxSlabId(long taxSlabId) {
        this.taxSlabId = taxSlabId;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalExcTax(double totalExcTax) {
        this.totalExcTax = totalExcTax;
    }

}
