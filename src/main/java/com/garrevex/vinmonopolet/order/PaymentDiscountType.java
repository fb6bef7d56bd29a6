package com.garrevex.vinmonopolet.order;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PaymentDiscountType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <code>
 * &lt;complexType name=&quot;PaymentDiscountType&quot;&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *       &lt;sequence&gt;
 *         &lt;element name=&quot;DiscountPercent&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}decimal&quot;/&gt;
 *         &lt;element name=&quot;DiscountDays&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}decimal&quot; minOccurs=&quot;0&quot;/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </code>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentDiscountType", propOrder = { "discountPercent", "discountDays" })
public class PaymentDiscountType {

	// Required by the schema fragment above. The getter can still return null on an object built
	// in code that never set it.
	@XmlElement(name = "DiscountPercent", required = true)
	protected BigDecimal discountPercent;
	// Optional and typed as decimal rather than an integer, so fractional values pass through
	// unchanged.
	@XmlElement(name = "DiscountDays")
	protected BigDecimal discountDays;

	/**
	 * Gets the value of the discountPercent property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getDiscountPercent() {
		return discountPercent;
	}

	/**
	 * Sets the value of the discountPercent property.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setDiscountPercent(BigDecimal value) {
		this.discountPercent = value;
	}

	/**
	 * Gets the value of the discountDays property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getDiscountDays() {
		return discountDays;
	}

	/**
	 * Sets the value of the discountDays property.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setDiscountDays(BigDecimal value) {
		this.discountDays = value;
	}

}
