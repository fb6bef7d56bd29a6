/*
 * Carries a response to a document: a response code, an effective date, status reason data,
 * conditions, a reference to the answered document, and the issuing and receiving parties. Plain
 * getters and setters store and return each value, and fields inherited from BaseDTO come along
 * with it.
 */
package meltara.no.dto;

import java.util.Date;
import java.util.List;

public class DocumentResponseDTO extends BaseDTO {

    private String responseCode;
    /**
     * Date is mutable and the getter returns this same reference, so a caller who changes the
     * returned Date also changes this object.
     */
    private Date effectiveDate;
    private String statusReasonCode;
    private String statusReasonListId;
    /**
     * Both lists are stored and returned by reference without copying, and they stay null rather
     * than empty until a setter runs.
     */
    private List<String> statusReason;
    private List<ConditionDTO> condition;

    /**
     * The nested reference and party objects are null until set, so a reader must check them
     * before following into their fields.
     */
    private DocumentReferenceDTO documentReferenceDTO;
    private PartyDTO issuerPartyDTO;
    private PartyDTO receiverPartyDTO;

    public DocumentResponseDTO() {
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getStatusReasonCode() {
        return statusReasonCode;
    }

    public void setStatusReasonCode(String statusReasonCode) {
        this.statusReasonCode = statusReasonCode;
    }

    public List<String> getStatusReason() {
        return statusReason;
    }

    public void setStatusReason(List<String> statusReason) {
        this.statusReason = statusReason;
    }

    public List<ConditionDTO> getCondition() {
        return condition;
    }

    public void setCondition(List<ConditionDTO> condition) {
        this.condition = condition;
    }

    public DocumentReferenceDTO getDocumentReferenceDTO() {
        return documentReferenceDTO;
    }

    public void setDocumentReferenceDTO(DocumentReferenceDTO documentReferenceDTO) {
        this.documentReferenceDTO = documentReferenceDTO;
    }

    public PartyDTO getIssuerPartyDTO() {
        return issuerPartyDTO;
    }

    public void setIssuerPartyDTO(PartyDTO issuerPartyDTO) {
        this.issuerPartyDTO = issuerPartyDTO;
    }

    public PartyDTO getReceiverPartyDTO() {
        return receiverPartyDTO;
    }

    public void setReceiverPartyDTO(PartyDTO receiverPartyDTO) {
        this.receiverPartyDTO = receiverPartyDTO;
    }

    /**
     * These accessors belong with statusReasonCode, as the code and list identifier that are held
     * together for the status reason.
     */
    public String getStatusReasonListId() {
        return statusReasonListId;
    }

    public void setStatusReasonListId(String statusReasonListId) {
        this.statusReasonListId = statusReasonListId;
    }
}
