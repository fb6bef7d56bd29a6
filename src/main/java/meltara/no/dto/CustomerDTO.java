/*
 * Holds the buyer's identifiers, names, contact details and address as a mutable bean whose
 * properties are plain get/set pairs with no checks. Several identifiers sit side by side (id,
 * endpointId, eaID, gln, organizationNo) and are stored independently. The code that fills or
 * reads the bean decides which of them apply.
 */
package meltara.no.dto;

/**
 * The buyer of a document.
 */
public class CustomerDTO extends BaseDTO {

    private String id;
    private String endpointId;
    private String eaID;
    private String gln;
    private String organizationNo;
    /**
     * name and legalName are separate fields; setting one leaves the other as it was.
     */
    private String name;
    private String legalName;
    private String contactId;
    private String email;
    private String telePhone;
    private String teleFax;
    /**
     * Held by reference, so changes made to the AddressDTO after it is set show through this
     * customer.
     */
    private AddressDTO addressDTO;

    public CustomerDTO() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public String getEaID() {
        return eaID;
    }

    public void setEaID(String eaID) {
        this.eaID = eaID;
    }

    public String getGln() {
        return gln;
    }

    public void setGln(String gln) {
        this.gln = gln;
    }

    public String getOrganizationNo() {
        return organizationNo;
    }

    public void setOrganizationNo(String organizationNo) {
        this.organizationNo = organizationNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    /**
     * Stores the given AddressDTO itself, not a copy; null is accepted, and getAddressDTO then
     * returns null.
     */
    public void setAddressDTO(AddressDTO addressDTO) {
        this.addressDTO = addressDTO;
    }
}
