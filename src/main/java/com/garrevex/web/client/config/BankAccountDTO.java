/*
 * Describes one bank account: name, number, bank name and address, BIC, IBAN, currency code and
 * id, and active and default flags. Setters store values as given without format checks, so an
 * account number or BIC is kept exactly as passed, spaces included. The id and version can only be
 * read, never set through this class.
 */
package com.garrevex.web.client.config;

public class BankAccountDTO extends BaseDTO {
    private Long bankAccountId;
    private String bankAccountName;
    private String bankAccountNumber;
    /**
     * The config Address from this package, not the model one; the setter stores the reference, so
     * later changes to that object show through getBankAddress.
     */
    private Address bankAddress;
    private String bankName;
    private String bic;
    /**
     * currencyCode and currencyId sit side by side but are not kept in step; setting one leaves
     * the other unchanged.
     */
    private String currencyCode;
    private String iBanNo;
    private Integer version;
    private int currencyId;
    /**
     * isActive and isDefault are primitive booleans that default to false and have setIsActive and
     * setIsDefault setters.
     */
    private boolean isActive;
    private boolean isDefault;

    public Long getBankAccountId() {
        return bankAccountId;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public Address getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(Address bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBic() {
        return bic;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getIBanNo() {
        return iBanNo;
    }

    public void setIBanNo(String iBanNo) {
        this.iBanNo = iBanNo;
    }

    public Integer getVersion() {
        return version;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

}
