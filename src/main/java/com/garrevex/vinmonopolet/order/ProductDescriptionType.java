package com.garrevex.vinmonopolet.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ProductDescriptionType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductDescriptionType", propOrder = { "shortText", "longText", "receiptText", "brandName",
		"additionalDescriptions" })
public class ProductDescriptionType {

	// These text fields are typed as Object, so JAXB needs a value it can map. Setting a type
	// unknown to the context fails when marshalling.
	@XmlElement(name = "ShortText")
	protected Object shortText;
	// LongText is the only required element here. It is still null until set.
	@XmlElement(name = "LongText", required = true)
	protected Object longText;
	@XmlElement(name = "ReceiptText")
	protected Object receiptText;
	@XmlElement(name = "BrandName")
	protected Object brandName;
	// A single RefWithCodeType, not a list, so only one additional description fits.
	@XmlElement(name = "AdditionalDescriptions")
	protected RefWithCodeType additionalDescriptions;

	/**
	 * Gets the value of the shortText property.
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getShortText() {
		return shortText;
	}

	/**
	 * Sets the value of the shortText property.
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setShortText(Object value) {
		this.shortText = value;
	}

	/**
	 * Gets the value of the longText property.
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getLongText() {
		return longText;
	}

	/**
	 * Sets the value of the longText property.
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setLongText(Object value) {
		this.longText = value;
	}

	/**
	 * Gets the value of the receiptText property.
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getReceiptText() {
		return receiptText;
	}

	/**
	 * Sets the value of the receiptText property.
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setReceiptText(Object value) {
		this.receiptText = value;
	}

	/**
	 * Gets the value of the brandName property.
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getBrandName() {
		return brandName;
	}

	/**
	 * Sets the value of the brandName property.
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setBrandName(Object value) {
		this.brandName = value;
	}

	/**
	 * Gets the value of the additionalDescriptions property.
	 * 
	 * @return possible object is {@link RefWithCodeType }
	 * 
	 */
	public RefWithCodeType getAdditionalDescriptions() {
		return additionalDescriptions;
	}

	/**
	 * Sets the value of the additionalDescriptions property.
	 * 
	 * @param value
	 *            allowed object is {@link RefWithCodeType }
	 * 
	 */
	public void setAdditionalDescriptions(RefWithCodeType value) {
		this.additionalDescriptions = value;
	}

}
