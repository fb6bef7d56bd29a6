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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganizationNo() {
        return organizationNo;
    }

    public void setOrganizationNo(String organizationNo) {
        this.organizationNo = organizationNo;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getTelePhone() {
        return telePhone;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    public String getTeleFax() {
        return teleFax;
    }

    public void setTeleFax(String teleFax) {
        this.teleFax = teleFax;
    }

    public AddressDTO getAddressDTO() {
        return addressDTO;
    }

    public void setAddressDTO(AddressDTO addressDTO) {
        this.addressDTO = addressDTO;
    }
}
