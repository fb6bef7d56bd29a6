package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Status complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Status">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="StatusBeskrivelse" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Status", propOrder = { "statusBeskrivelse" })
public class Status {

	// The only element of Status. It is required, but JAXB leaves it null if it is missing from
	// the input.
	@XmlElement(name = "StatusBeskrivelse", required = true)
	protected String statusBeskrivelse;

	/**
	 * Gets the value of the statusBeskrivelse property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStatusBeskrivelse() {
		return statusBeskrivelse;
	}

	/**
	 * Sets the value of the statusBeskrivelse property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setStatusBeskrivelse(String value) {
		this.statusBeskrivelse = value;
	}

}
