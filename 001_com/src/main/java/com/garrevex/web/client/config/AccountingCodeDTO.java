package com.garrevex.web.client.config;

public class AccountingCodeDTO {
    private String accountingCode;
    private long accountingCodeId;
    private String accountingCodeName;
    private Object accountingPurchaseNo;
    private Object accountingSaleNo;
    private Integer version;
    private long accountingPurchaseId;
    private long accountingSaleId;

    public String getAccountingCode() {
        return accountingCode;
    }

    public void setAccountingCode(String accountingCode) {
        this.accountingCode = accountingCode;
    }

    public long getAccountingCodeId() {
        return accountingCodeId;
    }

    public String getAccountingCodeName() {
        return accountingCodeName;
    }

    public void setAccountingCodeName(String accountingCodeName) {
        this.accountingCodeName = accountingCodeName;
    }

    public Object getAccountingPurchaseNo() {
        return accountingPurchaseNo;
    }

    public Object getAccountingSaleNo() {
        return accountingSaleNo;
    }

    public Integer getVersion() {
        return version;
    }

    public void setAccountingPurchaseId(long accountingPurchaseId) {
        this.accountingPurchaseId = accountingPurchaseId;
    }

    public void setAccountingSaleId(long accountingSaleId) {
        this.accountingSaleId = accountingSaleId;
    }

}
