package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * Details of a shareholder.
 *
 *
 * <p>
 * Java class for ShareholderPartyType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="ShareholderPartyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}PartecipationPercent" minOccurs="false" maxOccurs="1"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}Party" minOccurs="false" maxOccurs="1"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShareholderPartyType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "partecipationPercent",
    "party"
})
@XmlRootElement(name = "ShareholderParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class ShareholderPartyCommonAggregate {

    // The element carries its own namespace because it belongs to the basic components schema,
    // while the class sits in the aggregate one; dropping it would bind the wrong qualified name
    // and the value would be silently skipped on read.
    @XmlElement(name = "PartecipationPercent", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected PartecipationPercentCommonBasic partecipationPercent;
    // With no namespace given, the name takes the class or package default, so Party is read from
    // the aggregate namespace.
    @XmlElement(name = "Party")
    protected PartyType party;

    /**
     * Gets the value of the partecipationPercent property.
     *
     * @return possible object is {@link PartecipationPercentCommonBasic }
     *
     */
    public PartecipationPercentCommonBasic getPartecipationPercent() {
        // Returns null when the element was absent, since the schema allows zero occurrences.
        return partecipationPercent;
    }

    /**
     * Sets the value of the partecipationPercent property.
     *
     * @param value allowed object is {@link PartecipationPercentCommonBasic }
     *
     */
    public void setPartecipationPercent(PartecipationPercentCommonBasic value) {
        this.partecipationPercent = value;
    }

    /**
     * Gets the value of the party property.
     *
     * @return possible object is {@link PartyType }
     *
     */
    public PartyType getParty() {
        return party;
    }

    /**
     * Sets the value of the party property.
     *
     * @param value allowed object is {@link PartyType }
     *
     */
    public void setParty(PartyType value) {
        // Passing null removes the element from the marshalled output rather than writing an empty
        // one.
        this.party = value;
    }

}
