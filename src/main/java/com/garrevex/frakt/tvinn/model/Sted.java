package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Sted complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Sted">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Landkode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Sted", propOrder = { "landkode" })
public class Sted {

	// Kept as free text. Neither length nor code list is checked here.
	@XmlElement(name = "Landkode", required = true)
	protected String landkode;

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
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLandkode(String value) {
		this.landkode = value;
	}

}
