package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Aggregate ShareholderParty. propOrder fixes the output order as the percent first, then the
 * party. Adding or renaming a field requires updating propOrder too, or JAXB rejects the class
 * when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShareholderPartyType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "partecipationPercent",
    "party"
})
@XmlRootElement(name = "ShareholderParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class ShareholderPartyCommonAggregate {

    // The element name is spelled PartecipationPercent and must match the schema exactly, or
    // unmarshalling drops the value. It lives in the basic components namespace, not the aggregate
    // one.
    @XmlElement(name = "PartecipationPercent", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected PartecipationPercentCommonBasic partecipationPercent;
    // No namespace is given here, so this element takes the package default namespace.
    @XmlElement(name = "Party")
    protected PartyType party;

    /**
     * Gets the value of the partecipationPercent property.
     * 
     * @return
     *     possible object is
     *     {@link PartecipationPercentCommonBasic }
     *     
     */
    public PartecipationPercentCommonBasic getPartecipationPercent() {
        // Returns null when the element was absent from the parsed document.
        return partecipationPercent;
    }

    /**
     * Sets the value of the partecipationPercent property.
     * 
     * @param value
     *     allowed object is
     *     {@link PartecipationPercentCommonBasic }
     *     
     */
    public void setPartecipationPercent(PartecipationPercentCommonBasic value) {
        // Passing null leaves the element out when marshalling.
        this.partecipationPercent = value;
    }

    /**
     * Gets the value of the party property.
     * 
     * @return
     *     possible object is
     *     {@link PartyType }
     *     
     */
    public PartyType getParty() {
        return party;
    }

    /**
     * Sets the value of the party property.
     * 
     * @param value
     *     allowed object is
     *     {@link PartyType }
     *     
     */
    public void setParty(PartyType value) {
        // Passing null leaves the Party element out of the output.
        this.party = value;
    }

}
