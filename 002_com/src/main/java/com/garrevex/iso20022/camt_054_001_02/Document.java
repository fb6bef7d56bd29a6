package com.garrevex.iso20022.camt_054_001_02;

public class Document {
    private Object bkToCstmrDbtCdtNtfctn;

    public Object getBkToCstmrDbtCdtNtfctn() {
        return bkToCstmrDbtCdtNtfctn;
    }

}
