package com.garrevex.vinmonopolet.order;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EanSummaryType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EanSummaryType", propOrder = {
        "numberOfLineItems"
})
public class EanSummaryType {
    // Required count element; BigInteger matches an unbounded XML integer, so values are not
    // limited to the range of int.
    @XmlElement(name = "NumberOfLineItems", required = true)
    protected BigInteger numberOfLineItems;

    /**
     * Gets the value of the numberOfLineItems property.
     *
     * @return possible object is
     * {@link BigInteger }
     */
    public BigInteger getNumberOfLineItems() {
        return numberOfLineItems;
    }

    /**
     * Sets the value of the numberOfLineItems property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setNumberOfLineItems(BigInteger value) {
        // Nothing checks this value against the actual number of order lines.
        numberOfLineItems = value;
    }

}
