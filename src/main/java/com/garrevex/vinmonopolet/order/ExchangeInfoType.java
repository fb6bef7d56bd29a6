package com.garrevex.vinmonopolet.order;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for ExchangeInfoType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExchangeInfoType", propOrder = {
        "currency",
        "foreignAmount",
        "exchangeRate",
        "exchangeDate"
})
public class ExchangeInfoType {
    // Required; JAXB still marshals a null value without complaint by leaving the element out.
    @XmlElement(name = "Currency", required = true)
    protected String currency;
    // Required amount in the foreign currency, kept as BigDecimal so the scale is not lost.
    @XmlElement(name = "ForeignAmount", required = true)
    protected BigDecimal foreignAmount;
    // Optional rate; nothing here checks that it agrees with foreignAmount.
    @XmlElement(name = "ExchangeRate")
    protected BigDecimal exchangeRate;
    // The xs:date schema type means only the date part of the calendar is written out.
    @XmlElement(name = "ExchangeDate")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar exchangeDate;

    /**
     * Gets the value of the currency property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Sets the value of the currency property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCurrency(String value) {
        currency = value;
    }

    /**
     * Gets the value of the foreignAmount property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getForeignAmount() {
        return foreignAmount;
    }

    /**
     * Sets the value of the foreignAmount property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setForeignAmount(BigDecimal value) {
        foreignAmount = value;
    }

    /**
     * Gets the value of the exchangeRate property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getExchangeRate() {
        return exchangeRate;
    }

    /**
     * Sets the value of the exchangeRate property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setExchangeRate(BigDecimal value) {
        // Null is allowed and leaves out the ExchangeRate element.
        exchangeRate = value;
    }

    /**
     * Gets the value of the exchangeDate property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getExchangeDate() {
        return exchangeDate;
    }

    /**
     * Sets the value of the exchangeDate property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     */
    public void setExchangeDate(XMLGregorianCalendar value) {
        exchangeDate = value;
    }

}
