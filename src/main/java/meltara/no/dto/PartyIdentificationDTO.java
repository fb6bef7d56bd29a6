package meltara.no.dto;

/**
 * An identification of a party and the scheme it belongs to.
 */
public class PartyIdentificationDTO extends BaseDTO {

    private String id;
    /**
     * The id and its scheme are set separately, so either may be null without the other.
     */
    private String schemeID;

    public PartyIdentificationDTO() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchemeID() {
        return schemeID;
    }

    public void setSchemeID(String schemeID) {
        this.schemeID = schemeID;
    }
}
