package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for EkspType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <pre>
 * &lt;complexType name="EkspType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="EkspTypeNr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="EkspTypeNavn" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EkspType", propOrder = {
        "ekspTypeNr",
        "ekspTypeNavn"
    })
public class EkspType
{

    // Both fields are required strings; the number is text, so "1" is written as it is given and
    // is not checked as a number.
    @XmlElement(name = "EkspTypeNr", required = true)
    protected String ekspTypeNr;
    @XmlElement(name = "EkspTypeNavn", required = true)
    protected String ekspTypeNavn;

    /**
     * Gets the value of the ekspTypeNr property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getEkspTypeNr() {
        return ekspTypeNr;
    }

    /**
     * Sets the value of the ekspTypeNr property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setEkspTypeNr(String value) {
        this.ekspTypeNr = value;
    }

    /**
     * Gets the value of the ekspTypeNavn property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getEkspTypeNavn() {
        return ekspTypeNavn;
    }

    /**
     * Sets the value of the ekspTypeNavn property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setEkspTypeNavn(String value) {
        this.ekspTypeNavn = value;
    }

}
