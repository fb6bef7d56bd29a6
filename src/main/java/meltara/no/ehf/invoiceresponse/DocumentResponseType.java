package meltara.no.ehf.invoiceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DocumentResponseType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentResponseType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "response",
    "documentReferences",
    "issuerParty"
})
public class DocumentResponseType {

    // Response, DocumentReference and IssuerParty stay in the aggregate namespace, unlike the
    // basic-component elements in the other types.
    @XmlElement(name = "Response", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected ResponseType response;
    @XmlElement(name = "DocumentReference", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<DocumentReferenceType> documentReferences;
    @XmlElement(name = "IssuerParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected PartyType issuerParty;

    /**
     * Gets the value of the response property.
     * 
     */
    public ResponseType getResponse() {
        return response;
    }

    /**
     * Sets the value of the response property.
     * 
     */
    public void setResponse(ResponseType value) {
        this.response = value;
    }

    /**
     * Gets the value of the documentReferences property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<DocumentReferenceType> getDocumentReferences() {
        // The list is created on first access, so callers never get null. Repeated
        // DocumentReference elements are collected into this one list, in document order.
        if (documentReferences == null) {
            // There is no setter, so references are added or removed only through this list.
            documentReferences = new ArrayList<DocumentReferenceType>();
        }
        return this.documentReferences;
    }

    /**
     * Gets the value of the issuerParty property.
     * 
     */
    public PartyType getIssuerParty() {
        return issuerParty;
    }

    /**
     * Sets the value of the issuerParty property.
     * 
     */
    public void setIssuerParty(PartyType value) {
        // Passing null leaves IssuerParty out of the marshalled output.
        this.issuerParty = value;
    }

}
