package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	/**
	 * Field access means JAXB reads and writes the fields directly, so getters and setters are
	 * bypassed during marshalling; propOrder fixes Amount before EventLineItem in output.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PromotionalEventLineItemType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
	"amount",
	"eventLineItem"
	})
	@XmlRootElement(name = "PromotionalEventLineItem", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
	public class PromotionalEventLineItemCommonAggregate {

		// Amount lives in the CommonBasicComponents namespace, unlike this aggregate's own
		// namespace, so the explicit namespace must stay for the element to bind.
		@XmlElement(name = "Amount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
		protected AmountCommonBasic amount;
		// The aggregate namespace is given here, so JAXB does not take the package default for
		// this element.
		@XmlElement(name = "EventLineItem", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", required = true)
		protected EventLineItemCommonAggregate eventLineItem;

		/**
		 * Gets the value of the amount property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link AmountCommonBasic }
		 *     
		 */
		public AmountCommonBasic getAmount() {
			// May return null when the element was absent; required = true is a schema hint and is
			// not enforced on read.
			return amount;
		}

		/**
		 * Sets the value of the amount property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link AmountCommonBasic }
		 *     
		 */
		public void setAmount(AmountCommonBasic value) {
			// Accepts null, which leaves a required element out of the marshalled output.
			this.amount = value;
		}

		/**
		 * Gets the value of the eventLineItem property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link EventLineItemCommonAggregate }
		 *     
		 */
		public EventLineItemCommonAggregate getEventLineItem() {
			// May return null if EventLineItem was missing from the input document.
			return eventLineItem;
		}

		/**
		 * Sets the value of the eventLineItem property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link EventLineItemCommonAggregate }
		 *     
		 */
		public void setEventLineItem(EventLineItemCommonAggregate value) {
			this.eventLineItem = value;
		}
	}
