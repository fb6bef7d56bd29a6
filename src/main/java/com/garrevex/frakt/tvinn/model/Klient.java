package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Klient complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Klient">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Kundenummer" type="{http://www.w3.org/2001/XMLSchema}anySimpleType"/>
 *         &lt;element name="Kundenavn" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Organisasjonsnr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Klient", propOrder = { "kundenummer", "kundenavn", "organisasjonsnr" })
public class Klient {

	// Typed Object because the schema declares xs:anySimpleType. Its runtime class depends on what
	// JAXB unmarshals or what a caller sets, so readers cast with care.
	@XmlElement(name = "Kundenummer", required = true)
	protected Object kundenummer;
	// Required element, placed second by propOrder. JAXB does not reject a null here.
	@XmlElement(name = "Kundenavn", required = true)
	protected String kundenavn;
	// Held as a String, so leading zeros and formatting are kept exactly as given. No format check
	// is done.
	@XmlElement(name = "Organisasjonsnr", required = true)
	protected String organisasjonsnr;

	/**
	 * Gets the value of the kundenummer property.
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getKundenummer() {
		return kundenummer;
	}

	/**
	 * Sets the value of the kundenummer property.
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setKundenummer(Object value) {
		this.kundenummer = value;
	}

	/**
	 * Gets the value of the kundenavn property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKundenavn() {
		return kundenavn;
	}

	/**
	 * Sets the value of the kundenavn property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setKundenavn(String value) {
		this.kundenavn = value;
	}

	/**
	 * Gets the value of the organisasjonsnr property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrganisasjonsnr() {
		return organisasjonsnr;
	}

	/**
	 * Sets the value of the organisasjonsnr property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOrganisasjonsnr(String value) {
		this.organisasjonsnr = value;
	}

}
