package com.ellenor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BankAccountStructure complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="BankAccountStructure">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="IBANNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="BankAccountNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="BankAccountName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SortCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="BIC" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="CurrencyCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="GeneralLedgerAccountID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BankAccountStructure", propOrder = {
        "ibanNumber",
        "bankAccountNumber",
        "bankAccountName",
        "sortCode",
        "bic",
        "currencyCode",
        "generalLedgerAccountID"
})
public class BankAccountStructure {

    // The field is named ibanNumber but the accessors are getIBANNumber and setIBANNumber; with
    // FIELD access JAXB binds the field, so renaming the accessors does not change the XML.
    @XmlElement(name = "IBANNumber")
    protected String ibanNumber;
    // Every element in this type is optional and left out when null, so an instance with nothing
    // set marshals to an empty BankAccount element.
    @XmlElement(name = "BankAccountNumber")
    protected String bankAccountNumber;
    @XmlElement(name = "BankAccountName")
    protected String bankAccountName;
    // The order of these fields follows propOrder, which must keep matching the schema sequence;
    // reordering the propOrder entries changes element order and breaks validation.
    @XmlElement(name = "SortCode")
    protected String sortCode;
    // As with ibanNumber, the accessors are getBIC and setBIC while the field is bic; the element
    // name comes from this annotation.
    @XmlElement(name = "BIC")
    protected String bic;
    // This is a plain string and is not checked against any currency code list here.
    @XmlElement(name = "CurrencyCode")
    protected String currencyCode;
    // Kept as a plain identifier; nothing in this type checks that it matches an existing ledger
    // account.
    @XmlElement(name = "GeneralLedgerAccountID")
    protected String generalLedgerAccountID;

    /**
     * Gets the value of the ibanNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getIBANNumber() {
        // May return null when no IBAN was set.
        return ibanNumber;
    }

    /**
     * Sets the value of the ibanNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setIBANNumber(String value) {
        this.ibanNumber = value;
    }

    /**
     * Gets the value of the bankAccountNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    /**
     * Sets the value of the bankAccountNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setBankAccountNumber(String value) {
        this.bankAccountNumber = value;
    }

    /**
     * Gets the value of the bankAccountName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getBankAccountName() {
        return bankAccountName;
    }

    /**
     * Sets the value of the bankAccountName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setBankAccountName(String value) {
        this.bankAccountName = value;
    }

    /**
     * Gets the value of the sortCode property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSortCode() {
        return sortCode;
    }

    /**
     * Sets the value of the sortCode property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSortCode(String value) {
        this.sortCode = value;
    }

    /**
     * Gets the value of the bic property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getBIC() {
        return bic;
    }

    /**
     * Sets the value of the bic property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setBIC(String value) {
        this.bic = value;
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
     * Gets the value of the generalLedgerAccountID property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getGeneralLedgerAccountID() {
        return generalLedgerAccountID;
    }

    /**
     * Sets the value of the generalLedgerAccountID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setGeneralLedgerAccountID(String value) {
        this.generalLedgerAccountID = value;
    }

}
