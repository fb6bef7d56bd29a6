package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for Fakturareferanse complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Fakturareferanse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Fakturadato" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="Fakturanummer" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Fakturareferanse", propOrder = { "fakturadato", "fakturanummer" })
public class Fakturareferanse {

	// Marshalled as an xs:date, so only the year, month, day and any timezone of the calendar are
	// written out. required = true marks the element as mandatory in the schema JAXB derives, but
	// JAXB neither enforces it on unmarshalling nor stops a null being marshalled.
	@XmlElement(name = "Fakturadato", required = true)
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar fakturadato;
	// Required in the schema as well, yet it stays null until set or read from XML. propOrder puts
	// this element after Fakturadato, matching the xs:sequence above.
	@XmlElement(name = "Fakturanummer", required = true)
	protected String fakturanummer;

	/**
	 * Gets the value of the fakturadato property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getFakturadato() {
		return fakturadato;
	}

	/**
	 * Sets the value of the fakturadato property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setFakturadato(XMLGregorianCalendar value) {
		this.fakturadato = value;
	}

	/**
	 * Gets the value of the fakturanummer property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFakturanummer() {
		return fakturanummer;
	}

	/**
	 * Sets the value of the fakturanummer property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFakturanummer(String value) {
		this.fakturanummer = value;
	}

}
