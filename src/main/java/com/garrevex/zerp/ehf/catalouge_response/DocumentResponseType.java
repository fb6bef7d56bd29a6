/*
 * Maps a DocumentResponse aggregate: one Response, DocumentReference entries marked required,
 * optional issuer and recipient parties, and any number of LineResponse entries, written in that
 * order through propOrder. With no root-element annotation it appears only nested inside another
 * bound type. Single parts use getters and setters; repeated parts are lists created lazily and
 * edited in place.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentResponseType", namespace="urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "response",
    "documentReferences",
    "issuerParty",
    "recipientParty",
    "lineResponses"
})
public class DocumentResponseType {

    // Marked required for the schema, but nothing in this class checks it; the field stays null
    // until set.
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

    // Creating the list on demand lets callers add references directly; an empty list marshals to
    // no DocumentReference elements at all.
    public List<DocumentReferenceType> getDocumentReferences() {
        if (documentReferences == null) {
            documentReferences = new ArrayList<DocumentReferenceType>();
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
            lineResponses = new ArrayList<LineResponseCommonAggregate>();
        }
        return this.lineResponses;
    }

}
