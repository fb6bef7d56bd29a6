package com.garrevex.zerp.ehf.application_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

// EndorsementType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EndorsementType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
		"documentID",
		"approvalStatus",
		"remarks",
		"endorserParty",
		"signatures"
})
public class EndorsementType {

	// Required, so JAXB validation rejects an endorsement that has no DocumentID; the setter
	// itself accepts null without complaint.
	@XmlElement(name = "DocumentID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
	protected DocumentIDCommonBasic documentID;
	@XmlElement(name = "ApprovalStatus", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
	protected ApprovalStatusCommonBasic approvalStatus;
	@XmlElement(name = "Remarks", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
	protected List<RemarksCommonBasic> remarks;
	// Declared without a namespace, so the element takes the package default rather than the
	// CommonBasicComponents namespace used by the fields above.
	@XmlElement(name = "EndorserParty", required = true)
	protected EndorserPartyCommonAggregate endorserParty;
	// Each Signature element becomes one list entry, in document order; an absent element leaves
	// the field null until the getter runs.
	@XmlElement(name = "Signature")
	protected List<SignatureCommonAggregate> signatures;

	/**
	 * Gets the value of the documentID property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link DocumentIDCommonBasic }
	 *         
	 */
	public DocumentIDCommonBasic getDocumentID() {
		return documentID;
	}

	/**
	 * Sets the value of the documentID property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link DocumentIDCommonBasic }
	 *            
	 */
	public void setDocumentID(DocumentIDCommonBasic value) {
		this.documentID = value;
	}

	/**
	 * Gets the value of the approvalStatus property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link ApprovalStatusCommonBasic }
	 *         
	 */
	public ApprovalStatusCommonBasic getApprovalStatus() {
		return approvalStatus;
	}

	/**
	 * Sets the value of the approvalStatus property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link ApprovalStatusCommonBasic }
	 *            
	 */
	public void setApprovalStatus(ApprovalStatusCommonBasic value) {
		this.approvalStatus = value;
	}

	/**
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
	 * 
	 * <pre>
	 * getRemarks().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link RemarksCommonBasic }
	 * 
	 * 
	 */
	public List<RemarksCommonBasic> getRemarks() {
		// Creating the list on first access means callers never receive null, and an untouched
		// list stays null so marshalling writes no Remarks elements.
		if (remarks == null) {
			remarks = new ArrayList<RemarksCommonBasic>();
		}
		// This returns the live list, so adding to it changes what gets marshalled; that is why
		// remarks has no setter.
		return this.remarks;
	}

	/**
	 * Gets the value of the endorserParty property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link EndorserPartyCommonAggregate }
	 *         
	 */
	public EndorserPartyCommonAggregate getEndorserParty() {
		return endorserParty;
	}

	/**
	 * Sets the value of the endorserParty property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link EndorserPartyCommonAggregate }
	 *            
	 */
	public void setEndorserParty(EndorserPartyCommonAggregate value) {
		this.endorserParty = value;
	}

	/**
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
	 * 
	 * <pre>
	 * getSignatures().add(newItem);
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
		// Same lazy creation as remarks: calling the getter on an object read without signatures
		// returns an empty list, never null.
		if (signatures == null) {
			signatures = new ArrayList<SignatureCommonAggregate>();
		}
		return this.signatures;
	}

}
