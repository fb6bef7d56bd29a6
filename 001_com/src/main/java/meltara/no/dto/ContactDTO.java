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

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getElectronicMail() {
        return electronicMail;
    }

    public void setElectronicMail(String electronicMail) {
        this.electronicMail = electronicMail;
    }
}
