package com.garrevex.zerp.ehf.despatch_advice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *       		A statement regarding the approval or disapproval of a bill of lading or waybill.
 *       	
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
@XmlAccessorType(XmlAccessType.FIELD)  // consider only fields and ignore getter setter funcs
@XmlType(name = "EndorsementType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "documentID",
    "approvalStatus",
    "remarks",
    "endorserParty",
    "signatures"
})
public class EndorsementType {

    // Marked required, so the schema expects this element, but nothing here enforces it: a null
    // documentID is simply left out when the object is written, and the output then fails schema
    // validation.
    @XmlElement(name = "DocumentID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected DocumentIDCommonBasic documentID;
    // Required like DocumentID; a missing ApprovalStatus is not caught here and only shows up when
    // the document is validated.
    @XmlElement(name = "ApprovalStatus", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected ApprovalStatusCommonBasic approvalStatus;
    // Zero or more Remarks, written in list order after ApprovalStatus; a null or empty list
    // writes no Remarks elements.
    @XmlElement(name = "Remarks", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<RemarksCommonBasic> remarks;
    // No namespace is given, so the element takes the default namespace of this package rather
    // than CommonBasicComponents-2; required, and likewise unchecked.
    @XmlElement(name = "EndorserParty", required = true)
    protected EndorserPartyCommonAggregate endorserParty;
    // The field name differs from the element name, and propOrder refers to the field, so renaming
    // it means changing propOrder too.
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
     */
    public List<RemarksCommonBasic> getRemarks() {
        // Created on first access, so callers never see null; a document read with no Remarks
        // gives an empty list here.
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
        // Same lazy creation; adding to the returned list is the only way to set signatures, since
        // there is no setter.
        if (signatures == null) {
            signatures = new ArrayList<SignatureCommonAggregate>();
        }
        return this.signatures;
    }

}
