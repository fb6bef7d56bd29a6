/*
 * Binds the UBL PartyLegalEntity element to a bean that holds only the RegistrationName child.
 * JAXB fills and reads the field directly during unmarshalling and marshalling. The getter and
 * setter give application code the same access when it assembles or reads a party.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PartyLegalEntityType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartyLegalEntityType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "registrationName"
})
@XmlRootElement(name = "PartyLegalEntity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class PartyLegalEntityCommonAggregate {

    // The element name and namespace given here must match the incoming XML, or the field stays
    // null after unmarshalling.
    @XmlElement(name = "RegistrationName", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected RegistrationNameCommonBasic registrationName;

    /**
     * Gets the value of the registrationName property.
     * 
     */
    public RegistrationNameCommonBasic getRegistrationName() {
        // Returns null if RegistrationName was absent.
        return registrationName;
    }

    /**
     * Sets the value of the registrationName property.
     * 
     */
    public void setRegistrationName(RegistrationNameCommonBasic value) {
        // A null value clears the name, so it is not written.
        this.registrationName = value;
    }

}
