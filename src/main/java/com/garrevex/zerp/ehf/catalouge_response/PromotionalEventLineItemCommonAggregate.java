package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PromotionalEventLineItemType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="PromotionalEventLineItemType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}Amount"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}EventLineItem"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PromotionalEventLineItemType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
        "amount",
        "eventLineItem"
})
@XmlRootElement(name = "PromotionalEventLineItem", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class PromotionalEventLineItemCommonAggregate {

    // This element sits in the CommonBasicComponents namespace, unlike its sibling, so the
    // explicit namespace here must be kept.
    @XmlElement(name = "Amount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected AmountCommonBasic amount;
    // The aggregate namespace is given here, so this element does not fall back to the package
    // default; required applies only to schema generation and validation, not to plain unmarshalling.
    @XmlElement(name = "EventLineItem", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", required = true)
    protected EventLineItemCommonAggregate eventLineItem;

    /**
     * Gets the value of the amount property.
     *
     * @return possible object is
     *         {@link AmountCommonBasic }
     */
    public AmountCommonBasic getAmount() {
        // Returns null when the document lacked Amount, since JAXB does not enforce required on
        // unmarshal.
        return amount;
    }

    /**
     * Sets the value of the amount property.
     *
     * @param value allowed object is
     *              {@link AmountCommonBasic }
     */
    public void setAmount(AmountCommonBasic value) {
        // Accepts null; marshalling then omits the Amount element and the output no longer matches
        // the required schema sequence.
        this.amount = value;
    }

    /**
     * Gets the value of the eventLineItem property.
     *
     * @return possible object is
     *         {@link EventLineItemCommonAggregate }
     */
    public EventLineItemCommonAggregate getEventLineItem() {
        // Returns null when EventLineItem was absent from the parsed document.
        return eventLineItem;
    }

    /**
     * Sets the value of the eventLineItem property.
     *
     * @param value allowed object is
     *              {@link EventLineItemCommonAggregate }
     */
    public void setEventLineItem(EventLineItemCommonAggregate value) {
        // Passing null drops EventLineItem on marshal, even though the propOrder sequence expects
        // it after Amount.
        this.eventLineItem = value;
    }

}
