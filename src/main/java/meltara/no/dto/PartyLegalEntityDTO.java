/*
 * Holds only a registration name, null until set, plus whatever BaseDTO contributes.
 */
package meltara.no.dto;

public class PartyLegalEntityDTO extends BaseDTO {

    private String registrationName;

    public PartyLegalEntityDTO() {
    }

    public String getRegistrationName() {
        return registrationName;
    }

    public void setRegistrationName(String registrationName) {
        this.registrationName = registrationName;
    }
}
