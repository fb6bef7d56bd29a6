package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The details of the transport by road
 * <p>
 *
 * <p>Java class for RoadTransportType type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RoadTransportType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}LicensePlateID"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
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

    // The schema requires exactly one LicensePlateID, and required marks that in the binding. JAXB
    // does not check it at runtime without schema validation, so the field can still be null after
    // unmarshalling unvalidated input.
    @XmlElement(name = "LicensePlateID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected LicensePlateIDCommonBasic licensePlateID;

    /**
     * The license plate of road-transport means
     *
     * @return possible object is
     *         {@link LicensePlateIDCommonBasic }
     *
     */
    public LicensePlateIDCommonBasic getLicensePlateID() {
        // May return null if the source XML lacked the element and was not validated.
        return licensePlateID;
    }

    /**
     * Sets the value of the licensePlateID property.
     *
     * @param value allowed object is
     *              {@link LicensePlateIDCommonBasic }
     *
     */
    public void setLicensePlateID(LicensePlateIDCommonBasic value) {
        // Setting null produces a RoadTransport that no longer conforms to the schema's single
        // mandatory LicensePlateID.
        this.licensePlateID = value;
    }

}
