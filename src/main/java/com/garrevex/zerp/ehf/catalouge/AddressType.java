package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AddressType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddressType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "streetName",
    "additionalStreetName",
    "cityName",
    "postalZone",
    "countrySubentity",
    "country"
})
public class AddressType {

    // Elements are written in propOrder order, not field order. A renamed field must also be
    // renamed in propOrder, or the JAXB context fails to build. A null field is left out on
    // marshal.
    @XmlElement(name = "StreetName", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected StreetNameCommonBasic streetName;
    @XmlElement(name = "AdditionalStreetName", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected AdditionalStreetNameCommonBasic additionalStreetName;
    @XmlElement(name = "CityName", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected CityNameCommonBasic cityName;
    @XmlElement(name = "PostalZone", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected PostalZoneCommonBasic postalZone;
    @XmlElement(name = "CountrySubentity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected CountrySubentityCommonBasic countrySubentity;
    // Country is the only aggregate here, so it uses CommonAggregateComponents-2 rather than the
    // basic namespace of the five fields above. A Country element in the other namespace is not
    // bound on read, so this stays null.
    @XmlElement(name = "Country", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected CountryType country;

    /**
     * Gets the value of the streetName property.
     * 
     */
    public StreetNameCommonBasic getStreetName() {
        // Returns the stored object itself, so any change made to it shows in this address.
        return streetName;
    }

    /**
     * Sets the value of the streetName property.
     * 
     */
    public void setStreetName(StreetNameCommonBasic value) {
        // A null value clears the street name, and the element is then left out on marshal.
        this.streetName = value;
    }

    /**
     * Gets the value of the additionalStreetName property.
     * 
     */
    public AdditionalStreetNameCommonBasic getAdditionalStreetName() {
        return additionalStreetName;
    }

    /**
     * Sets the value of the additionalStreetName property.
     * 
     */
    public void setAdditionalStreetName(AdditionalStreetNameCommonBasic value) {
        this.additionalStreetName = value;
    }

    /**
     * Gets the value of the cityName property.
     * 
     */
    public CityNameCommonBasic getCityName() {
        return cityName;
    }

    /**
     * Sets the value of the cityName property.
     * 
     */
    public void setCityName(CityNameCommonBasic value) {
        this.cityName = value;
    }

    /**
     * Gets the value of the postalZone property.
     * 
     */
    public PostalZoneCommonBasic getPostalZone() {
        return postalZone;
    }

    /**
     * Sets the value of the postalZone property.
     * 
     */
    public void setPostalZone(PostalZoneCommonBasic value) {
        this.postalZone = value;
    }

    /**
     * Gets the value of the countrySubentity property.
     * 
     */
    public CountrySubentityCommonBasic getCountrySubentity() {
        return countrySubentity;
    }

    /**
     * Sets the value of the countrySubentity property.
     * 
     */
    public void setCountrySubentity(CountrySubentityCommonBasic value) {
        this.countrySubentity = value;
    }

    /**
     * Gets the value of the country property.
     * 
     */
    public CountryType getCountry() {
        return country;
    }

    /**
     * Sets the value of the country property.
     * 
     */
    public void setCountry(CountryType value) {
        // Replaces the whole country object; it is not merged with the one held before.
        this.country = value;
    }

}
