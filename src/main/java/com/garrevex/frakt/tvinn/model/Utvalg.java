package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for Utvalg complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Utvalg">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="UtvalgFraDato" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="UtvalgTilDato" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="ProdusertDato" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Utvalg", propOrder = { "utvalgFraDato", "utvalgTilDato", "produsertDato" })
public class Utvalg {

	// Start of the selection range. Nothing here checks that it is not after UtvalgTilDato.
	@XmlElement(name = "UtvalgFraDato", required = true)
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar utvalgFraDato;
	// End of the range. Whether this bound is inclusive is not decided by this class.
	@XmlElement(name = "UtvalgTilDato", required = true)
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar utvalgTilDato;
	// Required date, written last per propOrder. Like the other two, it marshals as a date only,
	// dropping any time fields.
	@XmlElement(name = "ProdusertDato", required = true)
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar produsertDato;

	/**
	 * Gets the value of the utvalgFraDato property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getUtvalgFraDato() {
		return utvalgFraDato;
	}

	/**
	 * Sets the value of the utvalgFraDato property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setUtvalgFraDato(XMLGregorianCalendar value) {
		this.utvalgFraDato = value;
	}

	/**
	 * Gets the value of the utvalgTilDato property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getUtvalgTilDato() {
		return utvalgTilDato;
	}

	/**
	 * Sets the value of the utvalgTilDato property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setUtvalgTilDato(XMLGregorianCalendar value) {
		this.utvalgTilDato = value;
	}

	/**
	 * Gets the value of the produsertDato property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getProdusertDato() {
		return produsertDato;
	}

	/**
	 * Sets the value of the produsertDato property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setProdusertDato(XMLGregorianCalendar value) {
		this.produsertDato = value;
	}

}
