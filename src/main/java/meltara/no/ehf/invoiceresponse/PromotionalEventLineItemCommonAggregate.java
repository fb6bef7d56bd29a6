package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Describe a promotional event that is valid for this line item.
 * 
 * &lt;p&gt;Java class for PromotionalEventLineItemType complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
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
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PromotionalEventLineItemType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "amount",
    "eventLineItem"
})
@XmlRootElement(name = "PromotionalEventLineItem", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class PromotionalEventLineItemCommonAggregate {

    // Amount comes from the CommonBasicComponents namespace, not this class's aggregate namespace,
    // so the explicit namespace here is what makes it bind. Marshalling writes it before
    // EventLineItem, as propOrder lists it. The schema requires it, but setting null is not
    // blocked here; only schema validation would reject the output.
    @XmlElement(name = "Amount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected AmountCommonBasic amount;
    // The aggregate namespace is given here, as the class has no package default for it. Like
    // Amount, it is required by the schema, yet nothing here stops it being null.
    @XmlElement(name = "EventLineItem", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", required = true)
    protected EventLineItemCommonAggregate eventLineItem;

    /**
     * Gets the value of the amount property.
     * 
     * @return possible object is {@link AmountCommonBasic }
     */
    public AmountCommonBasic getAmount() {
        // The getter returns the stored reference itself, so changes made through it alter this
        // line item.
        return amount;
    }

    /**
     * Sets the value of the amount property.
     * 
     * @param value allowed object is {@link AmountCommonBasic }
     */
    public void setAmount(AmountCommonBasic value) {
        this.amount = value;
    }

    /**
     * The event line item to which this promotional Event  is applicable
     * 
     * @return possible object is {@link EventLineItemCommonAggregate }
     */
    public EventLineItemCommonAggregate getEventLineItem() {
        return eventLineItem;
    }

    /**
     * Sets the value of the eventLineItem property.
     * 
     * @param value allowed object is {@link EventLineItemCommonAggregate }
     */
    public void setEventLineItem(EventLineItemCommonAggregate value) {
        // The setter keeps the caller's object as is, so later changes to it show up here too.
        this.eventLineItem = value;
    }

}
