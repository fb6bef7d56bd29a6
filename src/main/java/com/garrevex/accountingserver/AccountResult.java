package com.garrevex.accountingserver;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for accountResult complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="accountResult">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://accounting.garrevex.com/}account"/>
 *         &lt;element ref="{http://accounting.garrevex.com/}default_account"/>
 *         &lt;element ref="{http://accounting.garrevex.com/}percent"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "accountResult", propOrder = {
    "account",
    "defaultAccount",
    "percent"
})
public class AccountResult {

    // With field access, JAXB binds this field directly to the account element, so renaming it
    // changes the expected XML unless an XmlElement name is added.
    protected Account account;
    // The XML element is default_account, not the Java field name. A missing element leaves the
    // primitive at false, so an absent flag cannot be told apart from an explicit false.
    @XmlElement(name = "default_account")
    protected boolean defaultAccount;
    // Kept as BigDecimal so that values such as 33.33 arrive without binary rounding. It stays
    // null when the element is absent.
    protected BigDecimal percent;

    /**
     * Gets the value of the account property.
     *
     * @return
     *     possible object is
     *     {@link Account }
     *
     */
    public Account getAccount() {
        return account;
    }

    /**
     * Sets the value of the account property.
     *
     * @param value
     *     allowed object is
     *     {@link Account }
     *
     */
    public void setAccount(Account value) {
        this.account = value;
    }

    /**
     * Gets the value of the defaultAccount property.
     *
     * @return
     *     possible object is
     *     {@link boolean }
     *
     */
    public boolean isDefaultAccount() {
        return defaultAccount;
    }

    /**
     * Sets the value of the defaultAccount property.
     *
     * @param value
     *     allowed object is
     *     {@link boolean }
     *
     */
    public void setDefaultAccount(boolean value) {
        this.defaultAccount = value;
    }

    /**
     * Gets the value of the percent property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getPercent() {
        return percent;
    }

    /**
     * Sets the value of the percent property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPercent(BigDecimal value) {
        // Stored as given. Neither scale nor range is checked here.
        this.percent = value;
    }

}
