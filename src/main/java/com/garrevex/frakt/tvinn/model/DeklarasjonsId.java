package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for DeklarasjonsId complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <pre>
 * &lt;complexType name="DeklarasjonsId">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DeklDato" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="SekvensNr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Versjon" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Kundenummer" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeklarasjonsId", propOrder = {
        "deklDato",
        "sekvensNr",
        "versjon",
        "kundenummer"
    })
public class DeklarasjonsId
{

    // DeklDato maps to xs:date, so only the date part is written and the time of day is dropped.
    @XmlElement(name = "DeklDato", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar deklDato;
    // SekvensNr and Kundenummer are required; Versjon is optional and is left out when it is null.
    @XmlElement(name = "SekvensNr", required = true)
    protected String sekvensNr;
    @XmlElement(name = "Versjon")
    protected String versjon;
    // Kundenummer is a string, so leading zeros survive the round trip through XML.
    @XmlElement(name = "Kundenummer", required = true)
    protected String kundenummer;

    /**
     * Gets the value of the deklDato property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getDeklDato() {
        return deklDato;
    }

    /**
     * Sets the value of the deklDato property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setDeklDato(XMLGregorianCalendar value) {
        this.deklDato = value;
    }

    /**
     * Gets the value of the sekvensNr property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSekvensNr() {
        return sekvensNr;
    }

    /**
     * Sets the value of the sekvensNr property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSekvensNr(String value) {
        this.sekvensNr = value;
    }

    /**
     * Gets the value of the versjon property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getVersjon() {
        return versjon;
    }

    /**
     * Sets the value of the versjon property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setVersjon(String value) {
        this.versjon = value;
    }

    /**
     * Gets the value of the kundenummer property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getKundenummer() {
        return kundenummer;
    }

    /**
     * Sets the value of the kundenummer property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setKundenummer(String value) {
        this.kundenummer = value;
    }

}
