package com.ellenor;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AmountStructure complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="AmountStructure">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Amount" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="CurrencyCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="CurrencyAmount" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="ExchangeRate" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountStructure", propOrder = {
        "amount",
        "currencyCode",
        "currencyAmount",
        "exchangeRate"
})
public class AmountStructure {

    // Marked required, so the Amount element is always written, even when this field is null;
    // CurrencyAmount and ExchangeRate carry the foreign currency side only when a CurrencyCode is
    // set.
    @XmlElement(name = "Amount", required = true)
    protected BigDecimal amount;
    // Optional element; when null it is left out of the XML entirely, and Amount is then read in
    // the file's default currency.
    @XmlElement(name = "CurrencyCode")
    protected String currencyCode;
    // Written only when non-null; keep it in step with CurrencyCode so a reader can tell which
    // currency this figure is in.
    @XmlElement(name = "CurrencyAmount")
    protected BigDecimal currencyAmount;
    // BigDecimal keeps the scale it was given, so a rate set as 1.2500 is written with all four
    // decimals rather than rounded.
    @XmlElement(name = "ExchangeRate")
    protected BigDecimal exchangeRate;

    /**
     * Gets the value of the amount property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getAmount() {
        // May be null on an object built in code; only unmarshalled input from a valid document is
        // sure to carry a value.
        return amount;
    }

    /**
     * Sets the value of the amount property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setAmount(BigDecimal value) {
        // No rounding or scale change happens here; the caller decides the precision that ends up
        // in the XML.
        this.amount = value;
    }

    /**
     * Gets the value of the currencyCode property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Sets the value of the currencyCode property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCurrencyCode(String value) {
        this.currencyCode = value;
    }

    /**
     * Gets the value of the currencyAmount property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getCurrencyAmount() {
        return currencyAmount;
    }

    /**
     * Sets the value of the currencyAmount property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setCurrencyAmount(BigDecimal value) {
        this.currencyAmount = value;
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
        this.exchangeRate = value;
    }

}
