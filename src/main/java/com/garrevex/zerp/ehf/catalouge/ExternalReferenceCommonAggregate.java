/*
 * Binds the UBL ExternalReference aggregate for JAXB, holding one optional URI child element that
 * is read and replaced only through getURI and setURI.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ExternalReferenceType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExternalReferenceType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "uri"
})
@XmlRootElement(name = "ExternalReference", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class ExternalReferenceCommonAggregate {

    // The element is qualified with the CommonBasicComponents namespace, not the aggregate's own;
    // a null value leaves it out of marshalled XML.
    @XmlElement(name = "URI", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected URICommonBasic uri;

    /**
     * Gets the value of the uri property.
     * 
     */
    public URICommonBasic getURI() {
        return uri;
    }

    /**
     * Sets the value of the uri property.
     * 
     */
    public void setURI(URICommonBasic value) {
        // No check is made, so passing null clears the reference.
        this.uri = value;
    }

}
