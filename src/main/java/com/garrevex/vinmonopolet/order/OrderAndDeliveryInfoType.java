package com.garrevex.vinmonopolet.order;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OrderAndDeliveryInfoType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderAndDeliveryInfoType", propOrder = {
        "unitOfMeasure",
        "unitPrice",
        "priceType",
        "quantity",
        "lineNum",
        "orderNumber"
})
public class OrderAndDeliveryInfoType {
    // This has the same fields and element order as AdditionalOrderLinesType, but the two are
    // separate, unrelated classes, so an instance of one cannot be used as the other.
    @XmlElement(name = "UnitOfMeasure")
    protected String unitOfMeasure;
    @XmlElement(name = "UnitPrice")
    protected BigDecimal unitPrice;
    @XmlElement(name = "PriceType")
    protected String priceType;
    // Decimal quantity; fractional values are kept exactly as parsed.
    @XmlElement(name = "Quantity")
    protected BigDecimal quantity;
    @XmlElement(name = "LineNum")
    protected String lineNum;
    // Optional; it is written last because of propOrder.
    @XmlElement(name = "OrderNumber")
    protected String orderNumber;

    /**
     * Gets the value of the unitOfMeasure property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    /**
     * Sets the value of the unitOfMeasure property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setUnitOfMeasure(String value) {
        unitOfMeasure = value;
    }

    /**
     * Gets the value of the unitPrice property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    /**
     * Sets the value of the unitPrice property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setUnitPrice(BigDecimal value) {
        unitPrice = value;
    }

    /**
     * Gets the value of the priceType property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPriceType() {
        return priceType;
    }

    /**
     * Sets the value of the priceType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPriceType(String value) {
        priceType = value;
    }

    /**
     * Gets the value of the quantity property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getQuantity() {
        return quantity;
    }

    /**
     * Sets the value of the quantity property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setQuantity(BigDecimal value) {
        quantity = value;
    }

    /**
     * Gets the value of the lineNum property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLineNum() {
        return lineNum;
    }

    /**
     * Sets the value of the lineNum property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLineNum(String value) {
        lineNum = value;
    }

    /**
     * Gets the value of the orderNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Sets the value of the orderNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setOrderNumber(String value) {
        orderNumber = value;
    }

}
