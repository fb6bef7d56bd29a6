package com.garrevex.vinmonopolet.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ContactInformationType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContactInformationType", propOrder = {
        "phoneNumber",
        "faxNumber",
        "emailAddress",
        "webAddress"
})
public class ContactInformationType {
    // Each element is optional; a null field is left out of the marshalled XML.
    @XmlElement(name = "PhoneNumber")
    protected String phoneNumber;
    @XmlElement(name = "FaxNumber")
    protected String faxNumber;
    @XmlElement(name = "EmailAddress")
    protected String emailAddress;
    // Stored as plain text; nothing here checks the format of the address.
    @XmlElement(name = "WebAddress")
    protected String webAddress;

    /**
     * Gets the value of the phoneNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPhoneNumber() {
        // Null when the PhoneNumber element was absent.
        return phoneNumber;
    }

    /**
     * Sets the value of the phoneNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPhoneNumber(String value) {
        // No validation or normalisation is applied to the number.
        phoneNumber = value;
    }

    /**
     * Gets the value of the faxNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getFaxNumber() {
        return faxNumber;
    }

    /**
     * Sets the value of the faxNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFaxNumber(String value) {
        faxNumber = value;
    }

    /**
     * Gets the value of the emailAddress property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getEmailAddress() {
        // Null when the EmailAddress element was absent.
        return emailAddress;
    }

    /**
     * Sets the value of the emailAddress property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setEmailAddress(String value) {
        // Stored exactly as passed; an empty string still produces an empty element.
        emailAddress = value;
    }

    /**
     * Gets the value of the webAddress property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getWebAddress() {
        return webAddress;
    }

    /**
     * Sets the value of the webAddress property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setWebAddress(String value) {
        webAddress = value;
    }

}
