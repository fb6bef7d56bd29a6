package com.garrevex.vinmonopolet.order;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for QuantityWithDateType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QuantityWithDateType", propOrder = { "quantityType", "quantityStatus", "quantity", "quantityUnit",
		"quantityDate" })
public class QuantityWithDateType {

	@XmlElement(name = "QuantityType")
	protected String quantityType;
	@XmlElement(name = "QuantityStatus")
	protected String quantityStatus;
	// Only Quantity is required. Type, status, unit and date may all be null.
	@XmlElement(name = "Quantity", required = true)
	protected BigDecimal quantity;
	@XmlElement(name = "QuantityUnit")
	protected String quantityUnit;
	// Uses the package's DateType rather than XMLGregorianCalendar, unlike the timestamps in
	// OrderType.
	@XmlElement(name = "QuantityDate")
	protected DateType quantityDate;

	/**
	 * Gets the value of the quantityType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getQuantityType() {
		return quantityType;
	}

	/**
	 * Sets the value of the quantityType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setQuantityType(String value) {
		this.quantityType = value;
	}

	/**
	 * Gets the value of the quantityStatus property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getQuantityStatus() {
		return quantityStatus;
	}

	/**
	 * Sets the value of the quantityStatus property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setQuantityStatus(String value) {
		this.quantityStatus = value;
	}

	/**
	 * Gets the value of the quantity property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getQuantity() {
		return quantity;
	}

	/**
	 * Sets the value of the quantity property.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setQuantity(BigDecimal value) {
		this.quantity = value;
	}

	/**
	 * Gets the value of the quantityUnit property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getQuantityUnit() {
		return quantityUnit;
	}

	/**
	 * Sets the value of the quantityUnit property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setQuantityUnit(String value) {
		this.quantityUnit = value;
	}

	/**
	 * Gets the value of the quantityDate property.
	 * 
	 * @return possible object is {@link DateType }
	 * 
	 */
	public DateType getQuantityDate() {
		return quantityDate;
	}

	/**
	 * Sets the value of the quantityDate property.
	 * 
	 * @param value
	 *            allowed object is {@link DateType }
	 * 
	 */
	public void setQuantityDate(DateType value) {
		this.quantityDate = value;
	}

}
