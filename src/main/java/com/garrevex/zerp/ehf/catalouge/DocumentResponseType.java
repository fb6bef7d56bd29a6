/*
 * Holds a UBL document response for JAXB: a required Response, required document references,
 * optional issuer and recipient parties and repeating line responses, read and written through its
 * fields in the propOrder sequence. It has no root-element annotation, so it is marshalled only as
 * the content of an enclosing element or when wrapped in a JAXBElement.
 */
package com.garrevex.zerp.ehf.catalouge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentResponseType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "response",
    "documentReferences",
    "issuerParty",
    "recipientParty",
    "lineResponses"
})
public class DocumentResponseType {

    // The required flag only records that the schema element must appear; setResponse accepts
    // null, and this class does not check the field before marshalling.
    @XmlElement(name = "Response", required = true)
    protected ResponseType response;
    @XmlElement(name = "DocumentReference", required = true)
    protected List<DocumentReferenceType> documentReferences;
    @XmlElement(name = "IssuerParty")
    protected PartyType issuerParty;
    @XmlElement(name = "RecipientParty")
    protected PartyType recipientParty;
    @XmlElement(name = "LineResponse")
    protected List<LineResponseCommonAggregate> lineResponses;

    public ResponseType getResponse() {
        return response;
    }

    public void setResponse(ResponseType value) {
        this.response = value;
    }

    // Creates the list on the first call and returns the live instance, so references are supplied
    // by adding to the returned list; getLineResponses works the same way.
    public List<DocumentReferenceType> getDocumentReferences() {
        if (documentReferences == null) {
            documentReferences = new ArrayList();
        }
        return this.documentReferences;
    }

    public PartyType getIssuerParty() {
        return issuerParty;
    }

    public void setIssuerParty(PartyType value) {
        this.issuerParty = value;
    }

    public PartyType getRecipientParty() {
        return recipientParty;
    }

    public void setRecipientParty(PartyType value) {
        this.recipientParty = value;
    }

    public List<LineResponseCommonAggregate> getLineResponses() {
        if (lineResponses == null) {
            lineResponses = new ArrayList();
        }
        return this.lineResponses;
    }
    
}
