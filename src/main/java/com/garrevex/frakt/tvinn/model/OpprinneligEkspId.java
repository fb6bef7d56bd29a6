package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for OpprinneligEkspId complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="OpprinneligEkspId">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="OpprEkspNr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="OpprLopeNr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="OpprDato" type="{http://www.w3.org/2001/XMLSchema}date" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OpprinneligEkspId", propOrder = { "opprEkspNr", "opprLopeNr", "opprDato" })
public class OpprinneligEkspId {

	// Required, and first in the sequence.
	@XmlElement(name = "OpprEkspNr", required = true)
	protected String opprEkspNr;
	// Required, kept as a String, so leading zeros are preserved.
	@XmlElement(name = "OpprLopeNr", required = true)
	protected String opprLopeNr;
	// Optional date. It is omitted when null and, as an xs:date, carries no time of day.
	@XmlElement(name = "OpprDato")
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar opprDato;

	/**
	 * Gets the value of the opprEkspNr property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOpprEkspNr() {
		return opprEkspNr;
	}

	/**
	 * Sets the value of the opprEkspNr property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOpprEkspNr(String value) {
		this.opprEkspNr = value;
	}

	/**
	 * Gets the value of the opprLopeNr property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOpprLopeNr() {
		return opprLopeNr;
	}

	/**
	 * Sets the value of the opprLopeNr property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOpprLopeNr(String value) {
		this.opprLopeNr = value;
	}

	/**
	 * Gets the value of the opprDato property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getOpprDato() {
		return opprDato;
	}

	/**
	 * Sets the value of the opprDato property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setOpprDato(XMLGregorianCalendar value) {
		this.opprDato = value;
	}

}
