/*
 * Builds the Address element of a POS export with JAXB, which reads the five fields directly and
 * writes them in propOrder sequence under their capitalised element names.
 */
package com.garrevex.nixdorf.export;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The address of a customer sent to the POS.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"addressLine1", "addressLine2", "postalCode", "city", "countryCode"})
@XmlRootElement(name = "Address")
public class Address {

    // There are only setters, so export code fills the object and only JAXB marshalling reads it;
    // a field left null is left out of the output rather than written empty.
    @XmlElement(name = "AddressLine1")
    protected String addressLine1;
    @XmlElement(name = "AddressLine2")
    protected String addressLine2;
    @XmlElement(name = "PostalCode")
    protected String postalCode;
    @XmlElement(name = "City")
    protected String city;
    @XmlElement(name = "CountryCode")
    protected String countryCode;

    public void setAddressLine1(String value) {
        this.addressLine1 = value;
    }

    public void setAddressLine2(String value) {
        this.addressLine2 = value;
    }

    public void setPostalCode(String value) {
        this.postalCode = value;
    }

    public void setCity(String value) {
        this.city = value;
    }

    public void setCountryCode(String value) {
        this.countryCode = value;
    }
}
