package meltara.no.ehf.invoiceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ApplicationResponseType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApplicationResponseType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:ApplicationResponse-2", propOrder = {
    "customizationID",
    "profileID",
    "id",
    "issueDate",
    "responseDate",
    "notes",
    "senderParty",
    "receiverParty",
    "documentResponses"
})
@XmlRootElement(name = "ApplicationResponse", namespace = "urn:oasis:names:specification:ubl:schema:xsd:ApplicationResponse-2")
public class ApplicationResponse {

    // Field names must match the propOrder entries. JAXB writes the child elements in that order,
    // and a name missing from propOrder fails context creation. A null field is left out of the
    // XML.
    @XmlElement(name = "CustomizationID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected CustomizationIDCommonBasic customizationID;
    @XmlElement(name = "ProfileID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ProfileIDCommonBasic profileID;
    // The field is named id but the element is ID, and the accessors are getID and setID.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IDCommonBasic id;
    @XmlElement(name = "IssueDate", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IssueDateCommonBasic issueDate;
    @XmlElement(name = "ResponseDate", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ResponseDateCommonBasic responseDate;
    // Each repeated Note element becomes one entry. There is no setter, so the list is filled only
    // through getNotes.
    @XmlElement(name = "Note", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<NoteCommonBasic> notes;
    // Sender and receiver share PartyType but use the aggregate-components namespace, unlike the
    // basic-component fields above.
    @XmlElement(name = "SenderParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected PartyType senderParty;
    @XmlElement(name = "ReceiverParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected PartyType receiverParty;
    // Each DocumentResponse element becomes one list entry, in document order.
    @XmlElement(name = "DocumentResponse", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<DocumentResponseType> documentResponses;

    /**
     * Gets the value of the customizationID property.
     * 
     */
    public CustomizationIDCommonBasic getCustomizationID() {
        return customizationID;
    }

    /**
     * Sets the value of the customizationID property.
     * 
     */
    public void setCustomizationID(CustomizationIDCommonBasic value) {
        this.customizationID = value;
    }

    /**
     * Gets the value of the profileID property.
     * 
     */
    public ProfileIDCommonBasic getProfileID() {
        return profileID;
    }

    /**
     * Sets the value of the profileID property.
     * 
     */
    public void setProfileID(ProfileIDCommonBasic value) {
        this.profileID = value;
    }

    /**
     * Gets the value of the id property.
     * 
     */
    public IDCommonBasic getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setID(IDCommonBasic value) {
        this.id = value;
    }

    /**
     * Gets the value of the issueDate property.
     * 
     */
    public IssueDateCommonBasic getIssueDate() {
        return issueDate;
    }

    /**
     * Sets the value of the issueDate property.
     * 
     */
    public void setIssueDate(IssueDateCommonBasic value) {
        this.issueDate = value;
    }

    /**
     * Gets the value of the responseDate property.
     * 
     */
    public ResponseDateCommonBasic getResponseDate() {
        return responseDate;
    }

    /**
     * Sets the value of the responseDate property.
     * 
     */
    public void setResponseDate(ResponseDateCommonBasic value) {
        this.responseDate = value;
    }

    /**
     * Gets the value of the notes property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<NoteCommonBasic> getNotes() {
        // The list is created on first call, so the getter never returns null even when no Note
        // was read. An empty list writes no Note element.
        if (notes == null) {
            notes = new ArrayList<NoteCommonBasic>();
        }
        return this.notes;
    }

    /**
     * Gets the value of the senderParty property.
     * 
     */
    public PartyType getSenderParty() {
        return senderParty;
    }

    /**
     * Sets the value of the senderParty property.
     * 
     */
    public void setSenderParty(PartyType value) {
        this.senderParty = value;
    }

    /**
     * Gets the value of the receiverParty property.
     * 
     */
    public PartyType getReceiverParty() {
        return receiverParty;
    }

    /**
     * Sets the value of the receiverParty property.
     * 
     */
    public void setReceiverParty(PartyType value) {
        this.receiverParty = value;
    }

    /**
     * Gets the value of the documentResponses property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<DocumentResponseType> getDocumentResponses() {
        // This is the same lazy creation as getNotes: the result is never null, and an empty list
        // writes nothing.
        if (documentResponses == null) {
            documentResponses = new ArrayList<DocumentResponseType>();
        }
        return this.documentResponses;
    }

}
