/*
 * Binds a Price element in the aggregate namespace to an object holding one optional PriceAmount
 * child; field access lets JAXB read and write the field directly, bypassing the accessors below.
 */
package meltara.no.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PriceType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PriceType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "priceAmount"
})
@XmlRootElement(name = "Price", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class PriceCommonAggregate {

    // The child element is qualified with the basic-components namespace, not the class's own;
    // while null, marshalling omits PriceAmount entirely.
    @XmlElement(name = "PriceAmount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected PriceAmountCommonBasic priceAmount;

    /**
     * Gets the value of the priceAmount property.
     * 
     */
    public PriceAmountCommonBasic getPriceAmount() {
        // Stays null when unmarshalled XML lacked PriceAmount.
        return priceAmount;
    }

    /**
     * Sets the value of the priceAmount property.
     * 
     */
    public void setPriceAmount(PriceAmountCommonBasic value) {
        // Passing null removes the element from later output.
        this.priceAmount = value;
    }

}
