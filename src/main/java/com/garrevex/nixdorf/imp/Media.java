package com.garrevex.nixdorf.imp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the Media XML element by field, so JAXB reads and writes the protected fields directly and
 * never calls the getters or setters below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "taCreateNmbr",
    "mediaNmbr",
    "mediaMember",
    "quantity",
    "paid",
    "_return",
    "paidForeignCurr",
    "bankNmbr",
    "accountNmbr",
    "expiryDate",
    "description",
    "paidTotal",
    "cardNmbr",
    "chequeNmbr",
    "currencySymbol",
    "accountNmbrEncrypt",
    "cardNmbrEncrypt",
    "issuerID"
})
@XmlRootElement(name = "Media")
public class Media {

    // Every element is marked required, which affects the generated schema, but JAXB does not
    // reject a document where the element is missing; the field then stays null.
    @XmlElement(name = "TaCreateNmbr", required = true)
    protected String taCreateNmbr;
    @XmlElement(name = "MediaNmbr", required = true)
    protected String mediaNmbr;
    @XmlElement(name = "MediaMember", required = true)
    protected String mediaMember;
    // Quantity and the monetary fields are kept as raw text, so no number parsing or rounding
    // happens here and callers must convert them themselves.
    @XmlElement(name = "Quantity", required = true)
    protected String quantity;
    @XmlElement(name = "Paid", required = true)
    protected String paid;
    // The underscore keeps the field name from clashing with the Java keyword return, while the
    // XML element is still named Return.
    @XmlElement(name = "Return", required = true)
    protected Return _return;
    @XmlElement(name = "PaidForeignCurr", required = true)
    protected String paidForeignCurr;
    @XmlElement(name = "BankNmbr", required = true)
    protected String bankNmbr;
    // Plain account and card numbers sit beside their encrypted forms; both are written out
    // whenever they are set.
    @XmlElement(name = "AccountNmbr", required = true)
    protected String accountNmbr;
    // The expiry date is held as a string, so its format is whatever the source document carries.
    @XmlElement(name = "ExpiryDate", required = true)
    protected String expiryDate;
    @XmlElement(name = "Description", required = true)
    protected String description;
    @XmlElement(name = "PaidTotal", required = true)
    protected String paidTotal;
    @XmlElement(name = "CardNmbr", required = true)
    protected String cardNmbr;
    @XmlElement(name = "ChequeNmbr", required = true)
    protected String chequeNmbr;
    @XmlElement(name = "CurrencySymbol", required = true)
    protected String currencySymbol;
    // Nested element type, populated by JAXB through the matching factory method in ObjectFactory.
    @XmlElement(name = "AccountNmbrEncrypt", required = true)
    protected AccountNmbrEncrypt accountNmbrEncrypt;
    @XmlElement(name = "CardNmbrEncrypt", required = true)
    protected CardNmbrEncrypt cardNmbrEncrypt;
    @XmlElement(name = "IssuerID", required = true)
    protected String issuerID;

    /**
     * Gets the value of the taCreateNmbr property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getTaCreateNmbr() {
        return taCreateNmbr;
    }

    /**
     * Sets the value of the taCreateNmbr property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setTaCreateNmbr(String value) {
        this.taCreateNmbr = value;
    }

    /**
     * Gets the value of the mediaNmbr property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getMediaNmbr() {
        return mediaNmbr;
    }

    /**
     * Sets the value of the mediaNmbr property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setMediaNmbr(String value) {
        this.mediaNmbr = value;
    }

    /**
     * Gets the value of the mediaMember property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getMediaMember() {
        return mediaMember;
    }

    /**
     * Sets the value of the mediaMember property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setMediaMember(String value) {
        this.mediaMember = value;
    }

    /**
     * Gets the value of the quantity property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getQuantity() {
        return quantity;
    }

    /**
     * Sets the value of the quantity property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setQuantity(String value) {
        this.quantity = value;
    }

    /**
     * Gets the value of the paid property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getPaid() {
        return paid;
    }

    /**
     * Sets the value of the paid property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setPaid(String value) {
        this.paid = value;
    }

    /**
     * Gets the value of the return property.
     *
     * @return possible object is
     * {@link Return }
     *
     */
    public Return getReturn() {
        // Returns the nested Return element, or null when the document had no Return child.
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value allowed object is
     * {@link Return }
     *
     */
    public void setReturn(Return value) {
        this._return = value;
    }

    /**
     * Gets the value of the paidForeignCurr property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getPaidForeignCurr() {
        return paidForeignCurr;
    }

    /**
     * Sets the value of the paidForeignCurr property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setPaidForeignCurr(String value) {
        this.paidForeignCurr = value;
    }

    /**
     * Gets the value of the bankNmbr property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getBankNmbr() {
        return bankNmbr;
    }

    /**
     * Sets the value of the bankNmbr property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setBankNmbr(String value) {
        this.bankNmbr = value;
    }

    /**
     * Gets the value of the accountNmbr property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getAccountNmbr() {
        return accountNmbr;
    }

    /**
     * Sets the value of the accountNmbr property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setAccountNmbr(String value) {
        this.accountNmbr = value;
    }

    /**
     * Gets the value of the expiryDate property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * Sets the value of the expiryDate property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setExpiryDate(String value) {
        this.expiryDate = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the paidTotal property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getPaidTotal() {
        return paidTotal;
    }

    /**
     * Sets the value of the paidTotal property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setPaidTotal(String value) {
        this.paidTotal = value;
    }

    /**
     * Gets the value of the cardNmbr property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getCardNmbr() {
        return cardNmbr;
    }

    /**
     * Sets the value of the cardNmbr property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setCardNmbr(String value) {
        this.cardNmbr = value;
    }

    /**
     * Gets the value of the chequeNmbr property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getChequeNmbr() {
        return chequeNmbr;
    }

    /**
     * Sets the value of the chequeNmbr property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setChequeNmbr(String value) {
        this.chequeNmbr = value;
    }

    /**
     * Gets the value of the currencySymbol property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getCurrencySymbol() {
        return currencySymbol;
    }

    /**
     * Sets the value of the currencySymbol property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setCurrencySymbol(String value) {
        this.currencySymbol = value;
    }

    /**
     * Gets the value of the accountNmbrEncrypt property.
     *
     * @return possible object is
     * {@link AccountNmbrEncrypt }
     *
     */
    public AccountNmbrEncrypt getAccountNmbrEncrypt() {
        return accountNmbrEncrypt;
    }

    /**
     * Sets the value of the accountNmbrEncrypt property.
     *
     * @param value allowed object is
     * {@link AccountNmbrEncrypt }
     *
     */
    public void setAccountNmbrEncrypt(AccountNmbrEncrypt value) {
        this.accountNmbrEncrypt = value;
    }

    /**
     * Gets the value of the cardNmbrEncrypt property.
     *
     * @return possible object is
     * {@link CardNmbrEncrypt }
     *
     */
    public CardNmbrEncrypt getCardNmbrEncrypt() {
        return cardNmbrEncrypt;
    }

    /**
     * Sets the value of the cardNmbrEncrypt property.
     *
     * @param value allowed object is
     * {@link CardNmbrEncrypt }
     *
     */
    public void setCardNmbrEncrypt(CardNmbrEncrypt value) {
        this.cardNmbrEncrypt = value;
    }

    /**
     * Gets the value of the issuerID property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getIssuerID() {
        return issuerID;
    }

    /**
     * Sets the value of the issuerID property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setIssuerID(String value) {
        this.issuerID = value;
    }

}
