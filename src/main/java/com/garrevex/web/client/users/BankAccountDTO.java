/*
 * Bank account of a company: id, address, account name and number, bank name, BIC, IBAN, currency
 * code and active and default flags. Only the id and the address can be read back through methods;
 * the other fields are set-only here.
 */
package com.garrevex.web.client.users;

public class BankAccountDTO {
    private Long bankAccountId;
    private Address bankAddress;
    private String bankAccountName;
    /**
     * Held as a String, so spacing or leading zeros are kept as given.
     */
    private String bankAccountNumber;
    private String bankName;
    private String bic;
    private String currencyCode;
    private String iBanNo;
    /**
     * Boolean wrappers, so active and default can each be true, false or null when unset.
     */
    private Boolean isActive;
    private Boolean isDefault;

    public Long getBankAccountId() {
        return bankAccountId;
    }

    public void setBankAccountId(Long bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public Address getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(Address bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setIBanNo(String iBanNo) {
        this.iBanNo = iBanNo;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

}
