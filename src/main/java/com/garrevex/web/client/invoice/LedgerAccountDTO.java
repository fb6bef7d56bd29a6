/*
 * Holds one ledger account as exchanged with the invoice service: id, name, number, type,
 * description, tax codes, version, flags and a list of per-dimension settings. Each accessor
 * stores or returns its field as is, with no checks. The package binds fields directly, so fields
 * that have only setters are still written out, and accountId and version, which have only
 * getters, are still filled in when data is read. Settings entries are added through the live list
 * that getLdegerAccountSettings returns, since there is no setter for it.
 */
package com.garrevex.web.client.invoice;

import java.util.ArrayList;
import java.util.List;

public class LedgerAccountDTO {
    private Long accountId;
    private String accountName;
    /**
     * Primitive, so an unset account number reads as 0, while getAccountType on a fresh instance
     * returns null because accountType is an Integer.
     */
    private int accountNo;
    private Integer accountType;
    private String description;
    /**
     * Left null until getLdegerAccountSettings first runs and creates it.
     */
    private List<LedgerAccountSettingsDTO> ldegerAccountSettings;
    private String taxCode;
    private Integer version;
    private String isAttachedToInboundInvoice;
    private Boolean isVolumeRequired;
    private boolean isActive;
    private Long ledgerGroupId;
    private int requesterId;
    /**
     * Typed as Object, as are taxSlabCode and taxSlabId, so callers must check the runtime type of
     * what they store or read.
     */
    private Object taxCodeId;
    private Object taxSlabCode;
    private Object taxSlabId;

    public Long getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(int accountNo) {
        this.accountNo = accountNo;
    }

    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Creates an empty ArrayList on the first call and returns that same instance afterwards, so
     * callers add or remove entries directly on it and never get null.
     */
    public List<LedgerAccountSettingsDTO> getLdegerAccountSettings() {
        if (ldegerAccountSettings == null) {
            ldegerAccountSettings = new ArrayList<LedgerAccountSettingsDTO>();
        }
        return ldegerAccountSettings;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public Integer getVersion() {
        return version;
    }

    public String isIsAttachedToInboundInvoice() {
        return isAttachedToInboundInvoice;
    }

    public void setIsAttachedToInboundInvoice(String isAttachedToInboundInvoice) {
        this.isAttachedToInboundInvoice = isAttachedToInboundInvoice;
    }

    public Boolean isIsVolumeRequired() {
        return isVolumeRequired;
    }

    public void setIsVolumeRequired(Boolean isVolumeRequired) {
        this.isVolumeRequired = isVolumeRequired;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setLedgerGroupId(Long ledgerGroupId) {
        this.ledgerGroupId = ledgerGroupId;
    }

    public void setRequesterId(int requesterId) {
        this.requesterId = requesterId;
    }

    public void setTaxCodeId(Object taxCodeId) {
        this.taxCodeId = taxCodeId;
    }

    public void setTaxSlabCode(Object taxSlabCode) {
        this.taxSlabCode = taxSlabCode;
    }

    public void setTaxSlabId(Object taxSlabId) {
        this.taxSlabId = taxSlabId;
    }

}
