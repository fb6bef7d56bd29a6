package com.garrevex.zerp.ehf.despatch_advice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * The location where cargo is stowed.
 *
 *
 * <p>
 * Java class for StowageType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="StowageType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}LocationID" minOccurs="false" maxOccurs="1"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}Location" maxOccurs="unbounded" minOccurs="false"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}MeasurementDimension" maxOccurs="unbounded" minOccurs="false"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StowageType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "locationID",
    "locations",
    "measurementDimensions"
})
@XmlRootElement(name = "Stowage", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class StowageCommonAggregate {

    // LocationID and Location come from the basic components namespace, so each states it;
    // MeasurementDimension relies on the default aggregate namespace.
    @XmlElement(name = "LocationID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected LocationIDCommonBasic locationID;
    // The list stays null until first read, so an unmarshalled document with no Location elements
    // costs no allocation.
    @XmlElement(name = "Location", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<LocationCommonBasic> locations;
    // The propOrder on the class fixes output order as LocationID, Location, MeasurementDimension;
    // changing it breaks the schema sequence.
    @XmlElement(name = "MeasurementDimension")
    protected List<DimensionType> measurementDimensions;

    /**
     * Gets the value of the locationID property.
     *
     * @return possible object is {@link LocationIDCommonBasic }
     *
     */
    public LocationIDCommonBasic getLocationID() {
        return locationID;
    }

    /**
     * Sets the value of the locationID property.
     *
     * @param value allowed object is {@link LocationIDCommonBasic }
     *
     */
    public void setLocationID(LocationIDCommonBasic value) {
        this.locationID = value;
    }

    /**
     * Gets the value of the locations property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the location property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getLocations().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link LocationCommonBasic }
     *
     *
     */
    public List<LocationCommonBasic> getLocations() {
        // Lazy creation means callers never see null, even for an object built by the no-argument
        // constructor or read from XML without this element.
        if (locations == null) {
            locations = new ArrayList<LocationCommonBasic>();
        }
        // The live list is returned so callers add items in place; this is the only way to fill
        // it, since no setter exists.
        return this.locations;
    }

    /**
     * Gets the value of the measurementDimensions property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the measurementDimension property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getMeasurementDimensions().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link DimensionType }
     *
     *
     */
    public List<DimensionType> getMeasurementDimensions() {
        // Same lazy rule as for locations: an empty list is returned when no MeasurementDimension
        // was present, and it is created once and then reused.
        if (measurementDimensions == null) {
            measurementDimensions = new ArrayList<DimensionType>();
        }
        return this.measurementDimensions;
    }

}
