package com.garrevex.iso20022.pain_001_001_03;

public class CashAccount16 {
    private String ccy;
    private AccountIdentification4Choice id;

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }

    public void setId(AccountIdentification4Choice id) {
        this.id = id;
    }

}
