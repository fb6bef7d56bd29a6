package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A carrier of goods or persons by road.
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

    // Marked required, so the schema expects exactly one LicensePlateID in a RoadTransport. JAXB
    // does not enforce this when marshalling: a null field is simply left out and yields a
    // document that fails schema validation.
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
        // Returns null when the element was absent from the input or never set; callers must check
        // before use.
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
        // Accepts null with no check, which clears the required element on the next marshal.
        this.licensePlateID = value;
    }

}
