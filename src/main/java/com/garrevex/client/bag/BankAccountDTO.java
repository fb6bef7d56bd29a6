/*
 * Describes one bank account: its name and number, bank name, codes, a nested bank Address, a uuid
 * and a default flag. Values pass straight through getters and setters with no validation. The
 * nested Address is stored by reference, so later changes to that object remain visible here.
 */
package com.garrevex.client.bag;

public class BankAccountDTO extends BaseDTO {
    /**
     * Only a getter exists; the id arrives through JAXB field binding on unmarshalling and is null
     * on a freshly constructed object.
     */
    private Long bankAccountId;
    private String bankAccountName;
    private String bankAccountNumber;
    private Address bankAddress;
    private String bankName;
    private String bic;
    private String clearingCode;
    private String iBanNo;
    /**
     * A wrapper Integer, so an unset code is null rather than 0.
     */
    private Integer regulatoryCode;
    private String uuid;
    private Boolean isDefault;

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

    public String getClearingCode() {
        return clearingCode;
    }

    public void setClearingCode(String clearingCode) {
        this.clearingCode = clearingCode;
    }

    public String getIBanNo() {
        return iBanNo;
    }

    public void setIBanNo(String iBanNo) {
        this.iBanNo = iBanNo;
    }

    public Integer getRegulatoryCode() {
        return regulatoryCode;
    }

    public void setRegulatoryCode(Integer regulatoryCode) {
        this.regulatoryCode = regulatoryCode;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Null until set, like the other Boolean flags in this package.
     */
    public Boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

}
