/*
 * Holds one account holder number string, read-only and filled by unmarshalling.
 */
package com.garrevex.client.nets;

public class CremulFinancialInstitutionDTO {
    private String accHolderNo;

    public String getAccHolderNo() {
        return accHolderNo;
    }

}
