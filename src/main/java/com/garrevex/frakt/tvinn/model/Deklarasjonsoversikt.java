package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.tolletaten.no/xml/ns/tvinn-intern/v1}Vareeier"/>
 *         &lt;element ref="{http://www.tolletaten.no/xml/ns/tvinn-intern/v1}Utvalg"/>
 *         &lt;element ref="{http://www.tolletaten.no/xml/ns/tvinn-intern/v1}Deklarasjoner"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "vareeier",
        "utvalg",
        "deklarasjoner"
    })
@XmlRootElement(name = "Deklarasjonsoversikt")
public class Deklarasjonsoversikt
{

    // Deklarasjonsoversikt is the root element, so the marshaller can write it straight to a file.
    // All three children are required, in the order Vareeier, Utvalg, Deklarasjoner.
    @XmlElement(name = "Vareeier", required = true)
    protected Klient vareeier;
    @XmlElement(name = "Utvalg", required = true)
    protected Utvalg utvalg;
    // Deklarasjoner holds the live list that the declarations are added to.
    @XmlElement(name = "Deklarasjoner", required = true)
    protected Deklarasjoner deklarasjoner;

    /**
     * Gets the value of the vareeier property.
     *
     * @return possible object is {@link Klient }
     *
     */
    public Klient getVareeier() {
        return vareeier;
    }

    /**
     * Sets the value of the vareeier property.
     *
     * @param value allowed object is {@link Klient }
     *
     */
    public void setVareeier(Klient value) {
        this.vareeier = value;
    }

    /**
     * Gets the value of the utvalg property.
     *
     * @return possible object is {@link Utvalg }
     *
     */
    public Utvalg getUtvalg() {
        return utvalg;
    }

    /**
     * Sets the value of the utvalg property.
     *
     * @param value allowed object is {@link Utvalg }
     *
     */
    public void setUtvalg(Utvalg value) {
        this.utvalg = value;
    }

    /**
     * Gets the value of the deklarasjoner property.
     *
     * @return possible object is {@link Deklarasjoner }
     *
     */
    public Deklarasjoner getDeklarasjoner() {
        return deklarasjoner;
    }

    /**
     * Sets the value of the deklarasjoner property.
     *
     * @param value allowed object is {@link Deklarasjoner }
     *
     */
    public void setDeklarasjoner(Deklarasjoner value) {
        this.deklarasjoner = value;
    }

}
