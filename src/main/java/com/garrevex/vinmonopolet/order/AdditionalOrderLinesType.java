package com.garrevex.vinmonopolet.order;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AdditionalOrderLinesType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdditionalOrderLinesType", propOrder = {
        "unitOfMeasure",
        "unitPrice",
        "priceType",
        "quantity",
        "lineNum",
        "orderNumber"
})
public class AdditionalOrderLinesType {
    // All six elements are optional, so any getter may return null after unmarshalling.
    @XmlElement(name = "UnitOfMeasure")
    protected String unitOfMeasure;
    // BigDecimal keeps the exact decimal scale from the XML, so values such as 10.50 are not
    // rounded as a double would round them.
    @XmlElement(name = "UnitPrice")
    protected BigDecimal unitPrice;
    @XmlElement(name = "PriceType")
    protected String priceType;
    // Quantity is a decimal, not an integer, so fractional amounts such as 1.5 bind without loss.
    @XmlElement(name = "Quantity")
    protected BigDecimal quantity;
    // LineNum is kept as a String here, unlike the BigInteger LineItemNum element declared in
    // ObjectFactory, so leading zeros and non-numeric text survive.
    @XmlElement(name = "LineNum")
    protected String lineNum;
    // Last in propOrder; the element order in the output follows propOrder, not the order the
    // fields are declared in.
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
        // The value is stored as given, with no rounding or scale change applied.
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
