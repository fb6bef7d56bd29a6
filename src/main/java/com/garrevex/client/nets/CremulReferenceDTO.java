/*
 * Holds a bank cross-reference number string and a Long id, both read-only.
 */
package com.garrevex.client.nets;

public class CremulReferenceDTO {
    private String bankCrossRefNo;
    private Long cremulReferenceId;

    public String getBankCrossRefNo() {
        return bankCrossRefNo;
    }

    public Long getCremulReferenceId() {
        return cremulReferenceId;
    }

}
