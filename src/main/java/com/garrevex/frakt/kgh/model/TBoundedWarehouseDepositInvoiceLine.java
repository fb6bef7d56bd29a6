package com.garrevex.frakt.kgh.model;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TBoundedWarehouseDepositInvoiceLine complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TBoundedWarehouseDepositInvoiceLine", propOrder = {
    "itemID",
    "quantity",
    "purchasePrice",
    "purchaseCurrency",
    "countryOfOrig",
    "qtyInSecondUnit",
    "certificateType",
    "certificateNo",
    "exportCertificateType",
    "exportCertificateNo"
})
public class TBoundedWarehouseDepositInvoiceLine {

    // With field access, JAXB reads and writes these fields directly, so logic added to the
    // getters or setters is skipped during marshalling. The element order on output follows
    // propOrder, not the order of the fields.
    @XmlElement(name = "ItemID", required = true)
    protected String itemID;
    // Marked required in the binding, but the setter still accepts null. A null quantity is only
    // caught if the marshaller validates against a schema.
    @XmlElement(name = "Quantity", required = true)
    protected BigDecimal quantity;
    // Required like quantity. BigDecimal keeps the scale it was given, so 12.50 is written as
    // "12.50", not "12.5".
    @XmlElement(name = "PurchasePrice", required = true)
    protected BigDecimal purchasePrice;
    // Optional. When null, the element is left out of the output rather than written empty.
    @XmlElement(name = "PurchaseCurrency")
    protected String purchaseCurrency;
    // Required element. Nothing here checks its format or length, so any string set is written as
    // is.
    @XmlElement(name = "CountryOfOrig", required = true)
    protected String countryOfOrig;
    // Optional. It sits between CountryOfOrig and CertificateType in propOrder, so its position on
    // output is fixed regardless of when it is set.
    @XmlElement(name = "QtyInSecondUnit")
    protected BigDecimal qtyInSecondUnit;
    // The import certificate pair is CertificateType and CertificateNo. The export pair below is a
    // separate set of elements, and neither pair is checked against the other.
    @XmlElement(name = "CertificateType")
    protected String certificateType;
    @XmlElement(name = "CertificateNo")
    protected String certificateNo;
    // Optional, and written independently of ExportCertificateNo. One of the pair can appear
    // without the other.
    @XmlElement(name = "ExportCertificateType")
    protected String exportCertificateType;
    @XmlElement(name = "ExportCertificateNo")
    protected String exportCertificateNo;

    /**
     * Gets the value of the itemID property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getItemID() {
        return itemID;
    }

    /**
     * Sets the value of the itemID property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setItemID(String value) {
        this.itemID = value;
    }

    /**
     * Gets the value of the quantity property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getQuantity() {
        return quantity;
    }

    /**
     * Sets the value of the quantity property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setQuantity(BigDecimal value) {
        this.quantity = value;
    }

    /**
     * Gets the value of the purchasePrice property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getPurchasePrice() {
        return purchasePrice;
    }

    /**
     * Sets the value of the purchasePrice property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setPurchasePrice(BigDecimal value) {
        this.purchasePrice = value;
    }

    /**
     * Gets the value of the purchaseCurrency property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPurchaseCurrency() {
        return purchaseCurrency;
    }

    /**
     * Sets the value of the purchaseCurrency property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPurchaseCurrency(String value) {
        this.purchaseCurrency = value;
    }

    /**
     * Gets the value of the countryOfOrig property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCountryOfOrig() {
        return countryOfOrig;
    }

    /**
     * Sets the value of the countryOfOrig property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCountryOfOrig(String value) {
        this.countryOfOrig = value;
    }

    /**
     * Gets the value of the qtyInSecondUnit property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getQtyInSecondUnit() {
        return qtyInSecondUnit;
    }

    /**
     * Sets the value of the qtyInSecondUnit property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setQtyInSecondUnit(BigDecimal value) {
        this.qtyInSecondUnit = value;
    }

    /**
     * Gets the value of the certificateType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCertificateType() {
        return certificateType;
    }

    /**
     * Sets the value of the certificateType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCertificateType(String value) {
        this.certificateType = value;
    }

    /**
     * Gets the value of the certificateNo property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCertificateNo() {
        return certificateNo;
    }

    /**
     * Sets the value of the certificateNo property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCertificateNo(String value) {
        this.certificateNo = value;
    }

    /**
     * Gets the value of the exportCertificateType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getExportCertificateType() {
        return exportCertificateType;
    }

    /**
     * Sets the value of the exportCertificateType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setExportCertificateType(String value) {
        this.exportCertificateType = value;
    }

    /**
     * Gets the value of the exportCertificateNo property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getExportCertificateNo() {
        return exportCertificateNo;
    }

    /**
     * Sets the value of the exportCertificateNo property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setExportCertificateNo(String value) {
        this.exportCertificateNo = value;
    }

}
