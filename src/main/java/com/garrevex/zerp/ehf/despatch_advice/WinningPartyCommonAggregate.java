package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * A class for winning party.
 * 
 * 
 * <p>Java class for WinningPartyType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="WinningPartyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;group ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}WinningPartyGroup"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WinningPartyType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "rank",
    "party"
})
@XmlRootElement(name = "WinningParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class WinningPartyCommonAggregate {

    // Rank is qualified with the CommonBasicComponents namespace while Party takes the package
    // default, so each element is written in a different namespace; changing either attribute
    // alters the XML names a parser will accept.
    @XmlElement(name = "Rank", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected RankCommonBasic rank;
    // Party is required by the schema, but nothing here enforces it: a null party is simply
    // omitted on marshalling and the output fails schema validation.
    @XmlElement(name = "Party", required = true)
    protected PartyType party;

    /**
     * A sequence unique identification beginning with 1, representing the ordered position.
     * 
     * @return
     *     possible object is
     *     {@link RankCommonBasic }
     *     
     */
    public RankCommonBasic getRank() {
        // Null when no Rank element was present; Rank is optional, so callers must not assume a
        // position.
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
        this.rank = value;
    }

    /**
     * Details regarding the winning party person or organisation to whom the contract is awarded.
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
        // Element order on output follows propOrder, always rank before party, whatever order the
        // setters are called in.
        this.party = value;
    }

}
