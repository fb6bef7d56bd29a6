package com.garrevex.netsocr.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for kidParameter complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="kidParameter">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="length" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="modulus" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "kidParameter", propOrder = {
    "length",
    "modulus"
})
public class KidParameter {

    // Both values are carried as strings, so no numeric parsing or range check happens at this
    // layer.
    protected String length;
    protected String modulus;

    /**
     * Gets the value of the length property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLength() {
        // This may be null, since the element is optional; the text is returned exactly as it was
        // received.
        return length;
    }

    /**
     * Sets the value of the length property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setLength(String value) {
        this.length = value;
    }

    /**
     * Gets the value of the modulus property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getModulus() {
        return modulus;
    }

    /**
     * Sets the value of the modulus property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setModulus(String value) {
        this.modulus = value;
    }

}
