package com.garrevex.frakt.kgh.model;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TBoundedWarehouseOrderLine complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TBoundedWarehouseOrderLine", propOrder = {
    "itemID",
    "quantity",
    "salesPrice",
    "salesCurrency",
    "qtyInSecondUnit",
    "stockRefNo",
    "certificateType",
    "certificateNo"
})
public class TBoundedWarehouseOrderLine {

    // Field access and propOrder fix the output order. SalesPrice and SalesCurrency are optional,
    // unlike the prices on the deposit line.
    @XmlElement(name = "ItemID", required = true)
    protected String itemID;
    // Required in the binding, but the setter accepts null. BigDecimal keeps its scale on output.
    @XmlElement(name = "Quantity", required = true)
    protected BigDecimal quantity;
    // Optional. Null omits the element, and nothing ties it to SalesCurrency being present.
    @XmlElement(name = "SalesPrice")
    protected BigDecimal salesPrice;
    @XmlElement(name = "SalesCurrency")
    protected String salesCurrency;
    // Optional. When null, no QtyInSecondUnit element is written.
    @XmlElement(name = "QtyInSecondUnit")
    protected BigDecimal qtyInSecondUnit;
    // Optional stock reference, written between QtyInSecondUnit and CertificateType.
    @XmlElement(name = "StockRefNo")
    protected String stockRefNo;
    // CertificateType and CertificateNo are independent optional elements. Either may be written
    // without the other.
    @XmlElement(name = "CertificateType")
    protected String certificateType;
    @XmlElement(name = "CertificateNo")
    protected String certificateNo;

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
     * Gets the value of the salesPrice property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSalesPrice() {
        return salesPrice;
    }

    /**
     * Sets the value of the salesPrice property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSalesPrice(BigDecimal value) {
        this.salesPrice = value;
    }

    /**
     * Gets the value of the salesCurrency property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSalesCurrency() {
        return salesCurrency;
    }

    /**
     * Sets the value of the salesCurrency property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setSalesCurrency(String value) {
        this.salesCurrency = value;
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
     * Gets the value of the stockRefNo property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStockRefNo() {
        return stockRefNo;
    }

    /**
     * Sets the value of the stockRefNo property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setStockRefNo(String value) {
        this.stockRefNo = value;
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

}
