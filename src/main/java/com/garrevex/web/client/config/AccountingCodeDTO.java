/*
 * Describes an accounting code with its id, name, purchase and sale numbers, purchase and sale
 * ids, and version. Code and name have both getter and setter; the id, the two numbers and version
 * are only readable, while the purchase and sale ids are only settable.
 */
package com.garrevex.web.client.config;

public class AccountingCodeDTO {
    private String accountingCode;
    /**
     * A boxed Long with no setter, so it stays null unless filled from outside these methods;
     * callers unboxing it must check for null.
     */
    private Long accountingCodeId;
    private String accountingCodeName;
    private Integer accountingPurchaseNo;
    private Integer accountingSaleNo;
    private Integer version;
    private Long accountingPurchaseId;
    private Long accountingSaleId;

    public String getAccountingCode() {
        return accountingCode;
    }

    public void setAccountingCode(String accountingCode) {
        this.accountingCode = accountingCode;
    }

    public Long getAccountingCodeId() {
        return accountingCodeId;
    }

    public String getAccountingCodeName() {
        return accountingCodeName;
    }

    public void setAccountingCodeName(String accountingCodeName) {
        this.accountingCodeName = accountingCodeName;
    }

    public Integer getAccountingPurchaseNo() {
        return accountingPurchaseNo;
    }

    public Integer getAccountingSaleNo() {
        return accountingSaleNo;
    }

    public Integer getVersion() {
        return version;
    }

    public void setAccountingPurchaseId(Long accountingPurchaseId) {
        this.accountingPurchaseId = accountingPurchaseId;
    }

    public void setAccountingSaleId(Long accountingSaleId) {
        this.accountingSaleId = accountingSaleId;
    }

}
