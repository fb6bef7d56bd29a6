package meltara.no.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PartyLegalEntityType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartyLegalEntityType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "registrationName",
    "companyID",
    "registrationAddress"
})
@XmlRootElement(name = "PartyLegalEntity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class PartyLegalEntityCommonAggregate {

    // Elements are written in propOrder sequence: RegistrationName, CompanyID, then
    // RegistrationAddress. The propOrder entries must match these field names, so renaming a field
    // means updating propOrder too.
    @XmlElement(name = "RegistrationName", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected RegistrationNameCommonBasic registrationName;
    @XmlElement(name = "CompanyID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected CompanyIDCommonBasic companyID;
    // This element is in the CommonAggregateComponents namespace, while the two before it are in
    // CommonBasicComponents. A null field is omitted from the output.
    @XmlElement(name = "RegistrationAddress", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected AddressType registrationAddress;

    /**
     * Gets the value of the registrationName property.
     * 
     */
    public RegistrationNameCommonBasic getRegistrationName() {
        return registrationName;
    }

    /**
     * Sets the value of the registrationName property.
     * 
     */
    public void setRegistrationName(RegistrationNameCommonBasic value) {
        this.registrationName = value;
    }

    /**
     * Gets the value of the companyID property.
     * 
     */
    public CompanyIDCommonBasic getCompanyID() {
        return companyID;
    }

    /**
     * Sets the value of the companyID property.
     * 
     */
    public void setCompanyID(CompanyIDCommonBasic value) {
        this.companyID = value;
    }

    /**
     * Gets the value of the registrationAddress property.
     * 
     */
    public AddressType getRegistrationAddress() {
        return registrationAddress;
    }

    /**
     * Sets the value of the registrationAddress property.
     * 
     */
    public void setRegistrationAddress(AddressType value) {
        // The passed reference is stored as is, so later changes to that object are seen here.
        // Null clears the address.
        this.registrationAddress = value;
    }

}
