package com.garrevex.zerp.ehf.catalouge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PartyType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartyType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "endpointID",
    "partyIdentifications",
    "partyNames",
    "postalAddress",
    "partyLegalEntities",
    "contact"
})
public class PartyType {

    // propOrder writes these children in declared order, EndpointID first and Contact last. A new
    // field must also be listed in propOrder, or creating the JAXBContext fails.
    @XmlElement(name = "EndpointID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected EndpointIDCommonBasic endpointID;
    // List fields have no setter; callers add to the live list the getter returns, and JAXB fills
    // it the same way.
    @XmlElement(name = "PartyIdentification", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<PartyIdentificationCommonAggregate> partyIdentifications;
    @XmlElement(name = "PartyName", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<PartyNameCommonAggregate> partyNames;
    // Single optional child; null when absent and left out on marshal.
    @XmlElement(name = "PostalAddress", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected AddressType postalAddress;
    @XmlElement(name = "PartyLegalEntity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<PartyLegalEntityCommonAggregate> partyLegalEntities;
    @XmlElement(name = "Contact", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected ContactType contact;

    /**
     * Gets the value of the endpointID property.
     * 
     */
    public EndpointIDCommonBasic getEndpointID() {
        return endpointID;
    }

    /**
     * Sets the value of the endpointID property.
     * 
     */
    public void setEndpointID(EndpointIDCommonBasic value) {
        // Null omits EndpointID on marshal.
        this.endpointID = value;
    }

    /**
     * Gets the value of the partyIdentifications property.
     * 
     */
    public List<PartyIdentificationCommonAggregate> getPartyIdentifications() {
        // Created on first access so callers never receive null. An empty list writes no
        // PartyIdentification elements.
        if (partyIdentifications == null) {
            partyIdentifications = new ArrayList<PartyIdentificationCommonAggregate>();
        }
        return this.partyIdentifications;
    }

    /**
     * Gets the value of the partyNames property.
     * 
     */
    public List<PartyNameCommonAggregate> getPartyNames() {
        // Lazily created like the other lists; returning the field itself lets additions reach the
        // marshalled output.
        if (partyNames == null) {
            partyNames = new ArrayList<PartyNameCommonAggregate>();
        }
        return this.partyNames;
    }

    /**
     * Gets the value of the postalAddress property.
     * 
     */
    public AddressType getPostalAddress() {
        return postalAddress;
    }

    /**
     * Sets the value of the postalAddress property.
     * 
     */
    public void setPostalAddress(AddressType value) {
        this.postalAddress = value;
    }

    /**
     * Gets the value of the partyLegalEntities property.
     * 
     */
    public List<PartyLegalEntityCommonAggregate> getPartyLegalEntities() {
        // Same lazy creation; an empty list writes no PartyLegalEntity elements.
        if (partyLegalEntities == null) {
            partyLegalEntities = new ArrayList<PartyLegalEntityCommonAggregate>();
        }
        return this.partyLegalEntities;
    }

    /**
     * Gets the value of the contact property.
     * 
     */
    public ContactType getContact() {
        return contact;
    }

    /**
     * Sets the value of the contact property.
     * 
     */
    public void setContact(ContactType value) {
        // Null leaves Contact out on marshal.
        this.contact = value;
    }

}
