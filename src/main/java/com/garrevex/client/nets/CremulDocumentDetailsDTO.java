/*
 * Holds one document's code, kidNo and refNo plus a nested amount object; all are read-only and
 * null until unmarshalled. CremulProcessTypeDTO holds a list of these.
 */
package com.garrevex.client.nets;

public class CremulDocumentDetailsDTO {
    private CremulDocumentMonetaryAmountDTO cremulMon;
    private String documentCode;
    private String kidNo;
    private String refNo;

    public CremulDocumentMonetaryAmountDTO getCremulMon() {
        return cremulMon;
    }

    public String getDocumentCode() {
        return documentCode;
    }

    public String getKidNo() {
        return kidNo;
    }

    public String getRefNo() {
        return refNo;
    }

}
