package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for WinningPartyType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this
 *         class.
 * 
 * <pre>
 * &lt;complexType name="WinningPartyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}Rank" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}Party"/>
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

  // Rank is optional (minOccurs 0) and carries an explicit namespace, so it marshals into
  // CommonBasicComponents-2 rather than the aggregate namespace; null omits the element.
  @XmlElement(name = "Rank", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
  protected RankCommonBasic rank;
  // Party has no namespace override and is required; propOrder keeps it after Rank. The required
  // flag is not enforced at runtime, so a null party still marshals without the element.
  @XmlElement(name = "Party", required = true)
  protected PartyType party;

  /**
   * Gets the value of the rank property.
   * 
   * @return
   */
  public RankCommonBasic getRank() {
    return rank;
  }

  /**
   * Sets the value of the rank property.
   * 
   * @param value
   */
  public void setRank(RankCommonBasic value) {
    // Setting null removes Rank from the marshalled output.
    this.rank = value;
  }

  /**
   * Gets the value of the party property.
   * 
   * @return
   */
  public PartyType getParty() {
    return party;
  }

  /**
   * Sets the value of the party property.
   * 
   * @param value
   */
  public void setParty(PartyType value) {
    // Setting null leaves the instance invalid against the schema, which requires Party.
    this.party = value;
  }

}
