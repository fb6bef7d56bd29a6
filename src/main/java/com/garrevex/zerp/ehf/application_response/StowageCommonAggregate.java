package com.garrevex.zerp.ehf.application_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes the fields directly, not the getters. propOrder fixes
 * the output order: LocationID, then every Location, then every MeasurementDimension. Renaming a
 * field requires the matching change here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StowageType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "locationID",
    "locations",
    "measurementDimensions"
})
@XmlRootElement(name = "Stowage", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class StowageCommonAggregate {

    // LocationID and Location are taken from the basic components namespace, not this aggregate's
    // namespace; changing that would stop them matching on unmarshal.
    @XmlElement(name = "LocationID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected LocationIDCommonBasic locationID;
    @XmlElement(name = "Location", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<LocationCommonBasic> locations;
    // No namespace is given here, so this element falls back to the default that applies to this
    // package, not the basic components namespace used above.
    @XmlElement(name = "MeasurementDimension")
    protected List<DimensionType> measurementDimensions;

    /**
     * Gets the value of the locationID property.
     * 
     * @return
     *     possible object is
     *     {@link LocationIDCommonBasic }
     *     
     */
    public LocationIDCommonBasic getLocationID() {
        // Returns null when no LocationID was present or set; callers must check for it.
        return locationID;
    }

    /**
     * Sets the value of the locationID property.
     * 
     * @param value
     *     allowed object is
     *     {@link LocationIDCommonBasic }
     *     
     */
    public void setLocationID(LocationIDCommonBasic value) {
        this.locationID = value;
    }

    /**
     * Gets the value of the locations property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the locations property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLocations().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LocationCommonBasic }
     * 
     * 
     */
    public List<LocationCommonBasic> getLocations() {
        // The list is created on first access, so the method never returns null; an absent element
        // and an empty list both marshal to no Location elements.
        if (locations == null) {
            locations = new ArrayList<LocationCommonBasic>();
        }
        return this.locations;
    }

    /**
     * Gets the value of the measurementDimensions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the measurementDimensions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMeasurementDimensions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DimensionType }
     * 
     * 
     */
    public List<DimensionType> getMeasurementDimensions() {
        // Same lazy creation as for locations: never null, and an empty list writes no
        // MeasurementDimension elements.
        if (measurementDimensions == null) {
            measurementDimensions = new ArrayList<DimensionType>();
        }
        return this.measurementDimensions;
    }

}
