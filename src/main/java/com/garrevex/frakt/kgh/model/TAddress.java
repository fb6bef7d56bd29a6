package com.garrevex.frakt.kgh.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TAddress complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TAddress", propOrder = {
    "adr1",
    "adr2",
    "postalNo",
    "postalAdr",
    "countryCode"
})
public class TAddress {

    // Fields marked required must be set before marshalling to get a schema-valid document. JAXB
    // itself does not reject a null value here.
    @XmlElement(name = "Adr1", required = true)
    protected String adr1;
    // Adr2 is optional; when it is null, the element is left out of the output.
    @XmlElement(name = "Adr2")
    protected String adr2;
    @XmlElement(name = "PostalNo", required = true)
    protected String postalNo;
    @XmlElement(name = "PostalAdr", required = true)
    protected String postalAdr;
    // Elements are written in the propOrder sequence, so CountryCode always comes last, whatever
    // order the setters are called in.
    @XmlElement(name = "CountryCode", required = true)
    protected String countryCode;

    /**
     * Gets the value of the adr1 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdr1() {
        return adr1;
    }

    /**
     * Sets the value of the adr1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdr1(String value) {
        this.adr1 = value;
    }

    /**
     * Gets the value of the adr2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdr2() {
        return adr2;
    }

    /**
     * Sets the value of the adr2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdr2(String value) {
        this.adr2 = value;
    }

    /**
     * Gets the value of the postalNo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPostalNo() {
        return postalNo;
    }

    /**
     * Sets the value of the postalNo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPostalNo(String value) {
        this.postalNo = value;
    }

    /**
     * Gets the value of the postalAdr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPostalAdr() {
        return postalAdr;
    }

    /**
     * Sets the value of the postalAdr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPostalAdr(String value) {
        this.postalAdr = value;
    }

    /**
     * Gets the value of the countryCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Sets the value of the countryCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCountryCode(String value) {
        this.countryCode = value;
    }

}
