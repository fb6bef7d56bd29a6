package com.garrevex.zerp.ehf.despatch_advice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ShipmentType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShipmentType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "id",
    "informations",
    "grossWeightMeasure",
    "grossVolumeMeasure",
    "totalTransportHandlingUnitQuantity",
    "transportHandlingUnits"
})
public class ShipmentType {

    // JAXB writes these elements in propOrder sequence, not field order; renaming or adding a
    // field means updating propOrder to match, or building the JAXB context fails. Null
    // single-valued fields produce no element.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IDCommonBasic id;
    // Each repeated Information element becomes one list entry, kept in document order.
    @XmlElement(name = "Information", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<InformationCommonBasic> informations;
    @XmlElement(name = "GrossWeightMeasure", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected GrossWeightMeasureCommonBasic grossWeightMeasure;
    @XmlElement(name = "GrossVolumeMeasure", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected GrossVolumeMeasureCommonBasic grossVolumeMeasure;
    @XmlElement(name = "TotalTransportHandlingUnitQuantity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected TotalTransportHandlingUnitQuantityCommonBasic totalTransportHandlingUnitQuantity;
    // Unlike the fields above, this element uses the aggregate components namespace; changing it
    // would stop matching incoming TransportHandlingUnit elements.
    @XmlElement(name = "TransportHandlingUnit", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<TransportHandlingUnitType> transportHandlingUnits;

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
     * Gets the value of the informations property.
     * 
     */
    public List<InformationCommonBasic> getInformations() {
        // Created on first access so callers never get null. With no setter, callers add to the
        // returned live list, and those changes appear in marshalled output; an empty list writes
        // no elements.
        if (informations == null) {
            informations = new ArrayList<InformationCommonBasic>();
        }
        return this.informations;
    }

    /**
     * Gets the value of the grossWeightMeasure property.
     * 
     */
    public GrossWeightMeasureCommonBasic getGrossWeightMeasure() {
        return grossWeightMeasure;
    }

    /**
     * Sets the value of the grossWeightMeasure property.
     * 
     */
    public void setGrossWeightMeasure(GrossWeightMeasureCommonBasic value) {
        this.grossWeightMeasure = value;
    }

    /**
     * Gets the value of the grossVolumeMeasure property.
     * 
     */
    public GrossVolumeMeasureCommonBasic getGrossVolumeMeasure() {
        return grossVolumeMeasure;
    }

    /**
     * Sets the value of the grossVolumeMeasure property.
     * 
     */
    public void setGrossVolumeMeasure(GrossVolumeMeasureCommonBasic value) {
        this.grossVolumeMeasure = value;
    }

    /**
     * Gets the value of the totalTransportHandlingUnitQuantity property.
     * 
     */
    public TotalTransportHandlingUnitQuantityCommonBasic getTotalTransportHandlingUnitQuantity() {
        return totalTransportHandlingUnitQuantity;
    }

    /**
     * Sets the value of the totalTransportHandlingUnitQuantity property.
     * 
     */
    public void setTotalTransportHandlingUnitQuantity(TotalTransportHandlingUnitQuantityCommonBasic value) {
        this.totalTransportHandlingUnitQuantity = value;
    }

    /**
     * Gets the value of the transportHandlingUnits property.
     * 
     */
    public List<TransportHandlingUnitType> getTransportHandlingUnits() {
        // Same lazy creation as getInformations: never null, and edits to the returned list change
        // this shipment.
        if (transportHandlingUnits == null) {
            transportHandlingUnits = new ArrayList<TransportHandlingUnitType>();
        }
        return this.transportHandlingUnits;
    }

}
