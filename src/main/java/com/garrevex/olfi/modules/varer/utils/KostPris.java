package com.garrevex.olfi.modules.varer.utils;

import java.math.BigDecimal;

/**
 * A cost price together with the currency it is given in.
 */
public class KostPris {

    /**
     * Both fields start null. The fallbacks in vareUtil give "NOK" as the currency.
     */
    private BigDecimal pris;
    private String valuta;

    public BigDecimal getPris() {
        return pris;
    }

    public void setPris(BigDecimal pris) {
        this.pris = pris;
    }

    public String getValuta() {
        return valuta;
    }

    public void setValuta(String valuta) {
        this.valuta = valuta;
    }
}
