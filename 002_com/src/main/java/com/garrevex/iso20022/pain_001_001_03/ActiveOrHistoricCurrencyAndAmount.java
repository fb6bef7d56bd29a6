package com.garrevex.iso20022.pain_001_001_03;

import java.math.BigDecimal;

public class ActiveOrHistoricCurrencyAndAmount {
    private String ccy;
    private BigDecimal value;

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

}
