package meltara.no.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DeliveryType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeliveryType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "deliveryLocation",
    "requestedDeliveryPeriod",
    "deliveryParty"
})
public class DeliveryType {

    // Written in propOrder sequence: location, period, party. All three use the
    // aggregate-components namespace.
    @XmlElement(name = "DeliveryLocation", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected LocationType deliveryLocation;
    @XmlElement(name = "RequestedDeliveryPeriod", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected PeriodType requestedDeliveryPeriod;
    @XmlElement(name = "DeliveryParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected PartyType deliveryParty;

    /**
     * Gets the value of the deliveryLocation property.
     * 
     */
    public LocationType getDeliveryLocation() {
        // Returns null when DeliveryLocation was absent or never set.
        return deliveryLocation;
    }

    /**
     * Sets the value of the deliveryLocation property.
     * 
     */
    public void setDeliveryLocation(LocationType value) {
        // Passing null leaves the field unset, so DeliveryLocation is omitted on marshalling.
        this.deliveryLocation = value;
    }

    /**
     * Gets the value of the requestedDeliveryPeriod property.
     * 
     */
    public PeriodType getRequestedDeliveryPeriod() {
        return requestedDeliveryPeriod;
    }

    /**
     * Sets the value of the requestedDeliveryPeriod property.
     * 
     */
    public void setRequestedDeliveryPeriod(PeriodType value) {
        // Passing null leaves the field unset, so RequestedDeliveryPeriod is omitted on
        // marshalling.
        this.requestedDeliveryPeriod = value;
    }

    /**
     * Gets the value of the deliveryParty property.
     * 
     */
    public PartyType getDeliveryParty() {
        return deliveryParty;
    }

    /**
     * Sets the value of the deliveryParty property.
     * 
     */
    public void setDeliveryParty(PartyType value) {
        // Passing null leaves the field unset, so DeliveryParty is omitted on marshalling.
        this.deliveryParty = value;
    }

}
