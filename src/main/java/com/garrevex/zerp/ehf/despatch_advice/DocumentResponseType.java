package com.garrevex.zerp.ehf.despatch_advice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> DocumentResponseType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentResponseType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "response",
    "documentReferences",
    "issuerParty",
    "recipientParty",
    "lineResponses"
})
public class DocumentResponseType {

    // Marked required, but nothing here checks it; a null value is simply left out when
    // marshalled, giving an invalid document.
    @XmlElement(name = "Response", required = true)
    protected ResponseType response;
    // Required with at least one entry; an empty list writes no DocumentReference elements, and
    // nothing here rejects that.
    @XmlElement(name = "DocumentReference", required = true)
    protected List<DocumentReferenceType> documentReferences;
    // Optional; null means no IssuerParty element is written.
    @XmlElement(name = "IssuerParty")
    protected PartyType issuerParty;
    // Optional; null means no RecipientParty element is written.
    @XmlElement(name = "RecipientParty")
    protected PartyType recipientParty;
    // Optional and repeatable; null and empty lists both marshal to no LineResponse elements.
    @XmlElement(name = "LineResponse")
    protected List<LineResponseCommonAggregate> lineResponses;

    /**
     * Gets the value of the response property.
     * 
     * @return possible object is {@link ResponseType }
     * 
     */
    public ResponseType getResponse() {
        return response;
    }

    /**
     * Sets the value of the response property.
     * 
     * @param value allowed object is {@link ResponseType }
     * 
     */
    public void setResponse(ResponseType value) {
        this.response = value;
    }

    /**
     * Gets the value of the documentReferences property.
     * 
     * <p> This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the documentReferences property.
     *
     * <p> For example, to add a new item, do as follows:
     *
     * <pre>
     * getDocumentReferences().add(newItem);
     * </pre>
     *
     * <p> Objects of the following type(s) are allowed in the list {@link DocumentReferenceType }
     */
    public List<DocumentReferenceType> getDocumentReferences() {
        // The list is created on first access, so this getter never returns null. Callers must add
        // entries through it because there is no setter.
        if (documentReferences == null) {
            // Created lazily, so a freshly built object and one unmarshalled without this element
            // look the same to callers.
            documentReferences = new ArrayList<DocumentReferenceType>();
        }
        return this.documentReferences;
    }

    /**
     * Gets the value of the issuerParty property.
     * 
     * @return possible object is {@link PartyType }
     * 
     */
    public PartyType getIssuerParty() {
        return issuerParty;
    }

    /**
     * Sets the value of the issuerParty property.
     * 
     * @param value allowed object is {@link PartyType }
     * 
     */
    public void setIssuerParty(PartyType value) {
        this.issuerParty = value;
    }

    /**
     * Gets the value of the recipientParty property.
     * 
     * @return possible object is {@link PartyType }
     * 
     */
    public PartyType getRecipientParty() {
        return recipientParty;
    }

    /**
     * Sets the value of the recipientParty property.
     * 
     * @param value allowed object is {@link PartyType }
     * 
     */
    public void setRecipientParty(PartyType value) {
        this.recipientParty = value;
    }

    /**
     * Gets the value of the lineResponses property.
     * 
     * <p> This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the lineResponses property.
     *
     * <p> For example, to add a new item, do as follows:
     *
     * <pre>
     * getLineResponses().add(newItem);
     * </pre>
     *
     * <p> Objects of the following type(s) are allowed in the list {@link LineResponseCommonAggregate }
     */
    public List<LineResponseCommonAggregate> getLineResponses() {
        // The same lazy creation as for documentReferences. Calling the getter on an object with
        // no line responses leaves an empty list behind.
        if (lineResponses == null) {
            lineResponses = new ArrayList<LineResponseCommonAggregate>();
        }
        return this.lineResponses;
    }

}
