package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OrderLineReferenceType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderLineReferenceType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "lineID",
    "orderReference"
})
@XmlRootElement(name = "OrderLineReference", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class OrderLineReferenceCommonAggregate {

    // LineID is written before OrderReference, following propOrder. It uses the basic-components
    // namespace, while OrderReference stays in the aggregate one.
    @XmlElement(name = "LineID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected LineIDCommonBasic lineID;
    @XmlElement(name = "OrderReference", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected OrderReferenceCommonAggregate orderReference;

    /**
     * Gets the value of the lineID property.
     * 
     */
    public LineIDCommonBasic getLineID() {
        // Returns null when no LineID element was read or set.
        return lineID;
    }

    /**
     * Sets the value of the lineID property.
     * 
     */
    public void setLineID(LineIDCommonBasic value) {
        this.lineID = value;
    }

    /**
     * Gets the value of the orderReference property.
     * 
     */
    public OrderReferenceCommonAggregate getOrderReference() {
        return orderReference;
    }

    /**
     * Sets the value of the orderReference property.
     * 
     */
    public void setOrderReference(OrderReferenceCommonAggregate value) {
        this.orderReference = value;
    }

}
