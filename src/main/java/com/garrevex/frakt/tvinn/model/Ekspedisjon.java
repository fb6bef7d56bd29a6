package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for Ekspedisjon complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <pre>
 * &lt;complexType name="Ekspedisjon">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="EkspType" type="{http://www.tolletaten.no/xml/ns/tvinn-intern/v1}EkspType"/>
 *         &lt;element name="Kategori" type="{http://www.tolletaten.no/xml/ns/tvinn-intern/v1}Kategori" minOccurs="0"/>
 *         &lt;element name="EkspDato" type="{http://www.w3.org/2001/XMLSchema}date" minOccurs="0"/>
 *         &lt;element name="EkspedisjonsId" type="{http://www.tolletaten.no/xml/ns/tvinn-intern/v1}EkspedisjonsId"/>
 *         &lt;element name="Kredittform" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Ekspedisjon", propOrder = {
        "ekspType",
        "kategori",
        "ekspDato",
        "ekspedisjonsId",
        "kredittform"
    })
public class Ekspedisjon
{

    // EkspType and EkspedisjonsId are required; Kategori, EkspDato and Kredittform may be null and
    // are then left out.
    @XmlElement(name = "EkspType", required = true)
    protected EkspType ekspType;
    @XmlElement(name = "Kategori")
    protected Kategori kategori;
    // EkspDato maps to xs:date, so only the year, month and day of the calendar are written.
    @XmlElement(name = "EkspDato")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar ekspDato;
    // The schema sequence places EkspedisjonsId between EkspDato and Kredittform, and propOrder
    // keeps that position.
    @XmlElement(name = "EkspedisjonsId", required = true)
    protected EkspedisjonsId ekspedisjonsId;
    @XmlElement(name = "Kredittform")
    protected String kredittform;

    /**
     * Gets the value of the ekspType property.
     *
     * @return possible object is {@link EkspType }
     *
     */
    public EkspType getEkspType() {
        return ekspType;
    }

    /**
     * Sets the value of the ekspType property.
     *
     * @param value allowed object is {@link EkspType }
     *
     */
    public void setEkspType(EkspType value) {
        this.ekspType = value;
    }

    /**
     * Gets the value of the kategori property.
     *
     * @return possible object is {@link Kategori }
     *
     */
    public Kategori getKategori() {
        return kategori;
    }

    /**
     * Sets the value of the kategori property.
     *
     * @param value allowed object is {@link Kategori }
     *
     */
    public void setKategori(Kategori value) {
        this.kategori = value;
    }

    /**
     * Gets the value of the ekspDato property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getEkspDato() {
        return ekspDato;
    }

    /**
     * Sets the value of the ekspDato property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setEkspDato(XMLGregorianCalendar value) {
        this.ekspDato = value;
    }

    /**
     * Gets the value of the ekspedisjonsId property.
     *
     * @return possible object is {@link EkspedisjonsId }
     *
     */
    public EkspedisjonsId getEkspedisjonsId() {
        return ekspedisjonsId;
    }

    /**
     * Sets the value of the ekspedisjonsId property.
     *
     * @param value allowed object is {@link EkspedisjonsId }
     *
     */
    public void setEkspedisjonsId(EkspedisjonsId value) {
        this.ekspedisjonsId = value;
    }

    /**
     * Gets the value of the kredittform property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getKredittform() {
        return kredittform;
    }

    /**
     * Sets the value of the kredittform property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setKredittform(String value) {
        this.kredittform = value;
    }

}
