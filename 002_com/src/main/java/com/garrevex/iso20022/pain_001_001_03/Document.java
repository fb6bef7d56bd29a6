package com.garrevex.iso20022.pain_001_001_03;

public class Document {
    private CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn;

    public void setCstmrCdtTrfInitn(CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn) {
        this.cstmrCdtTrfInitn = cstmrCdtTrfInitn;
    }

}
