package com.garrevex.vinmonopolet.order;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OrderHeaderType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderHeaderType", propOrder = {
        "orderType",
        "orderNumber",
        "orderResponse",
        "requestedDeliveryDate",
        "transportInstruction",
        "supplier",
        "buyer",
        "invoicee",
        "orderedBy",
        "deliveryPart",
        "ultimateCustomer",
        "shippedFrom",
        "carrier",
        "buyersAgent",
        "termsOfDelivery",
        "ref",
        "freeText"
})
public class OrderHeaderType {
    // The defaultValue applies only when an empty OrderType element is unmarshalled; a new
    // instance still has orderType set to null.
    @XmlElement(name = "OrderType", required = true, defaultValue = "220")
    protected String orderType;
    @XmlElement(name = "OrderNumber", required = true)
    protected String orderNumber;
    // The enum is written as its plain string literal; an unknown code in the input cannot be
    // mapped to a constant.
    @XmlElement(name = "OrderResponse", required = true)
    @XmlSchemaType(name = "string")
    protected MessageResponseType orderResponse;
    // Required in the schema, but nothing stops a null value being marshalled.
    @XmlElement(name = "RequestedDeliveryDate", required = true)
    protected DateType requestedDeliveryDate;
    @XmlElement(name = "TransportInstruction")
    protected TransportInstructionType transportInstruction;
    // Supplier and Buyer are the only required parties; the seven that follow are optional.
    @XmlElement(name = "Supplier", required = true)
    protected PartyType supplier;
    @XmlElement(name = "Buyer", required = true)
    protected PartyType buyer;
    @XmlElement(name = "Invoicee")
    protected PartyType invoicee;
    @XmlElement(name = "OrderedBy")
    protected PartyType orderedBy;
    @XmlElement(name = "DeliveryPart")
    protected PartyType deliveryPart;
    @XmlElement(name = "UltimateCustomer")
    protected PartyType ultimateCustomer;
    @XmlElement(name = "ShippedFrom")
    protected PartyType shippedFrom;
    @XmlElement(name = "Carrier")
    protected PartyType carrier;
    @XmlElement(name = "BuyersAgent")
    protected PartyType buyersAgent;
    @XmlElement(name = "TermsOfDelivery")
    protected TermsOfDeliveryType termsOfDelivery;
    // A repeating element; the order of the list is kept in the XML output.
    @XmlElement(name = "Ref")
    protected List<RefWithCodeType> ref;
    // Each string becomes its own FreeText element, and an empty list writes none.
    @XmlElement(name = "FreeText")
    protected List<String> freeText;

    /**
     * Gets the value of the orderType property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOrderType() {
        return orderType;
    }

    /**
     * Sets the value of the orderType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setOrderType(String value) {
        // Setting null removes the element, even though the schema marks it required and gives it
        // a default.
        orderType = value;
    }

    /**
     * Gets the value of the orderNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Sets the value of the orderNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setOrderNumber(String value) {
        orderNumber = value;
    }

    /**
     * Gets the value of the orderResponse property.
     *
     * @return possible object is
     * {@link MessageResponseType }
     */
    public MessageResponseType getOrderResponse() {
        return orderResponse;
    }

    /**
     * Sets the value of the orderResponse property.
     *
     * @param value allowed object is
     *              {@link MessageResponseType }
     */
    public void setOrderResponse(MessageResponseType value) {
        // Only AE, AC or NA can be set, as the enum type allows.
        orderResponse = value;
    }

    /**
     * Gets the value of the requestedDeliveryDate property.
     *
     * @return possible object is
     * {@link DateType }
     */
    public DateType getRequestedDeliveryDate() {
        return requestedDeliveryDate;
    }

    /**
     * Sets the value of the requestedDeliveryDate property.
     *
     * @param value allowed object is
     *              {@link DateType }
     */
    public void setRequestedDeliveryDate(DateType value) {
        requestedDeliveryDate = value;
    }

    /**
     * Gets the value of the transportInstruction property.
     *
     * @return possible object is
     * {@link TransportInstructionType }
     */
    public TransportInstructionType getTransportInstruction() {
        return transportInstruction;
    }

    /**
     * Sets the value of the transportInstruction property.
     *
     * @param value allowed object is
     *              {@link TransportInstructionType }
     */
    public void setTransportInstruction(TransportInstructionType value) {
        transportInstruction = value;
    }

    /**
     * Gets the value of the supplier property.
     *
     * @return possible object is
     * {@link PartyType }
     */
    public PartyType getSupplier() {
        return supplier;
    }

