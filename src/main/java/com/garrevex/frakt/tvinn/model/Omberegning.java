package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Omberegning complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Omberegning">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="OpprinneligEkspId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DeklStatVerdi" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DeklJustering" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="OmbArsak" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Omberegning", propOrder = { "opprinneligEkspId", "deklStatVerdi", "deklJustering", "ombArsak" })
public class Omberegning {

	// This String element shares its name with the OpprinneligEkspId class but is not bound to it.
	// Only text is carried here.
	@XmlElement(name = "OpprinneligEkspId")
	protected String opprinneligEkspId;
	// Optional, kept as text, so no numeric parsing or rounding happens during marshalling.
	@XmlElement(name = "DeklStatVerdi")
	protected String deklStatVerdi;
	// Optional. A null value means the element is left out of the output.
	@XmlElement(name = "DeklJustering")
	protected String deklJustering;
	// The only required element in this type, and it comes last in propOrder, so it is written
	// after the three optional ones.
	@XmlElement(name = "OmbArsak", required = true)
	protected String ombArsak;

	/**
	 * Gets the value of the opprinneligEkspId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOpprinneligEkspId() {
		return opprinneligEkspId;
	}

	/**
	 * Sets the value of the opprinneligEkspId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOpprinneligEkspId(String value) {
		this.opprinneligEkspId = value;
	}

	/**
	 * Gets the value of the deklStatVerdi property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDeklStatVerdi() {
		return deklStatVerdi;
	}

	/**
	 * Sets the value of the deklStatVerdi property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDeklStatVerdi(String value) {
		this.deklStatVerdi = value;
	}

	/**
	 * Gets the value of the deklJustering property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDeklJustering() {
		return deklJustering;
	}

	/**
	 * Sets the value of the deklJustering property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDeklJustering(String value) {
		this.deklJustering = value;
	}

	/**
	 * Gets the value of the ombArsak property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOmbArsak() {
		return ombArsak;
	}

	/**
	 * Sets the value of the ombArsak property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOmbArsak(String value) {
		this.ombArsak = value;
	}

}
