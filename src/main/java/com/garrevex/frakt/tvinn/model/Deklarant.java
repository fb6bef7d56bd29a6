package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Deklarant complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <pre>
 * &lt;complexType name="Deklarant">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DeklarantNr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DeklarantNavn" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Deklarant", propOrder = {
        "deklarantNr",
        "deklarantNavn"
    })
public class Deklarant
{

    // Both elements are required and propOrder fixes the output order as DeklarantNr then
    // DeklarantNavn.
    @XmlElement(name = "DeklarantNr", required = true)
    protected String deklarantNr;
    @XmlElement(name = "DeklarantNavn", required = true)
    protected String deklarantNavn;

    /**
     * Gets the value of the deklarantNr property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDeklarantNr() {
        return deklarantNr;
    }

    /**
     * Sets the value of the deklarantNr property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDeklarantNr(String value) {
        this.deklarantNr = value;
    }

    /**
     * Gets the value of the deklarantNavn property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDeklarantNavn() {
        return deklarantNavn;
    }

    /**
     * Sets the value of the deklarantNavn property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDeklarantNavn(String value) {
        this.deklarantNavn = value;
    }

}
