/*
 * Maps the ItemInstance root element in the CommonAggregateComponents-2 namespace, holding one
 * optional SerialID child from the CommonBasicComponents-2 namespace.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ItemInstanceType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemInstanceType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "serialID"
})
@XmlRootElement(name = "ItemInstance", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class ItemInstanceCommonAggregate {

    // When this is null, JAXB leaves the SerialID element out on marshalling.
    @XmlElement(name = "SerialID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected SerialIDCommonBasic serialID;

    /**
     * Gets the value of the serialID property.
     * 
     */
    public SerialIDCommonBasic getSerialID() {
        // Returns the stored object itself, so changes made to it show up in this instance.
        return serialID;
    }

    /**
     * Sets the value of the serialID property.
     * 
     */
    public void setSerialID(SerialIDCommonBasic value) {
        // Replaces any previous serial; passing null drops the element.
        this.serialID = value;
    }

}
