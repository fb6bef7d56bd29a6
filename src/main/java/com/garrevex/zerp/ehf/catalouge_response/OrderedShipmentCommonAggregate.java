package com.garrevex.zerp.ehf.catalouge_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An object to group a Shipment and its related information for order line.
 * 
 * <p>Java class for OrderedShipmentType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="OrderedShipmentType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}Shipment"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}Package" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderedShipmentType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "shipment",
    "packages"
})
@XmlRootElement(name = "OrderedShipment", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class OrderedShipmentCommonAggregate {

    // Marked required, but nothing here enforces it; a null shipment is accepted by the setter and
    // only surfaces when the document is validated against the schema.
    @XmlElement(name = "Shipment", required = true)
    protected ShipmentType shipment;
    /**
     * A grouping of information for a specific aspect of a consignment.  One of the main characteristics that distinguishes a Consignment from a Package is that Consignment has information about origin and destination whereas Package does not. However, Receiving Advice and Despatch Advice use package information. 
     * 
     * Gets the value of the package property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the package property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPackages().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PackageType }
     * 
     * 
     */
    @XmlElement(name = "Package")
    protected List<PackageType> packages;

    /**
     * Gets the value of the shipment property.
     * 
     * @return
     *     possible object is
     *     {@link ShipmentType }
     *     
     */
    public ShipmentType getShipment() {
        // May be null when the element was absent from the input or never set, so callers must
        // check before dereferencing.
        return shipment;
    }

    /**
     * Sets the value of the shipment property.
     * 
     * @param value
     *     allowed object is
     *     {@link ShipmentType }
     *     
     */
    public void setShipment(ShipmentType value) {
        // Stores the reference as given, so later changes to the passed ShipmentType show up in
        // this object; passing null clears the element.
        this.shipment = value;
    }

    /**
     * A grouping of information for a specific aspect of a consignment.  One of the main characteristics that distinguishes a Consignment from a Package is that Consignment has information about origin and destination whereas Package does not. However, Receiving Advice and Despatch Advice use package information. 
     * 
     * Gets the value of the package property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the package property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPackages().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PackageType }
     * 
     * 
     */
    public List<PackageType> getPackages() {
        // Created on first access, so an element with no Package children reads back as an empty
        // list rather than null; unmarshalling fills this same field, and a null field simply
        // means no packages were seen yet.
        if (packages == null) {
            packages = new ArrayList<>();
        }
        // Returns the field itself, not a copy: callers add or remove packages through this list,
        // and those changes are what gets marshalled, in list order, after Shipment.
        return this.packages;
    }

}
