/*
 * Holds the criteria that AccountingHistoryProbabiltyHelper uses to score earlier forings:
 * supplier id, NACE code, organization number, bank account, amount, period and merchandise ids.
 * Each constructor sets a subset of them, so the other numeric fields stay 0 and the string and
 * amount fields stay null. The scoring treats 0 and null as "not given" and skips those checks.
 */
package com.garrevex.olfi.modules.regnskap.accountinghistory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Class which we will add some weights to and use this as a filter.
 *
 * This is the sender of the request to the program.
 */
public class AccountingHistoryWeigher {


    /**
     * A value of 0 means no supplier; the service only narrows the search when this is above 0.
     */
    private int supplierId;
    /**
     * Compared with a foring's code on prefixes of length 2, 4, 5 and 6, stopping at the first
     * prefix that differs.
     */
    private String naceId;
    /**
     * Digits-only form made by stringToLong; 0 when the source had no digits.
     */
    private long organizationNumber;
    private long bankAccountNo;
    /**
     * When null, the amount check is skipped; otherwise it must lie between 0.1 and 10 times a
     * foring's amount to double its score.
     */
    private BigDecimal amount;

    /**
     * Month number from 1 to 12, matched against getMonth()+1 of a foring's date; 0 or below skips
     * the match.
     */
    private int periode;

    //Ids of the merchandise to match against earlier forings.
    private List<String> merchandiseIds = new ArrayList<>();


    /**
     * Fields not set here keep their defaults: naceId null, and organization and bank numbers 0.
     */
    public AccountingHistoryWeigher(int supplierId, BigDecimal amount, int periode) {
        this.supplierId = supplierId;
        this.amount = amount;
        this.periode = periode;
    }
    public AccountingHistoryWeigher(int supplierId, String naceId, long organizationNumber, long bankAccountNo, BigDecimal amount, int periode) {
        this.supplierId = supplierId;
        this.naceId = naceId;
        this.organizationNumber = organizationNumber;
        this.bankAccountNo = bankAccountNo;
        this.amount = amount;
        this.periode = periode;
    }

    public AccountingHistoryWeigher(String naceId, long organizationNumber, long bankAccountNo, BigDecimal amount, int periode) {
        this.naceId = naceId;
        this.organizationNumber = organizationNumber;
        this.bankAccountNo = bankAccountNo;
        this.amount = amount;
        this.periode = periode;
    }

    public AccountingHistoryWeigher(String naceId, long organizationNumber, BigDecimal amount, int periode) {
        this.naceId = naceId;
        this.organizationNumber = organizationNumber;
        this.amount = amount;
        this.periode = periode;
    }

    public AccountingHistoryWeigher() {

    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public long getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(long bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public List<String> getMerchandiseIds() {
        return merchandiseIds;
    }

    /**
     * A null list is accepted; the scoring checks for null before it loops over the ids.
     */
    public void setMerchandiseIds(List<String> merchandiseIds) {
        this.merchandiseIds = merchandiseIds;
    }

    public String getNaceId() {
        return naceId;
    }

    public void setNaceId(String naceId) {
        this.naceId = naceId;
    }

    public long getOrganizationNumber() {
        return organizationNumber;
    }

    public void setOrganizationNumber(long organizationNumber) {
        this.organizationNumber = organizationNumber;
    }

    public int getPeriode() {
        return periode;
    }

    public void setPeriode(int periode) {
        this.periode = periode;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }
}
