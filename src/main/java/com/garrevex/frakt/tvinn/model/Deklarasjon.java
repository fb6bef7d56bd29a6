package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Deklarasjon complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <pre>
 * &lt;complexType name="Deklarasjon">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Ekspedisjon" type="{http://www.tolletaten.no/xml/ns/tvinn-intern/v1}Ekspedisjon"/>
 *         &lt;element name="Deklarant" type="{http://www.tolletaten.no/xml/ns/tvinn-intern/v1}Deklarant"/>
 *         &lt;element name="Avgift" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="StatistiskVerdi" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Justering" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AvsenderMottaker" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Landkode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Forsendelse" type="{http://www.tolletaten.no/xml/ns/tvinn-intern/v1}Forsendelse" minOccurs="0"/>
 *         &lt;element name="FakturaValutaBelop" type="{http://www.tolletaten.no/xml/ns/tvinn-intern/v1}FakturaValutaBelop"/>
 *         &lt;element name="Fakturareferanser" type="{http://www.tolletaten.no/xml/ns/tvinn-intern/v1}Fakturareferanser"/>
 *         &lt;element name="Omberegning" type="{http://www.tolletaten.no/xml/ns/tvinn-intern/v1}Omberegning" minOccurs="0"/>
 *         &lt;element name="Status" type="{http://www.tolletaten.no/xml/ns/tvinn-intern/v1}Status" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Deklarasjon", propOrder = {
        "ekspedisjon",
        "deklarant",
        "avgift",
        "statistiskVerdi",
        "justering",
        "avsenderMottaker",
        "landkode",
        "forsendelse",
        "fakturaValutaBelop",
        "fakturareferanser",
        "omberegning",
        "status"
    })
public class Deklarasjon
{

    // Field access mapping means JAXB reads these fields directly, and propOrder fixes the element
    // order to match the schema sequence.
    @XmlElement(name = "Ekspedisjon", required = true)
    protected Ekspedisjon ekspedisjon;
    @XmlElement(name = "Deklarant", required = true)
    protected Deklarant deklarant;
    // Avgift, StatistiskVerdi and Justering are plain strings, so any number goes in already
    // formatted as text.
    @XmlElement(name = "Avgift", required = true)
    protected String avgift;
    @XmlElement(name = "StatistiskVerdi", required = true)
    protected String statistiskVerdi;
    @XmlElement(name = "Justering", required = true)
    protected String justering;
    @XmlElement(name = "AvsenderMottaker", required = true)
    protected String avsenderMottaker;
    // Landkode and Forsendelse are optional; when they are null the element is left out of the
    // output.
    @XmlElement(name = "Landkode")
    protected String landkode;
    @XmlElement(name = "Forsendelse")
    protected Forsendelse forsendelse;
    // FakturaValutaBelop and Fakturareferanser are required, yet their own child elements may each
    // be missing.
    @XmlElement(name = "FakturaValutaBelop", required = true)
    protected FakturaValutaBelop fakturaValutaBelop;
    @XmlElement(name = "Fakturareferanser", required = true)
    protected Fakturareferanser fakturareferanser;
    // Omberegning and Status are optional; the export in this package never sets them.
    @XmlElement(name = "Omberegning")
    protected Omberegning omberegning;
    @XmlElement(name = "Status")
    protected Status status;

    /**
     * Gets the value of the ekspedisjon property.
     *
     * @return possible object is {@link Ekspedisjon }
     *
     */
    public Ekspedisjon getEkspedisjon() {
        return ekspedisjon;
    }

    /**
     * Sets the value of the ekspedisjon property.
     *
     * @param value allowed object is {@link Ekspedisjon }
     *
     */
    public void setEkspedisjon(Ekspedisjon value) {
        this.ekspedisjon = value;
    }

    /**
     * Gets the value of the deklarant property.
     *
     * @return possible object is {@link Deklarant }
     *
     */
    public Deklarant getDeklarant() {
        return deklarant;
    }

    /**
     * Sets the value of the deklarant property.
     *
     * @param value allowed object is {@link Deklarant }
     *
     */
    public void setDeklarant(Deklarant value) {
        this.deklarant = value;
    }

    /**
     * Gets the value of the avgift property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getAvgift() {
        return avgift;
    }

    /**
     * Sets the value of the avgift property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setAvgift(String value) {
        this.avgift = value;
    }

    /**
     * Gets the value of the statistiskVerdi property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getStatistiskVerdi() {
        return statistiskVerdi;
    }

    /**
     * Sets the value of the statistiskVerdi property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setStatistiskVerdi(String value) {
        this.statistiskVerdi = value;
    }

    /**
     * Gets the value of the justering property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getJustering() {
        return justering;
    }

    /**
     * Sets the value of the justering property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setJustering(String value) {
        this.justering = value;
    }

    /**
     * Gets the value of the avsenderMottaker property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getAvsenderMottaker() {
        return avsenderMottaker;
    }

    /**
     * Sets the value of the avsenderMottaker property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setAvsenderMottaker(String value) {
        this.avsenderMottaker = value;
    }

    /**
     * Gets the value of the landkode property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getLandkode() {
        return landkode;
    }

    /**
     * Sets the value of the landkode property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setLandkode(String value) {
        this.landkode = value;
    }

    /**
     * Gets the value of the forsendelse property.
     *
     * @return possible object is {@link Forsendelse }
     *
     */
    public Forsendelse getForsendelse() {
        return forsendelse;
    }

    /**
     * Sets the value of the forsendelse property.
     *
     * @param value allowed object is {@link Forsendelse }
     *
     */
    public void setForsendelse(Forsendelse value) {
        this.forsendelse = value;
    }

    /**
     * Gets the value of the fakturaValutaBelop property.
     *
     * @return possible object is {@link FakturaValutaBelop }
     *
     */
    public FakturaValutaBelop getFakturaValutaBelop() {
        return fakturaValutaBelop;
    }

    /**
     * Sets the value of the fakturaValutaBelop property.
     *
     * @param value allowed object is {@link FakturaValutaBelop }
     *
     */
    public void setFakturaValutaBelop(FakturaValutaBelop value) {
        this.fakturaValutaBelop = value;
    }

    /**
     * Gets the value of the fakturareferanser property.
     *
     * @return possible object is {@link Fakturareferanser }
     *
     */
    public Fakturareferanser getFakturareferanser() {
        return fakturareferanser;
    }

    /**
     * Sets the value of the fakturareferanser property.
     *
     * @param value allowed object is {@link Fakturareferanser }
     *
     */
    public void setFakturareferanser(Fakturareferanser value) {
        this.fakturareferanser = value;
    }

    /**
     * Gets the value of the omberegning property.
     *
     * @return possible object is {@link Omberegning }
     *
     */
    public Omberegning getOmberegning() {
        return omberegning;
    }

    /**
     * Sets the value of the omberegning property.
     *
     * @param value allowed object is {@link Omberegning }
     *
     */
    public void setOmberegning(Omberegning value) {
        this.omberegning = value;
    }

    /**
     * Gets the value of the status property.
     *
     * @return possible object is {@link Status }
     *
     */
    public Status getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value allowed object is {@link Status }
     *
     */
    public void setStatus(Status value) {
        this.status = value;
    }

}
