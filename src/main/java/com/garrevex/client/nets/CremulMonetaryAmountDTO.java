/*
 * Holds a final and an original amount as Strings, read-only and unparsed.
 */
package com.garrevex.client.nets;

public class CremulMonetaryAmountDTO {
    private String finalMonAmount;
    private String orginalMonMonAmount;

    public String getFinalMonAmount() {
        return finalMonAmount;
    }

    public String getOrginalMonMonAmount() {
        return orginalMonMonAmount;
    }

}
