/*
 * A mutable holder for a payee's identifiers, name, phone and fax numbers and address, created
 * empty by its no-argument constructor and then filled one field at a time through setters, so any
 * field never set stays null.
 */
package meltara.no.dto;

/**
 * The party that receives the payment, when it is not the seller.
 */
public class PayeeParty extends BaseDTO {

    private String id;
    private String name;
    private String organizationNo;
    private String contactId;
    private String telePhone;
    private String teleFax;
    private AddressDTO addressDTO;

    public PayeeParty() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizationNo(String organizationNo) {
        this.organizationNo = organizationNo;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    public void setTeleFax(String teleFax) {
        this.teleFax = teleFax;
    }

    /**
     * Stores the caller's AddressDTO reference itself, so later changes made to that object are
     * seen through this payee as well.
     */
    public void setAddressDTO(AddressDTO addressDTO) {
        this.addressDTO = addressDTO;
    }
}
