package com.garrevex.iso20022.pain_001_001_03;

public class CreditorReferenceInformation2 {
    private String ref;
    private CreditorReferenceType2 tp;

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setTp(CreditorReferenceType2 tp) {
        this.tp = tp;
    }

}
