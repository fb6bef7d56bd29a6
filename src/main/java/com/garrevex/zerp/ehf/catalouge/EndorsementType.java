package com.garrevex.zerp.ehf.catalouge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Specifies the approval given to a document.
 * 
 * <p>Java class for EndorsementType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EndorsementType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}DocumentID"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}ApprovalStatus"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}Remarks" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}EndorserParty"/>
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

    // Marked required, yet nothing here enforces it: a null DocumentID is only caught if the
    // output is validated against the schema.
    @XmlElement(name = "DocumentID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected DocumentIDCommonBasic documentID;
    // Also required by the schema but may be null in memory until set; the setter accepts null
    // without complaint.
    @XmlElement(name = "ApprovalStatus", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected ApprovalStatusCommonBasic approvalStatus;
    // Remarks sit between ApprovalStatus and EndorserParty in the output, per propOrder;
    // reordering fields does not change that.
    @XmlElement(name = "Remarks", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<RemarksCommonBasic> remarks;
    // No namespace is given here, so the element takes the package default rather than the
    // basic-components namespace used by the fields above.
    @XmlElement(name = "EndorserParty", required = true)
    protected EndorserPartyCommonAggregate endorserParty;
    // Signatures default to the package namespace too; a mismatch with the schema would surface
    // only on validation.
    @XmlElement(name = "Signature")
    protected List<SignatureCommonAggregate> signatures;

    /**
     * Gets the value of the documentID property.
     * 
     * @return
     *     possible object is
     *     {@link DocumentIDCommonBasic }
     *     
     */
    public DocumentIDCommonBasic getDocumentID() {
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
        this.documentID = value;
    }

    /**
     * Gets the value of the approvalStatus property.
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
     * Gets the value of the remarks property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the remarks property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getRemarks().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link RemarksCommonBasic }
     * 
     * 
     */
    public List<RemarksCommonBasic> getRemarks() {
        // Lazily creates the list so callers can always add to it; an untouched list stays null
        // and writes no Remarks elements.
        if (remarks == null) {
            remarks = new ArrayList<RemarksCommonBasic>();
        }
        return this.remarks;
    }

    /**
     * Gets the value of the endorserParty property.
     * 
     * @return
     *     possible object is
     *     {@link EndorserPartyCommonAggregate }
     *     
     */
    public EndorserPartyCommonAggregate getEndorserParty() {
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
     * Gets the value of the signatures property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the signatures property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getSignatures().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link SignatureCommonAggregate }
     * 
     * 
     */
    public List<SignatureCommonAggregate> getSignatures() {
        // Same lazy creation as for remarks; an empty list writes no Signature elements either.
        if (signatures == null) {
            signatures = new ArrayList<SignatureCommonAggregate>();
        }
        // The live list is returned, so callers must not hold it expecting a snapshot.
        return this.signatures;
    }

}
