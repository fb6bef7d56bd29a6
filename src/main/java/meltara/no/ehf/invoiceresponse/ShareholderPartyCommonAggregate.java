package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ShareholderPartyType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShareholderPartyType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "partecipationPercent",
    "party"
})
@XmlRootElement(name = "ShareholderParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class ShareholderPartyCommonAggregate {

    // This element is bound in the CommonBasicComponents namespace, unlike the enclosing type's
    // CommonAggregateComponents namespace; dropping the explicit namespace would make JAXB look
    // for it in the wrong namespace. The spelling "PartecipationPercent" must stay as is, because
    // it is the element name matched in the XML.
    @XmlElement(name = "PartecipationPercent", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected PartecipationPercentCommonBasic partecipationPercent;
    // Without a namespace here, JAXB takes the element namespace from the package-level default,
    // not from this class's aggregate namespace.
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
        // Setting null removes the element from marshalled output; no validation is done here.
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
        this.party = value;
    }

}
