package com.garrevex.zerp.ehf.catalouge_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * An endorsement is an action to indicate approval and agreement by an
 * acknowledge party which becomes part of a business process.
 * 
 * An endorsement process is used to ensure one party agree to the validity of a
 * business document issued by another party.
 * 
 * For example a payer may issue a payment instruction and ask for endorsement
 * of credit institution, and the bank will return an endorsement action to
 * indicate the payment instruction is accepted, and it will continue to be
 * processes to facility the payment from payer account.
 * 
 * It is assumed that there is a process agreed upon prior to this interface
 * which will define the conditions or certain events for action to endorse and
 * accept a business document.
 * 
 * Such endorsement process can be financial, administrative or technical in
 * nature.
 * 
 * 
 * <p>
 * Java class for EndorsementType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="EndorsementType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}DocumentID"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}ApprovalStatus"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}Remarks" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="EndorserParty"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}Signature" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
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

    // Required by the annotation, yet the setter accepts null; a null DocumentID only shows up
    // when schema validation runs on marshal or unmarshal.
    @XmlElement(name = "DocumentID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected DocumentIDCommonBasic documentID;
    // Also required; this ApprovalStatus and DocumentID come from the CommonBasicComponents
    // namespace, unlike EndorserParty and Signature below.
    @XmlElement(name = "ApprovalStatus", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected ApprovalStatusCommonBasic approvalStatus;
    // Optional and repeatable; null until first read through getRemarks.
    @XmlElement(name = "Remarks", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<RemarksCommonBasic> remarks;
    // No namespace is given, so JAXB takes it from the package's XmlSchema setting rather than
    // from the aggregate namespace named on the class.
    @XmlElement(name = "EndorserParty", required = true)
    protected EndorserPartyCommonAggregate endorserParty;
    // Same package-default namespace as EndorserParty; list order is kept when Signature elements
    // are written.
    @XmlElement(name = "Signature")
    protected List<SignatureCommonAggregate> signatures;

    /**
     * 
     * reference to a document. This can be the number or identifier for an
     * entity existing elsewhere.
     * 
     * 
     * 
     * 
     * @return
     *     possible object is
     *     {@link DocumentIDCommonBasic }
     *     
     */
    public DocumentIDCommonBasic getDocumentID() {
        // May be null after unmarshalling a document that omits DocumentID, since no default is
        // set.
        return documentID;
    }

    /**
     * Sets the value of the documentID property.
     * 
     * @param value
     *     allowed object is
     *     {@link DocumentIDCommonBasic }
     *     
     */
    public void setDocumentID(DocumentIDCommonBasic value) {
        // Replaces the reference without copying; later changes to the passed object show in this
        // endorsement.
        this.documentID = value;
    }

    /**
     * 
     * whether an action has been accepted (true) or rejected (false)
     * 
     * 
     * 
     * 
     * @return
     *     possible object is
     *     {@link ApprovalStatusCommonBasic }
     *     
     */
    public ApprovalStatusCommonBasic getApprovalStatus() {
        return approvalStatus;
    }

    /**
     * Sets the value of the approvalStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link ApprovalStatusCommonBasic }
     *     
     */
    public void setApprovalStatus(ApprovalStatusCommonBasic value) {
        this.approvalStatus = value;
    }

    /**
     * 
     * Gets the value of the remarks property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the remarks property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRemarks().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RemarksCommonBasic }
     * 
     * 
     * 
     * 
     */
    public List<RemarksCommonBasic> getRemarks() {
        // Empty remarks list and a never-read one marshal the same way: no Remarks elements are
        // written.
        if (remarks == null) {
            remarks = new ArrayList<RemarksCommonBasic>();
        }
        // Returned list is the stored one, so callers share it with this object.
        return this.remarks;
    }

    /**
     * 
     * The logical group with participants involved in an endorsement
     * relationship.
     * 
     * 
     * 
     * 
     * @return
     *     possible object is
     *     {@link EndorserPartyCommonAggregate }
     *     
     */
    public EndorserPartyCommonAggregate getEndorserParty() {
        // Null until set or unmarshalled even though the element is required.
        return endorserParty;
    }

    /**
     * Sets the value of the endorserParty property.
     * 
     * @param value
     *     allowed object is
     *     {@link EndorserPartyCommonAggregate }
     *     
     */
    public void setEndorserParty(EndorserPartyCommonAggregate value) {
        this.endorserParty = value;
    }

    /**
     * 
     * Gets the value of the signatures property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the signatures property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSignatures().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SignatureCommonAggregate }
     * 
     * 
     */
    public List<SignatureCommonAggregate> getSignatures() {
        // Created on first access so callers can always add to the result without a null check.
        if (signatures == null) {
            signatures = new ArrayList<SignatureCommonAggregate>();
        }
        // Changes to the returned list are what gets marshalled, in list order after
        // EndorserParty.
        return this.signatures;
    }

}
