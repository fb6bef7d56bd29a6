/*
 * Maps a commodity classification element to Java through JAXB field binding, carrying at most one
 * item classification code child that callers read and replace through the accessor pair.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CommodityClassificationType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommodityClassificationType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "itemClassificationCode"
})
public class CommodityClassificationType {

    // The child element sits in the basic components namespace, unlike the aggregate namespace of
    // this type, so both namespaces must match the XML.
    @XmlElement(name = "ItemClassificationCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ItemClassificationCodeCommonBasic itemClassificationCode;

    /**
     * Gets the value of the itemClassificationCode property.
     * 
     */
    public ItemClassificationCodeCommonBasic getItemClassificationCode() {
        // Returns null when the element was absent or never set.
        return itemClassificationCode;
    }

    /**
     * Sets the value of the itemClassificationCode property.
     * 
     */
    public void setItemClassificationCode(ItemClassificationCodeCommonBasic value) {
        // Setting null leaves the element out when marshalling.
        this.itemClassificationCode = value;
    }

}
