package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Forsendelse complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Forsendelse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="LevVilkar" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Forsendelse", propOrder = { "levVilkar" })
public class Forsendelse {

	// Optional (minOccurs="0"): a null value is left out of the marshalled XML, and an absent
	// element unmarshals to null.
	@XmlElement(name = "LevVilkar")
	protected String levVilkar;

	/**
	 * Gets the value of the levVilkar property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLevVilkar() {
		return levVilkar;
	}

	/**
	 * Sets the value of the levVilkar property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLevVilkar(String value) {
		this.levVilkar = value;
	}

}
