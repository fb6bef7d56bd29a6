package com.garrevex.vinmonopolet.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for OrderType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderType", propOrder = { "messageNumber", "messageTimestamp", "orderHeader", "orderDetails",
		"orderSummary" })
public class OrderType {

	// Only MessageNumber is optional here. The timestamp, header, details and summary are all
	// marked required.
	@XmlElement(name = "MessageNumber")
	protected String messageNumber;
	@XmlElement(name = "MessageTimestamp", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar messageTimestamp;
	@XmlElement(name = "OrderHeader", required = true)
	protected OrderHeaderType orderHeader;
	@XmlElement(name = "OrderDetails", required = true)
	protected OrderDetailsType orderDetails;
	@XmlElement(name = "OrderSummary", required = true)
    protected EanSummaryType orderSummary;
	// The three attributes are filled in by the getters only when unset. JAXB reads the fields,
	// though, so a null field is left out of the marshalled XML even though the getter reports a
	// default.
	@XmlAttribute(name = "MessageOwner", required = true)
	protected String messageOwner;
	@XmlAttribute(name = "MessageType", required = true)
	protected String messageType;
	@XmlAttribute(name = "MessageVersion", required = true)
	protected String messageVersion;

	/**
	 * Gets the value of the messageNumber property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMessageNumber() {
		return messageNumber;
	}

	/**
	 * Sets the value of the messageNumber property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMessageNumber(String value) {
		this.messageNumber = value;
	}

	/**
	 * Gets the value of the messageTimestamp property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getMessageTimestamp() {
		return messageTimestamp;
	}

	/**
	 * Sets the value of the messageTimestamp property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setMessageTimestamp(XMLGregorianCalendar value) {
		this.messageTimestamp = value;
	}

	/**
	 * Gets the value of the orderHeader property.
	 * 
	 * @return possible object is {@link OrderHeaderType }
	 * 
	 */
	public OrderHeaderType getOrderHeader() {
		return orderHeader;
	}

	/**
	 * Sets the value of the orderHeader property.
	 * 
	 * @param value
	 *            allowed object is {@link OrderHeaderType }
	 * 
	 */
	public void setOrderHeader(OrderHeaderType value) {
		this.orderHeader = value;
	}

	/**
	 * Gets the value of the orderDetails property.
	 * 
	 * @return possible object is {@link OrderDetailsType }
	 * 
	 */
	public OrderDetailsType getOrderDetails() {
		return orderDetails;
	}

	/**
	 * Sets the value of the orderDetails property.
	 * 
	 * @param value
	 *            allowed object is {@link OrderDetailsType }
	 * 
	 */
	public void setOrderDetails(OrderDetailsType value) {
		this.orderDetails = value;
	}

	/**
	 * Gets the value of the orderSummary property.
	 * 
	 * @return possible object is {@link EanSummaryType }
	 * 
	 */
	public EanSummaryType getOrderSummary() {
		return orderSummary;
	}

	/**
	 * Sets the value of the orderSummary property.
	 * 
	 * @param value
	 *            allowed object is {@link EanSummaryType }
	 * 
	 */
	public void setOrderSummary(EanSummaryType value) {
		this.orderSummary = value;
	}

	/**
	 * Gets the value of the messageOwner property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMessageOwner() {
		// A null owner reads as "GS1NOR". Setting null brings the default back for getter callers
		// only.
		if (messageOwner == null) {
			return "GS1NOR";
		} else {
			return messageOwner;
		}
	}

	/**
	 * Sets the value of the messageOwner property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMessageOwner(String value) {
		this.messageOwner = value;
	}

	/**
	 * Gets the value of the messageType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMessageType() {
		// A null type reads as "ORDERS". As with the owner, this default is never written to the
		// field.
		if (messageType == null) {
			return "ORDERS";
		} else {
			return messageType;
		}
	}

	/**
	 * Sets the value of the messageType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMessageType(String value) {
		this.messageType = value;
	}

	/**
	 * Gets the value of the messageVersion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMessageVersion() {
		// A null version reads as "1.4". Comparing against the field directly will not see this
		// default.
		if (messageVersion == null) {
			return "1.4";
		} else {
			return messageVersion;
		}
	}

	/**
	 * Sets the value of the messageVersion property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMessageVersion(String value) {
		this.messageVersion = value;
	}

}
