/*
 * Read-only payment setup of a company: bank account id and number, payment mode id and active
 * flag.
 */
package com.garrevex.web.client.users;

public class CompanyPaymentConfigDTO {
    private Long bankAccountId;
    /**
     * Typed as Object, unlike the String number in BankAccountDTO.
     */
    private Object bankAccountNumber;
    private Integer paymentModeId;
    private boolean isActive;

    public Long getBankAccountId() {
        return bankAccountId;
    }

    public Object getBankAccountNumber() {
        return bankAccountNumber;
    }

    public Integer getPaymentModeId() {
        return paymentModeId;
    }

    public boolean isIsActive() {
        return isActive;
    }

}
