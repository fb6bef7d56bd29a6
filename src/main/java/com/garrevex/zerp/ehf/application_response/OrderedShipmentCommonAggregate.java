package com.garrevex.zerp.ehf.application_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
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
*         &lt;element name="Shipment" type="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}ShipmentType"/>
*         &lt;element name="Package" type="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}PackageType" maxOccurs="unbounded" minOccurs="0"/>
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

  // Required by the schema, but a null shipment is simply left out when marshalling, so validity
  // depends on the caller setting it.
  @XmlElement(name = "Shipment", required = true)
  protected ShipmentType shipment;
  // Packages are optional with no upper bound; an empty list writes no Package elements, which the
  // schema allows.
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
      // Returns null for input lacking a Shipment element or before the setter has been called.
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
  public void setShipment(final ShipmentType value) {
      // No null check; passing null clears the value and the required element disappears from
      // output.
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
      // Lazy creation guarantees a non-null list even when parsing found no Package elements, so
      // callers can add without a null check.
      if (packages == null) {
          packages = new ArrayList<PackageType>();
      }
      // Changes made through this reference are what the marshaller writes, in list order.
      return this.packages;
  }

}
