package com.garrevex.zerp.ehf.catalouge_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the marshalled child order as LocationID, then each Location, then each
 * MeasurementDimension; reordering the fields alone does not change output, but editing this list
 * does.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StowageType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "locationID",
    "locations",
    "measurementDimensions"
})
@XmlRootElement(name = "Stowage", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class StowageCommonAggregate {

    // The two location children live in the CommonBasicComponents namespace, not the aggregate
    // namespace of this type.
    @XmlElement(name = "LocationID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected LocationIDCommonBasic locationID;
    // Each repeated Location element becomes one list entry, kept in document order.
    @XmlElement(name = "Location", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<LocationCommonBasic> locations;
    // No namespace is given here, so this element takes the package default rather than the
    // aggregate namespace used above.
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
        // Null when the LocationID element was absent from the input or never set.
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
        // Creating the list on first access means callers never see null; an absent element and an
        // empty list marshal the same way, with no Location output.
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
        // Same lazy creation as for locations: an empty list writes no MeasurementDimension
        // elements, and the returned list is the field itself.
        if (measurementDimensions == null) {
            measurementDimensions = new ArrayList<DimensionType>();
        }
        return this.measurementDimensions;
    }

}
