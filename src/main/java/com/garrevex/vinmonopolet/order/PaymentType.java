package com.garrevex.vinmonopolet.order;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for PaymentType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentType", propOrder = { "dueDate", "currency", "kidNumber", "paymentTerms", "paymentDiscount",
		"overDuePercent" })
public class PaymentType {

	// Mapped as xs:date, so any time part of the calendar is not meant to be written.
	@XmlElement(name = "DueDate")
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar dueDate;
	// The NOK default is applied only by JAXB while reading an empty Currency element. A new
	// object has a null currency until it is set.
	@XmlElement(name = "Currency", required = true, defaultValue = "NOK")
	protected String currency;
	@XmlElement(name = "KidNumber")
	protected String kidNumber;
	@XmlElement(name = "PaymentTerms")
	protected String paymentTerms;
	@XmlElement(name = "PaymentDiscount")
	protected PaymentDiscountType paymentDiscount;
	// Optional and unscaled, so whatever BigDecimal is set is written as given.
	@XmlElement(name = "OverDuePercent")
	protected BigDecimal overDuePercent;

	/**
	 * Gets the value of the dueDate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getDueDate() {
		return dueDate;
	}

	/**
	 * Sets the value of the dueDate property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setDueDate(XMLGregorianCalendar value) {
		this.dueDate = value;
	}

	/**
	 * Gets the value of the currency property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * Sets the value of the currency property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCurrency(String value) {
		this.currency = value;
	}

	/**
	 * Gets the value of the kidNumber property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKidNumber() {
		return kidNumber;
	}

	/**
	 * Sets the value of the kidNumber property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setKidNumber(String value) {
		this.kidNumber = value;
	}

	/**
	 * Gets the value of the paymentTerms property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPaymentTerms() {
		return paymentTerms;
	}

	/**
	 * Sets the value of the paymentTerms property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPaymentTerms(String value) {
		this.paymentTerms = value;
	}

	/**
	 * Gets the value of the paymentDiscount property.
	 * 
	 * @return possible object is {@link PaymentDiscountType }
	 * 
	 */
	public PaymentDiscountType getPaymentDiscount() {
		return paymentDiscount;
	}

	/**
	 * Sets the value of the paymentDiscount property.
	 * 
	 * @param value
	 *            allowed object is {@link PaymentDiscountType }
	 * 
	 */
	public void setPaymentDiscount(PaymentDiscountType value) {
		this.paymentDiscount = value;
	}

	/**
	 * Gets the value of the overDuePercent property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getOverDuePercent() {
		return overDuePercent;
	}

	/**
	 * Sets the value of the overDuePercent property.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setOverDuePercent(BigDecimal value) {
		this.overDuePercent = value;
	}

}
