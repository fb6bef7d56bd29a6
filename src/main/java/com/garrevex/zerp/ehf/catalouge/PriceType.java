package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PriceType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PriceType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "priceAmount",
    "baseQuantity"
})
public class PriceType {

    // propOrder writes PriceAmount before BaseQuantity. Either may be null, and a null one is
    // omitted.
    @XmlElement(name = "PriceAmount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected PriceAmountCommonBasic priceAmount;
    // Stored independently of the amount; nothing in this class combines the two into a per-unit
    // figure.
    @XmlElement(name = "BaseQuantity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected BaseQuantityCommonBasic baseQuantity;

    /**
     * Gets the value of the priceAmount property.
     * 
     */
    public PriceAmountCommonBasic getPriceAmount() {
        return priceAmount;
    }

    /**
     * Sets the value of the priceAmount property.
     * 
     */
    public void setPriceAmount(PriceAmountCommonBasic value) {
        // Null omits PriceAmount on marshal.
        this.priceAmount = value;
    }

    /**
     * Gets the value of the baseQuantity property.
     * 
     */
    public BaseQuantityCommonBasic getBaseQuantity() {
        return baseQuantity;
    }

    /**
     * Sets the value of the baseQuantity property.
     * 
     */
    public void setBaseQuantity(BaseQuantityCommonBasic value) {
        // Null omits BaseQuantity on marshal.
        this.baseQuantity = value;
    }

}
