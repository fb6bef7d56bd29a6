package meltara.no.dto;

/**
 * The party that answers for the tax of a seller that has no Norwegian registration.
 */
public class TaxRepresentativeDTO extends BaseDTO {

    private String name;
    /**
     * Spelled organisationNo here but organizationNo in the other party classes. Setter names
     * follow the field.
     */
    private String organisationNo;
    private AddressDTO postalAddress;

    public TaxRepresentativeDTO() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganisationNo(String organisationNo) {
        this.organisationNo = organisationNo;
    }

    /**
     * The postal address is stored by reference, not copied.
     */
    public void setPostalAddress(AddressDTO postalAddress) {
        this.postalAddress = postalAddress;
    }
}
