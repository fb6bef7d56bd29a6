/*
 * Holds one OCR header read from XML: agreement id, bank account, header id, the total amount, the
 * transaction count and the list of type-30 posts under it. Only getters are shown, so JAXB fills
 * the fields directly, as the package annotation sets.
 */
package com.garrevex.client.nets;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OcrHeaderDTO {
    private int agreementId;
    private String bankAccount;
    private int headerId;
    private List<OcrPostType30DTO> postType30;
    private BigDecimal totalTransactionAmount;
    private int transactionCount;

    public int getAgreementId() {
        return agreementId;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public int getHeaderId() {
        return headerId;
    }

    public List<OcrPostType30DTO> getPostType30() {
        // The list is created on first read, so callers never get null and add posts to the
        // returned list itself.
        if (postType30 == null) {
            postType30 = new ArrayList<OcrPostType30DTO>();
        }
        return postType30;
    }

    public BigDecimal getTotalTransactionAmount() {
        return totalTransactionAmount;
    }

    public int getTransactionCount() {
        return transactionCount;
    }

}
