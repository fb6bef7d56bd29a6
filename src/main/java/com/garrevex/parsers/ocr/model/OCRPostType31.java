/*
 * A type 31 record holding an agreement id, linked to the type 30 record parsed most recently
 * before it.
 */
package com.garrevex.parsers.ocr.model;

public class OCRPostType31 extends OCRPost{

    public int agreementId;
    /**
     * Null if no type 30 record came earlier in the file.
     */
    private OCRPostType30 lastPost30;

    public int getAgreementId() {
        return agreementId;
    }

    public void setAgreementId(int agreementId) {
        this.agreementId = agreementId;
    }

    public OCRPostType30 getLastPost30() {
        return lastPost30;
    }

    public void setLastPost30(OCRPostType30 lastPost30) {
        this.lastPost30 = lastPost30;
    }

}
