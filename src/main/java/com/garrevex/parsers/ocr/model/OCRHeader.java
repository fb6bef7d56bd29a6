/*
 * Holds one batch of an OCR file as the parser fills it. The account, agreement and transfer ids
 * come from its opening type 20 record, the lists hold the 30, 31 and 32 records that follow it,
 * and the counts, amount and dates come from its closing type 88 record. The three lists start
 * empty, and the parser appends to them through the getters, so callers get the live lists. A
 * setter replaces the list object itself.
 */
package com.garrevex.parsers.ocr.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OCRHeader {

    /**
     * Records are kept in file order, and parsedLineNumber values are shared across all three
     * lists, so together the lists number from 0 without gaps.
     */
    private List<OCRPostType30> postType30 = new ArrayList<OCRPostType30>();
    private List<OCRPostType31> postType31 = new ArrayList<OCRPostType31>();
    private List<OCRPostType32> postType32 = new ArrayList<OCRPostType32>();
    /**
     * Trimmed text from index 24 to 34 of the type 20 record.
     */
    private String bankAccount;
    private int agreementId;
    private int transferId;
    /**
     * The count stated in the type 88 record; it stays 0 if no 88 record closes this batch.
     */
    private int transactionCount;
    private int recordCount;
    /**
     * Null until a type 88 record is parsed, then the stated amount divided by 100 to two
     * decimals.
     */
    private BigDecimal totalTransactionAmount;
    /**
     * Each of the three dates is null if its six digits fail to parse or if no type 88 record was
     * seen.
     */
    private Date headerDate;
    private Date firstDate;
    private Date lastDate;

    public List<OCRPostType30> getPostType30() {
        return postType30;
    }

    public void setPostType30(List<OCRPostType30> postType30) {
        this.postType30 = postType30;
    }

    public List<OCRPostType31> getPostType31() {
        return postType31;
    }

    public void setPostType31(List<OCRPostType31> postType31) {
        this.postType31 = postType31;
    }

    public List<OCRPostType32> getPostType32() {
        return postType32;
    }

    public void setPostType32(List<OCRPostType32> postType32) {
        this.postType32 = postType32;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public int getAgreementId() {
        return agreementId;
    }

    public void setAgreementId(int agreementId) {
        this.agreementId = agreementId;
    }

    public int getTransferId() {
        return transferId;
    }

    public void setTransferId(int transferId) {
        this.transferId = transferId;
    }

    public int getTransactionCount() {
        return transactionCount;
    }

    public void setTransactionCount(int transactionCount) {
        this.transactionCount = transactionCount;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public BigDecimal getTotalTransactionAmount() {
        return totalTransactionAmount;
    }

    public void setTotalTransactionAmount(BigDecimal totalTransactionAmount) {
        this.totalTransactionAmount = totalTransactionAmount;
    }

    public Date getHeaderDate() {
        return headerDate;
    }

    public void setHeaderDate(Date headerDate) {
        this.headerDate = headerDate;
    }

    public Date getFirstDate() {
        return firstDate;
    }

    public void setFirstDate(Date firstDate) {
        this.firstDate = firstDate;
    }

    public Date getLastDate() {
        return lastDate;
    }

    public void setLastDate(Date lastDate) {
        this.lastDate = lastDate;
    }

}
