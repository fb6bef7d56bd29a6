package meltara.no.ehf.invoiceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EndorsementType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="EndorsementType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema&gt;anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}DocumentID"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}ApprovalStatus"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}Remarks" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}EndorserParty"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}Signature" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EndorsementType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
        "documentID",
        "approvalStatus",
        "remarks",
        "endorserParty",
        "signatures"
})
public class EndorsementType {

    // Field names must match the propOrder entries exactly. The order there fixes the marshalled
    // sequence DocumentID, ApprovalStatus, Remarks, EndorserParty, Signature. Renaming a field
    // without updating propOrder makes the JAXB context fail to build.
    @XmlElement(name = "DocumentID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected DocumentIDCommonBasic documentID;
    // Although required = true marks the element as mandatory, the setter still accepts null, so
    // it must be set before marshalling yields a complete Endorsement.
    @XmlElement(name = "ApprovalStatus", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected ApprovalStatusCommonBasic approvalStatus;
    @XmlElement(name = "Remarks", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<RemarksCommonBasic> remarks;
    // No namespace is given here, so JAXB's default namespace rule applies instead of
    // CommonBasicComponents-2 as on the fields above.
    @XmlElement(name = "EndorserParty", required = true)
    protected EndorserPartyCommonAggregate endorserParty;
    // The plural field maps to the singular element Signature; the XML name comes from the
    // annotation, not the field.
    @XmlElement(name = "Signature")
    protected List<SignatureCommonAggregate> signatures;

    /**
     * Gets the value of the documentID property.
     *
     * @return possible object is
     * {@link DocumentIDCommonBasic }
     */
    public DocumentIDCommonBasic getDocumentID() {
        return documentID;
    }

    /**
     * Sets the value of the documentID property.
     *
     * @param value allowed object is
     *              {@link DocumentIDCommonBasic }
     */
    public void setDocumentID(DocumentIDCommonBasic value) {
        this.documentID = value;
    }

    /**
     * Gets the value of the approvalStatus property.
     *
     * @return possible object is
     * {@link ApprovalStatusCommonBasic }
     */
    public ApprovalStatusCommonBasic getApprovalStatus() {
        return approvalStatus;
    }

    /**
     * Sets the value of the approvalStatus property.
     *
     * @param value allowed object is
     *              {@link ApprovalStatusCommonBasic }
     */
    public void setApprovalStatus(ApprovalStatusCommonBasic value) {
        this.approvalStatus = value;
    }

    /**
     * Gets the value of the remarks property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the remarks property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRemarks().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RemarksCommonBasic }
     */
    public List<RemarksCommonBasic> getRemarks() {
        // The list is created on first access, so this getter never returns null. An empty list
        // marshals as no Remarks elements, matching minOccurs 0.
        if (remarks == null) {
            remarks = new ArrayList<>();
        }
        return this.remarks;
    }

    /**
     * Gets the value of the endorserParty property.
     *
     * @return possible object is
     * {@link EndorserPartyCommonAggregate }
     */
    public EndorserPartyCommonAggregate getEndorserParty() {
        return endorserParty;
    }

    /**
     * Sets the value of the endorserParty property.
     *
     * @param value allowed object is
     *              {@link EndorserPartyCommonAggregate }
     */
    public void setEndorserParty(EndorserPartyCommonAggregate value) {
        this.endorserParty = value;
    }

    /**
     * Gets the value of the signatures property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the signatures property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSignatures().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SignatureCommonAggregate }
     */
    public List<SignatureCommonAggregate> getSignatures() {
        // Same lazy creation as remarks. Without a setter, replace the contents with clear() and
        // addAll() on the returned list.
        if (signatures == null) {
            signatures = new ArrayList<>();
        }
        return this.signatures;
    }

}
