package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ASSOCIATION : WINNING PARTY
 * 
 * A winning party of a tendering process, with its rank.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WinningPartyType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "rank",
    "party"
})
@XmlRootElement(name = "WinningParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class WinningPartyCommonAggregate {

  // Rank has an explicit CommonBasicComponents namespace, while Party has none and so takes the
  // package default. Moving or dropping that namespace changes the XML element name, and existing
  // documents would no longer bind.
  @XmlElement(name = "Rank", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
  protected RankCommonBasic rank;
  // Party is required in the schema, but the field is never checked, so a null party marshals
  // without error and yields invalid output.
  @XmlElement(name = "Party", required = true)
  protected PartyType party;

  /**
   * Gets the value of the rank property.
   * 
   * @return
   *     possible object is {@link RankCommonBasic }
   *     
   */
  public RankCommonBasic getRank() {
    // Returns null when no Rank element was present; rank is optional.
    return rank;
  }

  /**
   * Sets the value of the rank property.
   * 
   * @param value
   *     allowed object is {@link RankCommonBasic }
   *     
   */
  public void setRank(RankCommonBasic value) {
    this.rank = value;
  }

  /**
   * Gets the value of the party property.
   * 
   * @return
   *     possible object is {@link PartyType }
   *     
   */
  public PartyType getParty() {
    return party;
  }

  /**
   * Sets the value of the party property.
   * 
   * @param value
   *     allowed object is {@link PartyType }
   *     
   */
  public void setParty(PartyType value) {
    this.party = value;
  }

}
