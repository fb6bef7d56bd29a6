package com.garrevex.zerp.ehf.catalouge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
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

    // required = true only shapes the schema and output. A null shipment is still accepted by the
    // setter and is simply left out when marshalled.
    @XmlElement(name = "Shipment", required = true)
    protected ShipmentType shipment;
    // Matches the schema's minOccurs="0" maxOccurs="unbounded", so an empty or null list writes no
    // Package elements.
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
        this.shipment = value;
    }

    /**
     * Gets the value of the packages property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the packages property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getPackages().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link PackageType }
     *
     *
     */
    public List<PackageType> getPackages() {
        // Created lazily because JAXB only fills this field when at least one Package element is
        // present, so it stays null after unmarshalling a shipment with no packages. Callers
        // always get a non-null list and can add to it without a null check.
        if (packages == null) {
            packages = new ArrayList<PackageType>();
        }
        // Returns the live list rather than a copy, which is why there is no setter: callers add
        // Package elements here, and the marshaller writes them in list order.
        return this.packages;
    }

}
