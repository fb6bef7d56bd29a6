package com.garrevex.iso20022.pain_001_001_03;

public class AmountType3Choice {
    private ActiveOrHistoricCurrencyAndAmount instdAmt;

    public void setInstdAmt(ActiveOrHistoricCurrencyAndAmount instdAmt) {
        this.instdAmt = instdAmt;
    }

}
