package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PromotionalEventLineItemType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PromotionalEventLineItemType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}Amount"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}EventLineItem"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PromotionalEventLineItemType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "amount",
    "eventLineItem"
})
@XmlRootElement(name = "PromotionalEventLineItem", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class PromotionalEventLineItemCommonAggregate {

    // The namespace is given explicitly because Amount belongs to the basic-components namespace,
    // not the aggregate one of this type. The field name must stay in step with propOrder, which
    // writes amount before eventLineItem.
    @XmlElement(name = "Amount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected AmountCommonBasic amount;
    // Unlike Amount, this element names the aggregate namespace of this type. The required flag
    // describes the schema only: marshalling does not reject a null value.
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
        // The reference is stored as passed and null is accepted; a null amount is left out of the
        // XML when marshalled, which breaks the schema's required sequence.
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
        // The same applies to eventLineItem: a null is accepted here and is left out of the XML
        // when marshalled.
        this.eventLineItem = value;
    }

}
