package com.garrevex.saft.financial13;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BalanceAccountStructure complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BalanceAccountStructure", propOrder = {"accountID", "openingDebitBalance", "openingCreditBalance", "closingDebitBalance", "closingCreditBalance"})
public class BalanceAccountStructure {

    // All five elements are optional here; propOrder fixes their output order regardless of which
    // are set.
    @XmlElement(name = "AccountID")
    protected String accountID;
    // Debit and credit balances sit side by side; nothing here keeps only one of each opening or
    // closing pair non-null.
    @XmlElement(name = "OpeningDebitBalance")
    protected BigDecimal openingDebitBalance;
    @XmlElement(name = "OpeningCreditBalance")
    protected BigDecimal openingCreditBalance;
    // Closing balances are not derived from opening ones in this class; callers must supply them
    // directly.
    @XmlElement(name = "ClosingDebitBalance")
    protected BigDecimal closingDebitBalance;
    @XmlElement(name = "ClosingCreditBalance")
    protected BigDecimal closingCreditBalance;

    /**
     * Gets the value of the accountID property.
     *
     * @return possible object is {@link String }
     */
    public String getAccountID() {
        return accountID;
    }

    /**
     * Sets the value of the accountID property.
     *
     * @param value allowed object is {@link String }
     */
    public void setAccountID(String value) {
        this.accountID = value;
    }

    /**
     * Gets the value of the openingDebitBalance property.
     *
     * @return possible object is {@link BigDecimal }
     */
    public BigDecimal getOpeningDebitBalance() {
        return openingDebitBalance;
    }

    /**
     * Sets the value of the openingDebitBalance property.
     *
     * @param value allowed object is {@link BigDecimal }
     */
    public void setOpeningDebitBalance(BigDecimal value) {
        // No scale or rounding is applied, so the BigDecimal is written with whatever scale it
        // carries, e.g. 10.5 stays 10.5, not 10.50.
        this.openingDebitBalance = value;
    }

    /**
     * Gets the value of the openingCreditBalance property.
     *
     * @return possible object is {@link BigDecimal }
     */
    public BigDecimal getOpeningCreditBalance() {
        return openingCreditBalance;
    }

    /**
     * Sets the value of the openingCreditBalance property.
     *
     * @param value allowed object is {@link BigDecimal }
     */
    public void setOpeningCreditBalance(BigDecimal value) {
        this.openingCreditBalance = value;
    }

    /**
     * Gets the value of the closingDebitBalance property.
     *
     * @return possible object is {@link BigDecimal }
     */
    public BigDecimal getClosingDebitBalance() {
        return closingDebitBalance;
    }

    /**
     * Sets the value of the closingDebitBalance property.
     *
     * @param value allowed object is {@link BigDecimal }
     */
    public void setClosingDebitBalance(BigDecimal value) {
        this.closingDebitBalance = value;
    }

    /**
     * Gets the value of the closingCreditBalance property.
     *
     * @return possible object is {@link BigDecimal }
     */
    public BigDecimal getClosingCreditBalance() {
        return closingCreditBalance;
    }

    /**
     * Sets the value of the closingCreditBalance property.
     *
     * @param value allowed object is {@link BigDecimal }
     */
    public void setClosingCreditBalance(BigDecimal value) {
        this.closingCreditBalance = value;
    }

}
