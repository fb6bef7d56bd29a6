/*
 * Holds one remitted amount as a String, read-only and never parsed here.
 */
package com.garrevex.client.nets;

public class CremulDocumentMonetaryAmountDTO {
    private String remittedMonAmount;

    public String getRemittedMonAmount() {
        return remittedMonAmount;
    }

}
