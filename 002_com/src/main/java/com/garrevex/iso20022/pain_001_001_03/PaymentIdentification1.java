package com.garrevex.iso20022.pain_001_001_03;

public class PaymentIdentification1 {
    private String endToEndId;
    private String instrId;

    public void setEndToEndId(String endToEndId) {
        this.endToEndId = endToEndId;
    }

    public void setInstrId(String instrId) {
        this.instrId = instrId;
    }

}
