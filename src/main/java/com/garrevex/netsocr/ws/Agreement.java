package com.garrevex.netsocr.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for agreement complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="agreement">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="accountNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="agreementType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="contactPerson" type="{http://ws.netsocr.garrevex.com/}agreementContact" minOccurs="0"/>
 *         &lt;element name="kidSetup" type="{http://ws.netsocr.garrevex.com/}kidSetup" minOccurs="0"/>
 *         &lt;element name="organisationNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "agreement", propOrder = {
    "accountNumber",
    "agreementType",
    "contactPerson",
    "kidSetup",
    "organisationNumber"
})
public class Agreement {

    // With field access, JAXB binds these fields directly, so renaming or retyping one changes the
    // XML it reads and writes. Their order must stay in step with propOrder. Every element is
    // optional (minOccurs 0), so any field may be null after unmarshalling.
    protected String accountNumber;
    protected String agreementType;
    // A null contact person or KID setup means the element is left out of the XML; it is not sent
    // as an empty element.
    protected AgreementContact contactPerson;
    protected KidSetup kidSetup;
    protected String organisationNumber;

    /**
     * Gets the value of the accountNumber property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAccountNumber() {
        // This may be null when the element was absent from the message; no default is applied.
        return accountNumber;
    }

    /**
     * Sets the value of the accountNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAccountNumber(String value) {
        // No validation is done here; any string, including null or empty, is stored and later
        // sent as given.
        this.accountNumber = value;
    }

    /**
     * Gets the value of the agreementType property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAgreementType() {
        return agreementType;
    }

    /**
     * Sets the value of the agreementType property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAgreementType(String value) {
        this.agreementType = value;
    }

    /**
     * Gets the value of the contactPerson property.
     *
     * @return
     *     possible object is
     *     {@link AgreementContact }
     *
     */
    public AgreementContact getContactPerson() {
        return contactPerson;
    }

    /**
     * Sets the value of the contactPerson property.
     *
     * @param value
     *     allowed object is
     *     {@link AgreementContact }
     *
     */
    public void setContactPerson(AgreementContact value) {
        this.contactPerson = value;
    }

    /**
     * Gets the value of the kidSetup property.
     *
     * @return
     *     possible object is
     *     {@link KidSetup }
     *
     */
    public KidSetup getKidSetup() {
        // This returns the stored instance itself, so changes made through it show up in this
        // agreement.
        return kidSetup;
    }

    /**
     * Sets the value of the kidSetup property.
     *
     * @param value
     *     allowed object is
     *     {@link KidSetup }
     *
     */
    public void setKidSetup(KidSetup value) {
        this.kidSetup = value;
    }

    /**
     * Gets the value of the organisationNumber property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOrganisationNumber() {
        return organisationNumber;
    }

    /**
     * Sets the value of the organisationNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOrganisationNumber(String value) {
        // Null removes the element from the output, because the field is optional in the schema.
        this.organisationNumber = value;
    }

}
