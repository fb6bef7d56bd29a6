/*
 * Maps an address to XML through JAXB field access. Each protected field is bound as a
 * namespace-qualified element under the name in its @XmlElement, and elements are written in the
 * propOrder sequence. The getters and setters only read or replace a field.
 */
package com.ellenor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An address of a SAF-T party: street, city, postal code, country and the kind of address.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddressStructure", propOrder = {"streetName", "city", "postalCode", "country", "addressType"})
public class AddressStructure {

    // A field left null produces no element when marshalled.
    @XmlElement(name = "StreetName")
    protected String streetName;
    @XmlElement(name = "City")
    protected String city;
    @XmlElement(name = "PostalCode")
    protected String postalCode;
    @XmlElement(name = "Country")
    protected String country;
    // AddressType is written last, after Country, because of propOrder; reordering the fields in
    // the class would not change the XML order.
    @XmlElement(name = "AddressType")
    protected String addressType;

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String value) {
        this.streetName = value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        this.city = value;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String value) {
        this.postalCode = value;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String value) {
        this.country = value;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String value) {
        this.addressType = value;
    }
}
