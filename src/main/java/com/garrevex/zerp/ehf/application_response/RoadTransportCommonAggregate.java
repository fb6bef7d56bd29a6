package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RoadTransportType complex type.
 * <p>
 * This aggregate class provides an information block for road (truck) transportation.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoadTransportType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "licensePlateID"
})
@XmlRootElement(name = "RoadTransport", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class RoadTransportCommonAggregate {

    // The element lives in the basic-components namespace, not this class's aggregate namespace,
    // so the namespace must stay explicit. It is marked required, but a null value is simply left
    // out when marshalling, and nothing here rejects it.
    @XmlElement(name = "LicensePlateID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected LicensePlateIDCommonBasic licensePlateID;

    /**
     * 获取licensePlateID属性的值。
     * 
     * @return possible object is {@link LicensePlateIDCommonBasic }
     * 
     */
    public LicensePlateIDCommonBasic getLicensePlateID() {
        return licensePlateID;
    }

    /**
     * 设置licensePlateID属性的值。
     * 
     * @param value
     *     allowed object is {@link LicensePlateIDCommonBasic }
     *     
     */
    public void setLicensePlateID(LicensePlateIDCommonBasic value) {
        // The setter accepts null. A document built without calling it will lack the element that
        // the schema requires.
        this.licensePlateID = value;
    }

}
