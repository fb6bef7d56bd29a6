package meltara.no.order;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DeliveryTermsType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeliveryTermsType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "id",
    "specialTerms",
    "deliveryLocation"
})
@XmlRootElement(name = "DeliveryTerms", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class DeliveryTermsCommonAggregate {

    // Elements are written in propOrder sequence: ID, then each SpecialTerms, then
    // DeliveryLocation. ID and SpecialTerms use the basic-components namespace; DeliveryLocation
    // uses the aggregate one.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IDCommonBasic id;
    // Each list entry becomes its own repeated SpecialTerms element. The class has no setter, so
    // callers change it only through getSpecialTerms().
    @XmlElement(name = "SpecialTerms", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<SpecialTermsCommonBasic> specialTerms;
    @XmlElement(name = "DeliveryLocation", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected LocationType deliveryLocation;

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
     * Gets the value of the specialTerms property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<SpecialTermsCommonBasic> getSpecialTerms() {
        // The list is created on first access, so this getter never returns null. An empty list
        // writes no SpecialTerms elements.
        if (specialTerms == null) {
            specialTerms = new ArrayList<SpecialTermsCommonBasic>();
        }
        return this.specialTerms;
    }

    /**
     * Gets the value of the deliveryLocation property.
     * 
     */
    public LocationType getDeliveryLocation() {
        return deliveryLocation;
    }

    /**
     * Sets the value of the deliveryLocation property.
     * 
     */
    public void setDeliveryLocation(LocationType value) {
        this.deliveryLocation = value;
    }

}
