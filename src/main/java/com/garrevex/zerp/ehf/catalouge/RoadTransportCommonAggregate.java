package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Details of transport by road
 * 
 * <p>Java class for RoadTransportType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RoadTransportType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}LicensePlateID"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoadTransportType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "licensePlateID"
})
@XmlRootElement(name = "RoadTransport", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class RoadTransportCommonAggregate {

    // required = true makes JAXB write LicensePlateID even when the field is null, and
    // schema-generation tools mark it mandatory. JAXB does not reject a missing element on read by
    // itself, so the field can still be null after unmarshalling.
    @XmlElement(name = "LicensePlateID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected LicensePlateIDCommonBasic licensePlateID;

    /**
     * Gets the value of the licensePlateID property.
     * 
     * @return
     *     possible object is
     *     {@link LicensePlateIDCommonBasic }
     *     
     */
    public LicensePlateIDCommonBasic getLicensePlateID() {
        // May return null when the input had no LicensePlateID, despite the required flag.
        return licensePlateID;
    }

    /**
     * Sets the value of the licensePlateID property.
     * 
     * @param value
     *     allowed object is
     *     {@link LicensePlateIDCommonBasic }
     *     
     */
    public void setLicensePlateID(LicensePlateIDCommonBasic value) {
        // Accepts null; nothing here enforces the required flag before marshalling.
        this.licensePlateID = value;
    }

}
