package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Identifies a grouping of information relating to a winning party; in 
 * 			this case, consisting of the party to which the recipient of the 
 * 			send document is making the award.
 * 
 * <p>Java class for WinningPartyType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="WinningPartyType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}Rank" minOccurs="0"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}Party"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WinningPartyType", namespace="urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "rank",
    "party"
})
@XmlRootElement(name = "WinningParty", namespace="urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class WinningPartyCommonAggregate {

    // Rank has no required flag and is minOccurs 0 in the schema, so it may be null after
    // unmarshalling and is then left out when marshalling.
    @XmlElement(name = "Rank", namespace="urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected RankCommonBasic rank;
    // Party is required by the schema, but nothing here enforces it; a null party is written with
    // no Party element and the document no longer matches WinningPartyType.
    @XmlElement(name = "Party", required = true)
    protected PartyType party;

    /**
     * An identifier of the position of the specified the position of the winning party in a list, in this case, of the winners to whom the sender is making the award.
     * 			
     * 
     * @return
     *     possible object is
     *     {@link RankCommonBasic }
     *     
     */
    public RankCommonBasic getRank() {
        // Returns null when the received document had no Rank element.
        return rank;
    }

    /**
     * Sets the value of the rank property.
     * 
     * @param value
     *     allowed object is
     *     {@link RankCommonBasic }
     *     
     */
    public void setRank(RankCommonBasic value) {
        // Passing null removes the Rank element from the next marshalled output.
        this.rank = value;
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
        // Unmarshalling does not reject input that lacks a Party element, so callers should expect
        // null here.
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
        // The object is stored as given, so later changes to it show up in this aggregate.
        this.party = value;
    }

}
