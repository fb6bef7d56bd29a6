/*
 * Holds the gross amount of one brand within a batch; JAXB fills it field by field.
 */
package com.garrevex.tellerbinding;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The gross amount of one card brand in a batch.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchesBrandDetail", propOrder = {"brand", "grossAmount"})
public class BatchesBrandDetail {

    @XmlElement(name = "Brand")
    protected String brand;
    // BigDecimal keeps the decimal digits exactly as written. Both getters return null when their
    // element is missing.
    @XmlElement(name = "GrossAmount")
    protected BigDecimal grossAmount;

    public String getBrand() {
        return brand;
    }

    public BigDecimal getGrossAmount() {
        return grossAmount;
    }
}
