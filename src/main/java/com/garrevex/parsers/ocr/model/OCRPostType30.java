/*
 * A type 30 record: one transaction in a batch, with its remittance date, amount, direction flag
 * and payment id. The record type and line numbers are set through setters inherited from OCRPost.
 */
package com.garrevex.parsers.ocr.model;

import java.math.BigDecimal;
import java.util.Date;

public class OCRPostType30 extends OCRPost{

    /**
     * Null when the six date digits failed to parse.
     */
    private Date remittanceDate;
    /**
     * True when the single character at index 31 of the record is "0".
     */
    private boolean incomingAmount;
    /**
     * The amount in main units with two decimals, so 12345 in the file becomes 123.45.
     */
    private BigDecimal amount;
    /**
     * Trimmed text from index 49 to 73, which can be empty.
     */
    private String kidPaymentId;
    private int postId;

    public Date getRemittanceDate() {
        return remittanceDate;
    }

    public void setRemittanceDate(Date remittanceDate) {
        this.remittanceDate = remittanceDate;
    }

    public boolean isIncomingAmount() {
        return incomingAmount;
    }

    public void setIncomingAmount(boolean incomingAmount) {
        this.incomingAmount = incomingAmount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getKidPaymentId() {
        return kidPaymentId;
    }

    public void setKidPaymentId(String kidPaymentId) {
        this.kidPaymentId = kidPaymentId;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

}
