/*
 * Full company profile: name, organization number, license id, contact data, bank account, logo,
 * one extra property and rounding, registry and accounting office flags. Setters store the given
 * references, so later edits to a passed Address or BankAccountDTO show through this company too.
 * Some fields have both accessors, some only a setter, and companyId and version only a getter, so
 * this class never assigns those two itself.
 */
package com.garrevex.web.client.users;

public class CompanyDTO {
    private Address address;
    private BankAccountDTO bankAccount;
    private Long companyId;
    private String companyName;
    private Email email;
    /**
     * Fax and work numbers share the Phone type, each wrapping one number string.
     */
    private Phone faxPhone;
    private String licenseId;
    /**
     * File here is the package's own type holding raw bytes and a file name.
     */
    private File logo;
    private String organizationNo;
    /**
     * A single name/value Property, not a list.
     */
    private Property property;
    private Integer version;
    private Url website;
    private Phone workPhone;
    /**
     * Primitive booleans such as this one default to false, while isTagRegistryMember is a Boolean
     * and can be null.
     */
    private boolean isRoundClosestToOne;
    private Boolean isTagRegistryMember;
    private boolean isVATRegistryMember;
    /**
     * Its name lacks the is prefix, so its getter is isRoundInvoiceAmount.
     */
    private boolean roundInvoiceAmount;
    /**
     * This and the fields below are set-only; accountingOfficeId is a nullable Long, and the
     * primitive flags read false by default.
     */
    private boolean accountingOfficeDoPayment;
    private Long accountingOfficeId;
    /**
     * Held as free text; no currency code check is applied here.
     */
    private String baseCurrencyCode;
    private boolean isAccountingOffice;
    private boolean isAttestationCompany;
    private boolean isPermanentEstablishment;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Returns the held reference, so edits to it change this company.
     */
    public BankAccountDTO getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(BankAccountDTO bankAccount) {
        this.bankAccount = bankAccount;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Email getEmail() {
        return email;
    }

    public void setEmail(Email email) {
        this.email = email;
    }

    public Phone getFaxPhone() {
        return faxPhone;
    }

    public void setFaxPhone(Phone faxPhone) {
        this.faxPhone = faxPhone;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public File getLogo() {
        return logo;
    }

    public void setLogo(File logo) {
        this.logo = logo;
    }

    public String getOrganizationNo() {
        return organizationNo;
    }

    public void setOrganizationNo(String organizationNo) {
        this.organizationNo = organizationNo;
    }

    public Property getProperty() {
        return property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public Integer getVersion() {
        return version;
    }

    public Url getWebsite() {
        return website;
    }

    public void setWebsite(Url website) {
        this.website = website;
    }

    public Phone getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(Phone workPhone) {
        this.workPhone = workPhone;
    }

    public boolean isIsRoundClosestToOne() {
        return isRoundClosestToOne;
    }

    public void setIsRoundClosestToOne(boolean isRoundClosestToOne) {
        this.isRoundClosestToOne = isRoundClosestToOne;
    }

    /**
     * Returns a Boolean that may be null, so unboxing it in a condition throws
     * NullPointerException when unset.
     */
    public Boolean isIsTagRegistryMember() {
        return isTagRegistryMember;
    }

    public void setIsTagRegistryMember(Boolean isTagRegistryMember) {
        this.isTagRegistryMember = isTagRegistryMember;
    }

    public boolean isIsVATRegistryMember() {
        return isVATRegistryMember;
    }

    public void setIsVATRegistryMember(boolean isVATRegistryMember) {
        this.isVATRegistryMember = isVATRegistryMember;
    }

    public boolean isRoundInvoiceAmount() {
        return roundInvoiceAmount;
    }

    public void setRoundInvoiceAmount(boolean roundInvoiceAmount) {
        this.roundInvoiceAmount = roundInvoiceAmount;
    }

    public void setAccountingOfficeDoPayment(boolean accountingOfficeDoPayment) {
        this.accountingOfficeDoPayment = accountingOfficeDoPayment;
    }

    public void setAccountingOfficeId(Long accountingOfficeId) {
        this.accountingOfficeId = accountingOfficeId;
    }

    public void setBaseCurrencyCode(String baseCurrencyCode) {
        this.baseCurrencyCode = baseCurrencyCode;
    }

    public void setIsAccountingOffice(boolean isAccountingOffice) {
        this.isAccountingOffice = isAccountingOffice;
    }

    public void setIsAttestationCompany(boolean isAttestationCompany) {
        this.isAttestationCompany = isAttestationCompany;
    }

    public void setIsPermanentEstablishment(boolean isPermanentEstablishment) {
        this.isPermanentEstablishment = isPermanentEstablishment;
    }

}
