package com.garrevex.zerp.ehf.despatch_advice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DespatchLineType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DespatchLineType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "id",
    "notes",
    "deliveredQuantity",
    "outstandingQuantity",
    "outstandingReasons",
    "orderLineReferences",
    "item",
    "shipments"
})
public class DespatchLineType {

    // Field access and propOrder apply as in DespatchAdvice. Each name in propOrder must match a
    // field name exactly.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IDCommonBasic id;
    // Unlike DespatchAdvice, where Note is a single value, a line takes any number of Note
    // elements, one per list item.
    @XmlElement(name = "Note", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<NoteCommonBasic> notes;
    @XmlElement(name = "DeliveredQuantity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected DeliveredQuantityCommonBasic deliveredQuantity;
    @XmlElement(name = "OutstandingQuantity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected OutstandingQuantityCommonBasic outstandingQuantity;
    // Several OutstandingReason elements may repeat. They are written after OutstandingQuantity
    // because of propOrder.
    @XmlElement(name = "OutstandingReason", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<OutstandingReasonCommonBasic> outstandingReasons;
    // An aggregate in the aggregate namespace. A null or empty list writes no OrderLineReference
    // elements.
    @XmlElement(name = "OrderLineReference", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<OrderLineReferenceCommonAggregate> orderLineReferences;
    @XmlElement(name = "Item", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected ItemType item;
    // A line keeps its own list of shipments, separate from the single Shipment field on
    // DespatchAdvice.
    @XmlElement(name = "Shipment", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<ShipmentType> shipments;

    /**
     * Gets the value of the id property.
     * 
     */
    public IDCommonBasic getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setID(IDCommonBasic value) {
        this.id = value;
    }

    /**
     * Gets the value of the notes property.
     * 
     */
    public List<NoteCommonBasic> getNotes() {
        // Lazily created so the getter never returns null. The returned list is the live field, so
        // changes to it are what get marshalled.
        if (notes == null) {
            notes = new ArrayList<NoteCommonBasic>();
        }
        return this.notes;
    }

    /**
     * Gets the value of the deliveredQuantity property.
     * 
     */
    public DeliveredQuantityCommonBasic getDeliveredQuantity() {
        return deliveredQuantity;
    }

    /**
     * Sets the value of the deliveredQuantity property.
     * 
     */
    public void setDeliveredQuantity(DeliveredQuantityCommonBasic value) {
        this.deliveredQuantity = value;
    }

    /**
     * Gets the value of the outstandingQuantity property.
     * 
     */
    public OutstandingQuantityCommonBasic getOutstandingQuantity() {
        return outstandingQuantity;
    }

    /**
     * Sets the value of the outstandingQuantity property.
     * 
     */
    public void setOutstandingQuantity(OutstandingQuantityCommonBasic value) {
        this.outstandingQuantity = value;
    }

    /**
     * Gets the value of the outstandingReasons property.
     * 
     */
    public List<OutstandingReasonCommonBasic> getOutstandingReasons() {
        // Same pattern: there is no setter, and reasons are added through the returned list.
        if (outstandingReasons == null) {
            outstandingReasons = new ArrayList<OutstandingReasonCommonBasic>();
        }
        return this.outstandingReasons;
    }

    /**
     * Gets the value of the orderLineReferences property.
     * 
     */
    public List<OrderLineReferenceCommonAggregate> getOrderLineReferences() {
        if (orderLineReferences == null) {
            orderLineReferences = new ArrayList<OrderLineReferenceCommonAggregate>();
        }
        return this.orderLineReferences;
    }

    /**
     * Gets the value of the item property.
     * 
     */
    public ItemType getItem() {
        return item;
    }

    /**
     * Sets the value of the item property.
     * 
     */
    public void setItem(ItemType value) {
        this.item = value;
    }

    /**
     * Gets the value of the shipments property.
     * 
     */
    public List<ShipmentType> getShipments() {
        // The first call allocates an empty list. An empty list still marshals to no Shipment
        // elements.
        if (shipments == null) {
            shipments = new ArrayList<ShipmentType>();
        }
        return this.shipments;
    }

}
