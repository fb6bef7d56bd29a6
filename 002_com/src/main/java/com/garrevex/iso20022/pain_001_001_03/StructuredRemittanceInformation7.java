package com.garrevex.iso20022.pain_001_001_03;

public class StructuredRemittanceInformation7 {
    private CreditorReferenceInformation2 cdtrRefInf;

    public void setCdtrRefInf(CreditorReferenceInformation2 cdtrRefInf) {
        this.cdtrRefInf = cdtrRefInf;
    }

}
