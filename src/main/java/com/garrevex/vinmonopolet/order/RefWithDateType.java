package com.garrevex.vinmonopolet.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RefWithDateType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefWithDateType", propOrder = { "reference", "referenceDate" })
public class RefWithDateType {

	// Both the reference and its date are required by the mapping.
	@XmlElement(name = "Reference", required = true)
	protected String reference;
	@XmlElement(name = "ReferenceDate", required = true)
	protected DateType referenceDate;

	/**
	 * Gets the value of the reference property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getReference() {
		return reference;
	}

	/**
	 * Sets the value of the reference property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setReference(String value) {
		this.reference = value;
	}

	/**
	 * Gets the value of the referenceDate property.
	 * 
	 * @return possible object is {@link DateType }
	 * 
	 */
	public DateType getReferenceDate() {
		return referenceDate;
	}

	/**
	 * Sets the value of the referenceDate property.
	 * 
	 * @param value
	 *            allowed object is {@link DateType }
	 * 
	 */
	public void setReferenceDate(DateType value) {
		this.referenceDate = value;
	}

}