    /**
     * Sets the value of the supplier property.
     *
     * @param value allowed object is
     *              {@link PartyType }
     */
    public void setSupplier(PartyType value) {
        supplier = value;
    }

    /**
     * Gets the value of the buyer property.
     *
     * @return possible object is
     * {@link PartyType }
     */
    public PartyType getBuyer() {
        return buyer;
    }

    /**
     * Sets the value of the buyer property.
     *
     * @param value allowed object is
     *              {@link PartyType }
     */
    public void setBuyer(PartyType value) {
        buyer = value;
    }

    /**
     * Gets the value of the invoicee property.
     *
     * @return possible object is
     * {@link PartyType }
     */
    public PartyType getInvoicee() {
        return invoicee;
    }

    /**
     * Sets the value of the invoicee property.
     *
     * @param value allowed object is
     *              {@link PartyType }
     */
    public void setInvoicee(PartyType value) {
        invoicee = value;
    }

    /**
     * Gets the value of the orderedBy property.
     *
     * @return possible object is
     * {@link PartyType }
     */
    public PartyType getOrderedBy() {
        return orderedBy;
    }

    /**
     * Sets the value of the orderedBy property.
     *
     * @param value allowed object is
     *              {@link PartyType }
     */
    public void setOrderedBy(PartyType value) {
        orderedBy = value;
    }

    /**
     * Gets the value of the deliveryPart property.
     *
     * @return possible object is
     * {@link PartyType }
     */
    public PartyType getDeliveryPart() {
        return deliveryPart;
    }

    /**
     * Sets the value of the deliveryPart property.
     *
     * @param value allowed object is
     *              {@link PartyType }
     */
    public void setDeliveryPart(PartyType value) {
        deliveryPart = value;
    }

    /**
     * Gets the value of the ultimateCustomer property.
     *
     * @return possible object is
     * {@link PartyType }
     */
    public PartyType getUltimateCustomer() {
        return ultimateCustomer;
    }

    /**
     * Sets the value of the ultimateCustomer property.
     *
     * @param value allowed object is
     *              {@link PartyType }
     */
    public void setUltimateCustomer(PartyType value) {
        ultimateCustomer = value;
    }

    /**
     * Gets the value of the shippedFrom property.
     *
     * @return possible object is
     * {@link PartyType }
     */
    public PartyType getShippedFrom() {
        return shippedFrom;
    }

    /**
     * Sets the value of the shippedFrom property.
     *
     * @param value allowed object is
     *              {@link PartyType }
     */
    public void setShippedFrom(PartyType value) {
        shippedFrom = value;
    }

    /**
     * Gets the value of the carrier property.
     *
     * @return possible object is
     * {@link PartyType }
     */
    public PartyType getCarrier() {
        return carrier;
    }

    /**
     * Sets the value of the carrier property.
     *
     * @param value allowed object is
     *              {@link PartyType }
     */
    public void setCarrier(PartyType value) {
        carrier = value;
    }

    /**
     * Gets the value of the buyersAgent property.
     *
     * @return possible object is
     * {@link PartyType }
     */
    public PartyType getBuyersAgent() {
        return buyersAgent;
    }

    /**
     * Sets the value of the buyersAgent property.
     *
     * @param value allowed object is
     *              {@link PartyType }
     */
    public void setBuyersAgent(PartyType value) {
        buyersAgent = value;
    }

    /**
     * Gets the value of the termsOfDelivery property.
     *
     * @return possible object is
     * {@link TermsOfDeliveryType }
     */
    public TermsOfDeliveryType getTermsOfDelivery() {
        return termsOfDelivery;
    }

    /**
     * Sets the value of the termsOfDelivery property.
     *
     * @param value allowed object is
     *              {@link TermsOfDeliveryType }
     */
    public void setTermsOfDelivery(TermsOfDeliveryType value) {
        termsOfDelivery = value;
    }

    /**
     * Gets the value of the ref property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ref property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRef().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RefWithCodeType }
     */
    public List<RefWithCodeType> getRef() {
        // Lazily created so that callers can add to it straight away; the getter never returns
        // null.
        if (ref == null) {
            ref = new ArrayList<>();
        }
        // This is the live list, with no copy made, so changes to it show up in marshalling.
        return this.ref;
    }

    /**
     * Gets the value of the freeText property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the freeText property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFreeText().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     */
    public List<String> getFreeText() {
        // Same lazy creation as getRef; the list is allocated only on first access.
        if (freeText == null) {
            freeText = new ArrayList<>();
        }
        // Adding a null entry to this list is not checked here.
        return this.freeText;
    }

}
