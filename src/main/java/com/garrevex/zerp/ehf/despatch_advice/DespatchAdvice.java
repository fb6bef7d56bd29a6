package com.garrevex.zerp.ehf.despatch_advice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DespatchAdviceType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DespatchAdviceType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:DespatchAdvice-2", propOrder = {
    "customizationID",
    "profileID",
    "id",
    "issueDate",
    "issueTime",
    "note",
    "orderReferences",
    "despatchSupplierParty",
    "deliveryCustomerParty",
    "buyerCustomerParty",
    "sellerSupplierParty",
    "shipment",
    "despatchLines"
})
@XmlRootElement(name = "DespatchAdvice", namespace = "urn:oasis:names:specification:ubl:schema:xsd:DespatchAdvice-2")
public class DespatchAdvice {

    // Field access is used, so JAXB reads and writes these fields directly, not through the
    // accessors. Every field must appear in propOrder or building the JAXBContext fails. The
    // elements are written in propOrder sequence, whatever order the fields are declared in.
    @XmlElement(name = "CustomizationID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected CustomizationIDCommonBasic customizationID;
    @XmlElement(name = "ProfileID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ProfileIDCommonBasic profileID;
    // The field is "id" but the accessors are getID/setID. Renaming the field means updating
    // propOrder too.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IDCommonBasic id;
    @XmlElement(name = "IssueDate", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IssueDateCommonBasic issueDate;
    @XmlElement(name = "IssueTime", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IssueTimeCommonBasic issueTime;
    @XmlElement(name = "Note", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected NoteCommonBasic note;
    // Lists have no setter. Fill them through the getter. A null or empty list writes no
    // OrderReference elements.
    @XmlElement(name = "OrderReference", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<OrderReferenceCommonAggregate> orderReferences;
    @XmlElement(name = "DespatchSupplierParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected SupplierPartyType despatchSupplierParty;
    // Two fields share CustomerPartyType, and only the element name tells delivery from buyer.
    // Keep each name paired with its own field.
    @XmlElement(name = "DeliveryCustomerParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected CustomerPartyType deliveryCustomerParty;
    @XmlElement(name = "BuyerCustomerParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected CustomerPartyType buyerCustomerParty;
    // Like the customer pair, the two supplier fields share SupplierPartyType and differ only by
    // element name.
    @XmlElement(name = "SellerSupplierParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected SupplierPartyType sellerSupplierParty;
    @XmlElement(name = "Shipment", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected ShipmentType shipment;
    // Each list item becomes one repeated DespatchLine element, written in list order after
    // Shipment.
    @XmlElement(name = "DespatchLine", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<DespatchLineType> despatchLines;

    /**
     * Gets the value of the customizationID property.
     * 
     */
    public CustomizationIDCommonBasic getCustomizationID() {
        return customizationID;
    }

    /**
     * Sets the value of the customizationID property.
     * 
     */
    public void setCustomizationID(CustomizationIDCommonBasic value) {
        this.customizationID = value;
    }

    /**
     * Gets the value of the profileID property.
     * 
     */
    public ProfileIDCommonBasic getProfileID() {
        return profileID;
    }

    /**
     * Sets the value of the profileID property.
     * 
     */
    public void setProfileID(ProfileIDCommonBasic value) {
        this.profileID = value;
    }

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
     * Gets the value of the issueDate property.
     * 
     */
    public IssueDateCommonBasic getIssueDate() {
        return issueDate;
    }

    /**
     * Sets the value of the issueDate property.
     * 
     */
    public void setIssueDate(IssueDateCommonBasic value) {
        this.issueDate = value;
    }

    /**
     * Gets the value of the issueTime property.
     * 
     */
    public IssueTimeCommonBasic getIssueTime() {
        return issueTime;
    }

    /**
     * Sets the value of the issueTime property.
     * 
     */
    public void setIssueTime(IssueTimeCommonBasic value) {
        this.issueTime = value;
    }

    /**
     * Gets the value of the note property.
     * 
     */
    public NoteCommonBasic getNote() {
        return note;
    }

    /**
     * Sets the value of the note property.
     * 
     */
    public void setNote(NoteCommonBasic value) {
        this.note = value;
    }

    /**
     * Gets the value of the orderReferences property.
     * 
     */
    public List<OrderReferenceCommonAggregate> getOrderReferences() {
        // Created on first access, so this getter never returns null. It returns the stored list
        // itself, so adds and removes by callers appear in the marshalled output.
        if (orderReferences == null) {
            orderReferences = new ArrayList<OrderReferenceCommonAggregate>();
        }
        return this.orderReferences;
    }

    /**
     * Gets the value of the despatchSupplierParty property.
     * 
     */
    public SupplierPartyType getDespatchSupplierParty() {
        return despatchSupplierParty;
    }

    /**
     * Sets the value of the despatchSupplierParty property.
     * 
     */
    public void setDespatchSupplierParty(SupplierPartyType value) {
        this.despatchSupplierParty = value;
    }

    /**
     * Gets the value of the deliveryCustomerParty property.
     * 
     */
    public CustomerPartyType getDeliveryCustomerParty() {
        return deliveryCustomerParty;
    }

    /**
     * Sets the value of the deliveryCustomerParty property.
     * 
     */
    public void setDeliveryCustomerParty(CustomerPartyType value) {
        this.deliveryCustomerParty = value;
    }

    /**
     * Gets the value of the buyerCustomerParty property.
     * 
     */
    public CustomerPartyType getBuyerCustomerParty() {
        return buyerCustomerParty;
    }

    /**
     * Sets the value of the buyerCustomerParty property.
     * 
     */
    public void setBuyerCustomerParty(CustomerPartyType value) {
        this.buyerCustomerParty = value;
    }

    /**
     * Gets the value of the sellerSupplierParty property.
     * 
     */
    public SupplierPartyType getSellerSupplierParty() {
        return sellerSupplierParty;
    }

    /**
     * Sets the value of the sellerSupplierParty property.
     * 
     */
    public void setSellerSupplierParty(SupplierPartyType value) {
        this.sellerSupplierParty = value;
    }

    /**
     * Gets the value of the shipment property.
     * 
     */
    public ShipmentType getShipment() {
        return shipment;
    }

    /**
     * Sets the value of the shipment property.
     * 
     */
    public void setShipment(ShipmentType value) {
        this.shipment = value;
    }

    /**
     * Gets the value of the despatchLines property.
     * 
     */
    public List<DespatchLineType> getDespatchLines() {
        // Same lazy rule as getOrderReferences. Callers build the lines by adding to the returned
        // list. Replacing the field from outside is not possible.
        if (despatchLines == null) {
            despatchLines = new ArrayList<DespatchLineType>();
        }
        return this.despatchLines;
    }

}
