/*
 * Maps a UBL aggregate holding at most one ExternalReference child; with field access, JAXB fills
 * the field directly and the accessors only wrap it.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AttachmentType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttachmentType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "externalReference"
})
public class AttachmentType {

    // Not marked required, so the child may be missing and the field then stays null.
    @XmlElement(name = "ExternalReference", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected ExternalReferenceCommonAggregate externalReference;

    /**
     * Gets the value of the externalReference property.
     * 
     */
    public ExternalReferenceCommonAggregate getExternalReference() {
        // Returns null when nothing was unmarshalled or set.
        return externalReference;
    }

    /**
     * Sets the value of the externalReference property.
     * 
     */
    public void setExternalReference(ExternalReferenceCommonAggregate value) {
        // Passing null leaves the element out when marshalling.
        this.externalReference = value;
    }

}
