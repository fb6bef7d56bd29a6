package com.garrevex.vinmonopolet.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TermsOfDeliveryType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <code>
 * &lt;complexType name=&quot;TermsOfDeliveryType&quot;&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *       &lt;sequence&gt;
 *         &lt;element name=&quot;DeliveryTerms&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;DeliveryTermsCode&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;DeliveryTermsPlace&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;TransportationPart&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot; minOccurs=&quot;0&quot;/&gt;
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
@XmlType(name = "TermsOfDeliveryType", propOrder = { "deliveryTerms", "deliveryTermsCode", "deliveryTermsPlace",
		"transportationPart" })
public class TermsOfDeliveryType {

	// All four elements are xs:anyType and optional. Set values must be types the JAXB context can
	// marshal, such as a String or a DOM Element.
	@XmlElement(name = "DeliveryTerms")
	protected Object deliveryTerms;
	@XmlElement(name = "DeliveryTermsCode")
	protected Object deliveryTermsCode;
	@XmlElement(name = "DeliveryTermsPlace")
	protected Object deliveryTermsPlace;
	// Mapped to an Object like the others, so reading it back gives whatever JAXB built for the
	// content and may need a cast.
	@XmlElement(name = "TransportationPart")
	protected Object transportationPart;

	/**
	 * Gets the value of the deliveryTerms property.
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getDeliveryTerms() {
		return deliveryTerms;
	}

	/**
	 * Sets the value of the deliveryTerms property.
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setDeliveryTerms(Object value) {
		this.deliveryTerms = value;
	}

	/**
	 * Gets the value of the deliveryTermsCode property.
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getDeliveryTermsCode() {
		return deliveryTermsCode;
	}

	/**
	 * Sets the value of the deliveryTermsCode property.
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setDeliveryTermsCode(Object value) {
		this.deliveryTermsCode = value;
	}

	/**
	 * Gets the value of the deliveryTermsPlace property.
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getDeliveryTermsPlace() {
		return deliveryTermsPlace;
	}

	/**
	 * Sets the value of the deliveryTermsPlace property.
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setDeliveryTermsPlace(Object value) {
		this.deliveryTermsPlace = value;
	}

	/**
	 * Gets the value of the transportationPart property.
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getTransportationPart() {
		return transportationPart;
	}

	/**
	 * Sets the value of the transportationPart property.
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setTransportationPart(Object value) {
		this.transportationPart = value;
	}

}
