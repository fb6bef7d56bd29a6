package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for FakturaValutaBelop complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <pre>
 * &lt;complexType name="FakturaValutaBelop">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Fakturavaluta" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Fakturasum" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="OmrKurs" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FakturaValutaBelop", propOrder = {
        "fakturavaluta",
        "fakturasum",
        "omrKurs"
    })
public class FakturaValutaBelop
{

    // All three values are optional strings in the order valuta, sum, rate; null values are left
    // out.
    @XmlElement(name = "Fakturavaluta")
    protected String fakturavaluta;
    // Fakturasum and OmrKurs are kept as text, so the decimal form is whatever the caller
    // produced; for example 1250.5 is written as "1250.5".
    @XmlElement(name = "Fakturasum")
    protected String fakturasum;
    @XmlElement(name = "OmrKurs")
    protected String omrKurs;

    /**
     * Gets the value of the fakturavaluta property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFakturavaluta() {
        return fakturavaluta;
    }

    /**
     * Sets the value of the fakturavaluta property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFakturavaluta(String value) {
        this.fakturavaluta = value;
    }

    /**
     * Gets the value of the fakturasum property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFakturasum() {
        return fakturasum;
    }

    /**
     * Sets the value of the fakturasum property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFakturasum(String value) {
        this.fakturasum = value;
    }

    /**
     * Gets the value of the omrKurs property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getOmrKurs() {
        return omrKurs;
    }

    /**
     * Sets the value of the omrKurs property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setOmrKurs(String value) {
        this.omrKurs = value;
    }

}
