/*
 * Holds a party's contact details for JAXB. With field access the six protected fields are bound
 * directly, so marshalling and unmarshalling do not go through the accessors. The elements appear
 * in the propOrder sequence, with ContactPerson first.
 */
package com.ellenor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Contact information of a SAF-T party.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContactInformationStructure", propOrder = {"contactPerson", "telephone", "fax", "email", "website", "mobilePhone"})
public class ContactInformationStructure {

    // ContactPerson is a nested PersonNameStructure, so it marshals as a child element with its
    // own sub-elements rather than as text.
    @XmlElement(name = "ContactPerson")
    protected PersonNameStructure contactPerson;
    @XmlElement(name = "Telephone")
    protected String telephone;
    @XmlElement(name = "Fax")
    protected String fax;
    @XmlElement(name = "Email")
    protected String email;
    @XmlElement(name = "Website")
    protected String website;
    // Each null field is left out of the XML, so an instance with nothing set yields an element
    // with no children.
    @XmlElement(name = "MobilePhone")
    protected String mobilePhone;

    public PersonNameStructure getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(PersonNameStructure value) {
        this.contactPerson = value;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String value) {
        this.telephone = value;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String value) {
        this.website = value;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }
}
