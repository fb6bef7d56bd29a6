package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A divison (equity ownership) of the enterprise among a number of shareholders.
 *
 * <p>Java class for ShareholderPartyType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShareholderPartyType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "partecipationPercent",
    "party"
})
@XmlRootElement(name = "ShareholderParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class ShareholderPartyCommonAggregate {

    // Qualified with the CommonBasicComponents namespace, unlike the class and Party, so
    // PartecipationPercent is read and written as a cbc element inside a cac ShareholderParty.
    @XmlElement(name = "PartecipationPercent", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected PartecipationPercentCommonBasic partecipationPercent;
    // No namespace given, so Party resolves to the package default; propOrder emits it after
    // PartecipationPercent.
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
        // Returns null when the element was absent from the unmarshalled XML.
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
        // Passing null drops the element on marshalling; the same object is kept, not a copy.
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
        // Holds the given instance; later changes to it appear in marshalled output.
        this.party = value;
    }

}
