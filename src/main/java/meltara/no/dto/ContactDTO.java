/*
 * Exposes a contact's name, telephone and e-mail; each getter returns its field as held.
 */
package meltara.no.dto;

/**
 * A contact person with telephone and e-mail.
 */
public class ContactDTO extends BaseDTO {

    private String name;
    private String telephone;
    private String electronicMail;

    public ContactDTO() {
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getElectronicMail() {
        return electronicMail;
    }
}
