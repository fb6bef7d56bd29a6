package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for EkspedisjonsId complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <pre>
 * &lt;complexType name="EkspedisjonsId">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="EkspNr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="LopeNr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EkspedisjonsId", propOrder = {
        "ekspNr",
        "lopeNr"
    })
public class EkspedisjonsId
{

    // Both numbers are required strings, so any text appended to a number passes through
    // unchanged.
    @XmlElement(name = "EkspNr", required = true)
    protected String ekspNr;
    @XmlElement(name = "LopeNr", required = true)
    protected String lopeNr;

    /**
     * Gets the value of the ekspNr property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getEkspNr() {
        return ekspNr;
    }

    /**
     * Sets the value of the ekspNr property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setEkspNr(String value) {
        this.ekspNr = value;
    }

    /**
     * Gets the value of the lopeNr property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getLopeNr() {
        return lopeNr;
    }

    /**
     * Sets the value of the lopeNr property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setLopeNr(String value) {
        this.lopeNr = value;
    }

}
