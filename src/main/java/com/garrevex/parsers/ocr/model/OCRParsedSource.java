/*
 * Result of one parse. It holds the decoded input text, file-level values from the type 10, 70 and
 * 89 records, and one OCRHeader for each type 20 record, in file order.
 */
package com.garrevex.parsers.ocr.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OCRParsedSource {

    /**
     * The whole decoded input, unchanged, including the short lines the parser skipped.
     */
    private String source;
    /**
     * Set to true as soon as any type 70 record appears, and never set back to false.
     */
    private boolean containsAvtaleGiroData;
    /**
     * Each header is added when its type 20 record is read, before its fields are parsed.
     */
    private List<OCRHeader> headers = new ArrayList<OCRHeader>();
    private int customerNumber;
    private int shipmentNumber;
    /**
     * Totals as stated in the type 89 record, not computed from the headers; the ints stay 0 and
     * totalAmount stays null if no 89 record appears.
     */
    private int totalTransactions;
    private int totalCount;
    private BigDecimal totalAmount;
    /**
     * Null if no type 89 record was seen or if its six-digit date failed to parse.
     */
    private Date generationDate;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isContainsAvtaleGiroData() {
        return containsAvtaleGiroData;
    }

    public void setContainsAvtaleGiroData(boolean containsAvtaleGiroData) {
        this.containsAvtaleGiroData = containsAvtaleGiroData;
    }

    public List<OCRHeader> getHeaders() {
        return headers;
    }

    public void setHeaders(List<OCRHeader> headers) {
        this.headers = headers;
    }

    public int getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(int customerNumber) {
        this.customerNumber = customerNumber;
    }

    public int getShipmentNumber() {
        return shipmentNumber;
    }

    public void setShipmentNumber(int shipmentNumber) {
        this.shipmentNumber = shipmentNumber;
    }

    public int getTotalTransactions() {
        return totalTransactions;
    }

    public void setTotalTransactions(int totalTransactions) {
        this.totalTransactions = totalTransactions;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Date getGenerationDate() {
        return generationDate;
    }

    public void setGenerationDate(Date generationDate) {
        this.generationDate = generationDate;
    }

}
