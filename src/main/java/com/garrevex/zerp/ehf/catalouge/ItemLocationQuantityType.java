package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ItemLocationQuantityType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemLocationQuantityType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "leadTimeMeasure",
    "price"
})
public class ItemLocationQuantityType {

    // With field access JAXB binds these fields directly, so a renamed field must also be renamed
    // in propOrder. propOrder writes LeadTimeMeasure before Price.
    @XmlElement(name = "LeadTimeMeasure", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected LeadTimeMeasureCommonBasic leadTimeMeasure;
    // Price is an aggregate element, unlike LeadTimeMeasure. A null field writes no element.
    @XmlElement(name = "Price", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected PriceType price;

    /**
     * Gets the value of the leadTimeMeasure property.
     * 
     */
    public LeadTimeMeasureCommonBasic getLeadTimeMeasure() {
        return leadTimeMeasure;
    }

    /**
     * Sets the value of the leadTimeMeasure property.
     * 
     */
    public void setLeadTimeMeasure(LeadTimeMeasureCommonBasic value) {
        this.leadTimeMeasure = value;
    }

    /**
     * Gets the value of the price property.
     * 
     */
    public PriceType getPrice() {
        return price;
    }

    /**
     * Sets the value of the price property.
     * 
     */
    public void setPrice(PriceType value) {
        this.price = value;
    }

}
