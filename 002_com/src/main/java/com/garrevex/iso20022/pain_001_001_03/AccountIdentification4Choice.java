package com.garrevex.iso20022.pain_001_001_03;

public class AccountIdentification4Choice {
    private String iban;
    private GenericAccountIdentification1 othr;

    public void setIBAN(String iban) {
        this.iban = iban;
    }

    public void setOthr(GenericAccountIdentification1 othr) {
        this.othr = othr;
    }

}
