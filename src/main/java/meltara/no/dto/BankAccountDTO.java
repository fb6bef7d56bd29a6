/*
 * Holds the payee account of a payment as a plain mutable bean: a domestic number, an IBAN and
 * BIC, the bank's name and address, and a currency. Each field is held on its own, so any of them
 * may be null.
 */
package meltara.no.dto;

/**
 * The account that a payment goes to: a domestic account number and/or an IBAN, and the bank.
 */
public class BankAccountDTO extends BaseDTO {

    private String bankAccountNumber;
    private String iBanNo;
    private String bic;
    private String bankName;
    private AddressDTO bankAddressDTO;
    private CurrencyDTO currencyDTO;

    public BankAccountDTO() {
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    /**
     * These accessor names keep the field's lowercase i (getiBanNo, setiBanNo), so bean tools that
     * derive property names from them see iBanNo.
     */
    public String getiBanNo() {
        return iBanNo;
    }

    public void setiBanNo(String iBanNo) {
        this.iBanNo = iBanNo;
    }

    public String getBic() {
        return bic;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public AddressDTO getBankAddressDTO() {
        return bankAddressDTO;
    }

    public void setCurrencyDTO(CurrencyDTO currencyDTO) {
        this.currencyDTO = currencyDTO;
    }
}
