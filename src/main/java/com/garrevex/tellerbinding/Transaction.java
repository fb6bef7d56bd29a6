/*
 * Binds one card transaction in a batch: a reference, the brand and the gross amount.
 */
package com.garrevex.tellerbinding;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One card transaction.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Transaction", propOrder = {"transRef2", "brand", "grossAmount"})
public class Transaction {

    // Kept as a String, exactly as the XML holds it.
    @XmlElement(name = "TransRef2")
    protected String transRef2;
    @XmlElement(name = "Brand")
    protected String brand;
    @XmlElement(name = "GrossAmount")
    protected BigDecimal grossAmount;

    public String getTransRef2() {
        return transRef2;
    }

    public String getBrand() {
        return brand;
    }

    public BigDecimal getGrossAmount() {
        // Null when GrossAmount is missing. BigDecimal keeps the written scale, so 10.50 stays
        // 10.50 rather than 10.5.
        return grossAmount;
    }
}
