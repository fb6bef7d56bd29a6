package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PromotionalEventLineItem. Schema Component Type: PromotionalEventLineItemType</b>
 *         <br><br>
 * 
 * <p>Java class for PromotionalEventLineItemType complex type.  
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PromotionalEventLineItemType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "amount",
    "eventLineItem"
})
@XmlRootElement(name = "PromotionalEventLineItem", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class PromotionalEventLineItemCommonAggregate {

    // Amount is bound in the CommonBasicComponents namespace, while EventLineItem names the
    // aggregate namespace rather than the package default; changing either namespace changes
    // which XML element name is matched when reading and writing.
    @XmlElement(name = "Amount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected AmountCommonBasic amount;
    // Both elements are marked required, but the setters accept null; a null field is simply left
    // out on output, so callers must set both before marshalling to produce a complete
    // PromotionalEventLineItem.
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
        this.eventLineItem = value;
    }

}
