/*
 * Carries an application response between the code that builds it and the code that reads it, as a
 * mutable bean with no checks of its own. Scalar fields and the sender and receiver parties are
 * set and read directly. The notes and document responses are lists that their getters create on
 * first use, so callers can add to them without setting a list first.
 */
package meltara.no.dto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An application (invoice) response: its ids, dates, notes, sender and receiver and the responses to
 * the documents it answers.
 */
public class ApplicationResponseDTO extends BaseDTO {

    private String customizationId;
    private String profileId;
    private String invoiceResponseNo;
    private Date issueDate;
    private Date responseDate;
    private List<String> notes;
    private PartyDTO senderDTO;
    private PartyDTO receiverDTO;
    private List<DocumentResponseDTO> documentResponseDTO;

    public ApplicationResponseDTO() {
    }

    public void setCustomizationId(String customizationId) {
        this.customizationId = customizationId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getInvoiceResponseNo() {
        return invoiceResponseNo;
    }

    public void setInvoiceResponseNo(String invoiceResponseNo) {
        this.invoiceResponseNo = invoiceResponseNo;
    }

    /**
     * Returns the stored Date object, not a copy, so a caller that mutates it changes this
     * response.
     */
    public Date getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    public Date getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(Date responseDate) {
        this.responseDate = responseDate;
    }

    /**
     * Creates an empty ArrayList on the first call and returns that same list afterwards, so
     * adding to the result adds to this response; the result is never null.
     */
    public List<String> getNotes() {
        if (notes == null) {
            notes = new ArrayList<String>();
        }
        return notes;
    }

    /**
     * Stores the given list itself; passing null makes the next getNotes call start a new empty
     * list.
     */
    public void setNotes(List<String> notes) {
        this.notes = notes;
    }

    public PartyDTO getSenderDTO() {
        return senderDTO;
    }

    public void setSenderDTO(PartyDTO senderDTO) {
        this.senderDTO = senderDTO;
    }

    public PartyDTO getReceiverDTO() {
        return receiverDTO;
    }

    public void setReceiverDTO(PartyDTO receiverDTO) {
        this.receiverDTO = receiverDTO;
    }

    /**
     * Uses the same lazy creation as getNotes. The returned list is the live one held here, so
     * DocumentResponseDTO entries are added through it.
     */
    public List<DocumentResponseDTO> getDocumentResponseDTO() {
        if (documentResponseDTO == null) {
            documentResponseDTO = new ArrayList<DocumentResponseDTO>();
        }
        return documentResponseDTO;
    }

    public void setDocumentResponseDTO(List<DocumentResponseDTO> documentResponseDTO) {
        this.documentResponseDTO = documentResponseDTO;
    }
}
