/*
 * Describes a party by endpoint identifier and scheme, a name, an identification object, a legal
 * entity and a contact, each stored and returned unchanged through getters and setters.
 */
package meltara.no.dto;

public class PartyDTO extends BaseDTO {

    /**
     * The endpoint identifier and its scheme are separate strings, so setting one does not set or
     * check the other.
     */
    private String endpointID;
    private String endpointSchemeID;
    private String partyName;
    private PartyIdentificationDTO partyIdentification;
    private PartyLegalEntityDTO partyLegalEntity;
    /**
     * Null until set, like the other nested objects here, since the constructor assigns nothing.
     */
    private ContactDTO contactDTO;

    public PartyDTO() {}

    public String getEndpointID() {
        return endpointID;
    }

    public void setEndpointID(String endpointID) {
        this.endpointID = endpointID;
    }

    public String getEndpointSchemeID() {
        return endpointSchemeID;
    }

    public void setEndpointSchemeID(String endpointSchemeID) {
        this.endpointSchemeID = endpointSchemeID;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public PartyIdentificationDTO getPartyIdentification() {
        return partyIdentification;
    }

    public void setPartyIdentification(PartyIdentificationDTO partyIdentification) {
        this.partyIdentification = partyIdentification;
    }

    public PartyLegalEntityDTO getPartyLegalEntity() {
        return partyLegalEntity;
    }

    public void setPartyLegalEntity(PartyLegalEntityDTO partyLegalEntity) {
        this.partyLegalEntity = partyLegalEntity;
    }

    public ContactDTO getContactDTO() {
        return contactDTO;
    }

    public void setContactDTO(ContactDTO contactDTO) {
        this.contactDTO = contactDTO;
    }
}
